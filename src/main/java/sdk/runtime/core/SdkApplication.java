/*
 * Application subclass that, at process start, saves the application context in a static field for
 * app-wide access. It then passes that context to SdkInitializer to initialize, and registers this
 * application with it.
 */
package sdk.runtime.core;

import app.common.util.log.Logger;
import android.app.Application;
import android.content.Context;

public class SdkApplication extends Application {


    private static Context appContext;

    /**
     * Returns null until onCreate has run the assignment below.
     */
    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.debug("SafeDKApplication", "onCreate");

        appContext = getApplicationContext();

        SdkInitializer.initialize(getApplicationContext());
        SdkInitializer.registerApplication(this);
    }

}
