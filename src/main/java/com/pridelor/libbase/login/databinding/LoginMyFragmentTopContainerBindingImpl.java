/*
 * Keeps the top section of the "my" screen in step with a MyTopContainerViewModel by observing
 * five of its LiveData fields and recording every change as a bit in mDirtyFlags. Setting the view
 * model or handler, a LiveData change and invalidateAll each set a bit and request a rebind.
 * executeBindings then takes and clears the bits under the lock, reads only the values whose
 * inputs changed, and derives further branch bits from the values it read. Finally it writes text,
 * selection, activation, visibility and the avatar image. Clicks on four views arrive through
 * ClickCallback source ids and are forwarded to the handler.
 */
package com.pridelor.libbase.login.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.pridelor.libbase.binding.BindingAdapters;
import com.pridelor.libbase.libvipinfo.http.entity.VipInfoEntity;
import com.pridelor.libbase.BR;
import com.pridelor.libbase.login.R;
import com.pridelor.libbase.login.binding.viewadapter.image.ImageBindingAdapter;
import com.pridelor.libbase.login.generated.callback.ClickCallback;
import com.pridelor.libbase.login.http.entity.bean.UserInfoBean;
import com.pridelor.libbase.login.ui.my.MyTopContainerFragment;
import com.pridelor.libbase.login.ui.my.MyTopContainerViewModel;

