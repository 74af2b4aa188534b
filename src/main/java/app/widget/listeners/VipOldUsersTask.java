/*
 * Runnable that calls VipBillingActivityOldUsers.refreshPrices on the held activity each time it
 * runs.
 */
package app.widget.listeners;

import notes.pro.android.notepad.ui.activities.VipBillingActivityOldUsers;

public class VipOldUsersTask implements Runnable {
    private final VipBillingActivityOldUsers activity;
    public VipOldUsersTask(VipBillingActivityOldUsers activity) { this.activity = activity; }

    @Override
    public void run() {
        VipBillingActivityOldUsers.refreshPrices(activity);
    }
}
