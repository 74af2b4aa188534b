package com.pridelor.libbase.appbase.ad;

/** Marks the activities over which the app may show its open-app ad (BaseScaffApplication checks it). */
public interface ShowAdTagInterface {
}
