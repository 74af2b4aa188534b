/*
 * Holds an immutable pair of strings, an envelope and a body, that LetterCodec packs into a
 * Payload and unpacks from one; the body can also be read back as JSON.
 */
package Ilil.Iu4e28L.ILil.I1I.letter;

import sdk.security.device.core.util.LogUtil;

import android.text.TextUtils;

import org.json.JSONObject;

public final class Letter {
    public final String body;
    public final String envelope;

    public Letter(String envelope, String body) {
        this.envelope = envelope;
        this.body = body;
    }

    public String getEnvelope() {
        return this.envelope;
    }

    public String getBody() {
        return this.body;
    }

    /**
     * Returns null for a null or empty body and also for a body that fails to parse, after logging
     * the parse error.
     */
    public JSONObject parseBodyJson() {
        JSONObject jObject = null;
        if (TextUtils.isEmpty(this.body)) {
            return null;
        }
        try {
            jObject = new JSONObject(this.body);
        } catch (Exception e) {
            LogUtil.logError(e);
        }

        return jObject;
    }

    @Override
    public String toString() {
        return String.format("<Letter envelop=%s body=%s>", new Object[]{this.envelope, this.body});
    }
}
