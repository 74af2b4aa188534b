// Stand-in for the third-party SDK setup the home screen runs after start (ad and measurement
// SDKs, which no registry serves): nothing to set up here.
package lib.notes.app.core.init;

import android.content.Context;

public class SdkInitializer {

    public static void init(Context context) {
    }
}
