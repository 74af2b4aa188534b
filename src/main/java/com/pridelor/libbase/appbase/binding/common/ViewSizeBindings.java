/*
 * Lets a layout set a view's height from a float dimension through data binding.
 */
package com.pridelor.libbase.appbase.binding.common;

import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.BindingAdapter;

/**
 * Binding adapters that size a view from a dimension.
 */
public class ViewSizeBindings {

    @BindingAdapter("layout_height")
    public static void setLayoutHeight(View view, float height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // The cast drops the fraction, so 40.7 pixels becomes 40. The view must already have
        // layout params for this to work.
        params.height = (int) height;
        view.setLayoutParams(params);
    }
}
