// Stand-in for RxEasyHttp's HttpHeaders (the library is not served): request headers, in order.
package qcom.zhouyou.http.model;

import java.util.LinkedHashMap;

public class HttpHeaders {
  public final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

  public void put(String key, String value) {
    if (key != null && value != null) headersMap.put(key, value);
  }

  public void put(HttpHeaders headers) {
    if (headers != null) headersMap.putAll(headers.headersMap);
  }
}
