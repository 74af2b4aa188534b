/*
 * Posts EVT_BILLING_SUBS_DATA_UPDATED on the default EventBus each time it runs.
 */
package billing.purchase

import de.greenrobot.event.EventBus

import app.event.ObjectEvent

object SubsUpdateEventPoster : Runnable {

    override fun run() {
        EventBus.getDefault().post(ObjectEvent("EVT_BILLING_SUBS_DATA_UPDATED"))
    }

}
