// Stand-in for the OPPO ad-channel activation report (an ad attribution service, not rebuilt):
// it sends nothing. RuofengEasyNoteApp reaches it only when UploadSettings turns the upload on.
package notepad.jishiben.riji.utils;

import android.content.Context;

public final class OppoUploadActiveUtil {
    private OppoUploadActiveUtil() {
    }

    public static void uploadActive(Context context, String adId) {
    }

    public static void oppoActiveCallBack() {
    }
}
