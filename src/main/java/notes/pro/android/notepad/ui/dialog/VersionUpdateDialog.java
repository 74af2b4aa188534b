/*
 * Shows a progress dialog that cannot be cancelled while a database version update finishes
 * elsewhere, driven by a worker thread that polls DbVersionPrefs. Every 500 ms the worker adds a
 * random 0 to 14 to progress, capped at 99, and posts a view refresh to the main thread. When
 * isUpdateSuccess turns true it sets 100, refreshes, and calls the success listener 100 ms later.
 * onDestroyView interrupts the worker and drops pending posts, and onDismiss forwards to the
 * dismiss listener.
 */
package notes.pro.android.notepad.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.pridelor.libbase.BaseDialogFragment;

import java.util.Random;

import app.prefs2.DbVersionPrefs;

import qnet.note.app.R;

/**
 * 版本更新 数据正在更新dialog
 */
public class VersionUpdateDialog extends BaseDialogFragment {
    private ProgressBar progressBar;
    private TextView hintView;

    /**
     * Written by the worker thread and read by the refresh on the main thread.
     */
    private int progress;
    private Thread progressThread;
    /**
     * Bound to the main looper so refreshes posted from the worker touch views on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private VersionUpdateDialog.DismissListener dismissListener;
    private VersionUpdateDialog.SuccessListener successListener;


    @Override
    public int getLayoutId() {
        return R.layout.dialog_version_update;
    }

    @Override
    public String getPageName() {
        return "版本升级数据更新dialog";
    }

    public static VersionUpdateDialog newInstance() {
        VersionUpdateDialog dialog = new VersionUpdateDialog();
        return dialog;
    }

    // 定义回调接口
    public interface SuccessListener {
        void onSuccess();
    }

    // 提供一个方法来注册回调
    public void setSuccessListener(VersionUpdateDialog.SuccessListener successListener) {
        this.successListener = successListener;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        progressBar = view.findViewById(R.id.pb_progress);
        hintView = view.findViewById(R.id.tv_hint);
        // Shows 0% before the first tick.
        updateProgressView();
        startProgressThread();
        // Back and outside taps cannot close the dialog, so it stays until code dismisses it.
        setCancelable(false);
    }


    private void updateProgressView() {
        // Skips the refresh once the fragment is detached.
        if (!isDetached()) {
            progressBar.setProgress(progress);
            // The number fills the resource's placeholder and "%" is appended, e.g. progress 37
            // ends in "37%".
            hintView.setText(activity.getResources().getString(R.string.version_update_hint, String.valueOf(progress)) + "%");
        }
    }

    private void startProgressThread() {
        progressThread = new Thread(this::simulateProgress);
        progressThread.start();
    }

    @Override
    public void onDestroyView() {
        if (progressThread != null) {
            // Interrupting wakes the sleep, so the worker returns at once.
            progressThread.interrupt();
            progressThread = null;
        }
        // A null token removes every pending refresh and the delayed success call.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    /**
     * This runs off the main thread. The loop exits when DbVersionPrefs reports success or when the
     * thread is interrupted because the view is destroyed.
     */
    private void simulateProgress() {
        // Success is tested before each sleep, so an update already done skips straight to 100.
        while (!Thread.currentThread().isInterrupted() && !DbVersionPrefs.getInstance().isUpdateSuccess()) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
                return;
            }
            Random random = new Random();
            // A tick may add 0. Overshoot is clamped, e.g. 92 + 10 = 102 becomes 99, so 100
            // appears only after success.
            progress += random.nextInt(15);
            if (progress >= 100) {
                progress = 99;
            }
            handler.post(this::updateProgressView);
        }
        // An interrupt that ended the loop must not report success.
        if (Thread.currentThread().isInterrupted()) {
            return;
        }
        progress = 100;
        handler.post(this::updateProgressView);
        // 更新完成后回调
        handler.postDelayed(this::notifySuccess, 100);
    }

    // 触发回调
    private void notifySuccess() {
        // With no listener the completion is ignored, and nothing here dismisses the dialog.
        if (successListener != null) {
            successListener.onSuccess();
        }
    }

    public interface DismissListener {
        void onDismiss();
    }

    public DismissListener getDismissListener() {
        return this.dismissListener;
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public VersionUpdateDialog.SuccessListener getSuccessListener() {
        return this.successListener;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Called after the base handling, for every dismissal.
        if (this.dismissListener != null) {
            this.dismissListener.onDismiss();
        }
    }
}
