/*
 * Shows local images grouped by folder and lets the user pick either one image or several, for
 * subclasses to act on. After storage permission is granted, a background scan fills the view
 * model's folder data; the first folder's images then feed the grid, and a pop-up list switches
 * folders. In single mode, a tap goes straight to the abstract onImageSelected. In multi mode,
 * taps add to a selection list held by the fragment. A tap on the same image adds it again, and a
 * per-path count drives the number on each grid tile. The confirm button hands the whole list to
 * onSelectionConfirmed.
 */
package com.pridelor.libbase.ui.selector;

import com.bumptech.glide.Glide;
import com.pridelor.libbase.BR;
import common.page.support.ImageFileSaver;
import com.pridelor.libbase.utils.ThreadUtils;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.pridelor.libbase.BaseFragment;
import com.pridelor.libbase.R;
import com.pridelor.libbase.databinding.ImageSelectFragmentBinding;
import com.pridelor.libbase.databinding.ItemImageSelectedBinding;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.ui.LocalMedia;
import com.pridelor.libbase.ui.LocalMediaFolder;
import com.pridelor.libbase.utils.DensityUtils;
import com.pridelor.libbase.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public abstract class ImageSelectFragment extends BaseFragment {
    private static final String TAG = ImageSelectFragment.class.getSimpleName();
    private ImageSelectFragmentBinding binding;
    public static String TYPE_SINGLE = "only";
    public static String TYPE_MULTI = "multi";
    private final static int requestCode = 220;
    /**
     * Stays single unless the arguments name the multi type; limitCount is read only in that case,
     * so in single mode it stays 0.
     */
    private String selectType = TYPE_SINGLE;
    private ImageSelectViewModel viewModel;
    private final List<LocalMediaFolder> folders = new ArrayList<>();
    private ImageAdapter2 imageAdapter;
    private ListPopupWindow folderPopup;
    private FolderAdapter folderAdapter;
    private SelectedAdapter selectedAdapter;
    /**
     * Ordered selection that may hold the same path more than once. The selected-strip adapter
     * shows this exact list object, so changes to it appear only after notifyDataSetChanged.
     */
    private ArrayList<String> selectedPaths = new ArrayList<>();
    // How many times each path is currently in the selection
    private HashMap<String, Integer> selectedCounts = new HashMap<>();
    // True once the default selection has been added, so a rebuilt view does not add it again
    private boolean defaultsApplied;
    private int limitCount;

    private void initData() {
        requestStoragePermissions();
    }

    // Scans the local media folders off the main thread
    private void loadImages() {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                viewModel.folderLiveData.postValue(viewModel.loadFolders());
            }
        });
    }

    /**
     * Replaces the folder list in place, because the folder adapter holds the same object. If the
     * list is empty or null, the old folders and the loading flag stay as they are.
     */
    private void updateFolders(List<LocalMediaFolder> folders) {
        if (folders == null || folders.isEmpty()) {
            return;
        }

        this.folders.clear();
        this.folders.addAll(folders);
        folderAdapter.notifyDataSetChanged();
        // The grid starts with the first folder. If that folder has no images, nothing is posted
        // and isLoading stays true.
        LocalMediaFolder mediaFolder = folders.get(0);
        List<LocalMedia> images = mediaFolder.getImages();

        if (images == null || images.isEmpty()) {
            return;
        }

        viewModel.isLoading.postValue(false);
        viewModel.mediaLiveData.postValue(images);
    }

    @Override
    public void onPermissionsGranted(String... permissions) {
        super.onPermissionsGranted(permissions);
        if (permissions == null) {
            QLog.debug(TAG, "permissions = null");
            return;
        }

        QLog.debug(TAG, "permissions : " + Arrays.toString(permissions));
        List<String> permissionsList = Arrays.asList(permissions);
        if (permissionsList == null) {
            QLog.debug(TAG, "permissionsList = null");
            return;
        }

        // Scanning starts only when the read-storage permission is among those granted in this
        // callback.
        if (permissionsList.contains(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            loadImages();
        }
    }

    /**
     * Does nothing by default; subclasses override it to receive the selected paths, duplicates
     * included, in tap order.
     */
    public void onSelectionConfirmed(ArrayList<String> paths) {
    }

    @Override
    public ImageFileSaver getDataBindingConfig() {
        // Passes the viewModel field to the layout, so initViewModel must have set it before this
        // config is built. ClickHandler is bound as the layout's click variable.
        return new ImageFileSaver(R.layout.image_select_fragment, BR.viewModel, viewModel)
                .addBindingParam(BR.click, new ClickHandler());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            String currentType = bundle.getString("selectType");
            int limitCount = bundle.getInt("limitCount");
            if (!TextUtils.isEmpty(currentType)) {
                if (TYPE_MULTI.equals(currentType)) {
                    selectType = currentType;
                    this.limitCount = limitCount;
                }
            }
        }

        // The binding must be assigned before initFolderPopup, which anchors the pop-up to
        // binding.popAnchor.
        binding = (ImageSelectFragmentBinding) getBinding();
        initFolderPopup();
        imageAdapter = new ImageAdapter2(new LocalMedia.DiffCallback());
        binding.gallery.setAdapter(imageAdapter);
        viewModel.folderLiveData.observe(getViewLifecycleOwner(), list -> updateFolders(list));
        // The grid receives each list posted for the first folder or for a folder picked from the
        // pop-up.
        viewModel.mediaLiveData.observe(getViewLifecycleOwner(), imageAdapter::submitList);
        binding.tvSave.setOnClickListener(this::onConfirmClicked);

        initData();

        // The selected strip is attached to selectedPaths before the defaults are added below.
        // Defaults then reach the strip through notifyDataSetChanged in updateSelectedViews, not
        // through another submitList.
        initSelectedList();

        if (bundle != null) {
            List<String> defaultSelectedList = (List<String>) bundle.getSerializable("defaultSelectedList");
            if (!defaultsApplied && defaultSelectedList != null && defaultSelectedList.size() > 0) {
                defaultsApplied = true;
                selectedPaths.addAll(defaultSelectedList);
                Iterator<String> iterator = defaultSelectedList.iterator();
                while (iterator.hasNext()) {
                    String path = iterator.next();
                    // Defaults are counted in the same way as taps. A list such as [a, a, b] gives
                    // the counts a=2 and b=1.
                    if (selectedCounts.containsKey(path)) {
                        selectedCounts.put(path, (selectedCounts.get(path) + 1));
                    } else {
                        selectedCounts.put(path, 1);
                    }
                }
            }
            // Runs even when there are no defaults, so that the strip, the save button and the
            // counter text match the current selection.
            updateSelectedViews();
        }

    }

    private void onConfirmClicked(View view) {
        onSelectionConfirmed(selectedPaths);
    }

    /**
     * Refreshes both adapters in full, because the selection list and the counts are changed in
     * place and no new list is submitted.
     */
    private void updateSelectedViews() {
        if (selectedAdapter != null) {
            selectedAdapter.notifyDataSetChanged();
        }

        if (imageAdapter != null) {
            imageAdapter.notifyDataSetChanged();
        }

        binding.rvSelectedList.scrollToPosition(selectedPaths.size() - 1);
        // The strip and the save button are hidden while nothing is selected.
        binding.rootLayout.setVisibility(selectedPaths.size() > 0 ? View.VISIBLE : View.GONE);
        binding.tvSave.setVisibility(selectedPaths.size() > 0 ? View.VISIBLE : View.GONE);
        // Fills the hint with the limit and then the current size, for example "9" and "3" when
        // three of nine are chosen.
        binding.tvSelectedCountText.setText(getResources().getString(R.string.image_selected_count_hint, String.valueOf(limitCount), String.valueOf(selectedPaths.size())));
    }

    private void initFolderPopup() {
        folderPopup = new ListPopupWindow(activity);
        folderAdapter = new FolderAdapter(activity, folders);
        folderPopup.setAdapter(folderAdapter);
        // Fixes the pop-up width at 217dp, converted to pixels for the device density; its height
        // follows the content.
        folderPopup.setWidth(DensityUtils.dpToPx(activity, 217.0F));
        folderPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        folderPopup.setAnchorView(binding.popAnchor);
        folderPopup.setModal(true);

        folderPopup.setOnItemClickListener((parent, view, position, id) -> {
            onFolderSelected(parent, view, position, id);
        });
    }

    private void onFolderSelected(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the same folders list that backs the pop-up adapter, so the two
        // stay aligned.
        LocalMediaFolder folder = folders.get(position);
        binding.tvFolderName.setText(folder.getName());

        List<LocalMedia> images = folder.getImages();
        // A folder with no images changes the title but leaves the previous grid in place.
        if (images != null && !images.isEmpty()) {
            viewModel.mediaLiveData.postValue(images);
        }

        dismissPopup();
    }

    private void initSelectedList() {
        binding.rvSelectedList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        selectedAdapter = new SelectedAdapter(new DiffUtil.ItemCallback<String>() {

            @Override
            public boolean areItemsTheSame(@NonNull String oldItem, @NonNull String newItem) {
                // Empty strings are never treated as the same item, so rows with empty paths are
                // always redrawn as changed.
                if (!TextUtils.isEmpty(oldItem) && !TextUtils.isEmpty(newItem)) {
                    return oldItem.equals(newItem);
                } else {
                    return false;
                }
            }

            @Override
            public boolean areContentsTheSame(@NonNull String oldItem, @NonNull String newItem) {
                if (!TextUtils.isEmpty(oldItem) && !TextUtils.isEmpty(newItem)) {
                    return oldItem.equals(newItem);
                } else {
                    return false;
                }
            }
        });
        binding.rvSelectedList.setAdapter(selectedAdapter);
        selectedAdapter.submitList(selectedPaths);
    }

    private void dismissPopup() {
        if (folderPopup != null) {
            folderPopup.dismiss();
        }
    }

    public abstract void onImageSelected(String path);

    @Override
    public void initViewModel() {
        viewModel = getOwnViewModel(ImageSelectViewModel.class);
    }

    public class ClickHandler {
        public void onBack() {
            // Backs out of this screen through the navigation controller.
            getNavController().navigateUp();
        }

        /**
         * Despite its name, this opens the folder pop-up, and only after at least one folder has
         * been loaded.
         */
        public void onConfirm() {
            if (folders.isEmpty()) {
                return;
            }
            showFolderPopup();
        }
    }

    private void showFolderPopup() {
        if (folderPopup != null) {
            folderPopup.show();
        }
    }

    public class ImageAdapter2 extends ListAdapter<LocalMedia, ImageViewHolder> {
        public ImageAdapter2(@NonNull DiffUtil.ItemCallback<LocalMedia> diffCallback) {
            super(diffCallback);
        }

        @NonNull
        @Override
        public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ImageViewHolder((LayoutInflater.from(getContext()).inflate(R.layout.item_image_selector, parent, false)));
        }

        @Override
        public void onBindViewHolder(@NonNull ImageViewHolder holder, int position) {
            LocalMedia localMedia = getItem(position);
            // The tag keeps the row's media object on the root view.
            holder.rootView.setTag(localMedia);
            String path = localMedia.getPath();

            Glide.with(holder.itemView)
                    .load(localMedia.getThumbnailPath())
                    .thumbnail(0.33f)
                    .into(holder.thumbView);
            // The mask shows only for a count above zero, so a path whose count has fallen back to
            // 0 after removals is unmarked. The count text is set only for paths that appear in
            // the map.
            holder.selectedMask.setVisibility((selectedCounts.containsKey(path) && selectedCounts.get(path) > 0) ? View.VISIBLE : View.GONE);
            if (selectedCounts.containsKey(path)) {
                holder.countView.setText(String.valueOf(selectedCounts.get(path)));
            }

            holder.rootView.setOnClickListener((v) -> {
                onImageClicked(localMedia, path, v);
            });
        }

        private void onImageClicked(LocalMedia localMedia, String path, View v) {
            // Single mode records nothing; the path goes straight to the subclass.
            if (TYPE_SINGLE.equals(ImageSelectFragment.this.selectType)) {
                onImageSelected(localMedia.getPath());
            } else if (TYPE_MULTI.equals(ImageSelectFragment.this.selectType)) {
                // The check uses the list size, duplicates included. With limitCount 9, a tenth
                // tap of any image only shows the limit toast.
                if (selectedPaths.size() >= limitCount) {
                    ToastUtils.showToast(activity, getString(R.string.image_selected_limit_count, String.valueOf(limitCount)));
                } else {
                    // The path is added to the list and its count is raised together, so the list
                    // length equals the sum of the counts. For example, tapping image a twice
                    // gives [a, a] and a=2, and the tile shows 2.
                    selectedPaths.add(path);
                    if (selectedCounts.containsKey(path)) {
                        selectedCounts.put(path, (selectedCounts.get(path) + 1));
                    } else {
                        selectedCounts.put(path, 1);
                    }

                    notifyDataSetChanged();
                    updateSelectedViews();
                }
            }
        }
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        private final ImageView thumbView;
        private final View rootView;
        private ConstraintLayout selectedMask;
        private TextView countView;

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            thumbView = itemView.findViewById(R.id.iv_thumb_image);
            selectedMask = itemView.findViewById(R.id.cl_selected_mask);
            countView = itemView.findViewById(R.id.tv_count);
        }
    }

    public class SelectedAdapter extends ListAdapter<String, SelectedAdapter.SelectedViewHolder> {
        public SelectedAdapter(@NonNull DiffUtil.ItemCallback<String> diffCallback) {
            super(diffCallback);
        }

        @NonNull
        @Override
        public SelectedViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ItemImageSelectedBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_image_selected, parent, false);
            return new SelectedViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(@NonNull SelectedViewHolder holder, int position) {
            // Reads the fragment's list directly by position, the same object that was given to
            // submitList.
            String path = selectedPaths.get(position);
            Glide.with(holder.itemView)
                    .load(path)
                    .thumbnail(0.33f)
                    .into(holder.binding.mediaIcon);
            holder.binding.removeIcon.setOnClickListener((v) -> {
                removeSelected(path, v);
            });
        }

        private void removeSelected(String path, View v) {
            // List.remove(Object) drops only the first matching entry. Removing a from [a, a]
            // leaves [a], and its count drops from 2 to 1.
            selectedPaths.remove(path);
            if (selectedCounts.containsKey(path)) {
                selectedCounts.put(path, (selectedCounts.get(path) - 1));
            }
            updateSelectedViews();
        }

        public class SelectedViewHolder extends RecyclerView.ViewHolder {
            public ItemImageSelectedBinding binding;

            public SelectedViewHolder(@NonNull ItemImageSelectedBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
