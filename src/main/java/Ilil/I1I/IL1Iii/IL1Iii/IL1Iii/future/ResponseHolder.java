/*
 * Mutable holder pairing an OkHttp Response with a retry count and a ResponseCallback; fields stay
 * null or zero until their setters run, and getters return the last value set.
 */
package Ilil.I1I.IL1Iii.IL1Iii.IL1Iii.future;

import okhttp3.Response;

public class ResponseHolder extends BaseResponseHandler {
    private int retryCount;
    private Response response;
    private ResponseCallback callback;

    public ResponseCallback getCallback() {
        return callback;
    }

    public void setCallback(ResponseCallback callback) {
        this.callback = callback;
    }

    public void setResponse(Response response) {
        this.response = response;
    }


    /**
     * Stores any int unchecked, including negatives.
     */
    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public Response getResponse() {
        return response;
    }


    public int getRetryCount() {
        return retryCount;
    }

}
