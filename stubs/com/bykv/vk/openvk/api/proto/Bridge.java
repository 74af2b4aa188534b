package com.bykv.vk.openvk.api.proto;

/**
 * Part of the Pangle ad SDK's bridge API (not served by any registry): a call across the bridge,
 * by method number, with its arguments and the type of its result.
 */
public interface Bridge {
    <T> T call(int method, ValueSet args, Class<T> resultType);

    ValueSet values();
}
