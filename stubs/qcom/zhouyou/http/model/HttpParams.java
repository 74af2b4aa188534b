// Stand-in for RxEasyHttp's HttpParams (the library is not served): request parameters, in order.
package qcom.zhouyou.http.model;

import java.util.LinkedHashMap;

public class HttpParams {
  public final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();

  public void put(String key, String value) {
    if (key != null && value != null) urlParamsMap.put(key, value);
  }

  public void put(HttpParams params) {
    if (params != null) urlParamsMap.putAll(params.urlParamsMap);
  }
}
