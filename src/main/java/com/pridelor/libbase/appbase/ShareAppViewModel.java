/*
 * Keeps the VIP and sign-in flags in LiveData for pages to observe. The sign-in check and the
 * displayed name are read straight from UserInfoManager on each call.
 */
package com.pridelor.libbase.appbase;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pridelor.libbase.R;
import com.pridelor.libbase.libvipinfo.VipInfoManager;
import com.pridelor.libbase.login.UserInfoManager;

/**
 * The app-wide sign-in and VIP state that the pages share.
 */
public class ShareAppViewModel extends AndroidViewModel {
    /**
     * Both are set with postValue, so they can be updated from any thread. Observers get the value
     * later on the main thread, and quick repeated posts may arrive as just the last one.
     */
    public final MutableLiveData<Boolean> vipState = new MutableLiveData<>();
    public final MutableLiveData<Boolean> loginState = new MutableLiveData<>();

    public ShareAppViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Copies the current VIP flag from VipInfoManager; observers see no change until this is
     * called.
     */
    public void updateVipState() {
        vipState.postValue(VipInfoManager.getInstance().getVipInfo().isVip);
    }

    public void clearLoginState() {
        loginState.postValue(false);
    }

    public boolean isLoggedIn() {
        return UserInfoManager.getInstance().isLogin();
    }

    /** The signed-in user's name, or the sign-in prompt. */
    public String getLoginText() {
        // Checks sign-in again on every call, so the text follows UserInfoManager even when
        // loginState was not updated.
        return isLoggedIn() ? UserInfoManager.getInstance().getUserName() : getApplication().getString(R.string.login_title);
    }
}
