/*
 * Holds one named entry with a position and a code, and picks the text to show for it.
 * DiffCallback lets a list differ compare these entries by name, so that rows whose name is
 * unchanged are matched up across list updates.
 */
package com.pridelor.libbase.appbase.bean;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import java.util.Objects;

public class BaseEntryBean {

    private String name;
    private int index;
    private String code;

    public String getName() {
        return name;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Shows the name when the code is all digits and the code otherwise. For example, code "42"
     * shows the name, and code "v1.2" shows "v1.2".
     */
    public String getDisplayName() {
        return TextUtils.isDigitsOnly(code) ? name : code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setName(String name) {
        this.name = name;
    }

    public static class DiffCallback extends DiffUtil.ItemCallback<BaseEntryBean> {

        @Override
        public boolean areItemsTheSame(@NonNull BaseEntryBean oldItem, @NonNull BaseEntryBean newItem) {
            // Identity is the name alone, so two entries with equal names and different index or
            // code count as the same row.
            return oldItem.getName().equals(newItem.getName());
        }

        @Override
        public boolean areContentsTheSame(@NonNull BaseEntryBean oldItem, @NonNull BaseEntryBean newItem) {
            return Objects.equals(oldItem, newItem);
        }
    }
}
