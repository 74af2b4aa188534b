/*
 * Data binding adapter that uses Glide to load an image into an ImageView from a url, or from a
 * default resource when the url is empty.
 */
package com.pridelor.libbase.login.binding.viewadapter.image;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.databinding.BindingAdapter;

/**
 * 类名称：ImageBindingAdapter
 * 类描述：bind:url 属性扩展
 */
public class ImageBindingAdapter {
    /**
     * requireAll false lets a layout set any subset of the three attributes. The placeholder is
     * applied only when loading from the url.
     */
    @BindingAdapter(
            value = {"url", "placeholderRes", "defaultRes"},
            requireAll = false
    )
    public static void loadImage(ImageView view, String url, int placeholderRes, int defaultRes) {
        if (!TextUtils.isEmpty(url)) {

            Glide.with(view.getContext())
                    .load(url)
                    .apply(new RequestOptions().placeholder(placeholderRes))
                    .into(view);
        } else {

            Glide.with(view.getContext())
                    .load(defaultRes)
                    .into(view);
        }

    }
}
