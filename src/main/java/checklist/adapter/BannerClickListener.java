/*
 * A click listener made for one banner item. It remembers the owning Vip78VersionBannerAdapter,
 * the item's ImageSize and its position, and on a click passes all three plus the view to
 * Vip78VersionBannerAdapter.dispatchItemClick.
 */
package checklist.adapter;

import android.view.View;

import notes.pro.android.notepad.ui.adapters.Vip78VersionBannerAdapter;

import app.theme.model.ImageSize;

public class BannerClickListener implements View.OnClickListener {
    private final Vip78VersionBannerAdapter owner;

    private final ImageSize item;

    /**
     * Fixed when the listener is built, so it reports the position from the binding that created
     * it.
     */
    private final int position;

    public BannerClickListener(Vip78VersionBannerAdapter owner, ImageSize item, int position) {
        this.owner = owner;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Vip78VersionBannerAdapter.dispatchItemClick(owner, item, position, view);
    }
}
