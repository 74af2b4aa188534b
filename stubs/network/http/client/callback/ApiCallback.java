// Stand-in for RxEasyHttp's CallBackProxy (the library is not served): reads the vendor's result wrapper
// (code, msg, data) from the JSON body and hands data, or an ApiException, to the observer.
package network.http.client.callback;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import network.http.client.exception.ApiException;
import qcom.common.QApiResult;

public class ApiCallback<R extends QApiResult<T>, T> {
  private final ApiObserver<T> observer;

  public ApiCallback(ApiObserver<T> observer) {
    this.observer = observer;
  }

  public ApiObserver<T> getObserver() {
    return observer;
  }

  private Type dataType() {
    Type t = observer == null ? null : observer.getClass().getGenericSuperclass();
    if (t instanceof ParameterizedType) return ((ParameterizedType) t).getActualTypeArguments()[0];
    t = getClass().getGenericSuperclass();
    if (t instanceof ParameterizedType) return ((ParameterizedType) t).getActualTypeArguments()[1];
    return Object.class;
  }

  /** Parses a response body; called on the main thread. */
  @SuppressWarnings("unchecked")
  public void deliver(String body) {
    if (observer == null) return;
    T data;
    try {
      JsonObject json = JsonParser.parseString(body).getAsJsonObject();
      int code = json.has("code") ? json.get("code").getAsInt() : ApiException.UNKNOWN;
      String msg = json.has("msg") && !json.get("msg").isJsonNull() ? json.get("msg").getAsString() : null;
      if (code != QApiResult.SUCCESS_CODE) {
        deliverError(new ApiException(msg, code));
        return;
      }
      JsonElement element = json.get("data");
      Type type = dataType();
      data = element == null || element.isJsonNull() ? null
          : type == String.class && element.isJsonPrimitive() ? (T) element.getAsString()
          : new Gson().fromJson(element, type);
    } catch (RuntimeException e) {
      deliverError(new ApiException(e, ApiException.UNKNOWN));
      return;
    }
    observer.onSuccess(data);
    observer.onCompleted();
  }

  public void deliverError(ApiException e) {
    if (observer == null) return;
    observer.onError(e);
    observer.onCompleted();
  }
}
