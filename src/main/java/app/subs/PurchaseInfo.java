/*
 * Plain data holder for one purchase: order id, product ids, state, time, and acknowledged and
 * auto-renewing flags, all kept in public fields that also have setters.
 */
package app.subs;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance also serializes the productId list, so the list assigned must
 * be of a serializable class or writing fails.
 */
public class PurchaseInfo implements Serializable {
    public boolean acknowledged;
    public boolean autoRenewing;
    public String orderId;
    public List<String> productId;
    public int purchaseState;
    public long purchaseTime;

    public PurchaseInfo() {
    }

    public List<String> getProductId() {
        return this.productId;
    }

    public boolean isAutoRenewing() {
        return this.autoRenewing;
    }

    public void setAcknowledged(boolean acknowledged) {
        this.acknowledged = acknowledged;
    }

    public void setAutoRenewing(boolean autoRenewing) {
        this.autoRenewing = autoRenewing;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setProductId(List<String> productId) {
        this.productId = productId;
    }

    public void setPurchaseState(int purchaseState) {
        this.purchaseState = purchaseState;
    }

    public void setPurchaseTime(long purchaseTime) {
        this.purchaseTime = purchaseTime;
    }
}
