package app.sdk.core.screen;

/**
 * Part of the ad SDK's screen callbacks that the tree lacks (a vendor SDK no registry serves):
 * a screen that a host adds, removes or binds. The callbacks only pass it on, so it has no members.
 */
public interface Screen {
}
