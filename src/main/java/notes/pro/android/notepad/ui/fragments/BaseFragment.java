/*
 * Base fragment that gives subclasses a SharedPreferences handle, loaded in onCreate, and a
 * one-second click debounce.
 */
package notes.pro.android.notepad.ui.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {

    private long lastClickTime = 0;

    public SharedPreferences preferences;

    public boolean isFastDoubleClick() {
        // If a click was accepted at 5000 ms, a click at 5600 returns true without updating
        // lastClickTime, so the one-second window counts from the last accepted click.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000L) {
            return true;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        return false;
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Mode 4 is MODE_MULTI_PROCESS.
        this.preferences = this.getActivity().getSharedPreferences("notes.pro.android.notepad_preferences", 4);
    }

    public void onDestroy() {
        super.onDestroy();
    }

    public void onStart() {
        super.onStart();
    }
}
