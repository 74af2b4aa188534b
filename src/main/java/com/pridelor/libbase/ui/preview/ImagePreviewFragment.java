/*
 * Base fragment for a swipeable full-screen image gallery, where subclasses supply the paths, the
 * initial path and the save, share and delete actions. onViewCreated finds the start index, fills
 * a ViewPager through PreviewPagerAdapter and keeps currentPath in step with the selected page via
 * showPage, which also pushes the path to ImagePreviewViewModel. A tap on an image flips the view
 * model's visible flag, which the fragment observes to switch the system UI. Buttons in the bound
 * layout call PreviewActions, which hand the current raw path to the abstract handlers.
 */
package com.pridelor.libbase.ui.preview;

import com.bumptech.glide.Glide;
import com.pridelor.libbase.BR;
import common.page.support.ImageFileSaver;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.navigation.NavController;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.github.chrisbanes.photoview.PhotoView;
import com.pridelor.libbase.BaseFragment;
import com.pridelor.libbase.R;
import com.pridelor.libbase.databinding.ImagePreviewFragmentBinding;
import com.pridelor.libbase.utils.DensityUtils;

import java.util.Arrays;

public abstract class ImagePreviewFragment extends BaseFragment {

    private ImagePreviewViewModel viewModel;
    private ImagePreviewFragmentBinding binding;

    private String currentPath;
    private String[] paths;
    /**
     * Runs on each change of the visible flag: true calls setFullscreenUi on the pager, false
     * calls hideSystemUi.
     */
    private void updatePagerState(Boolean visible) {
        if (visible) {
            setFullscreenUi(binding.pager);
        } else {
            hideSystemUi(binding.pager);
        }
    }
    public abstract String[] getPaths();

    public abstract String getInitialPath();

    // Keeps the bottom views clear of the navigation bar when one is shown
    private void applyBottomMargins() {
        if (DensityUtils.hasNavigationBar(activity)) {
            int bottomMargin = DensityUtils.getNavigationBarHeight(activity);
            ImageView imageView = binding.imageView;
            ((ConstraintLayout.LayoutParams) imageView.getLayoutParams()).bottomMargin = bottomMargin;
            imageView.requestLayout();

            // The index text gets a fixed 26 dp margin rather than the navigation bar height given
            // to the image view.
            TextView indexText8 = binding.indexText;
            ((ConstraintLayout.LayoutParams) indexText8.getLayoutParams()).bottomMargin = DensityUtils.dpToPx(activity, 26.0F);
            indexText8.requestLayout();
        }
    }

    /**
     * With an empty array nothing is set and currentPath stays null, so the actions then receive
     * null; a non-empty array needs an in-range index, which the pager position or the clamped
     * indexOf result provides.
     */
    private void showPage(int index) {
        if (paths.length > 0) {
            currentPath = paths[index];
            viewModel.setCurrentPath(paths[index]);

        }
    }

    /**
     * These static helpers let the inner classes reach private state and methods through an
     * explicit fragment reference.
     */
    public static String getCurrentPath(ImagePreviewFragment fragment) {
        return fragment.currentPath;
    }

    public static NavController getNavController(ImagePreviewFragment fragment) {
        return fragment.getNavController();
    }

    public static void handlePageSelected(ImagePreviewFragment fragment, int position) {
        fragment.showPage(position);
    }

    @Override
    public ImageFileSaver getDataBindingConfig() {
        // The layout's viewModel variable gets whatever the viewModel field holds at call time,
        // and listener gets a new PreviewActions.
        return new ImageFileSaver(R.layout.image_preview_fragment, BR.viewModel, viewModel)
                .addBindingParam(BR.listener, new PreviewActions());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public abstract void onSave(String currentPath);

    public abstract void onShare(String currentPath);

    public abstract void onDelete(String currentPath);

    /**
     * Handlers for the layout's buttons; save, share and delete pass the raw path of the shown
     * page, not the display name kept in the view model, and goBack navigates up.
     */
    public class PreviewActions {
        public void save() {
            ImagePreviewFragment.this.onSave(getCurrentPath(ImagePreviewFragment.this));
        }

        public void share() {
            ImagePreviewFragment.this.onShare(getCurrentPath(ImagePreviewFragment.this));
        }

        public void goBack() {
            NavController navController8 = getNavController(ImagePreviewFragment.this);
            navController8.navigateUp();
        }

        public void delete() {
            ImagePreviewFragment.this.onDelete(getCurrentPath(ImagePreviewFragment.this));
        }
    }

    @Override

    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        paths = getPaths();
        String currentPath = getInitialPath();
        // With paths {a, b, c} and initial path b the index is 1; an initial path not in the array
        // gives -1, which falls back to 0.
        int currentIndex = Arrays.asList(paths).indexOf(currentPath);
        if (currentIndex == -1) {
            currentIndex = 0;
        }
        // showPage uses only paths and viewModel, so it can run before the binding is read.
        showPage(currentIndex);
        binding = (ImagePreviewFragmentBinding) getBinding();
        // The adapter shares this fragment's paths array and view model, so a tap on any page
        // flips the same visible flag.
        binding.pager.setAdapter(new PreviewPagerAdapter(paths, viewModel));
        // The listener is added after this jump, so it does not reach onPageSelected; the showPage
        // call above has already recorded that page.
        binding.pager.setCurrentItem(currentIndex);
        binding.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // do nothing.
            }

            @Override
            public void onPageSelected(int position) { handlePageSelected(ImagePreviewFragment.this, position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // do nothing.
            }
        });
        applyBottomMargins();
        // Observed with the view's lifecycle, so the pager is updated only while the view exists.
        viewModel.visible.observe(getViewLifecycleOwner(), this::updatePagerState);
    }

    @Override
    public void initViewModel() {
        viewModel = getOwnViewModel(ImagePreviewViewModel.class);
    }

    /**
     * Creates one zoomable PhotoView per page on demand and removes it when the pager drops the
     * page; the view itself is the page key, which isViewFromObject compares by identity.
     */
    public static class PreviewPagerAdapter extends PagerAdapter {
        public String[] paths;
        public ImagePreviewViewModel viewModel;

        public PreviewPagerAdapter(String[] paths, ImagePreviewViewModel viewModel) {
            this.paths = paths;
            this.viewModel = viewModel;
        }

        private void onImageClick(View view) {
            viewModel.toggleVisible();
        }

        @NonNull
        @Override
        public View instantiateItem(ViewGroup container, int position) {
            PhotoView imageView = new PhotoView(container.getContext());
            imageView.setOnClickListener(this::onImageClick);
            // Glide first shows a thumbnail at a third of the full size, then the full image, both
            // in this view.
            Glide.with(imageView).load(paths[position]).thumbnail(0.33F).into(imageView);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return paths.length;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }
}
