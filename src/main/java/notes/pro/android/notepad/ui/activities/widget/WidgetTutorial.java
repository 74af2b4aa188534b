package notes.pro.android.notepad.ui.activities.widget;

import android.os.Bundle;

import notes.pro.android.notepad.ui.activities.BaseActivity;

import qnet.note.app.R;

/**
 * Shows how to add a widget by hand, for launchers that cannot pin one from the app.
 */
public class WidgetTutorial extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_tutorial);
        findViewById(R.id.widget_tutorial_close).setOnClickListener(v -> finish());
    }
}
