/*
 * Holds, for each ad zone, a queue of preloaded ads and a queue of pending ads, guarded by one
 * lock. enqueueAd adds ads to the preloaded queue. retrieveAd moves one ad from preloaded to
 * pending and hands back a LazyAd built from the zone and SDK context in place of the ad itself.
 * pollAd and peekAdQueue then read the pending queue first and fall back to the preloaded queue
 * when pending is empty.
 */
package Ilil.Iu4e28iL.I1I.sdk.core;

import Ilil.Iu4e28iL.I1I.Ilil.adzone.Ad;
import Ilil.Iu4e28iL.I1I.Ilil.adzone.AdZone;
import Ilil.Iu4e28iL.I1I.Ilil.adzone.LazyAd;

import java.util.HashMap;
import java.util.Map;

public class AdPreloadManager
{
    /**
     * Ads given to enqueueAd, waiting for retrieveAd to move them on.
     */
    private final Map<AdZone, AdQueue> preloadedAdQueues;
    /**
     * Ads moved here by retrieveAd, which getAvailableQueue reads before the preloaded queue.
     */
    private final Map<AdZone, AdQueue> pendingAdQueues;
    private final SdkContext sdk;
    private final SdkLogger logger;
    /**
     * Guards both maps and their queues; nested blocks on this same lock re-enter without
     * deadlock.
     */
    private final Object lock;
    
    public AdPreloadManager(final SdkContext sdk) {
        this.sdk = sdk;
        this.logger = sdk.getLogger();
        this.preloadedAdQueues = new HashMap<AdZone, AdQueue>();
        this.pendingAdQueues = new HashMap<AdZone, AdQueue>();
        this.lock = new Object();
        // Predefined zones get their queues up front; any other zone gets them lazily on first
        // lookup.
        for (final AdZone adZone : AdZone.getPredefinedZones()) {
            this.preloadedAdQueues.put(adZone, new AdQueue());
            this.pendingAdQueues.put(adZone, new AdQueue());
        }
    }
    
    // Prefers ads already moved to the pending queue over preloaded ones.
    private AdQueue getAvailableQueue(final AdZone adZone) {
        synchronized (this.lock) {
            final AdQueue pendingQueue = this.getPendingQueue(adZone);
            if (pendingQueue.size() > 0) {
                return pendingQueue;
            }
            return this.getPreloadedQueue(adZone);
        }
    }
    
    private AdQueue getPendingQueue(final AdZone adZone) {
        synchronized (this.lock) {
            AdQueue adQueue2;
            final AdQueue adQueue = adQueue2 = this.pendingAdQueues.get(adZone);
            // Creates and stores an empty queue on first use, so callers never get null for an
            // unknown zone.
            if (adQueue == null) {
                adQueue2 = new AdQueue();
                this.pendingAdQueues.put(adZone, adQueue2);
            }
            return adQueue2;
        }
    }
    
    private AdQueue getPreloadedQueue(final AdZone adZone) {
        synchronized (this.lock) {
            AdQueue adQueue2;
            final AdQueue adQueue = adQueue2 = this.preloadedAdQueues.get(adZone);
            if (adQueue == null) {
                adQueue2 = new AdQueue();
                this.preloadedAdQueues.put(adZone, adQueue2);
            }
            return adQueue2;
        }
    }
    
    public void enqueueAd(final Ad ad) {
        synchronized (this.lock) {
            this.getPreloadedQueue(ad.getZone()).enqueue(ad);
            this.logger.debug("AdPreloadManager", "Ad enqueued: " + ad);
        }
    }
    
    /**
     * Reads without removing, from pending if it has ads, otherwise from preloaded.
     */
    public AbstractAd peekAdQueue(final AdZone adZone) {
        synchronized (this.lock) {
            return this.getAvailableQueue(adZone).peek();
        }
    }
    
    public Ad pollAd(final AdZone adZone) {
        synchronized (this.lock) {
            return this.getAvailableQueue(adZone).dequeue();
        }
    }
    
    /**
     * Returns null when the preloaded queue is empty, even if pending still holds ads. With
     * preloaded holding A then B, one call leaves B preloaded and A pending, and a following
     * pollAd returns A.
     */
    public Ad retrieveAd(final AdZone adZone) {
        LazyAd lazyAd = null;
        synchronized (this.lock) {
            final AdQueue preloadedQueue = this.getPreloadedQueue(adZone);
            if (preloadedQueue.size() > 0) {
                this.getPendingQueue(adZone).enqueue(preloadedQueue.dequeue());
                lazyAd = new LazyAd(adZone, this.sdk);
            }
        }
        // Logged outside the lock so the lock is not held during logging.
        this.logger.debug("AdPreloadManager", ((lazyAd != null) ? "Retrieved ad of zone " : "Unable to retrieve ad of zone ") + adZone + "...");
        return lazyAd;
    }
}
