/*
 * Backs the category editing list. Each row shows a category's display name, its note count from
 * the database, a lock icon and an edit button whose popup menu offers delete or rename. Lock
 * clicks go either to the listener or to a password dialog whose callbacks flip the category's
 * locked flag and copy it onto its notes in the background. Drag moves swap list entries and write
 * each row's index into its description, which later deletes use to renumber. Each delete, rename,
 * lock change and move sets CategorySettingActivity.categoryChanged.
 */
package notes.pro.android.notepad.models.adapters;

import app.widget.AnalyticsLogger;
import app.lock.setpw.PwdSetupDialog;
import app.util3.KeyboardUtils;
import app.util3.ProFeatures;
import app.util3.ThemeHelper;
import app.ui.widgets.DeleteConfirmListener;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Collections;
import java.util.List;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.constant.UserConfig;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.models.Category;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.ui.activities.CategorySettingActivity;
import notes.pro.android.notepad.ui.fragments.DialogLockFragment;
import notes.pro.android.notepad.utils.ScreenUtils;
import notes.pro.android.notepad.view.DialogAddCategory;

import org.apache.commons.lang3.StringUtils;

import rx.Observable;

import qnet.note.app.R;

public class CategoryRecyclerViewAdapter extends RecyclerView.Adapter<CategoryRecyclerViewAdapter.CategoryHolder>
        implements ItemTouchHelperAdapter {
    /**
     * Stored as passed by the caller, so deletes and moves change the caller's list in place.
     */
    List<Category> categories;
    /**
     * Holds the category whose menu was opened last. The delete and rename dialogs read it after
     * the menu choice is made.
     */
    Category mCurrentCate;
    private AppCompatActivity mActivity;
    private CateLockListener listener;
    public UserConfig userPreferences = UserConfig.factory.get(App.getAppContext2());

    public CategoryRecyclerViewAdapter(AppCompatActivity activity, List<Category> categories,
            CateLockListener listener) {
        this(activity, categories, listener, null);
    }


    public CategoryRecyclerViewAdapter(AppCompatActivity activity, List<Category> categories,
            CateLockListener listener, String defalt) {
        mActivity = activity;
        this.categories = categories;
        this.listener = listener;
    }




    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public long getItemId(int position) {
        // An item's id is its position, so after a move the id belongs to the slot rather than to
        // the category.
        return position;
    }

    @Override
    public void onBindViewHolder(final CategoryHolder holder, int position) {
        final Category category = categories.get(position);

        // Names matching Home or Work, ignoring case, are replaced by string resources. Any other
        // name is shown as stored.
        if ("Home".equalsIgnoreCase(category.getName())) {
            holder.cateName.setText(App.getAppContext2().getResources().getString(notepad.jishiben.riji.R.string.d_));
        }else if("Work".equalsIgnoreCase(category.getName())) {
            holder.cateName.setText(App.getAppContext2().getResources().getString(notepad.jishiben.riji.R.string.dk));
        }else {
            holder.cateName.setText(category.getName());
        }
        // The entry with this id stands for all active notes
        if (category.getId() == 100000001L) {
            // That entry counts all active notes and hides its edit and lock buttons. Other
            // entries count their own notes and pick the lock icon by whether locked equals 1.
            int count = DbHelper.getInstance().getNotesActive().size();
            holder.cateNumbs.setText(String.valueOf(count));
            holder.editCate.setVisibility(View.INVISIBLE);
            holder.cateLock.setVisibility(View.INVISIBLE);
        } else {
            int number = DbHelper.getInstance().getCategorizedCount(category);
            holder.cateNumbs.setText(String.valueOf(number));
            holder.editCate.setVisibility(View.VISIBLE);
            holder.cateLock.setVisibility(View.VISIBLE);
           
            if (category.getLocked() == 1) {
                holder.cateLock.setImageResource(R.drawable.js);
            } else {
                holder.cateLock.setImageResource(R.drawable.mn);
            }
        }

        // Both menu actions set mCurrentCate before opening their dialog. The menu callback
        // returns null.
        holder.editCate.setOnClickListener(view -> {
            DialogAddCategory.instance.showPopupMenu(mActivity, holder.editCate, view1 -> {
                mCurrentCate = category;
                if (view1.getId() == notepad.jishiben.riji.R.id.menu_delete) {
                    AnalyticsLogger.getOrCreate().logUserEvent("category_item_more_delete");
                    DialogAddCategory.instance.showCustomConfirmDialog(mActivity, R.string.h4, notepad.jishiben.riji.R.string.d0, R.string.uw, new DeleteConfirmListener() {
                        @Override
                        public void confirmDelete() {
                            // The row leaves the list and the view before the database delete
                            // runs.
                            categories.remove(mCurrentCate);
                            notifyDataSetChanged();
                            DbHelper.getInstance().deleteCategory(mCurrentCate);
                            CategorySettingActivity.categoryChanged = true;
                            AnalyticsLogger.getOrCreate().logUserEvent("edit_category_remove_item_OK");

                            // 调整角标
                            if (userPreferences.getMoveList()) {
                                // The Observable chain maps each category to itself and blocks
                                // until the database categories are collected into a list.
                                List<Category> allCate = Observable.from(DbHelper.getInstance().getCategories()).map(cate -> {
                                    return cate;
                                }).toList().toBlocking().single();
                                Collections.sort(allCate, (s1, s2) -> {
                                    try {
                                        // If either description is not an integer, the exception
                                        // is caught and the pair compares as equal.
                                        int result = Integer.parseInt(s1.getDescription()) - Integer.parseInt(s2.getDescription());
                                        if (result > 0) {
                                            return 1;
                                        } else if (result < 0) {
                                            return -1;
                                        } else {
                                            return 0;
                                        }
                                    } catch (Exception e) {

                                    }
                                    return 0;
                                });

                                for (int i = 0; i < allCate.size(); i++) {
                                    Category category = allCate.get(i);
                                    category.setDescription(String.valueOf(i));
                                    DbHelper.getInstance().updateCategory(category);
                                }
                            }
                        }

                        @Override
                        public void doNothing() {

                        }

                    });
                    AnalyticsLogger.getOrCreate().logUserEvent("edit_category_remove_item");

                } else {
                    AnalyticsLogger.getOrCreate().logUserEvent("category_item_more_rename");
                    // The dialog starts with the current name. An empty entry shows a toast and
                    // leaves the category unchanged.
                    DialogAddCategory.instance.showRenameDialog(mActivity, mCurrentCate.getName(), name -> {
                        if (TextUtils.isEmpty(name)) {
                            Toast.makeText(App.getAppContext2(), R.string.d8, Toast.LENGTH_SHORT).show();
                        } else {
                            category.setName(name);
                            DbHelper.getInstance().updateCategory(category);
                            CategorySettingActivity.categoryChanged = true;
                            notifyDataSetChanged();
                            KeyboardUtils.setAdjustResize(mActivity);
                        }
                    });
                }
                return null;
            });
        });;

        holder.cateLock.setOnClickListener(view -> {
            AnalyticsLogger.getOrCreate().logUserEvent("category_lock_click");
            // When the lock feature is allowed, ads cannot be shown and this is not a premium
            // build, the click goes to the listener, if there is one. In any other case a password
            // dialog opens.
            if (ProFeatures.getInstance().isAllowed("lock") && !App.canShowAds() && !App.isPremiumBuild()) {
                if (listener != null) {
                    listener.lockClicked();
                }
            }else {
                // The dialog type is 1 when neither a PIN code nor a pattern is stored. With
                // either one stored, it is 4 for a locked category and 9 for an unlocked one.
                int type = 1;
                if (!TextUtils.isEmpty(userPreferences.getPwdCode()) ||
                        !TextUtils.isEmpty(userPreferences.getSavePatternPassword())) { // 已经已设置密码
                    if (category.getLocked() == 1) {
                        type = 4;
                    }else {

                        type = 9;
                    }
                }
                setPwdDialogShow(category, type);
            }
        });
    }

    private void setPwdDialogShow(Category category, int type) {
        // Both branches wire the same two callbacks. Only the dialog class and the way it is shown
        // differ.
        if (ThemeHelper.INSTANCE.isPixel6()){
            new DialogLockFragment(mActivity, type, new DialogLockFragment.OnUnlockStateListener() {
                @Override
                public void unlockSucceed(boolean isSucceed) {
                    // The flag is toggled from its old value, and notes are locked exactly when
                    // that value was 0. So a locked category (1) becomes 0 and its notes are
                    // unlocked. setNotesLockStateOfCate then saves the category.
                    int unLock = category.getLocked();
                    if (unLock == 0) {
                        category.setLocked(1);
                    } else {
                        category.setLocked(0);
                    }
                    setNotesLockStateOfCate(category, unLock == 0);
                    notifyDataSetChanged();
                    CategorySettingActivity.categoryChanged = true;
                }

                @Override
                public void setPwdSucceed() {
                    // Setting a password always leaves the category locked, so it is saved here
                    // and again inside setNotesLockStateOfCate.
                    category.setLocked(1);
                    DbHelper.getInstance().updateCategory(category);
                    notifyDataSetChanged();
                    CategorySettingActivity.categoryChanged = true;
                    setNotesLockStateOfCate(category, true);
                }
            }).show(mActivity.getSupportFragmentManager(),"322");
        }else {
            new PwdSetupDialog(mActivity, type, new PwdSetupDialog.UnlockStateListener() {
                @Override
                public void unlockSucceed(boolean isSucceed) {
                    int unLock = category.getLocked();
                    if (unLock == 0) {
                        category.setLocked(1);
                    } else {
                        category.setLocked(0);
                    }
                    setNotesLockStateOfCate(category, unLock == 0);
                    notifyDataSetChanged();
                    CategorySettingActivity.categoryChanged = true;
                }

                @Override
                public void setPwdSucceed() {
                    category.setLocked(1);
                    DbHelper.getInstance().updateCategory(category);
                    notifyDataSetChanged();
                    CategorySettingActivity.categoryChanged = true;
                    setNotesLockStateOfCate(category, true);
                }
            }).show();
        }
    }

    /**
     * The note loop runs through App.runInBackground, while the category update at the end runs at
     * once on the calling thread. The category can therefore be saved before its notes are.
     */
    private void setNotesLockStateOfCate(Category category, boolean isLock) {
        App.runInBackground(() -> {
            List<Note> notes = DbHelper.getInstance().getNotesByCategory(category.getId(), false);
            for (int i = 0; i < notes.size(); i++) {
                Note note = notes.get(i);
                note.setLocked(isLock);
                // Locking copies the stored pattern onto each note, or the PIN code through
                // setLatitude when no pattern is stored. Unlocking leaves these fields as they
                // are.
                if (isLock) {
                    // 同步密码
                    if (StringUtils.isNotEmpty(userPreferences.getSavePatternPassword())) {
                        note.setPattern(userPreferences.getSavePatternPassword());
                    } else if (StringUtils.isNotEmpty(userPreferences.getPwdCode())) {
                        note.setLatitude(userPreferences.getPwdCode());
                    }
                }
                DbHelper.getInstance().updateNote(note, false);
            }
        });
        DbHelper.getInstance().updateCategory(category);
    }

    @Override
    public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row is inflated from the same layout, and viewType is ignored.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.be, parent, false);
        CategoryHolder vh = new CategoryHolder(v);
        return vh;
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Only the two positions are swapped, then every row's description is rewritten with its
        // index: swapping 0 and 2 in A, B, C gives C, B, A with descriptions 0, 1, 2. The
        // all-notes entry stores its index in the preferences instead of in a description.
        Collections.swap(categories, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        for (int i = 0; i < categories.size(); i++) {
            Category cate = categories.get(i);
            if (cate.getId() == 100000001L) {
                userPreferences.setCateIndex(i);
            }else {
                cate.setDescription(String.valueOf(i));
                DbHelper.getInstance().updateCategory(cate);
            }
        }
        // The first move turns on the move-list setting, which makes later deletes renumber the
        // descriptions.
        if (!userPreferences.getMoveList()) {
            userPreferences.setMoveList(true);
        }
        CategorySettingActivity.categoryChanged = true;
        AnalyticsLogger.getOrCreate().logUserEvent("category_item_move");
    }


    @Override
    public void onItemSelect(RecyclerView.ViewHolder holder) {
        if (holder != null) {
            // A picked-up row vibrates for 50 ms and grows by 5 percent on both axes. onItemClear
            // sets the scale back to 1.
            ScreenUtils.vibrate(mActivity, 50L);
            holder.itemView.setScaleX(1.05f);
            holder.itemView.setScaleY(1.05f);
        }
    }

    @Override
    public void onItemClear(RecyclerView.ViewHolder holder) {
        if (holder != null) {
            holder.itemView.setScaleX(1.0f);
            holder.itemView.setScaleY(1.0f);
        }
    }

    /**
     * ButterKnife.bind in the constructor fills these fields from their annotated view ids.
     */
    public class CategoryHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.h7)
        public TextView cateName;
        @BindView(R.id.o2)
        public ImageView editCate;
        @BindView(R.id.h_)
        public TextView cateNumbs;
        @BindView(R.id.a0y)
        public ImageView cateLock;
        @BindView(R.id.a4h)
        public ImageView moveView;

        public CategoryHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives lock clicks when the feature check in onBindViewHolder sends them here instead of
     * to a password dialog.
     */
    public interface CateLockListener {
        void lockClicked();
    }

}
