/*
 * Supplies the rows of the folder drop-down list, one row per media folder, showing a thumbnail of
 * its first image, its name and its image count. The adapter keeps the caller's list object rather
 * than a copy, so the owner changes that list in place and then calls notifyDataSetChanged to
 * refresh the rows. Rows are recycled: a view holder stored in the row's tag saves repeated view
 * lookups.
 */
package com.pridelor.libbase.ui.selector;

import com.bumptech.glide.Glide;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridelor.libbase.R;
import com.pridelor.libbase.ui.LocalMediaFolder;

import java.util.List;

public class FolderAdapter extends BaseAdapter {
    private final List<LocalMediaFolder> folders;
    private final Context context;

    public FolderAdapter(Context context, List<LocalMediaFolder> folders) {
        this.context = context;
        this.folders = folders;
    }

    @Override
    public LocalMediaFolder getItem(int position) {
        return folders.get(position);
    }

    @Override
    public int getCount() {
        return folders.size();
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id is only meaningful until the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FolderViewHolder holder = null;

        // A new row is inflated and its three child views are looked up once; a recycled row gets
        // them back from its tag, which is why setTag must run on the inflate path.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.spinner_dropdown_item, parent, false);
            holder = new FolderViewHolder();
            holder.thumbView = convertView.findViewById(R.id.image_view);
            holder.nameText = convertView.findViewById(R.id.text_folder_name);
            holder.countText = convertView.findViewById(R.id.tv_content_count);
            convertView.setTag(holder);
        } else {
            holder = (FolderViewHolder) convertView.getTag();
        }

        LocalMediaFolder folder = getItem(position);

        if (folder != null) {
            // thumbnail(0.33f) shows a one-third-size version of the image while the full one
            // loads.
            Glide.with(holder.thumbView)
                    .load(folder.getFirstImagePath())
                    .thumbnail(0.33f)
                    .into(holder.thumbView);
            holder.nameText.setText(folder.getName());
            // The count is converted to a String so that setText treats it as text and not as a
            // resource id.
            holder.countText.setText(String.valueOf(folder.getImageCount()));
        }

        return convertView;
    }

    public static class FolderViewHolder {
        public TextView countText;
        public ImageView thumbView;
        public TextView nameText;
    }
}
