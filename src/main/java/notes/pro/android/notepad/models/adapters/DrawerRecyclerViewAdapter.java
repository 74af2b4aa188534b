/*
 * Supplies drawer menu rows to a RecyclerView from three parallel int arrays: title string ids,
 * icons for the selected row and icons for the other rows. selectPosition marks one selected row.
 * Tapping a row stores its position, passes it to the MenuClickInterface callback and redraws
 * every row. Title colors for unselected rows depend on the theme mode, and one entry can show a
 * substitute icon while moreAppImgRed is set.
 */
package notes.pro.android.notepad.models.adapters;

import app.util3.ThemeHelper;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import notepad.jishiben.riji.R;

import notes.pro.android.notepad.App;

public class DrawerRecyclerViewAdapter extends RecyclerView.Adapter<DrawerRecyclerViewAdapter.DrawerListHolder> {

    private int[] menuIconId;
    private int[] menuIconId2;
    private int[] menuListId;
    private Activity mActivity;

    public interface MenuClickInterface {
        public void menuClick(int position);
    }

    private MenuClickInterface menuClickInterface;
    private boolean moreAppImgRed = false;

    // The string argument is not used.
    public DrawerRecyclerViewAdapter(Activity mActivity, String s, MenuClickInterface menuClickInterface) {
        this.menuClickInterface = menuClickInterface;
        this.mActivity = mActivity;
    }

    /**
     * The arrays are indexed by adapter position. getItemCount uses the length of menuIconId while
     * binding reads all three arrays, so menuListId and iconIds2 need at least that many entries.
     */
    public DrawerRecyclerViewAdapter(Activity mActivity, MenuClickInterface menuClickInterface, int[] menuListId, int[] menuIconId, int[] iconIds2) {
        this(mActivity, null, menuClickInterface);
        this.menuListId = menuListId;
        this.menuIconId = menuIconId;
        this.menuIconId2 = iconIds2;
    }

    @Override
    public DrawerListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(qnet.note.app.R.layout.jl, parent, false);
        return new DrawerListHolder(view);
    }

    @Override
    public void onBindViewHolder(final DrawerListHolder holder, final int position) {
        holder.menuTitle.setText(menuListId[position]);
        // The listener captures the position from this bind. notifyDataSetChanged then rebinds
        // every row, so only the new selectPosition keeps the selected icon and color.
        holder.itemView.setOnClickListener(v -> {
            selectPosition = position;
            menuClickInterface.menuClick(position);
            DrawerRecyclerViewAdapter.this.notifyDataSetChanged();
        });

        if (selectPosition == position) {
            holder.menuImage.setImageResource(menuIconId[position]);


            holder.menuTitle.setTextColor(App.instance2.getResources().getColor(R.color.dy));

        } else {
            holder.menuImage.setImageResource(menuIconId2[position]);

            // Theme mode 1, or mode 2 while the helper reports 33, uses the alternate title color
            if (App.userConfig.getThemeMode() == 1
            || App.userConfig.getThemeMode() == 2
            && ThemeHelper.getUiMode(App.instance2) == 33 ) {
                holder.menuTitle.setTextColor(App.instance2.getResources().getColor(R.color.so));
            } else {
                holder.menuTitle.setTextColor(App.instance2.getResources().getColor(R.color.bd));
            }

            // This check runs after the unselected icon is set. While moreAppImgRed is true, it
            // replaces the icon of the entry whose title is R.string.pc, and it never applies to
            // the selected row.
            if (menuListId[position] == R.string.pc && moreAppImgRed)
                holder.menuImage.setImageResource(qnet.note.app.R.drawable.k9);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return menuIconId.length;
    }

    /**
     * Starts at 0, so the first row shows as selected until a tap or setSelectPosition changes it.
     * No bounds check is made on the value.
     */
    private int selectPosition = 0;

    public static class DrawerListHolder extends RecyclerView.ViewHolder {

        @BindView(qnet.note.app.R.id.a3a)
        public ImageView menuImage;

        @BindView(qnet.note.app.R.id.vn)
        public ImageView imgSelectBg;

        @BindView(qnet.note.app.R.id.a3k)
        public TextView menuTitle;

        public DrawerListHolder(View itemView) {
            super(itemView);
            // The binding class finds all three fields and throws here if any of the views is
            // missing.
            ButterKnife.bind(this, itemView);
        }
    }


    public void setMoreAppImgRed(boolean red) {
        moreAppImgRed = red;
        notifyDataSetChanged();
    }

    public void setSelectPosition(int position) {
        selectPosition = position;
        notifyDataSetChanged();
    }
}
