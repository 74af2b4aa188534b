/*
 * Browser screen that runs the base VIP handling, then opens the payment flow through a new
 * PayBannerManager.
 */
package com.pridelor.libbase.paylibrary.web;

import com.pridelor.libbase.paylibrary.PayBannerManager;

public class BrowserActivity extends qcom.common.web.BrowserActivity {

    @Override
    public void showVipPage() {
        super.showVipPage();
        PayBannerManager bannerManager = new PayBannerManager();
        bannerManager.jumpToPay(this);
    }
}
