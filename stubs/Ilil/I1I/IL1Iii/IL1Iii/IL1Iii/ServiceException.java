// Stand-in for the object-storage (Aliyun OSS) Android SDK, which the app holds under renamed
// names and no registry serves: the store's answer to a request it refuses, such as
// "NoSuchKey" for an object that is not there.
package Ilil.I1I.IL1Iii.IL1Iii.IL1Iii;

public class ServiceException extends Exception {
    private final String errorCode;
    private final String requestId;

    public ServiceException(String errorCode, String message, String requestId) {
        super(message);
        this.errorCode = errorCode;
        this.requestId = requestId;
    }

    public String getErrorCode() { return errorCode; }

    public String getRequestId() { return requestId; }

    public String getHostId() { return "localhost"; }

    public String getRawMessage() { return getMessage(); }
}
