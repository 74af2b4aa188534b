// Stand-in for the vendor utility library's manifest meta-data reader (not served under this
// name): reads a <meta-data> string of the application from the package manager.
package foundation.util.meta;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class MetaData {
    private MetaData() {
    }

    /** The value of the named meta-data, or null when the manifest has none. */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return ai.metaData == null ? null : ai.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
