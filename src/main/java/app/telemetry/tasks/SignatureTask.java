/*
 * Task that returns the raw bytes of the first signing certificate recorded for this app's own
 * package.
 */
package app.telemetry.tasks;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

public final class SignatureTask extends pbly.pgla {
    @Override
    public final Object ILil(long id, String str, Object param) throws Throwable {
        Context context = pblv.ILil().IL1Iii();
        // A missing package makes getPackageInfo throw, and the exception propagates because the
        // method declares Throwable.
        PackageInfo packageInfo = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
        Signature[] signatures = packageInfo.signatures;

        // Returns null when no signatures are present; when there are several, only the first is
        // used.
        if (signatures != null && signatures.length > 0) {
            return signatures[0].toByteArray();
        }

        return null;
    }
}
