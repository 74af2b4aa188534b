// Stand-in for RxEasyHttp's callback (the library is not served): the caller's result hooks.
package network.http.client.callback;

import network.http.client.exception.ApiException;

public abstract class ApiObserver<T> {
  public void onStart() {
  }

  public abstract void onSuccess(T t);

  public abstract void onError(ApiException e);

  public void onCompleted() {
  }
}
