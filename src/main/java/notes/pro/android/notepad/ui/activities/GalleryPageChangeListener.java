/*
 * Keeps GalleryActivity in step with its pager through that class's static accessors. On each page
 * selection it updates the title, currentUri and drawUri, and it schedules a task that shows or
 * hides the edit menu item. On the first scroll with a nonzero offset it turns off finishOnEmpty.
 */
package notes.pro.android.notepad.ui.activities;

import app.widget.AnalyticsLogger;
import app.widget.listeners.GalleryHideEditItemTask;
import app.widget.listeners.GalleryShowEditItemTask;

import android.net.Uri;

import androidx.viewpager.widget.ViewPager;

public class GalleryPageChangeListener implements ViewPager.OnPageChangeListener {
    public final GalleryActivity activity;

    public GalleryPageChangeListener(GalleryActivity activity) {
        this.activity = activity;
    }

    private void showEditItem() {
        // Needs the options menu to exist, because editMenuItem is null before it is created.
        GalleryActivity.getEditMenuItem(this.activity).setVisible(true);
    }

    public static void showEditItemFor(GalleryPageChangeListener _this) {
        _this.showEditItem();
    }

    public static void hideEditItemFor(GalleryPageChangeListener _this) {
        _this.hideEditItem();
    }

    private void hideEditItem() {
        GalleryActivity.getEditMenuItem(this.activity).setVisible(false);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // This fires many times during a drag; the flag check limits the setter to the first call.
        if (GalleryActivity.isFinishOnEmpty(this.activity) && positionOffset > 0.0f) {
            GalleryActivity.setFinishOnEmpty(this.activity, false);
        }
    }

    @Override
    public void onPageSelected(int position) {
        AnalyticsLogger.getOrCreate().logUserEvent("edit_tool_pic_preview");
        // Position is zero-based, so page 0 of 4 is titled 1/4.
        this.activity.getSupportActionBar().setTitle(position + 1 + "/" + GalleryActivity.getGalleryUris(this.activity).size());
        GalleryActivity galleryActivity = this.activity;
        GalleryActivity.setCurrentUri(galleryActivity, (Uri) GalleryActivity.getGalleryUris(galleryActivity).get(position));
        GalleryActivity.setDrawUri(this.activity, null);
        // png pages become drawUri and post GalleryShowEditItemTask after 100 ms. Other pages post
        // GalleryHideEditItemTask after the same delay.
        if (GalleryActivity.getPngUris(this.activity).contains(GalleryActivity.getGalleryUris(this.activity).get(position))) {
            galleryActivity = this.activity;
            GalleryActivity.setDrawUri(galleryActivity, (Uri) GalleryActivity.getGalleryUris(galleryActivity).get(position));
            this.activity.mViewPager.postDelayed(new GalleryShowEditItemTask(this), 100);
        } else {
            GalleryActivity.setDrawUri(this.activity, null);
            this.activity.mViewPager.postDelayed(new GalleryHideEditItemTask(this), 100);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
