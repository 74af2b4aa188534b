/*
 * Hands payments to one shared AlipayPayer. Each order string goes to AlipayClient together with
 * the Activity from the latest getInstance call, and results come back through PayCallback. A null
 * order gets an immediate error callback instead.
 */
package com.pridelor.libbase.paylibrary.alipay;

import android.app.Activity;

public class AlipayPayer {

    /**
     * Every call returns the same instance and makes it use the Activity passed in that call.
     */
    public static AlipayPayer getInstance(Activity activity){
        // The lock is taken only while no instance exists. The second null test inside it stops
        // two racing threads from each building one.
        if (instance == null){
            synchronized (AlipayPayer.class){
                if (instance == null){
                    instance = new AlipayPayer(activity);
                }
            }
        }
        instance.activity = activity;
        return instance;
    }
    private static AlipayPayer instance;
    private Activity activity;

    private AlipayPayer(Activity activity){
        this.activity = activity;
    }

    public void pay(String orderInfo, PayCallback payCallback){
        // A non-null order with a null callback sends nothing.
        if (orderInfo != null){
            if (payCallback != null){
                AlipayClient.getInstance(activity).pay(orderInfo,payCallback);
            }
        }else{
            if (payCallback != null){
                // Code 7 is reported without contacting AlipayClient.
                payCallback.onPayError(7,"参数异常");
            }
        }
    }

    public interface PayCallback{
        void onPaySuccess();
        void onPayError(int code, String message);
        void onPayCancel(String message);
    }
}
