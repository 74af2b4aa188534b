/*
 * Opens the inherited browser screen on a given URL: startUrl parses the URL into the intent data
 * and adds FLAG_ACTIVITY_NEW_TASK so a context that is not an Activity can start it.
 */
package com.pridelor.libbase.paylibrary.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.pridelor.libbase.ui.browser.BrowserActivity;

public class PayServiceAgreementActivity extends BrowserActivity {
    /**
     * 跳转url
     */
    public static void startUrl(Context context, String url) {
        Intent urlIntent = new Intent(context, PayServiceAgreementActivity.class);
        urlIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        urlIntent.setData(Uri.parse(url));
        context.startActivity(urlIntent);
    }
}
