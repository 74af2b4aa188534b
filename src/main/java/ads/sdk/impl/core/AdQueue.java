/*
 * Holds ads in first-in, first-out order, guarded by one private lock so that several threads can
 * add, inspect and remove them. Nested calls such as size inside isEmpty take the same lock again,
 * which Java monitors allow.
 */
package ads.sdk.impl.core;

import Ilil.Iu4e28iL.I1I.Ilil.adzone.Ad;

import java.util.LinkedList;
import java.util.Queue;

public class AdQueue {
    private final Queue<Ad> queue = new LinkedList<>();
    private final Object lock = new Object();

    public boolean isEmpty() {
        boolean e;
        synchronized (this.lock) {
            e = size() == 0;
        }
        return e;
    }

    public int size() {
        int size;
        synchronized (this.lock) {
            size = this.queue.size();
        }
        return size;
    }

    public void enqueue(Ad ad) {
        synchronized (this.lock) {
            // Ads offered past the capacity limit are dropped, not queued
            if (size() <= 25) {
                // The check runs before the offer, so an ad is still accepted at size 25, and the
                // queue can reach 26.
                this.queue.offer(ad);
            } else {
                SdkLogger.warn("AppLovinSdk", "Maximum queue capacity reached - discarding ad...");
            }
        }
    }

    public Ad peek() {
        Ad ad;
        synchronized (this.lock) {
            // Returns null when empty and leaves the head ad in the queue.
            ad = this.queue.peek();
        }
        return ad;
    }

    public Ad dequeue() {
        Ad adRemoveFirst;
        synchronized (this.lock) {
            // An empty queue yields null.
            adRemoveFirst = !isEmpty() ? this.queue.poll() : null;
        }
        return adRemoveFirst;
    }
}
