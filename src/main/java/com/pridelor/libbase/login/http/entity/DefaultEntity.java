package com.pridelor.libbase.login.http.entity;

/**
 * The data of a vendor API answer that only reports success.
 */
public class DefaultEntity {
    @Override
    public String toString() {
        return "DefaultEntity{}";
    }
}
