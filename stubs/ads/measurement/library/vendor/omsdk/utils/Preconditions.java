package ads.measurement.library.vendor.omsdk.utils;

import ads.measurement.library.vendor.omsdk.OmSdk;
import ads.measurement.sdk.core.library.adsession.AdSessionImpl;

/**
 * Part of the open-measurement SDK that the tree lacks (no registry serves it): the argument and
 * session-state checks its callers make, each failing with the message they pass.
 */
public final class Preconditions {
    private Preconditions() {
    }

    public static void checkActivated() {
        if (!OmSdk.isActive()) {
            throw new IllegalStateException("Method called before OM SDK activation");
        }
    }

    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void checkNotEmpty(String value, String message) {
        if (value == null || value.isEmpty()) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void checkNotNullOrEmpty(String value, String message) {
        checkNotEmpty(value, message);
    }

    public static void checkMaxLength(String value, int maxLength, String message) {
        if (value.length() > maxLength) {
            throw new IllegalArgumentException(message);
        }
    }

    public static void checkNotStarted(AdSessionImpl session) {
        if (session.isStarted()) {
            throw new IllegalStateException("AdSession is started");
        }
    }

    public static void checkStarted(AdSessionImpl session) {
        if (!session.isStarted()) {
            throw new IllegalStateException("AdSession is not started");
        }
    }

    public static void checkNotFinished(AdSessionImpl session) {
        if (session.isFinished()) {
            throw new IllegalStateException("AdSession is finished");
        }
    }

    /**
     * Only a session whose creative is owned by the native side may send its events from here.
     */
    public static void checkOwnerValid(AdSessionImpl session) {
        if (!session.isOwnerNative()) {
            throw new IllegalStateException("Event is not expected from this AdSession owner");
        }
    }
}
