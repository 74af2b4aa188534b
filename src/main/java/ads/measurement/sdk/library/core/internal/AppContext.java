/*
 * Single eagerly created holder for one Android Context; getContext returns null until setContext
 * is called.
 */
package ads.measurement.sdk.library.core.internal;

import android.content.Context;

public class AppContext {

    private static AppContext instance = new AppContext();
    public static AppContext getInstance(){
        return instance;
    }

    private Context context;

    public Context getContext(){
        return this.context;
    }

    public void setContext(Context context){
        // Keeps the application context, so a passed Activity is not retained here.
        this.context = (context != null) ? context.getApplicationContext() : null;
    }

    private AppContext(){

    }



}
