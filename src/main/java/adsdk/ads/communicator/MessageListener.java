/*
 * Single callback that receives AppLovin communicator messages.
 */
package adsdk.ads.communicator;

import com.applovin.communicator.AppLovinCommunicatorMessage;

public interface MessageListener {
    void onMessageReceived(AppLovinCommunicatorMessage message);
}
