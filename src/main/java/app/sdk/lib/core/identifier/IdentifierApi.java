package app.sdk.lib.core.identifier;

import android.content.Context;

/**
 * sdk调用者接口
 */
public class IdentifierApi {

    /**
     * 获取oaid的方法
     * @param context 调用者的上下文
     * @return oaid
     */
    public static String getOaid(Context context) {
        // None of these methods keeps a client of its own; each call looks one up through
        // getInstance with the caller's context.
        return IdentifierIdClient.getInstance(context).getOaid();
    }

    /**
     * 获取vaid的方法
     * @param context 调用者的上下文
     * @return vaid
     */
    public static String getVaid(Context context) {
        return IdentifierIdClient.getInstance(context).getVaid();
    }

    /**
     * 获取aaid的方法
     * @param context 调用者的上下文
     * @return aaid
     */
    public static String getAaid(Context context, String pkgName) {
        // pkgName is passed through unchanged, and this class does no checks on it.
        return IdentifierIdClient.getInstance(context).getAaid(pkgName);
    }

    /**
     * 是否支持
     * @param context 调用者的上下文
     * @return true: 是
     *         false: 否
     */
    public static boolean isSupported(Context context) {
        return IdentifierIdClient.getInstance(context).isSupported();
    }

    /**
     * 获取UDID
     * @param context 调用者的上下文
     * @return UDID
     */
    public static String getUdid(Context context, String pkgName) {
        return IdentifierIdClient.getInstance(context).getUdid(pkgName);
    }
}
