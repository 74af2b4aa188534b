/*
 * Back navigation finishes the hosting activity directly and skips the base navigateBack.
 */
package com.pridelor.libbase.scafflibbase.ui.userinfo;

import com.pridelor.libbase.login.ui.userinfo.UserInfoFragment;

public class ScaffUserInfoFragment extends UserInfoFragment {

    @Override
    public void navigateBack() {
        activity.finish();
    }

}
