/*
 * Serializable holder for one public, reassignable String value.
 */
package pay.sdk.client.core.util;

import java.io.Serializable;

public class StringHolder implements Serializable {
    public String value = "";

    public StringHolder(String value) {
        this.value = value;
    }
}
