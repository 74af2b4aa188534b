package com.pridelor.libbase.utils;

import android.content.Context;

import com.pridelor.libbase.R;

import java.util.Arrays;


/**
 * The store channel this build was made for (R.string.app_channel), which is also the device id
 * sent to the vendor's services, and whether the channel is one where the VIP entrance is hidden (R.array.restricted_channels).
 */
public class ChannelUtils {

    public static String getChannel(Context context) {
        return context.getString(R.string.app_channel);
    }

    /** The id the vendor's services know this install by: its channel. */
    public static String getDeviceId(Context context) {
        return getChannel(context);
    }

    public static boolean isRestrictedChannel(Context context) {
        return Arrays.asList(context.getResources().getStringArray(R.array.restricted_channels)).contains(getChannel(context));
    }

    public static boolean shouldHideVip(Context context) {
        return isRestrictedChannel(context);
    }
}
