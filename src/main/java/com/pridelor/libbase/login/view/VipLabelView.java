/*
 * Shows a VIP banner whose visibility follows the pay switch, and whose selected state and texts
 * follow the current VIP info and login state. The constructor inflates the layout and then
 * registers a forever observer on the VIP LiveData. Each change re-reads the info from
 * VipInfoManager in updateView. A click opens the payment flow through a new PayBannerManager. The
 * owner must call unregisterObserver to release the observer.
 */
package com.pridelor.libbase.login.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import com.pridelor.libbase.libvipinfo.VipInfoManager;
import com.pridelor.libbase.libvipinfo.http.entity.VipInfoEntity;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.paylibrary.PayBannerManager;

public class VipLabelView extends ConstraintLayout {

    private ImageView background;
    private ConstraintLayout backgroundLayout;
    private ImageView vipIcon;
    private TextView title;
    private TextView subTitle;
    private TextView moreButton;

    private Observer<VipInfoEntity> vipObserver;

    public VipLabelView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
        // Registration comes after initViews because observeForever may deliver at once, and
        // updateView uses title, subTitle and moreButton without null checks.
        registerObserver();
    }

    /**
     * The delivered entity is ignored; updateView reads the latest info from VipInfoManager
     * itself.
     */
    private void onVipInfoChanged(VipInfoEntity vipInfoEntity) {
        this.updateView();
    }


    private void registerObserver() {
        vipObserver = this::onVipInfoChanged;
        VipInfoManager.getInstance().getVipInfoLiveData().observeForever(vipObserver);

        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayBannerManager payBannerManager = new PayBannerManager();
                payBannerManager.jumpToPay(getContext());
            }
        });
    }


    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.qnet_view_vip_label, this, true);
        background = findViewById(R.id.iv_vip_background);
        backgroundLayout = findViewById(R.id.cl_background);
        vipIcon = findViewById(R.id.iv_vip_icon);
        title = findViewById(R.id.tv_vip_title);
        subTitle = findViewById(R.id.tv_vip_sub_title);
        moreButton = findViewById(R.id.tv_more_bt);
    }

    private void updateView() {
        PayBannerManager payBannerManager = new PayBannerManager();
        boolean isEnable = payBannerManager.isPayOpen();
        // When pay is closed the view becomes GONE, but its state and texts are still updated
        // below, so they are current if it is shown again.
        this.setVisibility(isEnable ? View.VISIBLE : View.GONE);

        VipInfoEntity curVipInfo = VipInfoManager.getInstance().getVipInfo();
        boolean isVip = curVipInfo.isVip;
        // The selected look needs both login and VIP; for example, isVip true while logged out
        // gives false, and the unselected style shows.
        boolean isSelected = UserInfoManager.getInstance().getUserInfo().isLogin() && isVip;

        if(background!=null){
            background.setSelected(isSelected);
        }

        if(backgroundLayout!=null){
            backgroundLayout.setSelected(isSelected);
        }

        if(vipIcon!=null){
            vipIcon.setSelected(isSelected);
        }

        // Unlike the three views above, these are not null-checked, so the layout must contain
        // them.
        title.setSelected(isSelected);
        subTitle.setSelected(isSelected);
        moreButton.setSelected(isSelected);

        title.setText(curVipInfo.title);
        subTitle.setText(curVipInfo.slogan);
        // The button label is taken from one of two string resources, chosen by the same selected
        // state.
        moreButton.setText(isSelected?this.getResources().getString(R.string.my_vip_container_more_text_selected):this.getResources().getString(R.string.my_vip_container_more_text_unselected));
    }

    public void unregisterObserver(){
        // The observer exists from construction, so this removes it; calling it again has no
        // further effect.
        if(vipObserver!=null){
            VipInfoManager.getInstance().getVipInfoLiveData().removeObserver(vipObserver);
        }
    }

    /**
     * 刷新显示（供外部手动调用）
     */
    public void refresh() {
        updateView();
    }
}
