/*
 * Passes a scheduled ad config to a delay scheduler and a retry controller, which can both finish
 * by calling the wrapped listener's onAdHidden with that config. dispatchEvent starts either path,
 * or both, depending on the config. The scheduler and the retry controller report back through the
 * two listener methods. stopRequest shuts both helpers down.
 */
package adsdk.mediation.internal.ads;

import adsdk.ads.api.AdEventListener;
import adsdk.ads.api.AdSettings;
import Ilil.Iu4e28iL.I1I.sdk.core.SdkContext;
import adsdk.mediation.utils.DelayedExecutor;

public class AdRequestController
    implements AdRetryController.AdRetryListener, AdDelayScheduler.AdDelayListener
{

    private final AdRetryController retryController;
    private final AdDelayScheduler delayScheduler;
    private final AdEventListener listener;

    public AdRequestController(SdkContext sdkContext, AdEventListener adEventListener)
    {
        listener = adEventListener;
        retryController = new AdRetryController(sdkContext);
        // Passing this lets the scheduler report back into this controller's listener methods.
        delayScheduler = new AdDelayScheduler(sdkContext, this);
    }

    public static AdEventListener getListener(AdRequestController adrequestcontroller)
    {
        return adrequestcontroller.listener;
    }

    @Override
    public void onRetryEvent(final ScheduledAdConfig event)
    {
        listener.onAdHidden(event);
    }

    @Override
    public void scheduleEvent(final ScheduledAdConfig event)
    {
        // This callback delay is separate from the schedule delay read in dispatchEvent; for
        // example, 500 posts the onAdHidden call 500 ms later.
        long l = event.getCallbackDelayMillis();
        DelayedExecutor.postDelayed(new Runnable() {

            @Override
            public void run()
            {
                AdRequestController.getListener(AdRequestController.this).onAdHidden(event);
            }
        }
, l);
    }

    public void dispatchEvent(ScheduledAdConfig scheduledAdConfig)
    {
        long l = scheduledAdConfig.getScheduleDelayMillis();
        // A negative delay means nothing is scheduled
        if(l >= 0L)
            delayScheduler.schedule(scheduledAdConfig, l);
        // This is checked apart from the delay, so a config can be scheduled and retried, only one
        // of them, or neither.
        if(scheduledAdConfig.isRetryEnabled())
            retryController.start(scheduledAdConfig, this);
    }

    public void stopRequest(AdSettings adSettings)
    {
        // The pending delayed work is cancelled first, then retries are stopped.
        delayScheduler.cancel();
        retryController.stop();
    }
}
