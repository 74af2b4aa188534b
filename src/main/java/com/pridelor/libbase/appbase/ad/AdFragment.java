package com.pridelor.libbase.appbase.ad;

/**
 * Marks a page that is itself an ad: opening it does not show the secondary-page splash ad.
 */
public interface AdFragment {
}
