package com.pridelor.libbase.appbase.ad;

/**
 * Marks the screens in front of which a splash ad may show when the app comes back.
 */
public interface ShowAdTagInterface {
}
