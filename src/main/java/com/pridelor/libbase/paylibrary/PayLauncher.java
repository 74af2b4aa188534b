/*
 * Triggers a reload of payment data by calling three PayManager loaders in a fixed order: pay
 * config, go-pay, then banner. Each loader runs on its own new PayManager instance, so they share
 * no state here.
 */
package com.pridelor.libbase.paylibrary;

public class PayLauncher {


    private static void openPayPage() {
        PayManager payManager = new PayManager();
        payManager.loadPayConfig();
    }

    private static void openBrowsePage() {
        PayManager payManager = new PayManager();
        payManager.loadBanner();
    }

    public interface PayCallback {
        void onComplete();
    }

    public static void launch(PayCallback callback) {
        openPayPage();
        openExecutePage();
        openBrowsePage();
    }

    private static void openExecutePage() {
        PayManager payManager = new PayManager();
        payManager.loadGoPay();
    }

}
