/*
 * Hosts the end-of-trial flow: onCreate registers a pay-success listener on the App and a
 * permanent observer on the VIP info LiveData, then shows TrialFinishDialog. Closing that dialog
 * (CONFIRM) swaps it for TrialFinishReconfirmDialog, whose dismissal finishes the activity, while
 * a successful payment or a VIP update also finishes it. onDestroy removes the VIP observer,
 * because observeForever is not tied to the activity lifecycle.
 */
package notes.pro.android.notepad.ui.dialog.trial;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.pridelor.libbase.BaseActivity;
import com.pridelor.libbase.BaseApplication;
import com.pridelor.libbase.libvipinfo.VipInfoManager;
import com.pridelor.libbase.libvipinfo.http.entity.VipInfoEntity;

import notes.pro.android.notepad.App;

public class TrialFinishActivity extends BaseActivity {

    private Observer<VipInfoEntity> vipObserver;

    private void handleVipInfo(VipInfoEntity entity) {
        // The isFinishing check keeps a VIP update that arrives after the pay callback, or a
        // repeated update, from finishing and clearing the listener twice; observeForever also
        // delivers any current value at once, so a user who is already VIP leaves immediately.
        if (entity.isVip && !isFinishing()) {
            finish();
            ((App) BaseApplication.getAppContext()).setPayListener(null);
        }
    }

    private void onTrialDialogResult(TrialFinishDialog.ActionType type, TrialFinishDialog dialog) {
        // DIRECT is ignored here; that button has already opened the pay page, and the activity
        // waits for the pay callback or the VIP update to finish it.
        if (type == TrialFinishDialog.ActionType.CONFIRM) {
            dialog.dismissAllowingStateLoss();
            // show confirm dialog
            showReconfirmDialog();
        }
    }

    private void showReconfirmDialog() {
        TrialFinishReconfirmDialog dialog = TrialFinishReconfirmDialog.newInstance12();
        dialog.setDismissListener(this::finish);
        dialog.showDialog(getSupportFragmentManager());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((App) BaseApplication.getAppContext()).setPayListener(new App.PayListener() {
            @Override
            public void onPaySuccess() {
                if (!isFinishing()) {
                    finish();
                    ((App) BaseApplication.getAppContext()).setPayListener(null);
                }
            }
        });
        vipObserver = entity -> handleVipInfo(entity);
        VipInfoManager.getInstance().getVipInfoLiveData().observeForever(vipObserver);

        TrialFinishDialog dialog = TrialFinishDialog.newInstance11();
        dialog.setListener((type, dialog1) -> onTrialDialogResult(type, dialog1));
        dialog.showDialog(getSupportFragmentManager());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (vipObserver != null) {
            VipInfoManager.getInstance().getVipInfoLiveData().removeObserver(vipObserver);
        }
    }
}
