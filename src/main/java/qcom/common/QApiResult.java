package qcom.common;

/**
 * The vendor API's result wrapper: {"code": 600, "msg": "...", "data": {...}}; 600 means success.
 */
public class QApiResult<T> {
    public static final int SUCCESS_CODE = 600;

    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public boolean isOk() {
        return code == SUCCESS_CODE;
    }
}
