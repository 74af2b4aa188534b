/*
 * Shows the privacy policy dialog at most until it is first dismissed, guarded by a stored flag.
 * When the dialog reports dismissal, the flag is cleared so later calls return early, registered
 * listeners are told the privacy state changed, and the caller's AgreeCallback runs if one was
 * given.
 */
package com.pridelor.libbase.privacy;

import com.pridelor.libbase.utils.LibBaseSettings;

import androidx.fragment.app.FragmentManager;

import com.pridelor.libbase.callback.PrivacyUpdateCallBackManager;
import com.pridelor.libbase.dialog.PrivacyPolicyDialog;

public class PrivacyPolicyHelper {
    public interface AgreeCallback{
        void onAgree();
    }

    public static void showPolicyDialog(FragmentManager fragmentManager, AgreeCallback callback) {
        if (!LibBaseSettings.getInstance().shouldShowPrivacy()) {
            return;
        }
        PrivacyPolicyDialog dialog = PrivacyPolicyDialog.newInstance();
        dialog.setDismissListener(new PrivacyPolicyDialog.DismissListener() {
            @Override
            public void onDismiss() {
                LibBaseSettings.getInstance().setShowPrivacy(false);
                PrivacyUpdateCallBackManager.getInstance().notifyPrivacyUpdated();
                if (callback != null) {
                    callback.onAgree();
                }
            }
        });
        dialog.show(fragmentManager, "PrivacyPolicyDialog");
    }
}
