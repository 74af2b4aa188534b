/*
 * Shared listener that warms up the app-open ad manager once an ad completes.
 */
package category.sync;

import notes.pro.android.notepad.App;

public  class StartupCallback implements App. OnAdCompleteListener {
    public static final StartupCallback INSTANCE= new  StartupCallback ();

     @Override
     public void onAdComplete() {
        App. AppOpenAdManager.warmUp ();
     }

}
