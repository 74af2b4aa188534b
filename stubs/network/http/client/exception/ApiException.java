// Stand-in for RxEasyHttp's ApiException (the library is not served): an error with the server's code.
package network.http.client.exception;

public class ApiException extends Exception {
  public static final int UNKNOWN = 1000;
  private final int code;

  public ApiException(Throwable cause, int code) {
    super(cause == null ? null : cause.getMessage(), cause);
    this.code = code;
  }

  public ApiException(String message, int code) {
    super(message);
    this.code = code;
  }

  public int getCode() {
    return code;
  }
}
