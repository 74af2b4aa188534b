package com.pridelor.libbase.paylibrary.net.data;

/**
 * Whether an order has been paid (pay/getPayStatus).
 */
public class PayStatusData {
    private boolean status;

    public boolean isStatus() {
        return status;
    }
}
