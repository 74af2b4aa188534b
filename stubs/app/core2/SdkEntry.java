// Stand-in for the vendor's common SDK entry (not served): keeps the app context and product, and puts
// the core's signing interceptor on the HTTP client once initCore is given the channel.
package app.core2;

import android.content.Context;
import sdk.core.SdkCore;
import sdk.http.client.HttpManager;

public class SdkEntry {
  private static final SdkEntry INSTANCE = new SdkEntry();
  private Context context;
  private SdkCore core;
  private BackPressListener backPressListener;

  public interface BackPressListener {
    void onBackPressed();
  }

  public static SdkEntry getInstance() {
    return INSTANCE;
  }

  public void init(Context context) {
    this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
  }

  public synchronized void initCore(Context context, String productId, String channel) {
    init(context);
    if (core == null) {
      core = new SdkCore();
      HttpManager.getInstance().addInterceptor(core.getSignInterceptor());
    }
    if (channel != null && !channel.isEmpty()) core.getSignInterceptor().setChannel(channel);
  }

  public SdkCore getCore() {
    return core;
  }

  public BackPressListener getBackPressListener() {
    return backPressListener;
  }

  public void setBackPressListener(BackPressListener listener) {
    backPressListener = listener;
  }
}
