/*
 * A named, mutable list of LocalMedia that the loader fills in order. getImages hands out the live
 * list, so adding to it changes the folder.
 */
package com.pridelor.libbase.ui;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder (media bucket) of images, newest first.
 */
public class LocalMediaFolder {
    private final String name;
    private final List<LocalMedia> images = new ArrayList<>();

    public LocalMediaFolder(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<LocalMedia> getImages() {
        return images;
    }

    /**
     * The cover is the first image added, or null for an empty folder.
     */
    public String getFirstImagePath() {
        return images.isEmpty() ? null : images.get(0).getPath();
    }

    public int getImageCount() {
        return images.size();
    }
}
