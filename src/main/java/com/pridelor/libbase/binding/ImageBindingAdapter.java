/*
 * Data-binding adapter that loads a remote image into an ImageView with Glide, using an optional
 * placeholder resource and request listener taken from the layout attributes.
 */
package com.pridelor.libbase.binding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.databinding.BindingAdapter;

/**
 * @Description 图片绑定 Adapter
 */
public final class ImageBindingAdapter {

    /**
     * 加载网络图片
     */
    @BindingAdapter(value = {"imageUrl", "placeholderRes", "imageRequestListener"}, requireAll = false)
    public static void loadImage(ImageView view, String url, int placeholderRes, RequestListener<Drawable> requestListener) {
        // An empty or null url skips the load, so the view keeps its current drawable. Because
        // requireAll is false, an unset placeholderRes arrives as 0.
        if (!TextUtils.isEmpty(url) && view.getContext() != null) {
            RequestOptions response = new RequestOptions().placeholder(placeholderRes);
            Glide.with(view.getContext()).load(url).apply(response).listener(requestListener).into(view);
        }
    }

}
