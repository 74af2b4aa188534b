package com.braberia.android.imagegallary;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

/**
 * Stand-in for the image gallery library (no registry serves it under this package), written from the
 * app's calls. One page of the gallery: the image at a Uri, fitted to the screen. A tap on it is reported to
 * the OnImageTapListener (the gallery then shows or hides its controls).
 */
public class GalleryFragment extends Fragment {

    public interface OnImageTapListener {
        void onImageTapped(boolean tapped);
    }

    private static final String ARG_URI = "uri";

    private OnImageTapListener onImageTapListener;

    public static GalleryFragment newInstance(Uri uri) {
        GalleryFragment fragment = new GalleryFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_URI, uri);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnImageTapListener(OnImageTapListener listener) {
        this.onImageTapListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView imageView = new ImageView(inflater.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Uri uri = getArguments() != null ? getArguments().getParcelable(ARG_URI) : null;
        Glide.with(this).load(uri).into(imageView);
        imageView.setOnClickListener(v -> {
            if (onImageTapListener != null) {
                onImageTapListener.onImageTapped(true);
            }
        });
        return imageView;
    }
}
