package com.pridelor.libbase.count.sdk;

/**
 * Holds a value together with a flag.
 */
public class ValueHolder {
    /**
     * Both fields are public and mutable, so callers may change them after construction.
     */
    public Object value;
    public boolean flag;

    public ValueHolder(Object value, boolean flag) {
        this.value = value;
        this.flag = flag;
    }
}
