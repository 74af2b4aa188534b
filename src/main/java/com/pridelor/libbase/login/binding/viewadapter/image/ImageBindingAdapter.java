package com.pridelor.libbase.login.binding.viewadapter.image;

import Ilil.ILL.IL1Iii.I11L.u4e28il_2;
import Ilil.ILL.IL1Iii.ILil_2;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.databinding.BindingAdapter;

/**
 * 类名称：ImageBindingAdapter
 * 类描述：bind:url 属性扩展
 */
public class ImageBindingAdapter {
    /**
     * With requireAll false, an unset url arrives as null and unset resource ids arrive as 0.
     */
    @BindingAdapter(
            value = {"url", "placeholderRes", "defaultRes"},
            requireAll = false
    )
    public static void loadImage(ImageView view, String url, int placeholderRes, int defaultRes) {
        // A null or empty url takes the defaultRes branch; placeholderRes is passed only when a
        // url is given.
        if (!TextUtils.isEmpty(url)) {

            ILil_2.L11丨丨丨1(view.getContext())
                    .ll丨L1ii(url)
                    .iI丨LLL1(new u4e28il_2().ILI1Ll(placeholderRes))
                    .丨IiIi(view);
        } else {

            ILil_2.L11丨丨丨1(view.getContext())
                    .Lil(defaultRes)
                    .丨IiIi(view);
        }

    }
}
