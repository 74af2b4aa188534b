/*
 * Feeds the navigation drawer list: each row shows a NavigationItem's icon and text, and the row
 * matching the current navigation choice is drawn bold and tinted, with its selected icon. getView
 * inflates or reuses a row through NoteDrawerAdapterViewHolder and asks isSelected about each
 * position. isSelected takes the pending choice from MainActivity or, failing that, the saved
 * preference, then maps it through two parallel string arrays to a label.
 */
package notes.pro.android.notepad.models.adapters;

import android.app.Activity;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import notepad.jishiben.riji.R;

import notes.pro.android.notepad.models.NavigationItem;
import notes.pro.android.notepad.ui.activities.MainActivity;

public class NavDrawerAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<NavigationItem> items;
    private Activity mActivity;

    public NavDrawerAdapter(Activity context, List<NavigationItem> items) {
        this.mActivity = context;
        this.items = items;
        this.inflater = (LayoutInflater) this.mActivity.getSystemService("layout_inflater");
    }

    /**
     * Looks up the current navigation value in array R.array.t and compares the label at the same
     * index of R.array.s with the item's text, so the two arrays must stay in the same order. A
     * value not found in t gives index -1, and no row is selected.
     */
    private boolean isSelected(int position) {
        String[] vals = this.mActivity.getResources().getStringArray(R.array.t);
        String selected_nav = null;
        if (MainActivity.class.isAssignableFrom(this.mActivity.getClass())) {
            selected_nav = ((MainActivity) this.mActivity).getPendingNavigation();
        }
        if (selected_nav == null) {
            // Mode 4 is Context.MODE_MULTI_PROCESS; without a stored value the first entry of
            // array t is used.
            selected_nav = this.mActivity.getSharedPreferences("notes.pro.android.notepad_preferences", 4).getString("navigation", vals[0]);
        }
        int index = Arrays.asList(vals).indexOf(selected_nav);
        if (index != -1 && this.mActivity.getResources().getStringArray(R.array.s)[index].equals(this.items.get(position).getText())) {
            return true;
        }
        return false;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an item's id changes when items before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NoteDrawerAdapterViewHolder holder;
        // Rows are inflated only when no recycled view is supplied; the holder is stored as the
        // view's tag so reused rows skip findViewById.
        if (convertView == null) {
            convertView = this.inflater.inflate(qnet.note.app.R.layout.e7, parent, false);
            holder = new NoteDrawerAdapterViewHolder();
            holder.imgIcon = (ImageView) convertView.findViewById(qnet.note.app.R.id.u6);
            holder.txtTitle = (TextView) convertView.findViewById(qnet.note.app.R.id.ake);
            convertView.setTag(holder);
        } else {
            holder = (NoteDrawerAdapterViewHolder) convertView.getTag();
        }
        holder.txtTitle.setText(this.items.get(position).getText());
        if (isSelected(position)) {
            holder.imgIcon.setImageResource(this.items.get(position).getIconSelected());
            // The unselected branch resets the style to normal because recycled rows may have been
            // bold.
            holder.txtTitle.setTypeface(null, Typeface.BOLD);
            int selectedColor = this.mActivity.getResources().getColor(qnet.note.app.R.color.cf);
            holder.txtTitle.setTextColor(selectedColor);
            // mutate() gives this row's drawable its own state, so the tint does not spread to
            // other views showing the same icon resource.
            holder.imgIcon.getDrawable().mutate().setColorFilter(selectedColor, PorterDuff.Mode.SRC_ATOP);
        } else {
            holder.imgIcon.setImageResource(this.items.get(position).getIcon());
            holder.txtTitle.setTypeface(null, Typeface.NORMAL);
            // The text colour is reset as well as the typeface, since a recycled row may have
            // shown the selected colour.
            holder.txtTitle.setTextColor(this.mActivity.getResources().getColor(qnet.note.app.R.color.hw));
        }
        return convertView;
    }
}
