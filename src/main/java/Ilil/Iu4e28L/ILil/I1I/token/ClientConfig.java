/*
 * Fixed identity and build constants for the client, all compile-time literals with no lookup at
 * runtime.
 */
package Ilil.Iu4e28L.ILil.I1I.token;

public final class ClientConfig {

    public static final String  appId         = "com.alibaba.openid";
    public static final int     versionCode   = 1;
    public static final String  versionName   = "1.0";
    public static final String  channel       = "";
    public static final boolean debugMode     = false;
    public static final String  buildType     = "release";

}
