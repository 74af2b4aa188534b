// Stand-in for the vendor's common SDK lifecycle tracker (not served): counts started activities and
// tells the listener when the app comes to the foreground or goes to the background.
package sdk.core.lifecycle;

import android.app.Activity;
import app.core.lifecycle.LifecycleState;

public class ActivityLifecycleManager {
  private static final ActivityLifecycleManager INSTANCE = new ActivityLifecycleManager();
  private int started;
  private AppStatusListener listener;

  public interface AppStatusListener {
    void onAppStatusChanged(boolean foreground);
  }

  public static ActivityLifecycleManager getInstance() {
    return INSTANCE;
  }

  public void setAppStatusListener(AppStatusListener listener) {
    this.listener = listener;
  }

  public synchronized boolean isForeground() {
    return started > 0;
  }

  public void dispatchState(Activity activity, LifecycleState state) {
    boolean changed = false;
    boolean foreground;
    synchronized (this) {
      if (state == LifecycleState.STARTED) {
        changed = started++ == 0;
      } else if (state == LifecycleState.STOPPED && started > 0) {
        changed = --started == 0;
      }
      foreground = started > 0;
    }
    if (changed && listener != null) listener.onAppStatusChanged(foreground);
  }
}
