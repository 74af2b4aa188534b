package com.pridelor.libbase.media.bean;

/**
 * A media file's play time in milliseconds and its "widthxheight" resolution.
 */
public class MediaInfo {
    public long duration;
    public String resolution;
}
