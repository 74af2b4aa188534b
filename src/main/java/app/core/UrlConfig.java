/*
 * Holds base URLs in mutable statics; loading the class calls AppGlobals.getContext, so
 * AppGlobals.init must run first.
 */
package app.core;

import android.content.Context;

public class UrlConfig {

    public static String ADS_URL_S3 = "https://storage-a.example/res/";
    public static String ADS_URL = "https://storage-a.example/res/";
    public static String COMMUNITY_URL = "https://storage-b.example/";

    public static String ADS_URL_DEFAULT = ADS_URL;

    private static Context context = AppGlobals.getContext();


}
