package lib.notes.app.core.util;

import android.content.Context;
import android.content.Intent;

/** Starts the app again at the given screen, in a fresh task. */
public class AppRestarter {

    public static void restart(Context context, Class<?> screen) {
        context.startActivity(new Intent(context, screen).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }
}
