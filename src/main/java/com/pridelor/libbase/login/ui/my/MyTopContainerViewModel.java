/*
 * Holds the state shown by the top area of the "my" page as LiveData, filled from the VIP info,
 * user info, pay and channel helpers. The fragment calls the three refresh methods on resume, and
 * also posts into vipInfoLiveData and hideSwitchLiveData itself.
 */
package com.pridelor.libbase.login.ui.my;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pridelor.libbase.libvipinfo.VipInfoManager;
import com.pridelor.libbase.libvipinfo.http.entity.VipInfoEntity;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.login.http.entity.bean.UserInfoBean;
import com.pridelor.libbase.paylibrary.PayBannerManager;
import com.pridelor.libbase.utils.ChannelUtils;

public class MyTopContainerViewModel extends AndroidViewModel {
    // 用于判断显示隐藏登陆布局
    public MutableLiveData<Boolean> hideSwitchLiveData = new MutableLiveData<>(Boolean.FALSE);
    public MutableLiveData<VipInfoEntity> vipInfoLiveData = new MutableLiveData<>();
    public MutableLiveData<UserInfoBean> userInfoLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> vipEnabledLiveData = new MutableLiveData<>(false);
    public MutableLiveData<Integer> avatarResLiveData = new MutableLiveData<>(R.mipmap.ic_avatar);
    public String title;

    public MyTopContainerViewModel(@NonNull Application application) {
        super(application);
        // The title is read from resources once, at creation. setTitle changes only the field and
        // sends no change notice to bound views.
        title = application.getResources().getString(R.string.my_top_login_title);
    }

    public void refreshVipInfo() {
        VipInfoEntity vipInfo = VipInfoManager.getInstance().getVipInfo();
        if (vipInfo != null) {
            // Cached VIP info is shown at once. The refresh that follows may later update
            // VipInfoManager's LiveData, which the fragment forwards back into vipInfoLiveData.
            vipInfoLiveData.postValue(vipInfo);
        }
        VipInfoManager.getInstance().refreshVipInfo();
    }

    public String getTitle() {
        return title;
    }

    public void refreshUserInfo() {
        UserInfoBean userInfo = UserInfoManager.getInstance().getUserInfo();
        // A null user is skipped, so the previously shown user info stays.
        if (userInfo != null) {
            userInfoLiveData.postValue(userInfo);
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 限流渠道不弹出Vip充值页面
     */
    public void refreshVipState() {
        if (ChannelUtils.isRestrictedChannel(getApplication())) {
            // setValue must run on the main thread, which onResume satisfies. A restricted channel
            // gives false whatever the pay switch says.
            vipEnabledLiveData.setValue(false);
        } else {
            vipEnabledLiveData.setValue(new PayBannerManager().isPayOpen());
        }
    }
}
