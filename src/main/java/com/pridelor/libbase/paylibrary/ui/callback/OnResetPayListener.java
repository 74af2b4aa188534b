package com.pridelor.libbase.paylibrary.ui.callback;

/**
 * The pay page's sign-in entrance: tapped (onResetPay), and the pay page loaded (onPageLoaded).
 */
public interface OnResetPayListener {
    void onResetPay();

    default void onPageLoaded() {
    }
}
