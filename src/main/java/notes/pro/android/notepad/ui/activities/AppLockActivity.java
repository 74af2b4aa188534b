/*
 * Shows a lock screen and an unlock dialog as soon as the activity is created, and finishes the
 * activity once unlocking succeeds. Tapping the lock text shows the dialog again, and the back key
 * is ignored, so a successful unlock is the only exit shown.
 */
package notes.pro.android.notepad.ui.activities;

import app.lock.setpw.PwdSetupDialog;
import app.util3.ThemeHelper;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.ui.fragments.DialogLockFragment;

import qnet.note.app.R;

public class AppLockActivity extends BaseActivity {
    private void applyTheme() {
        // Called after super.onCreate but before setContentView, so the layout inflates with
        // R.style.h9 or R.style.h8.
        if (App.userConfig.getThemeState() == 1 || (App.userConfig.getThemeState() == 2 && ThemeHelper.getUiMode(App.app) == 33)) {
            setTheme(R.style.h9);
        } else {
            setTheme(R.style.h8);
        }
    }


    /**
     * The dialog type depends on ThemeHelper.INSTANCE.isPixel6(). Both types get mode 4, and both
     * route a successful unlock to onUnlockSucceed and ignore setPwdSucceed.
     */
    private void showUnlockDialog() {
        if(ThemeHelper.INSTANCE.isPixel6()) {
            new DialogLockFragment(this, 4, new DialogLockFragment.OnUnlockStateListener() {
                @Override
                public void unlockSucceed(boolean isFromAutoLock) {
                    onUnlockSucceed();
                }

                @Override
                public void setPwdSucceed() {
                }
            }).show(getSupportFragmentManager(),"322");
        } else {
            new PwdSetupDialog(this, 4, new PwdSetupDialog.UnlockStateListener() {
                @Override
                public void unlockSucceed(boolean isFromAutoLock) {
                    onUnlockSucceed();
                }

                @Override
                public void setPwdSucceed() {
                }
            }).show();
        }
    }

    private void onUnlockSucceed() {
        closeLock();
    }

    private void requestUnlock() {
        showUnlockDialog();
    }

    private void closeLock() {
        finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyTheme();
        setContentView(qnet.note.app.R.layout.activity_app_lock);
        // Lets the user bring the dialog back after dismissing it, since the screen itself cannot
        // be left with back.
        findViewById(qnet.note.app.R.id.tv_lock).setOnClickListener(v -> requestUnlock());
        showUnlockDialog();
    }

    @Override
    public void onBackPressed() {
        // 锁屏时禁止返回键退出（可删除此方法允许返回）
    }
}
