/*
 * Static accessors that pass the SDK name and version straight through from SdkInitializer,
 * storing nothing themselves.
 */
package adsdk.ads.info;

import sdk.runtime.core.SdkInitializer;

public class SdkStrings
{
    public static String getSdkName()
    {
        return SdkInitializer.getSdkName();
    }

    public static String getSdkVersion()
    {
        return SdkInitializer.getSdkVersion();
    }
}
