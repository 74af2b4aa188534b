/*
 * Holds an upload outcome: a status code plus, depending on the constructor, a message, a JSON
 * object or raw bytes. The uploader reads only isSuccess, which treats any code other than 207 as
 * success.
 */
package apm.crash.sdk.monitor;

import org.json.JSONObject;

public class UploadResponse {
    private final int code;
    private byte[] data;
    private String message;
    private JSONObject json;

    public UploadResponse(int code) {
        this.code = code;
    }

    public UploadResponse(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public UploadResponse(int code, Throwable th) {
        this.code = code;
        // With a null throwable the message stays null.
        if (th != null) {
            this.message = th.getMessage();
        }
    }

    public UploadResponse(int code, JSONObject json) {
        this.code = code;
        this.json = json;
    }

    public UploadResponse(int code, byte[] data) {
        this.code = code;
        this.data = data;
    }

    // Every code except 207 counts as success.
    public boolean isSuccess() {
        return this.code != 207;
    }

    public byte[] getData() {
        return this.data;
    }
}
