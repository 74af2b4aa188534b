/*
 * Shows the welcome pages as a full-screen dialog that cannot be cancelled, with one
 * WelcomeChildFragment per item in a ViewPager2. onAfterCreate asks the activity-scoped
 * WelcomeFragmentViewModel to build the items from two resource array ids. The observers
 * registered in onViewCreated then turn its events into paging, dismissal or a jump to payment.
 * The hides switch string from the app configuration decides whether the final button opens the
 * payment flow.
 */
package com.pridelor.libbase.appbase.ui.welcome;

import common.page.support.ImageFileSaver;
import com.pridelor.libbase.utils.AppSettings;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.pridelor.libbase.BaseDialogFragment;
import com.pridelor.libbase.appbase.AppBaseViewModel;
import com.pridelor.libbase.appbase.BaseApp;
import com.pridelor.libbase.appbase.BindingIds;
import com.pridelor.libbase.appbase.R;
import com.pridelor.libbase.appbase.databinding.WelcomeFragmentDialogBinding;
import com.pridelor.libbase.appbase.ui.welcome.bean.WelcomeItem;
import com.pridelor.libbase.http.entity.AppConfigEntity;
import com.pridelor.libbase.paylibrary.PayBannerManager;

import java.util.ArrayList;
import java.util.List;

public class WelcomeFragmentDialog extends BaseDialogFragment {

    /**
     * Marker searched for in the hides switch string. When it is present, the complete button
     * skips the payment jump.
     */
    private static String LOGIN_TAG = "login";
    private WelcomeFragmentViewModel viewModel;
    /**
     * Backing list for the adapter, which reads it by position, so it must be filled before
     * setupViewPager runs.
     */
    private final List<WelcomeItem> pageItems = new ArrayList<>();
    /**
     * Null until the app configuration arrives, and the empty string when that configuration has
     * no hides switch.
     */
    private String hidesSwitch;
    private WelcomeFragmentDialogBinding binding;

    /**
     * Both values are array resource ids, not colors or drawables. loadWelcomeItems requires the
     * two arrays to have the same length.
     */
    public static WelcomeFragmentDialog newInstance(int backgroundColorArrayId, int arrayBackgroundIconId) {

        WelcomeFragmentDialog welcomeFragmentDialog = new WelcomeFragmentDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("arrayBackgroundColorResId",backgroundColorArrayId);
        bundle.putInt("arrayBackgroundIconResId",arrayBackgroundIconId);
        welcomeFragmentDialog.setArguments(bundle);
        return welcomeFragmentDialog;
    }

    @Override
    public void onAfterCreate() {
        viewModel = getActivityViewModel(WelcomeFragmentViewModel.class);
        Bundle arguments = getArguments();
        // Without arguments no items are loaded, and the pager stays empty.
        if(arguments != null){
            int arrayBackgroundColorResId = arguments.getInt("arrayBackgroundColorResId");
            int arrayBackgroundIconResId = arguments.getInt("arrayBackgroundIconResId");
            viewModel.loadWelcomeItems(arrayBackgroundColorResId,arrayBackgroundIconResId);
        }
    }

    @Override
    public ImageFileSaver getDataBindingConfig() {
        return  new ImageFileSaver(R.layout.welcome_fragment_dialog, BindingIds.VIEW_MODEL_ID, getViewModel(AppBaseViewModel.class));
    }

    @Override
    public String getTagName() {
        return "WelcomeFragmentDialog";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called in onCreate so the full-screen style is in place before the dialog is built.
        setStyle(STYLE_NO_TITLE, R.style.FullSreenDialogTheme);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setCancelable(false);
        if(getDialog() != null){
            getDialog().setCanceledOnTouchOutside(false);
            // The listener returns true only for KEYCODE_BACK, which consumes that key so back
            // never closes the dialog. Every other key returns false and is handled normally.
            getDialog().setOnKeyListener((dialog, keyCode, event) -> {
                       return keyCode == KeyEvent.KEYCODE_BACK;
            });
        }
        binding = (WelcomeFragmentDialogBinding) getBinding();
        observeViewModel();
    }


