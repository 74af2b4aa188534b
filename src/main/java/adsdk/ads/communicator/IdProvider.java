/*
 * Supplies a string identifier; MessageHandler and ExtendedIdProvider both extend it.
 */
package adsdk.ads.communicator;

public interface IdProvider {
    String getId();
}
