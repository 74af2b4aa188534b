package platform.core.process;

import android.content.Context;

/**
 * Which process of the app the code runs in.
 */
public class ProcessUtil {

    /** True in the process named after the package, the one the launcher starts. */
    public static boolean isMainProcess(Context context) {
        return com.pridelor.libbase.utils.ProcessUtil.isMainProcess(context);
    }
}
