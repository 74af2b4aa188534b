package app.billing.client.api;

/**
 * Object that contains the response code and message.
 */
public final class ResponseInfo
{
    private final int responseCode;
    private final String debugMessage;

    /**
     * Both values are set once here and cannot change afterward.
     */
    public ResponseInfo(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }
}