public class LoginMyFragmentTopContainerBindingImpl extends LoginMyFragmentTopContainerBinding implements ClickCallback.ClickListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * These views are found by id rather than by layout tag; the center line's id maps to slot 10
     * of the 11-slot bindings array.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.csl_vip_container_center_line, 10);
    }
    // views
    @NonNull
    private final View mboundView3;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback19;
    /**
     * Each listener is a ClickCallback whose source id is dispatched in _internalCallbackOnClick:
     * mCallback17 is id 1, mCallback18 id 2, mCallback19 id 3 and mCallback20 id 4.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback17;
    @Nullable
    private final android.view.View.OnClickListener mCallback18;
    @Nullable
    private final android.view.View.OnClickListener mCallback20;
    // LiveData registration ids
    // 0 - {@link MyTopContainerViewModel#isLoginLiveData}
    // 1 - {@link MyTopContainerViewModel#vipInfoLiveData}
    // 2 - {@link MyTopContainerViewModel#imageResLiveData}
    // 3 - {@link MyTopContainerViewModel#vipEnabledLiveData}
    // 4 - {@link MyTopContainerViewModel#userInfoLiveData}

    public LoginMyFragmentTopContainerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Reserves 11 slots: the tagged views fill slots 0 to 9, and the id-mapped center line
        // fills slot 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private LoginMyFragmentTopContainerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Five is the count of LiveData slots, matching registration ids 0 to 4. moreContainer
        // comes from slot 0 and vipContainer from slot 4; mboundView3, which has no public field,
        // comes from slot 3.
        super(bindingComponent, root, 5
            , (ConstraintLayout) bindings[4], (android.view.View) bindings[10]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[1], (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6], (ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[9], (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8], (android.widget.TextView) bindings[7]
            );
        // Clears the tag each view carried for mapping, now that the view has been collected from
        // the array.
        this.vipContainer.setTag(null);
        this.avatarImage.setTag(null);
        this.vipIconLeft.setTag(null);
        this.vipIconRight.setTag(null);
        this.moreContainer.setTag(null);
        this.mboundView3 = (android.view.View) bindings[3];
        this.mboundView3.setTag(null);
        this.moreText.setTag(null);
        this.welcomeText.setTag(null);
        this.sloganText.setTag(null);
        this.titleText.setTag(null);
        // Stores this binding on the root view so later lookups from that view can find it.
        setRootTag(root);
        // listeners
        mCallback19 = new ClickCallback(this, 3);
        // Source ids follow the wiring in executeBindings: 1 is moreContainer, 2 welcomeText, 3
        // vipContainer and 4 moreText.
        mCallback17 = new ClickCallback(this, 1);
        mCallback18 = new ClickCallback(this, 2);
        mCallback20 = new ClickCallback(this, 4);
        // Guarantees that the first executeBindings runs every branch.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing, which also replaces the all-ones starting value. This
                // is sufficient because 0x80 belongs to every group mask tested in executeBindings
                // (0xbf, 0xb5, 0xa1, 0xb1, 0xa2, 0xa8).
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including a handler-only change that leads to no view
            // writes.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for variable ids this layout does not declare, so callers can tell the
        // value was not applied.
        if (BR.viewModel == variableId) {
            setViewModel((MyTopContainerViewModel) variable);
        }
        else if (BR.handler == variableId) {
            setHandler((MyTopContainerFragment.TopClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MyTopContainerViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x20 lies in every view-model group mask, so a new view model rereads and
            // re-registers all five LiveData fields.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Override
    public void setHandler(@Nullable MyTopContainerFragment.TopClickHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            // Bit 0x40 lies in none of the masks that executeBindings tests, so a handler change
            // writes nothing; the click path reads mHandler directly.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration id given to updateLiveDataRegistration. Any id outside
        // 0 to 4 reports no change and triggers no rebind.
        switch (localFieldId) {
            case 0 :
                return onLoginStateChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onVipInfoChanged((androidx.lifecycle.MutableLiveData<com.pridelor.libbase.libvipinfo.http.entity.VipInfoEntity>) object, fieldId);
            case 2 :
                return onImageResChanged((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onVipEnabledChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onUserInfoChanged((androidx.lifecycle.MutableLiveData<com.pridelor.libbase.login.http.entity.bean.UserInfoBean>) object, fieldId);
        }
        return false;
    }
    private boolean onLoginStateChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelVipInfoLiveData, int fieldId) {
        // A LiveData change is reported with BR._all, so only that id sets bit 0x1 for slot 0 and
        // returns true to ask for a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onVipInfoChanged(androidx.lifecycle.MutableLiveData<com.pridelor.libbase.libvipinfo.http.entity.VipInfoEntity> ViewModelVipInfoLiveData, int fieldId) {
        // Slot 1 maps to bit 0x2, which drives the VIP text group (mask 0xa2).
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onImageResChanged(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelVipInfoLiveData, int fieldId) {
        // Slot 2 maps to bit 0x4, which lies only in the avatar group 0xb5.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onVipEnabledChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelVipInfoLiveData, int fieldId) {
        // Slot 3 maps to bit 0x8, which lies only in the vipContainer activation mask 0xa8.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onUserInfoChanged(androidx.lifecycle.MutableLiveData<com.pridelor.libbase.login.http.entity.bean.UserInfoBean> ViewModelVipInfoLiveData, int fieldId) {
        // Slot 4 maps to bit 0x10, which lies in groups 0xb5 and 0xb1, the avatar and the welcome
        // text.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing inside the lock means a change that arrives during this pass
            // sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MyTopContainerViewModel viewModel = mViewModel;
        boolean safeUnboxViewModelIsLoginLiveData = false;
        int safeUnboxViewModelImageResLiveData = 0;
        boolean moreContainerVisible = false;
        boolean welcomeTextVisible = false;
        String viewModelVipInfoLiveDataSlogan = null;
        boolean viewModelIsVip = false;
        String viewModelVipInfoLiveDataTitle = null;
        String moreTextString = null;
        boolean safeUnboxViewModelVipEnabledLiveData = false;
        UserInfoBean viewModelUserInfoLiveDataValue = null;
        String viewModelUserInfoLiveDataIconUrl = null;
        boolean viewModelUserInfoLiveDataIsLogin = false;

        // 0xbf is every input bit except the handler's 0x40, so a handler-only change skips all of
        // the reads below.
        if ((dirtyFlags & 0xbfL) != 0) {
            // 0xb5 joins slot 0 (0x1), the avatar resource (0x4), user info (0x10), the view model
            // (0x20) and a full rebind (0x80). Slot 0 reads hideSwitchLiveData and slot 2 reads
            // avatarResLiveData.
            if ((dirtyFlags & 0xb5L) != 0) {
                LiveData<Boolean> viewModelIsLoginLiveData = null;
                LiveData<Integer> viewModelImageResLiveData = null;
                if (viewModel != null) {
                    // read viewModel.hideSwitchLiveData
                    viewModelIsLoginLiveData = viewModel.hideSwitchLiveData;
                    // read viewModel.avatarResLiveData
                    viewModelImageResLiveData = viewModel.avatarResLiveData;
                }
                // Re-registering with the current LiveData moves the observation when the view
                // model changes; a null view model registers null.
                updateLiveDataRegistration(0, viewModelIsLoginLiveData);
                updateLiveDataRegistration(2, viewModelImageResLiveData);

                Boolean viewModelIsLoginLiveDataValue = null;
                Integer viewModelImageResLiveDataValue = null;
                if (viewModelIsLoginLiveData != null) {
                    viewModelIsLoginLiveDataValue = viewModelIsLoginLiveData.getValue();
                }
                if (viewModelImageResLiveData != null) {
                    viewModelImageResLiveDataValue = viewModelImageResLiveData.getValue();
                }

                // safeUnbox turns a null Boolean or Integer into false or 0, so missing values
                // count as a false flag and resource 0.
                safeUnboxViewModelIsLoginLiveData = ViewDataBinding.safeUnbox(viewModelIsLoginLiveDataValue);
                safeUnboxViewModelImageResLiveData = ViewDataBinding.safeUnbox(viewModelImageResLiveDataValue);
                // Records the flag's branch: 0x800 when true, 0x400 when false. 0x400 later
                // enables reading user info and the icon url.
                if ((dirtyFlags & 0xb5L) != 0) {
                    if (safeUnboxViewModelIsLoginLiveData) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }
                // Records the same branch as 0x8000 and 0x80000 or as 0x4000 and 0x40000 inside
                // the 0xa1 group.
                if ((dirtyFlags & 0xa1L) != 0) {
                    if (safeUnboxViewModelIsLoginLiveData) {
                            dirtyFlags |= 0x8000L;
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x40000L;
                    }
                }
                // 0x10000 (flag false) later enables the user-name path for the welcome text;
                // 0x20000 marks the flag as true.
                if ((dirtyFlags & 0xb1L) != 0) {
                    if (safeUnboxViewModelIsLoginLiveData) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }

                // When the flag is true, both views stay hidden. When it is false, each follows
                // the isOpenLoginVip boolean resource; for example, flag false and resource true
                // makes both visible.
                if ((dirtyFlags & 0xa1L) != 0) {
                    if (!safeUnboxViewModelIsLoginLiveData) {
                        moreContainerVisible = moreContainer.getResources().getBoolean(R.bool.isOpenLoginVip);
                    }
                    if (!safeUnboxViewModelIsLoginLiveData) {
                        welcomeTextVisible = welcomeText.getResources().getBoolean(R.bool.isOpenLoginVip);
                    }
                }
            }
            if ((dirtyFlags & 0xa2L) != 0) {
                LiveData<VipInfoEntity> viewModelVipInfoLiveData = null;
                if (viewModel != null) {
                    // read viewModel.vipInfoLiveData
                    viewModelVipInfoLiveData = viewModel.vipInfoLiveData;
                }
                // A null view model or a null value leaves slogan and title null and isVip false.
                updateLiveDataRegistration(1, viewModelVipInfoLiveData);

                VipInfoEntity viewModelVipInfoLiveDataValue = null;
                if (viewModelVipInfoLiveData != null) {
                    viewModelVipInfoLiveDataValue = viewModelVipInfoLiveData.getValue();
                }

                if (viewModelVipInfoLiveDataValue != null) {
                    viewModelVipInfoLiveDataSlogan = viewModelVipInfoLiveDataValue.slogan;
                    viewModelIsVip = viewModelVipInfoLiveDataValue.isVip;
                    viewModelVipInfoLiveDataTitle = viewModelVipInfoLiveDataValue.title;
                }
                // 0x2000 marks a VIP and 0x1000 a non-VIP.
                if ((dirtyFlags & 0xa2L) != 0) {
                    if (viewModelIsVip) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }

                // isVip picks the selected or unselected "more" label; without a value, the
                // unselected label is used.
                moreTextString = viewModelIsVip
                        ? moreText.getResources().getString(R.string.my_vip_container_more_text_selected)
                        : moreText.getResources().getString(R.string.my_vip_container_more_text_unselected);
            }
            if ((dirtyFlags & 0xa8L) != 0) {
                LiveData<Boolean> viewModelVipEnabledLiveData = null;
                if (viewModel != null) {
                    // read viewModel.vipEnabledLiveData
                    viewModelVipEnabledLiveData = viewModel.vipEnabledLiveData;
                }
                updateLiveDataRegistration(3, viewModelVipEnabledLiveData);

                Boolean viewModelVipEnabledLiveDataValue = null;
                if (viewModelVipEnabledLiveData != null) {
                    viewModelVipEnabledLiveDataValue = viewModelVipEnabledLiveData.getValue();
                }
                safeUnboxViewModelVipEnabledLiveData = ViewDataBinding.safeUnbox(viewModelVipEnabledLiveDataValue);
            }
        }
        // User info is read only on the flag-false path (0x400 or 0x10000), so registration 4 is
        // not refreshed while the flag is true.
        if ((dirtyFlags & 0x10400L) != 0) {
            LiveData<UserInfoBean> viewModelUserInfoLiveData = null;
            if (viewModel != null) {
                // read viewModel.userInfoLiveData
                viewModelUserInfoLiveData = viewModel.userInfoLiveData;
            }
            updateLiveDataRegistration(4, viewModelUserInfoLiveData);

            if (viewModelUserInfoLiveData != null) {
                viewModelUserInfoLiveDataValue = viewModelUserInfoLiveData.getValue();
            }

            if ((dirtyFlags & 0x400L) != 0 && viewModelUserInfoLiveDataValue != null) {
                viewModelUserInfoLiveDataIconUrl = viewModelUserInfoLiveDataValue.getIconUrl();
            }
            if ((dirtyFlags & 0x10000L) != 0) {
                if (viewModelUserInfoLiveDataValue != null) {
                    viewModelUserInfoLiveDataIsLogin = viewModelUserInfoLiveDataValue.isLogin();
                }
                if ((dirtyFlags & 0x10000L) != 0) {
                    // 0x200000 marks a logged-in user and 0x100000 a logged-out one; together they
                    // choose between the user name and a fallback title.
                    if (viewModelUserInfoLiveDataIsLogin) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }
            }
        }
        // batch finished
        // the avatar url is only used while isLoginLiveData is false
        if ((dirtyFlags & 0xb5L) == 0 || safeUnboxViewModelIsLoginLiveData) {
            viewModelUserInfoLiveDataIconUrl = null;
        }
        // For a logged-out user, the isOpenLoginVip resource picks the fallback's source: 0x200
        // means viewModel.getTitle(), 0x100 means the text_welcome_use string.
        if ((dirtyFlags & 0x100000L) != 0) {
            boolean isOpenLoginVip = welcomeText.getResources().getBoolean(R.bool.isOpenLoginVip);
            if ((dirtyFlags & 0x100000L) != 0) {
                if (isOpenLoginVip) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
        }
        String viewModelUserInfoLiveDataUserName = null;
        if ((dirtyFlags & 0x200000L) != 0 && viewModelUserInfoLiveDataValue != null) {
            viewModelUserInfoLiveDataUserName = viewModelUserInfoLiveDataValue.getUserName();
        }
        String viewModelTitle = null;
        if ((dirtyFlags & 0x200L) != 0 && viewModel != null) {
            viewModelTitle = viewModel.getTitle();
        }
        // Logged out with the resource false gives text_welcome_use; logged out with it true keeps
        // getTitle() from above. Any other case gives null.
        if ((dirtyFlags & 0x100000L) != 0) {
            if (!welcomeText.getResources().getBoolean(R.bool.isOpenLoginVip)) {
                viewModelTitle = welcomeText.getResources().getString(R.string.text_welcome_use);
            }
        }
        else {
            viewModelTitle = null;
        }
        // Example: flag false, user not logged in and resource false gives bits 0x10000, 0x100000
        // and 0x100, so the name becomes text_welcome_use. A logged-in user keeps getUserName().
        if ((dirtyFlags & 0x10000L) != 0) {
            if (!viewModelUserInfoLiveDataIsLogin) {
                viewModelUserInfoLiveDataUserName = viewModelTitle;
            }
        }
        else {
            viewModelUserInfoLiveDataUserName = null;
        }
        String welcomeTextString = null;
        // A true flag shows text_welcome_use regardless of user info; a false flag shows the name
        // or fallback resolved above.
        if ((dirtyFlags & 0xb1L) != 0) {
            welcomeTextString = safeUnboxViewModelIsLoginLiveData
                    ? welcomeText.getResources().getString(R.string.text_welcome_use)
                    : viewModelUserInfoLiveDataUserName;
        }
        // Listener wiring and the background activation depend on no LiveData, so they run only on
        // a full rebind (0x80).
        if ((dirtyFlags & 0x80L) != 0) {
                this.vipContainer.setOnClickListener(mCallback19);
                this.moreContainer.setOnClickListener(mCallback17);
                BindingAdapters.setActivated(this.mboundView3, this.mboundView3.getResources().getBoolean(R.bool.is_show_vip_container_background_spit));
                this.moreText.setOnClickListener(mCallback20);
                this.welcomeText.setOnClickListener(mCallback18);
        }
        if ((dirtyFlags & 0xa8L) != 0) {
                // vipContainer's activated state follows slot 3 alone, false when there is no
                // value.
                BindingAdapters.setActivated(this.vipContainer, safeUnboxViewModelVipEnabledLiveData);
        }
        if ((dirtyFlags & 0xb5L) != 0) {
                // Passes the avatar resource for both int arguments. The url is null whenever the
                // flag is true, which leaves the resource as the only image source.
                ImageBindingAdapter.loadImage(this.avatarImage, viewModelUserInfoLiveDataIconUrl, safeUnboxViewModelImageResLiveData, safeUnboxViewModelImageResLiveData);
        }
        if ((dirtyFlags & 0xa2L) != 0) {
                // isVip becomes the selected state of both icons and all three VIP texts, so a
                // single value switches the whole row's styling.
                BindingAdapters.setSelected(this.vipIconLeft, viewModelIsVip);
                BindingAdapters.setSelected(this.vipIconRight, viewModelIsVip);
                TextViewBindingAdapter.setText(this.moreText, moreTextString);
                BindingAdapters.setSelected(this.moreText, viewModelIsVip);
                TextViewBindingAdapter.setText(this.sloganText, viewModelVipInfoLiveDataSlogan);
                BindingAdapters.setSelected(this.sloganText, viewModelIsVip);
                TextViewBindingAdapter.setText(this.titleText, viewModelVipInfoLiveDataTitle);
                BindingAdapters.setSelected(this.titleText, viewModelIsVip);
        }
        if ((dirtyFlags & 0xa1L) != 0) {
                BindingAdapters.setVisible(this.moreContainer, moreContainerVisible);
                BindingAdapters.setVisible(this.welcomeText, welcomeTextVisible);
        }
        if ((dirtyFlags & 0xb1L) != 0) {
                TextViewBindingAdapter.setText(this.welcomeText, welcomeTextString);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // handler != null
        boolean handlerJavaLangObjectNull = false;
        // handler
        com.pridelor.libbase.login.ui.my.MyTopContainerFragment.TopClickHandler handler = mHandler;



        // Reading mHandler at click time means a handler set after binding is used without a
        // rebind; while it is null, clicks are ignored.
        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {




            // Each action has two sources: ids 1 and 2 (moreContainer, welcomeText) call
            // onLoginClick, and ids 3 and 4 (vipContainer, moreText) call onVipClick.
            switch (sourceId) {
                case 3: {
                    handler.onVipClick();
                    break;
                }
                case 1: {
                    handler.onLoginClick();
                    break;
                }
                case 2: {
                    handler.onLoginClick();
                    break;
                }
                case 4: {
                    handler.onVipClick();
                    break;
                }
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
