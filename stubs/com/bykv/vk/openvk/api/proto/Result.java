package com.bykv.vk.openvk.api.proto;

/**
 * Part of the Pangle ad SDK's bridge API (not served by any registry): the outcome of a bridge
 * call, with its code, message and values.
 */
public interface Result {
    boolean isSuccess();

    int code();

    String message();

    ValueSet values();
}
