/*
 * Lists the lifecycle states that ActivityStack records, sorts and uses to judge the foreground.
 */
package app.core.lifecycle;

/**
 * activity生命周期枚举
 */
@SuppressWarnings("unused")
public enum LifecycleState {
    CREATED,
    STARTED,
    RESUMED,
    PAUSED,
    STOPPED,
    DESTROYED,
}