    @Override
    public String getPageName() {
        return "引导页主页面";
    }

    private void observeViewModel() {

        ((BaseApp)activity.getApplication()).getViewModel().dismissEvent.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean b) {
                // LiveData delivers its current value on observe, so a value set earlier fires
                // this at once. The observer then removes itself whatever the value was, so only
                // that first event counts, and isAdded keeps dismiss off a detached fragment.
                if(b != null && b){
                    if(isAdded()){
                        dismiss();
                    }
                }
                ((BaseApp)activity.getApplication()).getViewModel().dismissEvent.removeObserver(this);
            }
        });

        viewModel.welcomeItems.observe(getViewLifecycleOwner(), new Observer<List<WelcomeItem>>() {
            @Override
            public void onChanged(List<WelcomeItem> welcomeItems) {
                if(welcomeItems != null){
                    // One page is appended per item. The list is not cleared, so it persists
                    // across emissions.
                    for (WelcomeItem welcomeItem : welcomeItems) {
                        pageItems.add(welcomeItem);
                    }
                    // Each emission builds a fresh adapter over the whole accumulated list.
                    setupViewPager();
                }
            }
        });

        viewModel.closeEvent.observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if(integer != null){
                    // Resetting to null keeps the event from being delivered again to a later
                    // observer. The null it posts is ignored by the check above.
                    dismissAllowingStateLoss();
                    viewModel.closeEvent.postValue(null);
                }
            }
        });

        viewModel.completeEvent.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if(s != null){
                    // Same reset as for closeEvent, so one completion dismisses only once.
                    dismissAllowingStateLoss();
                    viewModel.completeEvent.postValue(null);
                }
            }
        });

        viewModel.buttonClickEvent.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if(s != null){

                    // The action is chosen by comparing the sent text with string resources. The
                    // next text moves the pager one page on. The complete text may open payment,
                    // and then dismisses only when isAgreed returns false.
                    if(activity.getResources().getString(R.string.welcome_next_text).equals(s)){
                        binding.vpPager.setCurrentItem(binding.vpPager.getCurrentItem()+1);
                    }else if(activity.getResources().getString(R.string.welcome_complete_text).equals(s)){
                        if (new PayBannerManager().isPayOpen()) {
                            // The payment jump needs the pay switch on and a loaded config whose
                            // hides switch does not contain "login". Before the config arrives,
                            // hidesSwitch is null and no jump happens.
                            if (hidesSwitch != null && !hidesSwitch.contains(LOGIN_TAG)) {
                                new PayBannerManager().jumpToPay(activity);
                            }
                        }
                        if(!AppSettings.getInstance().isAgreed()){
                            dismissAllowingStateLoss();
                        }
                    }

                    // Cleared so the same text can trigger again and is not replayed to a new
                    // observer.
                    viewModel.buttonClickEvent.postValue(null);
                }
            }
        });

        Observer<AppConfigEntity> observer = appConfigEntity -> {
            if (appConfigEntity != null) {
                // A config with a null switch becomes the empty string, which has no login tag, so
                // the payment jump is allowed.
                if(appConfigEntity.getHidesSwitch() == null){
                    hidesSwitch = "";
                }else {
                    hidesSwitch = appConfigEntity.getHidesSwitch();
                }
            }
        };
        getBaseViewModel().appConfigLiveData.observe(getViewLifecycleOwner(), observer);
    }

    private void setupViewPager() {

        // The adapter builds a new child for the item at each pager position whenever it is
        // asked for one.
        FragmentStateAdapter adapter = new FragmentStateAdapter(this){
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // The position indexes pageItems directly, so it stays within the range that
                // getItemCount reports.
                return WelcomeChildFragment.newInstance(pageItems.get(position));
            }

            @Override
            public int getItemCount() {
                return pageItems.size();
            }
        };
        binding.vpPager.setAdapter(adapter);
    }

}
