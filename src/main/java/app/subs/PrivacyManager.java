/*
 * Stateless subscription-click listener, reachable through INSTANCE, that forwards each clicked
 * purchase and its list position to SubsListActivity.reportEvent.
 */
package app.subs;

import notes.pro.android.notepad.subs.SubsListActivity;
import notes.pro.android.notepad.ui.adapters.SubsAdapter;

public class PrivacyManager implements SubsAdapter.SubscriptionListener {


    public static final PrivacyManager INSTANCE = new PrivacyManager();

    public PrivacyManager() {
    }

    @Override
    public void onSubscriptionClick(PurchaseInfo purchaseInfo, int position) {
        SubsListActivity.reportEvent(purchaseInfo, position);

    }
}
