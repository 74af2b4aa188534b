// Stand-in for the RxEasyHttp facade (the library is not served): keeps the base URL, common headers and
// interceptors, and builds an OkHttp client (served) from them. The base URL is a setting: nothing calls
// a fixed host.
package sdk.http.client;

import android.content.Context;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import qcom.zhouyou.http.model.HttpHeaders;

public class HttpManager {
  private static final HttpManager INSTANCE = new HttpManager();
  private Context context;
  private String baseUrl = "";
  private final HttpHeaders commonHeaders = new HttpHeaders();
  private final List<Interceptor> interceptors = new ArrayList<>();
  private final List<Interceptor> networkInterceptors = new ArrayList<>();
  private OkHttpClient client;

  public static void init(Context context) {
    INSTANCE.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
  }

  public static HttpManager getInstance() {
    return INSTANCE;
  }

  public Context getContext() {
    return context;
  }

  /**
   * This stub ignores both arguments and sets up no logging. RxEasyHttp's debug adds a logging
   * interceptor under the given tag when the flag is true.
   */
  public HttpManager debug(String tag, boolean debug) {
    return this;
  }

  public synchronized HttpManager setBaseUrl(String url) {
    baseUrl = url == null ? "" : url;
    return this;
  }

  public String getBaseUrl() {
    return baseUrl;
  }

  public synchronized HttpManager addInterceptor(Interceptor interceptor) {
    interceptors.add(interceptor);
    client = null;
    return this;
  }

  public synchronized HttpManager addNetworkInterceptor(Interceptor interceptor) {
    networkInterceptors.add(interceptor);
    client = null;
    return this;
  }

  public HttpManager addCommonHeaders(HttpHeaders headers) {
    commonHeaders.put(headers);
    return this;
  }

  public HttpManager addHeaders(HttpHeaders headers) {
    return addCommonHeaders(headers);
  }

  public HttpHeaders getCommonHeaders() {
    return commonHeaders;
  }

  public synchronized OkHttpClient client(long connectMs, long readMs, long writeMs) {
    if (client == null) {
      OkHttpClient.Builder builder = new OkHttpClient.Builder();
      for (Interceptor i : interceptors) builder.addInterceptor(i);
      for (Interceptor i : networkInterceptors) builder.addNetworkInterceptor(i);
      client = builder.build();
    }
    if (connectMs <= 0 && readMs <= 0 && writeMs <= 0) return client;
    OkHttpClient.Builder b = client.newBuilder();
    if (connectMs > 0) b.connectTimeout(connectMs, TimeUnit.MILLISECONDS);
    if (readMs > 0) b.readTimeout(readMs, TimeUnit.MILLISECONDS);
    if (writeMs > 0) b.writeTimeout(writeMs, TimeUnit.MILLISECONDS);
    return b.build();
  }
}
