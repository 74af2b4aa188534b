package com.pridelor.libbase.appbase.ad;

/**
 * Marks an activity over which the app-open ad may show when the app returns to the foreground
 * (BaseScaffApplication checks it with instanceof).
 */
public interface ShowAdTagInterface {
}
