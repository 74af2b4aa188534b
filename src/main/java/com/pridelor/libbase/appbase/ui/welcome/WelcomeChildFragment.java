/*
 * Shows one page of the welcome flow for a single WelcomeItem passed in the fragment arguments. It
 * fills the background, texts, icons and an optional looping video from that item. initViewModel
 * copies the item into a fragment-scoped view model, onViewCreated binds it to the views, and taps
 * are reported to the activity-scoped WelcomeFragmentViewModel that the hosting dialog observes.
 * While the privacy dialog is pending, a privacy update listener starts the video. Otherwise
 * onResume starts it.
 */
package com.pridelor.libbase.appbase.ui.welcome;

import common.page.support.ImageFileSaver;
import com.pridelor.libbase.utils.LibBaseSettings;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridelor.libbase.BaseFragment;
import com.pridelor.libbase.appbase.BindingIds;
import com.pridelor.libbase.appbase.R;
import com.pridelor.libbase.appbase.databinding.WelcomeChildFragmentBinding;
import com.pridelor.libbase.appbase.ui.welcome.bean.WelcomeItem;
import com.pridelor.libbase.callback.PrivacyUpdateCallBackManager;

public class WelcomeChildFragment extends BaseFragment {

    private WelcomeFragmentViewModel fragmentViewModel;
    private WelcomeChildViewModel childViewModel;
    private WelcomeChildFragmentBinding binding;

    /**
     * The item travels as a Serializable argument under "welcomeData", and initViewModel reads it
     * back from there, so it survives fragment recreation.
     */
    public static WelcomeChildFragment newInstance(WelcomeItem welcomeItem) {

        Bundle bundle = new Bundle();
        bundle.putSerializable("welcomeData", welcomeItem);
        WelcomeChildFragment welcomeChildFragment = new WelcomeChildFragment();
        welcomeChildFragment.setArguments(bundle);
        return welcomeChildFragment;
    }

    @Override
    public ImageFileSaver getDataBindingConfig() {
        // Passes childViewModel to the binding, so the value is null here unless initViewModel has
        // already run.
        return new ImageFileSaver(R.layout.welcome_child_fragment, BindingIds.VIEW_MODEL_ID, childViewModel);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The video resumes here only once the privacy dialog has been answered. While it is still
        // pending, the listener added in onViewCreated starts playback instead.
        boolean privacyDialogPending = LibBaseSettings.getInstance().isPrivacyDialogPending();
        if (!privacyDialogPending) {
            // Only a page whose item has a video makes the view visible, so pages without a video
            // never call start.
            if (binding.vvVideo.getVisibility() == View.VISIBLE) {
                binding.vvVideo.start();
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // binding must be set before bindData runs, and before onResume or the privacy listener
        // touch the video view.
        binding = (WelcomeChildFragmentBinding) getBinding();
        bindData();
        boolean privacyDialogPending = LibBaseSettings.getInstance().isPrivacyDialogPending();
        if (privacyDialogPending) {
            // Registered only while the privacy dialog is pending, so playback begins when the
            // manager reports the privacy update rather than in onResume.
            PrivacyUpdateCallBackManager.getInstance().addListener(new PrivacyUpdateCallBackManager.PrivacyUpdateListener() {
                @Override
                public void onPrivacyUpdate() {
                    if (binding.vvVideo != null) {
                        binding.vvVideo.start();
                    }
                }
            });
        }
    }

    @Override
    public void initViewModel() {
        // The child view model belongs to this fragment, while the welcome view model is shared
        // through the activity; the shared one is how tap events reach WelcomeFragmentDialog.
        childViewModel = getOwnViewModel(WelcomeChildViewModel.class);
        fragmentViewModel = getActivityViewModel(WelcomeFragmentViewModel.class);
        Bundle arguments = getArguments();
        // Without arguments welcomeData stays null, and bindData then leaves every view as the
        // layout defines it.
        if (arguments != null) {
            WelcomeItem welcomeData = (WelcomeItem) arguments.getSerializable("welcomeData");
            childViewModel.welcomeData = welcomeData;
        }
    }

    private void bindData() {
        if (childViewModel.welcomeData != null) {
            // The item stores a color resource id, which is resolved here to the actual color
            // value.
            binding.rootLayout.setBackgroundColor(activity.getResources().getColor(childViewModel.welcomeData.getBackgroundColorResId()));
            binding.aivBackgroundIcon.setImageResource(childViewModel.welcomeData.getBackgroundIconResId());
            binding.tvBottomText.setText(childViewModel.welcomeData.getBottomBtText());
            // The top-right text and top-left icon keep their layout visibility unless the item
            // gives a non-empty text or a non-zero icon id.
            if (!TextUtils.isEmpty(childViewModel.welcomeData.getRightTopText())) {
                binding.tvRightTopText.setVisibility(View.VISIBLE);
                binding.tvRightTopText.setText(childViewModel.welcomeData.getRightTopText());
            }
            if (childViewModel.welcomeData.getLeftTopIconResId() != 0) {
                binding.aivLeftTopIcon.setVisibility(View.VISIBLE);
                binding.aivLeftTopIcon.setImageResource(childViewModel.welcomeData.getLeftTopIconResId());
            }

            if (childViewModel.welcomeData.getVideoResId() != 0) {
                binding.vvVideo.setVisibility(View.VISIBLE);
                // The raw video is addressed by its numeric resource id inside an android.resource
                // URI for this package.
                binding.vvVideo.setVideoURI(Uri.parse("android.resource://" + activity.getPackageName() + "/" + childViewModel.welcomeData.getVideoResId()));
                binding.vvVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // Looping is turned on once the player is prepared, so the video repeats
                        // until the page stops it.
                        mp.setLooping(true);
                    }
                });
            }

            binding.tvBottomText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the visible button text. The dialog compares it with the next and
                    // complete strings to pick the action, and the trim keeps stray whitespace
                    // from breaking that match.
                    fragmentViewModel.buttonClickEvent.setValue(binding.tvBottomText.getText().toString().trim());
                }
            });

            binding.tvRightTopText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any non-null text makes the dialog dismiss itself.
                    fragmentViewModel.completeEvent.setValue(binding.tvRightTopText.getText().toString().trim());
                }
            });

            binding.aivLeftTopIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the icon resource id. The dialog only checks that it is non-null
                    // before dismissing.
                    fragmentViewModel.closeEvent.setValue(childViewModel.welcomeData.getLeftTopIconResId());
                }
            });

        }
    }

    @Override
    public String getPageName() {
        return "引导页子页面";
    }

    @Override
    public String getSubPageName() {
        return "WelcomeChildFragment";
    }
}
