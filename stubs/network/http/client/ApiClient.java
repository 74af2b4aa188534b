// Stand-in for the RxEasyHttp facade (the library is not served): builds a GET or POST against the base
// URL that HttpManager holds, with the common headers, and runs it on OkHttp (served). Results reach the
// callback on the main thread.
package network.http.client;

import android.os.Handler;
import android.os.Looper;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import network.http.client.callback.ApiCallback;
import network.http.client.exception.ApiException;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import qcom.zhouyou.http.model.HttpHeaders;
import qcom.zhouyou.http.model.HttpParams;
import sdk.http.client.HttpManager;

public class ApiClient {
  private static final Handler MAIN = new Handler(Looper.getMainLooper());

  public static HttpManager getInstance() {
    return HttpManager.getInstance();
  }

  public static String getBaseUrl() {
    return HttpManager.getInstance().getBaseUrl();
  }

  public static ApiRequest get(String path) {
    return new ApiRequest(path, false);
  }

  public static ApiRequest post(String path) {
    return new ApiRequest(path, true);
  }

  public static ApiRequest request(String path) {
    return new ApiRequest(path, true);
  }

  public static class ApiRequest {
    private final String path;
    private final boolean post;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final HttpHeaders headers = new HttpHeaders();
    private long connectMs, readMs, writeMs;

    ApiRequest(String path, boolean post) {
      this.path = path;
      this.post = post;
    }

    public ApiRequest param(String key, Object value) {
      if (value != null) params.put(key, String.valueOf(value));
      return this;
    }

    public ApiRequest params(String key, Object value) {
      return param(key, value);
    }

    public ApiRequest params(HttpParams p) {
      if (p != null) params.putAll(p.urlParamsMap);
      return this;
    }

    public ApiRequest params(Map<String, ?> p) {
      if (p != null) for (Map.Entry<String, ?> e : p.entrySet()) param(e.getKey(), e.getValue());
      return this;
    }

    public ApiRequest headers(String key, String value) {
      headers.put(key, value);
      return this;
    }

    public ApiRequest headers(HttpHeaders h) {
      headers.put(h);
      return this;
    }

    public ApiRequest connectTimeout(long ms) { connectMs = ms; return this; }
    public ApiRequest readTimeout(long ms) { readMs = ms; return this; }
    public ApiRequest writeTimeout(long ms) { writeMs = ms; return this; }
    public ApiRequest readTimeOut(long ms) { return readTimeout(ms); }
    public ApiRequest writeTimeOut(long ms) { return writeTimeout(ms); }
    public ApiRequest timeout(long ms) { connectMs = readMs = writeMs = ms; return this; }
    /**
     * This stub ignores the count, so a failed call is not retried. RxEasyHttp's retryCount sets
     * how many times a failed request is tried again.
     */
    public ApiRequest retryCount(int count) { return this; }
    public ApiRequest accessToken(boolean token) { return this; }

    Request build() {
      HttpManager m = HttpManager.getInstance();
      String base = m.getBaseUrl();
      String url = path.startsWith("http") ? path
          : base.endsWith("/") && path.startsWith("/") ? base + path.substring(1)
          : base.endsWith("/") || path.startsWith("/") ? base + path : base + "/" + path;
      HttpUrl httpUrl = HttpUrl.parse(url);
      if (httpUrl == null) throw new IllegalArgumentException("no base URL set for " + path);
      Request.Builder b = new Request.Builder();
      if (post) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) form.add(e.getKey(), e.getValue());
        b.url(httpUrl).post(form.build());
      } else {
        HttpUrl.Builder u = httpUrl.newBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) u.addQueryParameter(e.getKey(), e.getValue());
        b.url(u.build());
      }
      for (Map.Entry<String, String> e : m.getCommonHeaders().headersMap.entrySet()) b.header(e.getKey(), e.getValue());
      for (Map.Entry<String, String> e : headers.headersMap.entrySet()) b.header(e.getKey(), e.getValue());
      return b.build();
    }

    public <R extends qcom.common.QApiResult<T>, T> Call execute(ApiCallback<R, T> callback) {
      return enqueue(callback);
    }

    public <R extends qcom.common.QApiResult<T>, T> Call send(ApiCallback<R, T> callback) {
      return enqueue(callback);
    }

    public <R extends qcom.common.QApiResult<T>, T> Call enqueue(ApiCallback<R, T> callback) {
      Call call;
      try {
        call = HttpManager.getInstance().client(connectMs, readMs, writeMs).newCall(build());
      } catch (RuntimeException e) {
        MAIN.post(() -> callback.deliverError(new ApiException(e, ApiException.UNKNOWN)));
        return null;
      }
      call.enqueue(new Callback() {
        @Override
        public void onFailure(Call c, IOException e) {
          MAIN.post(() -> callback.deliverError(new ApiException(e, ApiException.UNKNOWN)));
        }

        @Override
        public void onResponse(Call c, Response response) throws IOException {
          String body = response.body() == null ? "" : response.body().string();
          int code = response.code();
          if (!response.isSuccessful()) {
            MAIN.post(() -> callback.deliverError(new ApiException(response.message(), code)));
          } else {
            MAIN.post(() -> callback.deliver(body));
          }
        }
      });
      return call;
    }
  }
}
