package com.braberia.android.imagegallary.models;

import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.braberia.android.imagegallary.GalleryFragment;

import java.util.List;

/**
 * Stand-in for the image gallery library (no registry serves it under this package), written from the
 * app's calls. Pages of a GalleryView: one GalleryFragment for each image Uri.
 */
public class GalleryAdapter extends FragmentStatePagerAdapter {

    private final List<Uri> uris;
    private GalleryFragment.OnImageTapListener onImageTapListener;

    public GalleryAdapter(FragmentActivity activity, List<Uri> uris) {
        super(activity.getSupportFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.uris = uris;
    }

    public void setOnImageTapListener(GalleryFragment.OnImageTapListener listener) {
        this.onImageTapListener = listener;
    }

    @Override
    public Fragment getItem(int position) {
        GalleryFragment fragment = GalleryFragment.newInstance(uris.get(position));
        fragment.setOnImageTapListener(onImageTapListener);
        return fragment;
    }

    @Override
    public int getCount() {
        return uris.size();
    }
}
