package codec.crash.core;

/**
 * Part of the crash SDK that the tree lacks (a vendor SDK no registry serves): the kinds of report
 * its collectors and handlers tell apart.
 */
public enum CrashType {
    LAUNCH, JAVA, NATIVE, ANR, DART, CUSTOM_JAVA
}
