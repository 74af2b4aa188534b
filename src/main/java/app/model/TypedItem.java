/*
 * Serializable holder of a type string, with a getter but no setter.
 */
package app.model;

import java.io.Serializable;

public class TypedItem implements Serializable {
    private String type;

    public String getType() {
        return type;
    }
}
