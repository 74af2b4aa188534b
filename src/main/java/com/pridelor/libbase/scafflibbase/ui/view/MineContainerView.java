/*
 * Builds a profile page panel: a header with the user's avatar and name, a VIP banner, and a
 * settings-style menu list read from resource arrays. The constructor inflates the layout, wires
 * clicks, registers with the login, logout and VIP managers and calls refreshAll, then fills the
 * menu list. refreshAll reads the shared user info and hide switch to set loginRestricted, which
 * the header and banner click handlers check before acting. Listeners are removed on detach and
 * registered again on the next attach, guarded by the listenersDetached flag. Subclasses can hide
 * menu rows through isItemHidden and handle unmatched rows in onMenuItemClick.
 */
package com.pridelor.libbase.scafflibbase.ui.view;

import com.pridelor.libbase.utils.AppMarketUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.CornerFamily;
import com.pridelor.libbase.BaseViewModel;
import com.pridelor.libbase.appbase.ui.web.BrowserActivity;
import com.pridelor.libbase.libvipinfo.VipInfoManager;
import com.pridelor.libbase.libvipinfo.http.entity.VipInfoEntity;
import com.pridelor.libbase.login.LogoutManager;
import com.pridelor.libbase.login.LoginManager;
import com.pridelor.libbase.login.LoginActivity;
import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.login.adapter.NoOpLoginCallback;
import com.pridelor.libbase.login.http.entity.bean.UserInfoBean;
import com.pridelor.libbase.login.LoginEventManager;
import com.pridelor.libbase.paylibrary.PayBannerManager;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.scafflibbase.R;
import com.pridelor.libbase.scafflibbase.ui.about.AboutActivity;
import com.pridelor.libbase.scafflibbase.ui.userinfo.UserInfoActivity;
import com.pridelor.libbase.ui.setting.bean.MyListBean;
import com.pridelor.libbase.utils.ChannelUtils;
import com.pridelor.libbase.utils.DensityUtils;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class MineContainerView extends RelativeLayout {

    private static final String TAG = "MineContainerView";
    private Context context;
    private ShapeableImageView userIconView;
    private TextView userNameView;
    private ConstraintLayout vipContainer;
    private RecyclerView itemRecyclerView;
    private TextView vipTitleView;
    private TextView vipSubTitleView;
    private TextView moreButtonView;
    private ImageView vipBackgroundView;

    public MineContainerView(Context context) {
        this(context, null);
    }

    public MineContainerView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * initView attaches the adapter while menuItems is still empty; the adapter reads this same
     * list object rather than a copy, so the rows loaded by loadMenuItems are what it counts when
     * the RecyclerView lays out.
     */
    public MineContainerView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.context = context;
        initView();
        loadMenuItems();

    }

    /**
     * Kept in a field so onDetachedFromWindow can remove the same instance; observeForever is not
     * tied to a lifecycle, so the observer stays registered until removed.
     */
    private Observer<VipInfoEntity> vipInfoObserver;

    /**
     * isVip is set as the selected state on the background, title, subtitle and more button so the
     * four switch together, and it also picks which of two string resources the more button shows.
     * A null entity leaves the banner unchanged.
     */
    private void updateVipInfo(VipInfoEntity vipInfoEntity){
        if (vipInfoEntity == null){
            return;
        }

        if (vipInfoEntity == null){
            return;
        }

        vipBackgroundView.setSelected(vipInfoEntity.isVip);

        vipTitleView.setText(vipInfoEntity.title);
        vipTitleView.setSelected(vipInfoEntity.isVip);

        vipSubTitleView.setText(vipInfoEntity.slogan);
        vipSubTitleView.setSelected(vipInfoEntity.isVip);

        moreButtonView.setText(vipInfoEntity.isVip ? getResources().getString(R.string.my_vip_container_more_text_selected) : getResources().getString(R.string.my_vip_container_more_text_unselected));
        moreButtonView.setSelected(vipInfoEntity.isVip);

    }

    /**
     * Every source ends in refreshAll, except VIP data, which goes straight to updateVipInfo.
     * These registrations are made from the constructor, and again when the view is reattached.
     */
    private void registerListeners() {
        // Each call builds fresh listener objects and overwrites the fields, so the fields hold
        // the instances currently registered and a detach removes exactly those.
        vipInfoObserver = new Observer<VipInfoEntity>() {
            @Override
            public void onChanged(VipInfoEntity vipInfoEntity) {
                updateVipInfo(vipInfoEntity);
            }
        };
        VipInfoManager.getInstance().getVipInfoLiveData().observeForever(vipInfoObserver);



        loginCallback = new NoOpLoginCallback() {
            @Override
            public void onSuccess(String token) {
                refreshAll();
            }
        };
        LoginManager.getInstance().addListener(loginCallback);

        vipChangeListener = () -> onVipStateChanged();
        LogoutManager.getInstance().addListener(vipChangeListener);

        refreshListener = () -> onUserInfoChanged();
        LoginEventManager.getInstance().addLogoutListener(refreshListener);
    }

    private void onVipStateChanged() {
        refreshAll();
    }

    private MineListAdapter adapter;

    /**
     * The adapter is created once here; it has no list of its own and reads the view's menuItems
     * field on every call.
     */
    private void setupRecyclerView() {
        itemRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new MineListAdapter();
        itemRecyclerView.setAdapter(adapter);
    }

    private void setupClickListeners() {
        /***
         * 个人信息、登录状态
         */
        findViewById(R.id.layout_login_view_container).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // loginRestricted is set by updateUserInfo; while it is true, taps on the header
                // are ignored.
                if (loginRestricted) {
                    return;
                }
                // Logged-in users open their profile screen; others open the login screen with
                // loginKeyword, the same token that updateUserInfo looks for in the hide switch.
                if (UserInfoManager.getInstance().isLogin()) {
                    QLog.debug(TAG, "登录状态点击 , 进入用户页面");

                    UserInfoActivity.start(context);
                } else {

                    QLog.debug(TAG, "未登录状态点击 ,弹出登录dialog");
                    LoginActivity.start(context, loginKeyword);
                }
            }
        });

        /**
         * vip
         */
        findViewById(R.id.csl_vip).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guarded by the same flag, so with login restricted the banner does not open the
                // payment flow even when it is visible.
                if (loginRestricted) {
                    return;
                }
                QLog.debug(TAG, "onVipClick");

                new PayBannerManager().jumpToPay(context);
            }
        });
    }

    /**
     * The link comes from a string resource; if starting the activity throws, for example when no
     * app can handle the link, the exception is caught and the tap does nothing.
     */
    private void openQqLink() {
        Intent intent = new Intent();
        intent.setData(Uri.parse(context.getResources().getString(com.pridelor.libbase.R.string.join_qq_link)));
        try {
            context.startActivity(intent);
        } catch (Exception e) {

        }
    }

    /**
     * Passed to LoginActivity and also searched for in BaseViewModel.hidesSwitchValue to decide
     * whether login is restricted.
     */
    private String loginKeyword = "login";
    private String currentAccount;
    /**
     * Recomputed on every updateUserInfo call; false until the first one, which initView makes
     * through refreshAll.
     */
    private boolean loginRestricted;

    private void onUserInfoChanged() {
        refreshAll();
    }

    /**
     * Shared with the adapter; loadMenuItems clears it first, so reloading does not duplicate
     * rows.
     */
    private List<MyListBean> menuItems = new ArrayList<>();

    /**
     * Pairs entry i of the icon array with entry i of the title array. The loop length comes from
     * the icon array, so the title array needs at least as many entries or titles[i] throws. An
     * icon entry that is not a resource reference falls back to ic_set_about.
     */
    private void loadMenuItems() {
        menuItems.clear();
        TypedArray typedArray = context.getResources().obtainTypedArray(com.pridelor.libbase.R.array.array_set_item_icon);
        // Used only for the entry count; the icon resource ids come from the TypedArray.
        int[] iconResIds = context.getResources().getIntArray(com.pridelor.libbase.R.array.array_set_item_icon);
        String[] titles = context.getResources().getStringArray(com.pridelor.libbase.R.array.array_set_item_title);
        for (int i = 0; i < iconResIds.length; i++) {
            MyListBean itemBean = new MyListBean();
            itemBean.setIconRes(typedArray.getResourceId(i, com.pridelor.libbase.R.mipmap.ic_set_about));
            itemBean.setTitle(titles[i]);
            menuItems.add(itemBean);
        }
        // Recycled after the loop, once every entry has been read.
        typedArray.recycle();
    }

    public class MineListAdapter extends RecyclerView.Adapter<MineListAdapter.MineItemViewHolder> {


        @NonNull
        @Override
        public MineItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.qnet_scaff_mine_list_item, parent, false);
            return new MineItemViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return menuItems == null ? 0 : menuItems.size();
        }

        public class MineItemViewHolder extends RecyclerView.ViewHolder {

            public final ConstraintLayout itemLayout;

            public final AppCompatImageView iconView;

            public final TextView titleView;

            private final TextView tipView;

            private final AppCompatImageView arrowView;

            private final View bottomLineView;

            public MineItemViewHolder(@NonNull View itemView) {
                super(itemView);
                itemLayout = itemView.findViewById(R.id.layout);
                iconView = itemView.findViewById(R.id.iv_icon);
                titleView = itemView.findViewById(R.id.tv_route_title);
                tipView = itemView.findViewById(R.id.tv_tip);
                arrowView = itemView.findViewById(R.id.iv_arrow);
                bottomLineView = itemView.findViewById(R.id.view_bottom_line);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull MineItemViewHolder holder, int position) {
            // A position past the end of the list binds nothing.
            if (menuItems == null || menuItems.size() <= position) {
                return;
            }

            MyListBean itemBean = menuItems.get(position);
            String title = itemBean.getTitle();
            // A hidden row keeps its place in the item count but its layout is GONE, and its
            // divider is both hidden and made transparent.
            holder.itemLayout.setVisibility(isItemHidden(title, currentAccount) ? View.GONE : View.VISIBLE);
            // The divider is also hidden on every row when the integer resource
            // set_divider_small_visible equals 2; with a value of 1, a row that is not hidden
            // keeps its divider.
            holder.bottomLineView.setVisibility((isItemHidden(title, currentAccount) || context.getResources().getInteger(R.integer.set_divider_small_visible) == 2) ? View.GONE : View.VISIBLE);
            holder.bottomLineView.setBackgroundColor(isItemHidden(title, currentAccount) ? getResources().getColor(com.pridelor.libbase.R.color.transparent) : getResources().getColor(com.pridelor.libbase.R.color.color_set_item_line_background));
            holder.iconView.setImageResource(itemBean.getIconRes());
            // Only the row whose title equals the save_route string shows the tip view.
            holder.tipView.setVisibility(!context.getString(com.pridelor.libbase.R.string.save_route).equals(title) ? View.GONE : View.VISIBLE);
            holder.titleView.setText(title);
            // Clicks are dispatched by comparing the title text with string resources, so a title
            // that differs from those strings in any character falls through to onMenuItemClick.
            // Each match returns, so at most one action runs per tap.
            holder.itemLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    //点赞
                    if (getResources().getString(com.pridelor.libbase.R.string.my_evaluate).equals(title)) {

                        // Activity and other contexts both open the market through AppMarketUtils.
                        if (context instanceof Activity){
                            AppMarketUtils.openMarket(context);
                        }else {
                            AppMarketUtils.openMarket(context);
                        }
                        return;
                    }

                    //加入QQ群
                    if (getResources().getString(com.pridelor.libbase.R.string.my_join_qq).equals(title)) {
                        openQqLink();
                        return;
                    }


                    //关于我们
                    if (getResources().getString(com.pridelor.libbase.R.string.text_about).equals(title)) {
                        AboutActivity.start(context);
                        return;
                    }

                    if (getResources().getString(com.pridelor.libbase.R.string.my_feedback).equals(title)) {
                        // Feedback opens the in-app browser at BrowserActivity.FEEDBACK_URL2.
                        BrowserActivity.start(BrowserActivity.FEEDBACK_URL2, context);
                        return;
                    }

                    // Reached only by titles that matched none of the four built-in entries.
                    onMenuItemClick(title);
                }
            });
        }

    }

    /**
     * 是否隐藏该条目，默认不隐藏
     * @param title
     * @param account
     * @return
     */
    public boolean isItemHidden(String title, String account) {
        // The default keeps every row. onBindViewHolder calls this up to three times per bind, so
        // an override should give the same answer each time for a title.
        return false;
    }

    /**
     * Empty by default; receives the title of any row the adapter does not handle itself.
     */
    public void onMenuItemClick(String title) {
    }

    /**
     * This, the two listeners below and vipInfoObserver are replaced on each registerListeners
     * call and removed in onDetachedFromWindow.
     */
    private NoOpLoginCallback loginCallback;

    private LogoutManager.LogoutListener vipChangeListener;

    private LoginEventManager.LogoutListener refreshListener;

    /**
     * False after construction, so the first attach does not register a second time on top of the
     * constructor's registration.
     */
    private boolean listenersDetached;

    private void initView() {
        // attachToRoot is true, so the inflated layout becomes a child of this view and the
        // lookups below search it; they must run before setupRecyclerView, setupClickListeners and
        // refreshAll use the fields.
        LayoutInflater.from(context).inflate(R.layout.qnet_scaff_mine_container_view, this, true);
        userIconView = findViewById(R.id.iv_user_icon);
        userNameView = findViewById(R.id.tv_user_name);
        vipContainer = findViewById(R.id.csl_vip);
        vipBackgroundView = findViewById(R.id.iv_vip_background);
        vipTitleView = findViewById(R.id.tv_vip_title);
        vipSubTitleView = findViewById(R.id.tv_vip_sub_title);
        moreButtonView = findViewById(R.id.tv_more_bt);
        itemRecyclerView = findViewById(R.id.rv_mine_item_list);
        // The corner radius is half of 62dp in pixels, so a 62dp square avatar is drawn as a
        // circle; at a density of 3, 62dp is 186px and the radius is 93px.
        userIconView.setShapeAppearanceModel(userIconView.getShapeAppearanceModel().toBuilder().setAllCorners(CornerFamily.ROUNDED, (DensityUtils.dpToPx(context, 62.0F) >> 1)).build());
        setupRecyclerView();
        setupClickListeners();
        registerListeners();
        refreshAll();
    }

    public void updateVipVisibility() {
        // The banner is hidden outright when the channel hides VIP or the isOpenLoginVip flag is
        // off; only otherwise does the payment switch decide.
        if (ChannelUtils.shouldHideVip(context) || !getResources().getBoolean(R.bool.isOpenLoginVip)) {
            vipContainer.setVisibility(View.GONE);
            return;
        }
        vipContainer.setVisibility(new PayBannerManager().isPayOpen() ? View.VISIBLE : View.GONE);
    }

    public void updateUserInfo() {
        // The static field itself is written, so other readers also see the empty string
        // afterwards; an empty value never contains the keyword.
        if (BaseViewModel.hidesSwitchValue == null) {
            BaseViewModel.hidesSwitchValue = "";
        }

        // Example: a switch value of "vip,login" contains "login", so login is restricted even
        // when isOpenLoginVip is true.
        loginRestricted = BaseViewModel.hidesSwitchValue.contains(loginKeyword) || !getResources().getBoolean(R.bool.isOpenLoginVip);

        // Enabled state is set before the null check below, so it follows the flag even when there
        // is no user info.
        userIconView.setEnabled(!loginRestricted);
        userNameView.setEnabled(!loginRestricted);
        UserInfoBean userInfoBean = UserInfoManager.getInstance().getUserInfo();

        // With no user info, the name and avatar keep whatever they showed before.
        if (userInfoBean == null) {
            return;
        }

        // Restricted mode shows the welcome text and default avatar whatever the login state.
        if (loginRestricted) {
            userNameView.setText(getResources().getString(R.string.text_welcome_use));
            userIconView.setImageResource(R.mipmap.ic_avatar);

        } else {
            if (userInfoBean.isLogin()) {
                // An empty icon URL or user name leaves the previous avatar or name in place
                // rather than clearing it.
                if (!TextUtils.isEmpty(userInfoBean.getIconUrl())) {
                    Glide.with(userIconView.getContext())
                            .load(userInfoBean.getIconUrl())
                            .into(userIconView);
                }

                if (!TextUtils.isEmpty(userInfoBean.getUserName())) {
                    userNameView.setText(userInfoBean.getUserName());
                }

            } else {
                userNameView.setText(getResources().getString(R.string.my_top_login_title));
                userIconView.setImageResource(R.mipmap.ic_avatar);
            }
        }
    }

    public void refreshAll() {
        // updateUserInfo runs first and sets loginRestricted; refreshVipInfo does not touch the
        // banner text itself, which changes only through vipInfoObserver; updateVipVisibility then
        // shows or hides the banner.
        updateUserInfo();
        refreshVipInfo();
        updateVipVisibility();
    }

    /**
     * A view detached before is attached again: registerListeners runs again and the view is
     * refreshed, as changes made while detached were not heard.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listenersDetached) {
            // Clearing the flag before registering means an attach without a detach in between
            // registers nothing extra.
            listenersDetached = false;
            registerListeners();
            refreshAll();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Every registration is removed on detach and the flag lets the next attach restore them;
        // without removing vipInfoObserver, the LiveData would keep calling this view after it
        // leaves the window.
        listenersDetached = true;
        LoginManager.getInstance().removeListener(loginCallback);
        LogoutManager.getInstance().removeListener(vipChangeListener);
        LoginEventManager.getInstance().removeLogoutListener(refreshListener);
        VipInfoManager.getInstance().getVipInfoLiveData().removeObserver(vipInfoObserver);
    }


    /**
     * 刷新VIP信息
     */
    public void refreshVipInfo() {
        // This class applies the result only when it reaches vipInfoObserver.
        VipInfoManager.getInstance().refreshVipInfo();
    }
}
