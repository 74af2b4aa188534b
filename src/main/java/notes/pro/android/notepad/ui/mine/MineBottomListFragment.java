/*
 * Customizes the inherited settings list for the mine screen. When the App channel check returns
 * true, it swaps in alternative title and icon arrays. It hides the header and pads each item.
 * Taps on three specific titles open their own activities. Taps are matched by comparing the
 * displayed title text with string resources, so titles in the arrays must match those strings
 * exactly for a tap to be caught.
 */
package notes.pro.android.notepad.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridelor.libbase.BaseApplication;
import com.pridelor.libbase.scafflibbase.ui.about.AboutActivity;
import com.pridelor.libbase.scafflibbase.ui.set.MySetFragment;
import com.pridelor.libbase.utils.DensityUtils;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.ui.activities.BackupAndRestoreActivity;
import notes.pro.android.notepad.ui.activities.SettingActivityNew;

import qnet.note.app.R;

public class MineBottomListFragment extends MySetFragment {

    @Override
    public int getTitleArrayRes() {
        // Titles and icons are swapped under the same check as in getIconArrayRes, so each title
        // keeps its icon at the same array index.
        if (((App) BaseApplication.getAppContext()).isHuaweiChannel()) {
            return R.array.array_invalid_sync_my_setting_title;
        }
        return super.getTitleArrayRes();
    }

    @Override
    public int getIconArrayRes() {
        if (((App) BaseApplication.getAppContext()).isHuaweiChannel()) {
            return R.array.array_invalid_sync_my_setting_icon;
        }
        return super.getIconArrayRes();
    }

    @Override
    public boolean shouldShowHeader() {
        return false;
    }

    @Override
    public boolean interceptClick(String item) {
        // Matching is done on the displayed text, not on a position or id. A title that matches
        // none of the three strings falls through to false.
        if (activity.getResources().getString(R.string.text_about).equals(item)) {
            activity.startActivity(new Intent(activity, AboutActivity.class));
            return true;
        } else if (activity.getResources().getString(R.string.mine_sync_title).equals(item)) {
            activity.startActivity(new Intent(activity, BackupAndRestoreActivity.class));
            return true;
        } else if (activity.getResources().getString(R.string.mine_setting_title).equals(item)) {
            activity.startActivity(new Intent(activity, SettingActivityNew.class));
            return true;
        }
        return false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Padding is applied in pixels, converted from 16 dp for the current screen density.
        setItemPadding(DensityUtils.dpToPx(activity, 16f));
    }
}
