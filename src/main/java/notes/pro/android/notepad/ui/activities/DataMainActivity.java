/*
 * MainActivity variant opened with extras that select a single folder. It runs standalone without
 * tab styling and maps the "note_type" extra to a navigation entry and a toolbar title. On destroy
 * it saves back the navigation value it received as "main_nav".
 */
package notes.pro.android.notepad.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import qnet.note.app.R;

public class DataMainActivity extends MainActivity {

    @Override
    public boolean isStandaloneMode() {
        return true;
    }

    @Override
    public boolean isTabStyleEnabled() {
        return false;
    }

    /**
     * Navigation value from the launching screen, written back in onDestroy.
     */
    private String mainNav;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        final Intent intent = this.getIntent();
        if (intent != null ) {
            mainNav = intent.getStringExtra("main_nav");
            final String dataType = intent.getStringExtra("note_type");
            // Without a type, the inherited navigation and title stay unchanged.
            if (TextUtils.isEmpty(dataType)) {
                return;
            } else {
                if (getResources().getString(R.string.folder_archive).equals(dataType)) {
                    // Archive, collect and trash map to entries 1, 5 and 3 of R.array.t; all-notes
                    // changes only the title and leaves navigation as it is.
                    this.saveNavigation(getResources().getStringArray(R.array.t)[1]);
                    this.setToolbarTitle(getResources().getString(R.string.b4));
                } else {
                    if (getResources().getString(R.string.folder_collect).equals(dataType)) {
                        saveNavigation(getResources().getStringArray(R.array.t)[5]);
                        setToolbarTitle(getResources().getString(R.string.i2));
                    } else {
                        if (getResources().getString(R.string.folder_trash).equals(dataType)) {
                            this.saveNavigation(getResources().getStringArray(R.array.t)[3]);
                            this.setToolbarTitle(getResources().getString(R.string.a4m));
                        } else {
                            if (getResources().getString(R.string.folder_all_note).equals(dataType)) {
                                this.setToolbarTitle(getResources().getString(R.string.folder_all_note));
                            }
                        }
                    }
                }
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null or empty mainNav makes saveNavigation return false, so nothing is written.
        this.saveNavigation(mainNav);
    }

}
