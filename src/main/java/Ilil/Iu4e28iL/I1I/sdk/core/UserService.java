/*
 * Implements UserServiceApi by forwarding each call to the consent service taken from the SDK
 * context.
 */
package Ilil.Iu4e28iL.I1I.sdk.core;

import lib.ads.api.UserServiceApi;
import lib.ads.api.UserServiceApi.ConsentListener;

import android.app.Activity;

public class UserService implements UserServiceApi
{
    private final SdkContext sdk;
    
    public UserService(final SdkContext sdk) {
        this.sdk = sdk;
    }
    
    @Override
    public void showConsent(final Activity activity, final ConsentListener consentListener) {
        this.sdk.getConsentService().showConsent(activity, consentListener);
    }
    
    @Override
    public void resetTargetingData() {
        this.sdk.getConsentService().clearParams();
    }
    
    @Override
    public String toString() {
        return "UserService{}";
    }
}
