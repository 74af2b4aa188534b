/*
 * Implements the top container binding by tracking changes in a bit mask and applying only the
 * affected view updates. Setting the view model or handler, or a change in any of five observed
 * LiveData values, sets a bit in mDirtyFlags and requests a rebind. executeBindings then snapshots
 * and clears the mask, reads the view model's LiveData, re-registers observers, derives texts and
 * flags, and pushes them into the views. Clicks on four views arrive through ClickCallback
 * instances and are routed by source id to the current TopClickHandler.
 */
package qnet.note.app.databinding;

import com.pridelor.libbase.BR;
import com.pridelor.libbase.login.generated.callback.ClickCallback;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.imageview.ShapeableImageView;
import com.pridelor.libbase.binding.BindingAdapters;
import com.pridelor.libbase.libvipinfo.http.entity.VipInfoEntity;
import com.pridelor.libbase.login.binding.viewadapter.image.ImageBindingAdapter;
import com.pridelor.libbase.login.http.entity.bean.UserInfoBean;
import com.pridelor.libbase.login.ui.my.MyTopContainerFragment;
import com.pridelor.libbase.login.ui.my.MyTopContainerViewModel;

import qnet.note.app.R;

public class LoginMyFragmentTopContainerBindingImpl extends LoginMyFragmentTopContainerBinding implements ClickCallback.ClickListener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Click listeners are created once in the constructor, and each forwards its id (1–4) to
     * _internalCallbackOnClick; they are attached to views only during a full rebind (bit 0x80).
     */
    @Nullable
    private final View.OnClickListener mCallback3;
    @Nullable
    private final View.OnClickListener mCallback4;
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback2;

    static {
        sIncludes = null;
        // Views with no bound values are located by resource id into slots 11–18 of the mapped
        // array; slots 0–10 hold the views that receive bound values and have their tags cleared
        // in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_capacity_container, 11);
        sViewsWithIds.put(R.id.tv_capacity_text, 12);
        sViewsWithIds.put(R.id.pb_capacity, 13);
        sViewsWithIds.put(R.id.csl_vip_container_center_line, 14);
        sViewsWithIds.put(R.id.ll_note_info_container, 15);
        sViewsWithIds.put(R.id.tv_note_count, 16);
        sViewsWithIds.put(R.id.tv_word_title, 17);
        sViewsWithIds.put(R.id.tv_collect_title, 18);
    }

    @NonNull
    private final View mboundView3;
    /**
     * Bits 0x1–0x10 stand for the five observed LiveData (local field ids 0–4), 0x20 for the view
     * model, 0x40 for the handler and 0x80 for a full invalidation; higher bits are set only
     * inside executeBindings to record which branch a value took.
     */
    private long mDirtyFlags = -1L;

    public LoginMyFragmentTopContainerBindingImpl(@Nullable DataBindingComponent component, @NonNull View root) {
        // 19 is the number of view slots, indexes 0 through 18, that the private constructor reads
        // from the mapped array.
        this(component, root, ViewDataBinding.mapBindings(component, root, 19, sIncludes, sViewsWithIds));
    }

    private LoginMyFragmentTopContainerBindingImpl(DataBindingComponent component, View root, Object[] bindings) {
        // The 5 passed up is the number of LiveData slots this binding can observe, matching cases
        // 0–4 in onFieldChange.
        super(component, root, 5, (ConstraintLayout) bindings[4], (View) bindings[14], (ImageView) bindings[10], (ShapeableImageView) bindings[1], (ImageView) bindings[5], (ImageView) bindings[6], (ConstraintLayout) bindings[0], (LinearLayout) bindings[11], (LinearLayout) bindings[15], (ProgressBar) bindings[13], (TextView) bindings[12], (TextView) bindings[18], (TextView) bindings[9], (TextView) bindings[16], (TextView) bindings[2], (TextView) bindings[8], (TextView) bindings[7], (TextView) bindings[17]);
        this.vipContainer.setTag(null);
        this.vipBadge.setTag(null);
        this.avatar.setTag(null);
        this.vipIcon.setTag(null);
        this.vipCrown.setTag(null);
        this.userContainer.setTag(null);
        this.mboundView3 = (View) bindings[3];
        this.mboundView3.setTag(null);
        this.moreText.setTag(null);
        this.userNameText.setTag(null);
        this.sloganText.setTag(null);
        this.vipTitle.setTag(null);
        // Clearing the per-view tags frees them once mapping is done, and the root tag lets the
        // binding be found from the root view.
        this.setRootTag(root);
        mCallback3 = new ClickCallback(this, 3);
        mCallback4 = new ClickCallback(this, 4);
        mCallback1 = new ClickCallback(this, 1);
        mCallback2 = new ClickCallback(this, 2);
        // Marks everything dirty so the first executeBindings attaches listeners and reads every
        // value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the mask rather than ORing into it: 0x80 alone is enough because every
            // recompute mask in executeBindings includes 0x80.
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((MyTopContainerViewModel) variable);
        } else if (BR.handler == variableId) {
            setHandler((MyTopContainerFragment.TopClickHandler) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MyTopContainerViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x20 is part of every recompute mask, so a new view model makes executeBindings
            // re-read all five LiveData and re-register their observers.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setHandler(@Nullable MyTopContainerFragment.TopClickHandler Handler) {
        this.mHandler = Handler;
        synchronized (this) {
            // 0x40 lies outside the 0xbf value mask, so a new handler triggers a rebind that
            // recomputes nothing; clicks read mHandler at click time instead.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 hideSwitchLiveData, 1
        // vipInfoLiveData, 2 avatarResLiveData, 3 vipEnabledLiveData, 4 userInfoLiveData; any
        // other id returns false, so no rebind follows.
        switch (localFieldId) {
            case 0:
                return onFirstBoolChanged((MutableLiveData<Boolean>) object, fieldId);
            case 1:
                return onVipInfoChanged((MutableLiveData<VipInfoEntity>) object, fieldId);
            case 2:
                return onIntChanged((MutableLiveData<Integer>) object, fieldId);
            case 3:
                return onSecondBoolChanged((MutableLiveData<Boolean>) object, fieldId);
            case 4:
                return onUserInfoChanged((MutableLiveData<UserInfoBean>) object, fieldId);
        }
        return false;
    }

    private boolean onFirstBoolChanged(MutableLiveData<Boolean> ViewModelhideSwitchLiveData, int fieldId) {
        // Only BR._all, meaning the whole value changed, sets the bit and returns true so a rebind
        // is scheduled; any other field id is ignored, and the four handlers below follow the same
        // rule.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onVipInfoChanged(MutableLiveData<VipInfoEntity> ViewModelvipInfoLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onIntChanged(MutableLiveData<Integer> ViewModelcapacityLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                // Bit 0x4 belongs to the avatar mask 0xb5, so a new integer reloads the avatar
                // image.
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onSecondBoolChanged(MutableLiveData<Boolean> ViewModelvipEnabledLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onUserInfoChanged(MutableLiveData<UserInfoBean> ViewModeluserInfoLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                // Bit 0x10 is in both 0xb5 and 0xb1, so a user info change refreshes the avatar
                // and the name text.
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared under the same lock the setters use, so a change
            // that arrives during this pass sets fresh bits and causes another pass instead of
            // being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        MyTopContainerViewModel viewModel = mViewModel;
        boolean hideSwitch;
        int capacity;
        boolean userContainerEnabled;
        boolean userNameEnabled;
        String vipInfoSlogan;
        boolean isVip;
        String vipInfoTitle;
        String moreTextString;
        boolean vipEnabled;

        // 0xbf covers every input except the handler; when none of them changed, the values fall
        // back to defaults and no view update below runs, since each later test also needs one of
        // these bits.
        if ((dirtyFlags & 0xbfL) != 0L) {
            // 0xb5 gathers the inputs behind the switch and the avatar: full invalidation, view
            // model, user info, the integer and the switch LiveData.
            if ((dirtyFlags & 0xb5L) != 0L) {
                LiveData<Boolean> hideSwitchLiveData = null;
                LiveData<Integer> capacityLiveData = null;
                if (viewModel != null) {
                    hideSwitchLiveData = viewModel.hideSwitchLiveData;
                    // The integer read from avatarResLiveData is held in capacity and later passed
                    // as both trailing arguments of ImageBindingAdapter.loadImage.
                    capacityLiveData = viewModel.avatarResLiveData;
                }
                updateLiveDataRegistration(0, hideSwitchLiveData);
                updateLiveDataRegistration(2, capacityLiveData);
                Boolean hideSwitchValue = hideSwitchLiveData != null ? hideSwitchLiveData.getValue() : null;
                Integer capacityValue = capacityLiveData != null ? capacityLiveData.getValue() : null;
                // safeUnbox turns a missing view model or an unset LiveData into false and 0.
                hideSwitch = ViewDataBinding.safeUnbox(hideSwitchValue);
                capacity = ViewDataBinding.safeUnbox(capacityValue);

                // 0x400, set when the switch is shown, later allows reading the avatar URL; 0x800
                // records the hidden case.
                if (hideSwitch) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
                if ((dirtyFlags & 0xa1L) != 0L) {
                    if (hideSwitch) {
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x20000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x10000L;
                    }
                }
                // 0x100000 marks the shown-switch case for the name logic and also gates reading
                // userInfoLiveData below; 0x200000 marks the hidden case.
                if ((dirtyFlags & 0xb1L) != 0L) {
                    if (hideSwitch) {
                        dirtyFlags |= 0x200000L;
                    } else {
                        dirtyFlags |= 0x100000L;
                    }
                }
                if ((dirtyFlags & 0xa1L) != 0L) {
                    // Both views are enabled only when the switch is shown and the isOpenLoginVip
                    // boolean resource is true; for example, hideSwitch false with the resource
                    // false still gives false.
                    userContainerEnabled = !hideSwitch && userContainer.getResources().getBoolean(R.bool.isOpenLoginVip);
                    userNameEnabled = !hideSwitch && userNameText.getResources().getBoolean(R.bool.isOpenLoginVip);
                } else {
                    userContainerEnabled = false;
                    userNameEnabled = false;
                }
            } else {
                userContainerEnabled = false;
                userNameEnabled = false;
                hideSwitch = false;
                capacity = 0;
            }

            if ((dirtyFlags & 0xa2L) != 0L) {
                LiveData<VipInfoEntity> vipInfoLiveData = null;
                if (viewModel != null) {
                    vipInfoLiveData = viewModel.vipInfoLiveData;
                }
                updateLiveDataRegistration(1, vipInfoLiveData);
                VipInfoEntity vipInfo = vipInfoLiveData != null ? vipInfoLiveData.getValue() : null;
                // A null VipInfoEntity leaves title and slogan null and isVip false, so the views
                // take the non-VIP state with the unselected more text.
                if (vipInfo != null) {
                    vipInfoSlogan = vipInfo.slogan;
                    isVip = vipInfo.isVip;
                    vipInfoTitle = vipInfo.title;
                } else {
                    vipInfoTitle = null;
                    vipInfoSlogan = null;
                    isVip = false;
                }
                if (isVip) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
                moreTextString = moreText.getResources().getString(isVip
                        ? R.string.my_vip_container_more_text_selected
                        : R.string.my_vip_container_more_text_unselected);
            } else {
                moreTextString = null;
                vipInfoTitle = null;
                vipInfoSlogan = null;
                isVip = false;
            }

            if ((dirtyFlags & 0xa8L) != 0L) {
                LiveData<Boolean> vipEnabledLiveData = null;
                if (viewModel != null) {
                    vipEnabledLiveData = viewModel.vipEnabledLiveData;
                }
                updateLiveDataRegistration(3, vipEnabledLiveData);
                // An unset vipEnabledLiveData unboxes to false, and that is the value passed to
                // setVisible for the VIP container.
                vipEnabled = ViewDataBinding.safeUnbox(vipEnabledLiveData != null ? vipEnabledLiveData.getValue() : null);
            } else {
                vipEnabled = false;
            }
        } else {
            userContainerEnabled = false;
            userNameEnabled = false;
            moreTextString = null;
            vipEnabled = false;
            hideSwitch = false;
            capacity = 0;
            vipInfoTitle = null;
            vipInfoSlogan = null;
            isVip = false;
        }

        UserInfoBean userInfo;
        String iconUrl;
        boolean isLogin;
        // User info is read only when 0x400 or 0x100000 was set, both of which need hideSwitch
        // false; when the switch is hidden this block is skipped and slot 4 is not re-registered
        // in this pass.
        if ((dirtyFlags & 0x100400L) != 0L) {
            LiveData<UserInfoBean> userInfoLiveData = null;
            if (viewModel != null) {
                userInfoLiveData = viewModel.userInfoLiveData;
            }
            updateLiveDataRegistration(4, userInfoLiveData);
            userInfo = userInfoLiveData != null ? userInfoLiveData.getValue() : null;
            iconUrl = (dirtyFlags & 0x400L) != 0L && userInfo != null ? userInfo.getIconUrl() : null;
            if ((dirtyFlags & 0x100000L) != 0L) {
                // isLogin picks the name source: 0x80000 means the user's own name is taken below,
                // and 0x40000 means the not-logged-in text is used.
                isLogin = userInfo != null && userInfo.isLogin();
                if (isLogin) {
                    dirtyFlags |= 0x80000L;
                } else {
                    dirtyFlags |= 0x40000L;
                }
            } else {
                isLogin = false;
            }
        } else {
            userInfo = null;
            iconUrl = null;
            isLogin = false;
        }

        // While the switch is hidden no avatar is loaded
        long avatarDirty = dirtyFlags & 0xb5L;
        if (avatarDirty == 0L || hideSwitch) {
            iconUrl = null;
        }

        String userName;
        // The name is resolved in three steps that overwrite each other. With the switch shown and
        // a logged-in user it is getUserName(); shown but not logged in, it is my_top_login_title
        // when isOpenLoginVip is true and text_welcome_use when false; with the switch hidden the
        // last step sets text_welcome_use.
        if ((dirtyFlags & 0x80000L) != 0L && userInfo != null) {
            userName = userInfo.getUserName();
        } else {
            userName = null;
        }
        if ((dirtyFlags & 0x100000L) != 0L) {
            if (!isLogin) {
                Resources resources = userNameText.getResources();
                userName = resources.getString(resources.getBoolean(R.bool.isOpenLoginVip)
                        ? R.string.my_top_login_title
                        : R.string.text_welcome_use);
            }
        } else {
            userName = null;
        }
        long userNameDirty = dirtyFlags & 0xb1L;
        if (userNameDirty != 0L) {
            if (hideSwitch) {
                userName = userNameText.getResources().getString(R.string.text_welcome_use);
            }
        } else {
            // With no name input dirty the value is discarded and setText below is skipped, so the
            // view keeps its current text.
            userName = null;
        }

        // Listeners and the mboundView3 visibility depend only on resources and the fixed
        // callbacks, so they are set only on a full invalidation, which the constructor triggers.
        if ((dirtyFlags & 0x80L) != 0L) {
            this.vipContainer.setOnClickListener(mCallback3);
            this.userContainer.setOnClickListener(mCallback1);
            BindingAdapters.setVisible(this.mboundView3, this.mboundView3.getResources().getBoolean(R.bool.is_show_vip_container_background_spit));
            this.moreText.setOnClickListener(mCallback4);
            this.userNameText.setOnClickListener(mCallback2);
        }
        if ((dirtyFlags & 0xa8L) != 0L) {
            BindingAdapters.setVisible(this.vipContainer, vipEnabled);
        }
        if ((dirtyFlags & 0xa2L) != 0L) {
            // The badge, icon, crown and the three VIP texts all take isVip as their selected
            // state, so they switch between selected and unselected together.
            BindingAdapters.setSelected(this.vipBadge, isVip);
            BindingAdapters.setSelected(this.vipIcon, isVip);
            BindingAdapters.setSelected(this.vipCrown, isVip);
            TextViewBindingAdapter.setText(this.moreText, moreTextString);
            BindingAdapters.setSelected(this.moreText, isVip);
            TextViewBindingAdapter.setText(this.sloganText, vipInfoSlogan);
            BindingAdapters.setSelected(this.sloganText, isVip);
            TextViewBindingAdapter.setText(this.vipTitle, vipInfoTitle);
            BindingAdapters.setSelected(this.vipTitle, isVip);
        }
        if (avatarDirty != 0L) {
            // The URL is null while the switch is hidden or when no user info was read in this
            // pass.
            ImageBindingAdapter.loadImage(this.avatar, iconUrl, capacity, capacity);
        }
        if ((dirtyFlags & 0xa1L) != 0L) {
            BindingAdapters.setEnabled(this.userContainer, userContainerEnabled);
            BindingAdapters.setEnabled(this.userNameText, userNameEnabled);
        }
        if (userNameDirty != 0L) {
            TextViewBindingAdapter.setText(this.userNameText, userName);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // The handler is read when the click happens, so a handler set after binding takes effect
        // without a rebind; with no handler the click does nothing.
        MyTopContainerFragment.TopClickHandler handler = mHandler;
        switch (sourceId) {
            case 1:
            // Sources 1 and 2 are the user container and the name text, wired in the 0x80 block,
            // and both lead to login handling.
            case 2: {
                if (handler != null) {
                    handler.onLoginClick();
                }
                break;
            }
            case 3:
            // Sources 3 and 4 are the VIP container and the more text, and both lead to VIP
            // handling.
            case 4: {
                if (handler != null) {
                    handler.onVipClick();
                }
                break;
            }
        }
    }
}
