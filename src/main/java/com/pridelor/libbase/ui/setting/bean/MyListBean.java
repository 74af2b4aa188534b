/*
 * A mutable row value for a RecyclerView list, with a DiffUtil callback for computing list
 * updates.
 */
package com.pridelor.libbase.ui.setting.bean;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import java.util.Objects;

/**
 * One row of a settings or "mine" list: an icon resource and a title.
 */
public class MyListBean {

    private int iconRes;
    private String title;

    public int getIconRes() {
        return iconRes;
    }

    /**
     * Setters change the object in place. If the row is already in a submitted list, the old list
     * sees the same change, so the diff finds nothing to update.
     */
    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public static class DiffCallback extends DiffUtil.ItemCallback<MyListBean> {
        @Override
        public boolean areItemsTheSame(@NonNull MyListBean oldItem, @NonNull MyListBean newItem) {
            // Sameness is object identity, so a row rebuilt as a new object with equal fields
            // counts as removed and added again.
            return oldItem == newItem;
        }

        @Override
        public boolean areContentsTheSame(@NonNull MyListBean oldItem, @NonNull MyListBean newItem) {
            // Contents match when the icon resource and title are equal. Objects.equals lets two
            // null titles match.
            return oldItem.iconRes == newItem.iconRes && Objects.equals(oldItem.title, newItem.title);
        }
    }
}
