package app.sdk.core.screen.model;

/**
 * Part of the ad SDK's screen callbacks that the tree lacks (a vendor SDK no registry serves):
 * the ad response parameters a screen is shown with. The callbacks only pass it on, so it has no members.
 */
public interface ScreenHost {
}
