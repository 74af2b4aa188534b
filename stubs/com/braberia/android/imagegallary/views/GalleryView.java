package com.braberia.android.imagegallary.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * Stand-in for the image gallery library (no registry serves it under this package), written from the
 * app's calls. The pager that swipes between the images of the gallery.
 */
public class GalleryView extends ViewPager {

    public GalleryView(Context context) {
        super(context);
    }

    public GalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
