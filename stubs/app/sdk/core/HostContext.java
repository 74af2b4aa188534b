package app.sdk.core;

/**
 * Part of the ad SDK's screen callbacks that the tree lacks (a vendor SDK no registry serves):
 * the SDK context a host screen is attached to. The callbacks only pass it on, so it has no members.
 */
public interface HostContext {
}
