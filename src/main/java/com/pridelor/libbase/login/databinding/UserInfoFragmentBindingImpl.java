/*
 * Binds a user-profile screen's views to a view model's LiveData and forwards taps on four views
 * to a click-handler object. All state flows through one bitmask, mDirtyFlags. The setters,
 * invalidateAll and the per-LiveData change callbacks set bits in it under the object lock.
 * executeBindings then takes a snapshot of the mask, clears it and refreshes only the view groups
 * whose mask bits are set. The constructor must finish mapping views and creating the click
 * callbacks before it calls invalidateAll, because the first binding pass attaches those callbacks
 * to the views.
 */
package com.pridelor.libbase.login.databinding;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.pridelor.libbase.R;
import com.pridelor.libbase.BR;
import com.pridelor.libbase.login.http.entity.bean.UserInfoBean;

/**
 * Implements the click-listener interface so that every ClickCallback created here reports back
 * through _internalCallbackOnClick with its numeric id.
 */
public class UserInfoFragmentBindingImpl extends UserInfoFragmentBinding implements com.pridelor.libbase.login.generated.callback.ClickCallback.ClickListener {

    /**
     * Records that slot 0 (the root layout) includes the toolbar layout, whose binding lands at
     * index 11 of the 14-entry bindings array.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids that carry no binding expression to fixed slots in the bindings array, so
     * mapBindings can still find them by id.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 14 must match the bindings-array length passed to mapBindings and cover the
        // highest index used, 13.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(0, 
            new String[] {"include_base_toolbar"},
            new int[] {11},
            new int[] {R.layout.include_base_toolbar});
        // Indices 12 and 13 feed the right-hand phone icon and the divider line handed to the
        // superclass constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.pridelor.libbase.login.R.id.iv_item_phone_right, 12);
        sViewsWithIds.put(com.pridelor.libbase.login.R.id.view_outlogin_top_line, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final android.widget.RelativeLayout vipLayout;
    @NonNull
    private final android.widget.TextView vipStatusText;
    @NonNull
    private final android.widget.RelativeLayout loginTypeLayout;
    @NonNull
    private final android.widget.TextView loginTypeText;
    @NonNull
    private final android.widget.RelativeLayout phoneLayout;
    @NonNull
    private final android.widget.TextView phoneText;
    @NonNull
    private final android.widget.RelativeLayout safeCenterLayout;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    /**
     * Each callback's id (1 to 4) selects the branch taken in _internalCallbackOnClick, and all
     * four are attached once, in the pass where bit 0x80 is set.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    /**
     * Walks the inflated view tree once with mapBindings and collects the views into a 14-slot
     * array indexed as sIncludes and sViewsWithIds describe.
     */
    public UserInfoFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private UserInfoFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 5 matches the five local field ids, 0 to 4, that onFieldChange dispatches on.
        // The casts rely on each array slot holding the view type the layout places there.
        super(bindingComponent, root, 5
            , (android.widget.ImageView) bindings[12]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[1]
            , (com.pridelor.libbase.databinding.IncludeBaseToolbarBinding) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[13]
            );
        // Clearing each view's tag removes the markers mapBindings used to find it, so they don't
        // show up as view tags later.
        this.avatar.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.vipLayout = (android.widget.RelativeLayout) bindings[3];
        this.vipLayout.setTag(null);
        this.vipStatusText = (android.widget.TextView) bindings[4];
        this.vipStatusText.setTag(null);
        this.loginTypeLayout = (android.widget.RelativeLayout) bindings[5];
        this.loginTypeLayout.setTag(null);
        this.loginTypeText = (android.widget.TextView) bindings[6];
        this.loginTypeText.setTag(null);
        this.phoneLayout = (android.widget.RelativeLayout) bindings[7];
        this.phoneLayout.setTag(null);
        this.phoneText = (android.widget.TextView) bindings[8];
        this.phoneText.setTag(null);
        this.safeCenterLayout = (android.widget.RelativeLayout) bindings[9];
        this.safeCenterLayout.setTag(null);
        // Registers the included toolbar binding as a child, so its own pending bindings run with
        // this one.
        setContainedBinding(this.toolbar);
        this.usernameText.setTag(null);
        this.userIdText.setTag(null);
        // Tags the root so this binding can be found again from the root view.
        setRootTag(root);
        // listeners
        mCallback3 = new com.pridelor.libbase.login.generated.callback.ClickCallback(this, 3);
        // The callbacks are created after every view field is assigned, because invalidateAll
        // below triggers the pass that attaches them.
        mCallback1 = new com.pridelor.libbase.login.generated.callback.ClickCallback(this, 1);
        mCallback4 = new com.pridelor.libbase.login.generated.callback.ClickCallback(this, 4);
        mCallback2 = new com.pridelor.libbase.login.generated.callback.ClickCallback(this, 2);
        // Runs last so the first binding pass sees a fully built object.
        invalidateAll();
    }

    /**
     * Marks a full rebind. Bit 0x80 is in every mask that executeBindings tests, so every view
     * group is refreshed and the click listeners are attached.
     */
    @Override
    public void invalidateAll() {
        // Assigns rather than ORs: any bits already pending are replaced by 0x80, which covers all
        // of them anyway.
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        // Invalidates the included toolbar too, since its state is kept in its own binding.
        toolbar.invalidateAll();
        requestRebind();
    }

    /**
     * Reports true if either this binding or the included toolbar still has work queued.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Accepts only the viewModel and clickHandler variable ids. Any other id returns false, so the
     * caller can tell the variable does not belong to this layout.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (com.pridelor.libbase.login.BR.viewModel == variableId) {
            setViewModel((com.pridelor.libbase.login.ui.userinfo.UserInfoViewModel) variable);
        }
        else if (com.pridelor.libbase.login.BR.clickHandler == variableId) {
            setClickHandler((com.pridelor.libbase.login.ui.userinfo.UserInfoFragment.UserInfoClickHandler) variable);
        }
        else {
            // A value is ignored when its id doesn't match. No state or flag changes.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Setting the view model raises 0x20. That bit is in every refresh mask, so each LiveData
     * registration and each dependent view is recomputed from the new model, or cleared if it is
     * null.
     */
    @Override
    public void setViewModel(@Nullable com.pridelor.libbase.login.ui.userinfo.UserInfoViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(com.pridelor.libbase.login.BR.viewModel);
        super.requestRebind();
    }
    /**
     * Bit 0x40 appears in none of the masks in executeBindings, so this setter changes no view.
     * The new handler is used on the next tap, because _internalCallbackOnClick reads
     * mClickHandler only when a click arrives.
     */
    @Override
    public void setClickHandler(@Nullable com.pridelor.libbase.login.ui.userinfo.UserInfoFragment.UserInfoClickHandler ClickHandler) {
        this.mClickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(com.pridelor.libbase.login.BR.clickHandler);
        super.requestRebind();
    }

    /**
     * Passes the owner on to the toolbar binding so that its LiveData observers follow the same
     * lifecycle as this one.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Local field ids match the updateLiveDataRegistration slots used in executeBindings: 0 user
     * info, 1 busy, 2 phone-unbound, 4 avatar, and 3 the toolbar binding. It returns true only
     * when a dirty bit was set and a rebind is needed.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUserInfoData((androidx.lifecycle.MutableLiveData<com.pridelor.libbase.login.http.entity.bean.UserInfoBean>) object, fieldId);
            case 1 :
                return onChangeViewModelBusy((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelPhoneUnbound((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeToolbar((com.pridelor.libbase.databinding.IncludeBaseToolbarBinding) object, fieldId);
            case 4 :
                return onChangeViewModelPlaceholder((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        // An unknown field id triggers no rebind.
        return false;
    }
    /**
     * LiveData changes arrive with fieldId BR._all. Any other property id is ignored and returns
     * false, so no rebind is scheduled.
     */
    private boolean onChangeViewModelUserInfoData(androidx.lifecycle.MutableLiveData<com.pridelor.libbase.login.http.entity.bean.UserInfoBean> ViewModelUserInfoData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBusy(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelBusy, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPhoneUnbound(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelPhoneUnbound, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x8 when the toolbar reports a change. No refresh mask includes 0x8, so the toolbar is
     * brought up to date only through executeBindingsOn at the end of executeBindings.
     */
    private boolean onChangeToolbar(com.pridelor.libbase.databinding.IncludeBaseToolbarBinding Toolbar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPlaceholder(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelPlaceholder, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Masks are built from the flag bits. 0xa1 is user info plus viewModel plus full rebind, 0xa2
     * is busy, 0xa4 is phone-unbound, and 0xb1 adds avatar (0x10) to the user-info mask. For
     * example, a change to the busy LiveData alone yields 0x2, so only the 0xa2 blocks run.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking the flags and zeroing them under the lock means bits set by another thread during
        // this pass are kept for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the field once, so one pass works on a single view model even if setViewModel runs
        // meanwhile.
        com.pridelor.libbase.login.ui.userinfo.UserInfoViewModel viewModel = mViewModel;
        java.lang.String viewModelUserInfoDataPhone = null;
        java.lang.String viewModelUserInfoDataUserName = null;
        java.lang.String viewModelUserInfoDataLoginType = null;
        java.lang.String viewModelUserInfoDataIconUrl = null;
        boolean viewModelUserInfoDataIsVip = false;
        boolean viewModelUserInfoDataPhoneEmpty = false;
        boolean viewModelUserInfoDataLoginTypeNotEmpty = false;
        java.lang.String vipStatusString = null;
        int vipStatusTextColor = 0;
        int viewModelPlaceholderValue = 0;
        boolean viewModelBusyValue = false;
        boolean viewModelPhoneUnboundValue = false;

        // 0xb7 is the union of all four value masks. It skips every LiveData read when only the
        // toolbar or clickHandler bits are dirty.
        if ((dirtyFlags & 0xb7L) != 0) {
            // Runs when user info, the avatar or the view model changed. Both LiveData are
            // re-registered together because the avatar image needs the icon URL and the
            // placeholder at once.
            if ((dirtyFlags & 0xb1L) != 0) {
                LiveData<UserInfoBean> viewModelUserInfoData = null;
                LiveData<java.lang.Integer> viewModelPlaceholder = null;
                if (viewModel != null) {
                    // read viewModel.userInfoLiveData and viewModel.avatarLiveData
                    viewModelUserInfoData = viewModel.userInfoLiveData;
                    viewModelPlaceholder = viewModel.avatarLiveData;
                }
                // Registering null when there is no view model drops any earlier observer in slots
                // 0 and 4.
                updateLiveDataRegistration(0, viewModelUserInfoData);
                updateLiveDataRegistration(4, viewModelPlaceholder);
                // A missing view model or an unset LiveData gives null here, and the fields below
                // keep their defaults (null strings, not VIP).
                UserInfoBean viewModelUserInfoDataGetValue = viewModelUserInfoData != null ? viewModelUserInfoData.getValue() : null;
                java.lang.Integer viewModelPlaceholderGetValue = viewModelPlaceholder != null ? viewModelPlaceholder.getValue() : null;

                // Text fields are skipped when only the avatar (0x10) changed. The icon URL is
                // still read below because the image needs it.
                if ((dirtyFlags & 0xa1L) != 0) {
                    if (viewModelUserInfoDataGetValue != null) {
                        viewModelUserInfoDataPhone = viewModelUserInfoDataGetValue.getPhone();
                        viewModelUserInfoDataUserName = viewModelUserInfoDataGetValue.getUserName();
                        viewModelUserInfoDataLoginType = viewModelUserInfoDataGetValue.getLoginType();
                        viewModelUserInfoDataIsVip = viewModelUserInfoDataGetValue.isVip();
                    }
                    if(viewModelUserInfoDataIsVip) {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x1000L;
                    }
                    // TextUtils.isEmpty treats both null and "" as empty, so a missing phone and a
                    // blank phone both select the not-bound text later.
                    viewModelUserInfoDataPhoneEmpty = TextUtils.isEmpty(viewModelUserInfoDataPhone);
                    boolean viewModelUserInfoDataLoginTypeEmpty = TextUtils.isEmpty(viewModelUserInfoDataLoginType);
                    // The label and color come from resources of the view itself, so they follow
                    // its current configuration.
                    vipStatusString = vipStatusText.getResources().getString(viewModelUserInfoDataIsVip
                            ? com.pridelor.libbase.login.R.string.user_info_vip_status_yes
                            : com.pridelor.libbase.login.R.string.user_info_vip_status_no);
                    vipStatusTextColor = getColorFromResource(vipStatusText, viewModelUserInfoDataIsVip
                            ? com.pridelor.libbase.login.R.color.color_865300
                            : com.pridelor.libbase.login.R.color.login_color_white);
                    if(viewModelUserInfoDataPhoneEmpty) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                    viewModelUserInfoDataLoginTypeNotEmpty = !viewModelUserInfoDataLoginTypeEmpty;
                }
                // Read for every avatar or user-info change, even when the text block above was
                // skipped.
                viewModelUserInfoDataIconUrl = viewModelUserInfoDataGetValue != null ? viewModelUserInfoDataGetValue.getIconUrl() : null;
                // read safeUnbox(viewModel.avatarLiveData.getValue())
                viewModelPlaceholderValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelPlaceholderGetValue);
            }
            // Reads the busy LiveData. safeUnbox turns a null value into false.
            if ((dirtyFlags & 0xa2L) != 0) {
                LiveData<java.lang.Boolean> viewModelBusy = null;
                if (viewModel != null) {
                    // read viewModel.busyLiveData
                    viewModelBusy = viewModel.busyLiveData;
                }
                // Slot 1 matches case 1 in onFieldChange, so later busy changes set bit 0x2.
                updateLiveDataRegistration(1, viewModelBusy);
                // read safeUnbox(viewModel.busyLiveData.getValue())
                viewModelBusyValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelBusy != null ? viewModelBusy.getValue() : null);
            }
            // Reads the phone-unbound LiveData into slot 2, and a null value unboxes to false.
            if ((dirtyFlags & 0xa4L) != 0) {
                LiveData<java.lang.Boolean> viewModelPhoneUnbound = null;
                if (viewModel != null) {
                    // read viewModel.phoneUnboundLiveData
                    viewModelPhoneUnbound = viewModel.phoneUnboundLiveData;
                }
                updateLiveDataRegistration(2, viewModelPhoneUnbound);
                // read safeUnbox(viewModel.phoneUnboundLiveData.getValue())
                viewModelPhoneUnboundValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelPhoneUnbound != null ? viewModelPhoneUnbound.getValue() : null);
            }
        }
        java.lang.String phoneTextString = null;
        // For example, an empty phone shows the user_info_not_bind_phone string, and a phone of
        // "123" shows "123".
        if ((dirtyFlags & 0xa1L) != 0) {
            phoneTextString = viewModelUserInfoDataPhoneEmpty
                    ? phoneText.getResources().getString(com.pridelor.libbase.login.R.string.user_info_not_bind_phone)
                    : viewModelUserInfoDataPhone;
        }
        // Passes 0 as the third argument and the unboxed placeholder from the avatar LiveData as
        // the fourth, so a null avatar value becomes 0.
        if ((dirtyFlags & 0xb1L) != 0) {
            com.pridelor.libbase.login.binding.viewadapter.image.ImageBindingAdapter.loadImage(this.avatar, viewModelUserInfoDataIconUrl, 0, viewModelPlaceholderValue);
        }
        if ((dirtyFlags & 0xa2L) != 0) {
            com.pridelor.libbase.binding.BindingAdapters.setVisible(this.vipLayout, viewModelBusyValue);
        }
        // Only a full rebind attaches listeners. The callbacks are final, so attaching them once
        // is enough.
        if ((dirtyFlags & 0x80L) != 0) {
            this.vipLayout.setOnClickListener(this.mCallback1);
            this.phoneLayout.setOnClickListener(this.mCallback2);
            this.safeCenterLayout.setOnClickListener(this.mCallback3);
            this.usernameText.setOnClickListener(this.mCallback4);
        }
        // Applies every user-info-derived value together, so the text, color and selected state of
        // the VIP row never mix old and new data. The login-type row is shown only when the login
        // type is non-empty.
        if ((dirtyFlags & 0xa1L) != 0) {
            com.pridelor.libbase.binding.BindingAdapters.setSelected(this.vipStatusText, viewModelUserInfoDataIsVip);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.vipStatusText, vipStatusString);
            this.vipStatusText.setTextColor(vipStatusTextColor);
            com.pridelor.libbase.binding.BindingAdapters.setVisible(this.loginTypeLayout, viewModelUserInfoDataLoginTypeNotEmpty);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.loginTypeText, viewModelUserInfoDataLoginType);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneText, phoneTextString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userIdText, viewModelUserInfoDataUserName);
        }
        // Shows or hides the phone row from the phone-unbound value, where false also covers a
        // missing view model or a null value.
        if ((dirtyFlags & 0xa4L) != 0) {
            com.pridelor.libbase.binding.BindingAdapters.setVisible(this.phoneLayout, viewModelPhoneUnboundValue);
        }
        // Runs last so the included toolbar's pending bindings are applied in the same pass.
        executeBindingsOn(toolbar);
    }

    /**
     * Handles taps from the four ClickCallback instances, switching on the id given at
     * construction.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // clickHandler
        com.pridelor.libbase.login.ui.userinfo.UserInfoFragment.UserInfoClickHandler clickHandler = mClickHandler;


        // Ids follow the constructor: 1 vipLayout, 2 phoneLayout, 3 safeCenterLayout, 4
        // usernameText.
        switch(sourceId) {
            case 3: {
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;

                // When no handler has been set, the tap is ignored rather than throwing.
                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {




                    // The local copy of mClickHandler taken above keeps the null check and the
                    // call on the same object.
                    clickHandler.onSafeCenterClick();
                }
                break;
            }
            case 1: {
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;

                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {




                    clickHandler.onVipClick();
                }
                break;
            }
            case 4: {
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;

                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {




                    clickHandler.onLogoutClick();
                }
                break;
            }
            case 2: {
                // clickHandler != null
                boolean clickHandlerJavaLangObjectNull = false;

                clickHandlerJavaLangObjectNull = (clickHandler) != (null);
                if (clickHandlerJavaLangObjectNull) {




                    clickHandler.onBindPhoneClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.userInfoLiveData
        flag 1 (0x2L): viewModel.busyLiveData
        flag 2 (0x4L): viewModel.phoneUnboundLiveData
        flag 3 (0x8L): toolbar
        flag 4 (0x10L): viewModel.avatarLiveData
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): clickHandler
        flag 7 (0x80L): null
        flag 8 (0x100L): TextUtils.isEmpty(viewModel.userInfoLiveData.getValue().getPhone()) is false
        flag 9 (0x200L): TextUtils.isEmpty(viewModel.userInfoLiveData.getValue().getPhone()) is true
        flag 10 (0x400L): viewModel.userInfoLiveData.getValue().isVip() is false
        flag 11 (0x800L): viewModel.userInfoLiveData.getValue().isVip() is true
        flag 12 (0x1000L): viewModel.userInfoLiveData.getValue().isVip() is false
        flag 13 (0x2000L): viewModel.userInfoLiveData.getValue().isVip() is true
    flag mapping end*/
}
