package com.bykv.vk.openvk.api.proto;

/**
 * Part of the Pangle ad SDK's bridge API (not served by any registry): a value set built on the
 * app's side of the bridge.
 */
public interface PluginValueSet extends ValueSet {
}
