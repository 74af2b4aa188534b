/*
 * Subtype of IdProvider with no members of its own, so getId() is its only method.
 */
package adsdk.ads.communicator;

public interface ExtendedIdProvider extends IdProvider {
}
