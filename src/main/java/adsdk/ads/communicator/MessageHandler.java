/*
 * Handles AppLovin communicator messages and exposes an id through IdProvider.
 */
package adsdk.ads.communicator;

import com.applovin.communicator.AppLovinCommunicatorMessage;

public interface MessageHandler extends IdProvider {
    void handleMessage(AppLovinCommunicatorMessage message);
}
