// Stand-in for the vendor start-up initializer (feature.startup.init), which no registry serves.
// App starts it once the privacy terms are agreed to; the vendor's start-up work is not rebuilt,
// so starting it does nothing.
package feature.startup.init;

import android.content.Context;

public final class AppInitHelper {
    public static final class Initializer {
        public static void start(Context context) {
        }
    }
}
