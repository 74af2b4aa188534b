/*
 * Static helpers that each open a MediaMetadataRetriever on a URL, read one or a few metadata
 * fields, and release the retriever in a finally block. The helpers that take a Context parse the
 * URL as a Uri, catch any Exception, print its stack trace and return a default value. That
 * default is 0 for bitrate, duration and the key-34 value, -1 for width and height, "" for
 * rotation, and a MediaInfo whose fields keep their initial values. getInstance returns one shared
 * instance held by Holder, though the helpers themselves are static.
 */
package com.pridelor.libbase.media.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.text.TextUtils;

import com.pridelor.libbase.media.bean.MediaInfo;

public class MediaMetadataUtils {
    private static final String TAG = "IL1Iii";

    /**
     * @return 比特率
     */
    public static float getFloatMetadata(Context context, String url) {
        // Stays 0 when the source cannot be opened or the bitrate is absent, because parsing a
        // null result throws and is caught.
        float bitrate = 0;
        MediaMetadataRetriever retriever = null;
        try {
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(context, Uri.parse(url));
            bitrate = Float.parseFloat(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE));// 比特率
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The retriever is null only if its constructor threw, so there is nothing to release.
            if (retriever != null) {
                try {
                    // A failure in release is caught on its own, so the value already read is
                    // still returned.
                    retriever.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        return bitrate;
    }


    public static long getDuration(Context context, String url) {
        long duration = 0;
        MediaMetadataRetriever retriever = null;
        try {
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(context, Uri.parse(url));
            // The duration string is parsed directly; "125000" gives 125000 ms, and a missing
            // value leaves 0.
            duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));// 播放时长单位为毫秒
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (retriever != null) {
                try {
                    retriever.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        return duration;
    }


    public static MediaInfo getMediaInfo(Context context, String url) {
        MediaMetadataRetriever retriever = null;
        MediaInfo mediaInfo = new MediaInfo();
        try {
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(context, Uri.parse(url));
            String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            // Duration is parsed before resolution is set, so if this parse throws, resolution is
            // never assigned and the MediaInfo comes back with its initial values.
            mediaInfo.duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));// 播放时长单位为毫秒
            mediaInfo.resolution = width + "x" + height;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (retriever != null) {
                try {
                    retriever.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
        return mediaInfo;
    }


    public static long getLongMetadata(Context context, String url) {
        long value = 0;
        MediaMetadataRetriever retriever = null;
        try {
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(context, Uri.parse(url));
            // Metadata key 34 is passed as a raw int and its value parsed as a long; a missing or
            // non-numeric value leaves 0.
            value = Long.parseLong(retriever.extractMetadata(34));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (retriever != null) {
                try {
                    retriever.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return value;
    }


    /**
     * Unlike the other helpers, exceptions from `setDataSource` are not caught and reach
     * the caller. The bitmap is null when no frame can be taken.
     */
    public static Bitmap getVideoFrame(String url) {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(url);
            Bitmap bitmap = mmr.getFrameAtTime();
            return bitmap;
        } finally {
            try {
                mmr.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    public static int getWidth(Context context, String url) {
        // -1 marks "unknown", which keeps it apart from a real width of 0.
        int videoWidth = -1;
        MediaMetadataRetriever retriever = null;
        try {
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(context, Uri.parse(url));
            String intString = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            // An empty value skips parsing and keeps -1; a non-numeric value throws, is caught and
            // also keeps -1. For example, "1920" gives 1920.
            if (!TextUtils.isEmpty(intString))
                videoWidth = Integer.parseInt(intString);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (retriever != null) {
                try {
                    retriever.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return videoWidth;
    }


    public static String getRotation(Context context, String url) {
        // "" is returned only when an exception occurs; if the key is simply absent,
        // extractMetadata returns null and that null is what the caller gets.
        String rotation = "";
        MediaMetadataRetriever retriever = null;
        try {
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(context, Uri.parse(url));
            rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (retriever != null) {
                try {
                    retriever.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return rotation;
    }


    public static int getHeight(Context context, String url) {

        // Same scheme as getWidth: -1 when the height is empty, unreadable or the source fails to
        // open.
        int videoHeight = -1;
        MediaMetadataRetriever retriever = null;
        try {
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(context, Uri.parse(url));
            String intString = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            if (!TextUtils.isEmpty(intString))
                videoHeight = Integer.parseInt(intString);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (retriever != null) {
                try {
                    retriever.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return videoHeight;
    }

    /**
     * The holder idiom: the JVM creates INSTANCE when Holder is first initialized, which happens
     * on the first getInstance call, and class initialization makes that creation thread-safe.
     */
    public static class Holder {

        private static MediaMetadataUtils INSTANCE = new MediaMetadataUtils();

        private Holder() {
        }

        public static MediaMetadataUtils getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Every call returns the same instance through Holder.
     */
    public static MediaMetadataUtils getInstance() {
        return Holder.getInstance();
    }
}
