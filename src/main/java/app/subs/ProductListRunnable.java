/*
 * Runnable that captures an activity and a product list and, when run, passes both to
 * SubsListActivity.showList, so the call can be deferred or posted elsewhere.
 */
package app.subs;

import java.util.ArrayList;

import notes.pro.android.notepad.subs.SubsListActivity;

public class ProductListRunnable implements Runnable {
    private final SubsListActivity activity;
    private final ArrayList products;

    public ProductListRunnable(SubsListActivity activity, ArrayList products) {
        this.activity = activity;
        this.products = products;
    }

    @Override
    public void run() {
        SubsListActivity.showList(activity, products);
    }
}
