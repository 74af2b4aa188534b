/*
 * Shows the jpeg, png and mp4 attachments of the static note in a swipeable pager, and lets the
 * user share, delete or edit the item on screen. onCreate applies the theme, wires the listeners
 * in initViews, and then calls loadAttachments, which fills the parallel lists and the adapter and
 * opens at the position passed in the intent. Taps on the image toggle the action bar and the
 * bottom toolbar, and a touch that ends without moving opens a video. Deletions and edits are
 * recorded in static lists that outlive the activity. Helper classes reach private state and
 * actions through the static accessor methods at the end of the class.
 */
package notes.pro.android.notepad.ui.activities;

import app.ui.widgets.DeleteConfirmListener;
import app.util2.AppLog;
import app.util3.FileUriUtils;
import app.util3.ImageFileFactory;
import app.util3.StatusBarUtils;
import app.util3.ThemeHelper;
import app.widget.AnalyticsLogger;
import app.widget.home.animation.AnimationType;
import app.widget.home.animation.AnimatorComposer;
import app.widget.listeners.GalleryClickListener;
import app.widget.listeners.GalleryCleanupTask;
import app.widget.listeners.GalleryRefreshTask;
import app.widget.listeners.GalleryTask;
import app.widget.listeners.GalleryToolbarListener;
import app.widget.listeners.GalleryViewClickListener;

import app.common.util.log.Logger;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.braberia.android.imagegallary.GalleryFragment;
import com.braberia.android.imagegallary.models.GalleryAdapter;
import com.braberia.android.imagegallary.views.GalleryView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.edit.PhotoEditActivity;
import notes.pro.android.notepad.models.Attachment;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.models.listeners.OnViewTouchedListener;
import notes.pro.android.notepad.models.views.InterceptorFrameLayout;
import notes.pro.android.notepad.ui.fragments.DetailFragment;
import notes.pro.android.notepad.ui.fragments.SketchFragmentNew;
import notes.pro.android.notepad.view.DialogAddCategory;

import qnet.note.app.R;

/**
 * Every GalleryAdapter built here registers this activity, so single taps on any page arrive at
 * onImageTapped.
 */
public class GalleryActivity extends QnetBaseActivity implements GalleryFragment.OnImageTapListener{
    /**
     * Uri of the png page on screen, or null. It is set in loadAttachments and onPageSelected, and
     * checked after a delete to pick the analytics event.
     */
    private Uri drawUri;
    /**
     * Uri of the page on screen. It is passed to the photo editor and the drawing screen, and
     * onActivityResult matches it to find the entry to replace.
     */
    private Uri currentUri;
    /**
     * Filtered copy of the note's jpeg, png and mp4 attachments. Video taps, sharing and viewing
     * read the entry at the pager's current index.
     */
    public List<Attachment> attachments = new ArrayList<>();
    private MenuItem editMenuItem;
    /**
     * galleryUris, attachments and originalUris are appended in the same order by loadAttachments,
     * so they start out index-aligned. Deletes change galleryUris and attachments, while edits
     * change galleryUris only.
     */
    private ArrayList<Uri> galleryUris = new ArrayList<>();
    /**
     * Uris of png attachments; membership marks a page as a drawing, which decides drawUri and the
     * edit menu item.
     */
    private ArrayList<Uri> pngUris = new ArrayList<>();
    /**
     * Holds each loaded uri as it was before any edit.
     */
    private ArrayList<Uri> originalUris = new ArrayList<>();
    /**
     * Turned off by GalleryPageChangeListener.onPageScrolled on the first scroll with a nonzero offset,
     * and read by removeCurrentItem.
     */
    private boolean finishOnEmpty = true;
    /**
     * Whether the action bar and bottom toolbar are shown; onImageTapped flips it on each tap.
     */
    private boolean controlsVisible = true;
    /**
     * Static, so entries survive across instances; this class only appends to it and never clears
     * it.
     */
    public static List<Uri> deletedUris = new ArrayList<>();
    public static List<Uri> editedUris = new ArrayList<>();
    /**
     * Pairs with editedUris by position: each edit adds the galleryUris index here and the new uri
     * there. onCreate clears both.
     */
    public static List<Integer> editedIndices = new ArrayList<>();
    /**
     * Rebuilt from galleryUris after each load, delete or edit instead of being updated in place.
     */
    private GalleryAdapter adapter;
    @BindView(R.id.fq)
    public
    FrameLayout bottom_layout;
    @BindView(R.id.ga)
    public
    FrameLayout bubbleContainer;
    @BindView(R.id.lm)
    public
    ImageView mDeleteView;
    @BindView(R.id.o4)
    public
    ImageView mEditView;
    @BindView(R.id.adw)
    public
    ImageView mShareView;
    @BindView(R.id.s1)
    public
    InterceptorFrameLayout galleryRootView;
    @BindView(R.id.s0)
    public
    GalleryView mViewPager;
    @BindView(R.id.uz)
    public
    ImageView imgImperialCrown;
    @BindView(R.id.v1)
    public
    ImageView imgRedDot;
    /**
     * Loaded in initViews; their listeners set bottom_layout to GONE when the hide ends and to
     * VISIBLE when the show starts.
     */
    private Animation hideAnimation;
    private Animation showAnimation;


    /**
     * Runs bubbleRunnable. finish and launchPhotoEdit set it to null, after which showBubble and
     * removeBubbleCallbacks do nothing.
     */
    private Handler handler = new Handler();

    /**
     * Must be set from outside before launch and is cleared in onDestroy; when it is null,
     * loadAttachments returns early and the pager stays empty.
     */
    public static Note note = null;

    /**
     * Opens the current attachment on a tap when it is a video
     */
    private OnViewTouchedListener touchListener = new OnViewTouchedListener() {
        // Movement in pixels at which a gesture counts as a drag, not a tap. Example: moving 20 px
        // right and 25 px down gives a distance of about 32, which cancels the tap.
        private final int touchSlop = 30;
        public float startX;
        public float startY;
        private boolean tapPending = false;

        @Override
        public void onViewTouchOccurred(MotionEvent ev) {
            final int action = ev.getAction();
            // Masking strips the pointer index bits, so multi-touch variants of an action compare
            // equal to the base action.
            if ((action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
                startX = ev.getX();
                startY = ev.getY();
                tapPending = true;
            }
            if ((action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE) {
                float dX = Math.abs(startX - ev.getX());
                float dY = Math.abs(startY - ev.getY());
                double d = Math.sqrt((dX * dX) + (dY * dY));
                if (d >= touchSlop) {
                    tapPending = false;
                }
            }
            if ((action & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                if (tapPending) {
                // The range check keeps the pager index from reading past attachments when the two
                // differ in size.
                if (mViewPager.getCurrentItem() >= 0 && mViewPager.getCurrentItem() < attachments.size()) {
                    if (attachments.get(mViewPager.getCurrentItem()).getMime_type().equals("video/mp4")) {//VIDEO MIMETYPE
                        viewAttachment();
                    }
                }
                tapPending = false;
            }
        }
    }
};

    /**
     * The on Share Image Listener
     *
     * @param view View
     */
    private void onShareClicked(View view) {
        AnalyticsLogger.getOrCreate().logUserEvent("edit_tool_pic_share");
        shareCurrentImage();
    }

    /**
     * Shares the current image
     */
    private void shareCurrentImage() {
        try {
            // Only the upper bound is checked; any exception from building or starting the intent
            // is caught and discarded.
            if (mViewPager.getCurrentItem() < attachments.size()) {
                Attachment currentAttachment = attachments.get(mViewPager.getCurrentItem());
                Intent intent = new Intent(Intent.ACTION_SEND);
                // The mime type is read from the stored uri, while the stream extra uses the uri
                // that FileUriUtils builds from the whole attachment.
                intent.setType(ImageFileFactory.getMimeType(this, currentAttachment.getUri()));
                intent.putExtra(Intent.EXTRA_STREAM, FileUriUtils.attachmentToUri(currentAttachment));
                startActivitySafe(this, intent);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Logs the call and starts the intent only when it is non-null; every intent launch in this
     * class goes through here or startActivityForResultSafe.
     */
    public static void startActivitySafe(GalleryActivity galleryActivity, Intent intent) {
        Logger.log("SafeDK-Special|SafeDK: Call> Lnotes/pro/android/notepad/ui/activities/GalleryActivity;->startActivity(Landroid/content/Intent;)V");
        if (intent != null) {
            galleryActivity.startActivity(intent);
        }
    }

    public static void startActivityForResultSafe(GalleryActivity galleryActivity, Intent intent, int i) {
        Logger.log("SafeDK-Special|SafeDK: Call> Lnotes/pro/android/notepad/ui/activities/GalleryActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent != null) {
            galleryActivity.startActivityForResult(intent, i);
        }
    }

    /**
     * Records the shown uri in deletedUris and drops it from galleryUris, and drops the attachment
     * at the same index. A new adapter over the shortened list is then set on the pager.
     */
    private void removeCurrentItem() {
        int currentItem = mViewPager.getCurrentItem();
        // An out-of-range pager index yields null, and then the method does nothing.
        Uri removeUri = currentItem < galleryUris.size() && currentItem >= 0 ? galleryUris.get(currentItem) : null;
        if (removeUri != null) {
            deletedUris.add(removeUri);
            // indexOf and remove(Object) both act on the first match, so with duplicate uris an
            // earlier entry than the page shown is removed. The index is never -1, because
            // removeUri was just read from galleryUris.
            int removeIndex = galleryUris.indexOf(removeUri);
            if (removeIndex < attachments.size()) {
                attachments.remove(removeIndex);
            }
            galleryUris.remove(removeUri);
            // Stays true only on the branches that call finish themselves, so the check below does
            // not finish a second time.
            boolean finishedDirectly = true;
            adapter = new GalleryAdapter(this, galleryUris);
            adapter.setOnImageTapListener(this);
            mViewPager.setOffscreenPageLimit(3);
            mViewPager.setAdapter(adapter);
            // The last page was deleted, so the pager steps back one. Example: with 3 pages,
            // deleting index 2 leaves 2, moves to index 1 and sets the title to 2/2, because
            // currentItem is 2.
            if (currentItem >= galleryUris.size()) {
                int previousItem = currentItem - 1;
                // A negative previous index means the only page was deleted, so nothing is left to
                // show.
                if (previousItem < 0) {
                    finish();
                } else {
                    mViewPager.setCurrentItem(previousItem);
                    getSupportActionBar().setTitle(currentItem + "/" + galleryUris.size());
                    finishedDirectly = false;
                }
            } else if (galleryUris.size() > 0 && currentItem != 0) {
                mViewPager.setCurrentItem(currentItem);
                getSupportActionBar().setTitle((currentItem + 1) + "/" + galleryUris.size());
                finishedDirectly = false;
            } else if (galleryUris.size() > 0 && currentItem == 0) {
                mViewPager.setCurrentItem(currentItem);
                getSupportActionBar().setTitle(((currentItem + 1) + "/" + galleryUris.size()));
                finishedDirectly = false;
            } else {
                finish();
            }
            // Until the user has scrolled, a deletion that leaves items behind closes the gallery
            if (finishOnEmpty && !finishedDirectly) {
                finish();
            }
        }
    }

    @Override
    public void finish() {
        // Nulling handler makes later showBubble and removeBubbleCallbacks calls skip their work.
        super.finish();
        handler = null;
    }

    private void playBubbleAnimation() {
        // Bounces the guide bubble for 1.3 s, drops any queued bubbleRunnable, and posts
        // GalleryTask on the bubble view to run when the bounce ends.
        AnimatorComposer.with(AnimationType.Bounce).setDuration(1300L).play(bubbleContainer);
        removeBubbleCallbacks();
        bubbleContainer.postDelayed(new GalleryTask(this), 1300L);
    }

    private void removeBubbleCallbacks() {
        if (handler != null) {
            handler.removeCallbacks(bubbleRunnable);
        }
    }

    private void showBubble() {
        if (handler != null) {
            handler.post(bubbleRunnable);
        }
    }

    /**
     * Posted on handler by showBubble; its work lives in GalleryRefreshTask.
     */
    public Runnable bubbleRunnable = new GalleryRefreshTask(this);


    private void initViews() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.uu));
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ff);
        }

        //Set touchListener
        galleryRootView.setOnViewTouchedListener(touchListener);

        hideAnimation = AnimationUtils.loadAnimation(this, R.anim.u);
        showAnimation = AnimationUtils.loadAnimation(this, R.anim.t);
        // The toolbar collapses only after the slide-out finishes, and it becomes visible before
        // the slide-in starts, so it never animates while hidden.
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                bottom_layout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        showAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                bottom_layout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // On each page change the listener updates the title, currentUri, drawUri and the edit
        // menu item, and it clears finishOnEmpty on the first scroll.
        mViewPager.addOnPageChangeListener(new GalleryPageChangeListener(this));

        mDeleteView.setOnClickListener(new GalleryClickListener(this));

        mShareView.setOnClickListener(new GalleryToolbarListener(this));

        mEditView.setOnClickListener(new GalleryViewClickListener(this));

        //Show Picture Editing Guide
        if (!App.userConfig.getPicGuideShow()) {
            bubbleContainer.setVisibility(View.VISIBLE);
            showBubble();
        }
    }

    private void viewAttachment() {
        if (mViewPager.getCurrentItem() < attachments.size()) {
            Attachment currentAttachment = attachments.get(mViewPager.getCurrentItem());
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Grants the handling activity read access to the uri so it can open the file.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(FileUriUtils.attachmentToUri(currentAttachment), ImageFileFactory.getMimeType(this, currentAttachment.getUri()));
            startActivitySafe(this, intent);
        }
    }

    private void loadAttachments() {
        // A null note leaves every list and the pager empty.
        if (note == null) {
            return;
        } else {
            attachments.clear();
            // Null entries and types other than jpeg, png and mp4 are skipped, so pager positions
            // can differ from positions in the note's own list.
            for (Attachment attachment : note.getAttachmentsList()) {
                if (attachment != null && ("image/jpeg".equals(attachment.getMime_type()) || "image/png".equals(attachment.getMime_type()) || "video/mp4".equals(attachment.getMime_type()))) {//VIDEO MIMETYPE added
                    attachments.add(attachment);
                    galleryUris.add(attachment.getUri());
                    originalUris.add(attachment.getUri());

                    if ("image/png".equals(attachment.getMime_type()))
                    {
                        pngUris.add(attachment.getUri());
                    }

                }
            }
            int itemPosition = 0;
            if (getIntent() != null) {
                // The tapped position comes from the intent extra and defaults to 0.
                itemPosition = getIntent().getIntExtra("gallery_clicked_image", 0);
            }
            // An out-of-range position leaves currentUri and drawUri unset, but it is still passed
            // to setCurrentItem and used in the title.
            if (itemPosition < galleryUris.size() && itemPosition >= 0) {
                if (pngUris.contains(galleryUris.get(itemPosition))) {
                    AnalyticsLogger.getOrCreate().logUserEvent("draw_in_notes_preview");
                    drawUri = galleryUris.get(itemPosition);

                    // GalleryCleanupTask is posted on the pager to run 300 ms later, only when the
                    // opening page is a png.
                    mViewPager.postDelayed(new GalleryCleanupTask(this), 300);
                }
                currentUri = galleryUris.get(itemPosition);
            }
            adapter = new GalleryAdapter(this, galleryUris);
            adapter.setOnImageTapListener(this);

            mViewPager.setOffscreenPageLimit(3);
            mViewPager.setAdapter(adapter);
            mViewPager.setCurrentItem(itemPosition);

            if (attachments != null) {
                if (getSupportActionBar() != null) {
                    // The title counts from 1; for example, position 2 of 5 attachments shows 3/5.
                    getSupportActionBar().setTitle((itemPosition + 1) + "/" + attachments.size());
                }
                if (itemPosition < attachments.size()) {
                    // Opening the gallery on a video hands it straight to viewAttachment.
                    if (attachments.get(itemPosition).getMime_type().equals("video/mp4")) {//VIDEO MIMETYPE
                        viewAttachment();
                    }
                }

            }
        }
    }

    private void showEditItem() {
        editMenuItem.setVisible(true);
    }

    @Override
    public void onImageTapped(boolean tapped) {
        // A false callback is ignored; each true one toggles the controls.
        if (!tapped) {
            return;
        }
        if (controlsVisible) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().hide();
            }
            galleryRootView.setSystemUiVisibility(14082);
            bottom_layout.startAnimation(hideAnimation);
            controlsVisible = false;
        } else {
            if (getSupportActionBar() != null) {
                getSupportActionBar().show();
            }
            galleryRootView.setSystemUiVisibility(8192);
            bottom_layout.startAnimation(showAnimation);
            controlsVisible = true;
        }
    }

    private void showDeleteDialog(View view) {

        // Only confirmDelete removes the page; the event for opening the dialog is logged at once,
        // whatever the answer.
        DialogAddCategory.Companion.showConfirmDialog(this, R.string.h9, notepad.jishiben.riji.R.string.d0, notepad.jishiben.riji.R.string.h1, new DeleteConfirmListener() {
            @Override
            public void confirmDelete() {
                removeCurrentItem();

                // drawUri still holds the png page shown before removal, or null, so this event
                // reflects the deleted page.
                if (pngUris.contains(drawUri))
                {
                    AnalyticsLogger.getOrCreate().logUserEvent("draw_in_notes_preview_delete");
                }
            }

            @Override
            public void doNothing() {

            }
        });
        AnalyticsLogger.getOrCreate().logUserEvent("edit_tool_pic_delete");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.e, menu);
        // editMenuItem stays null until the menu is created, so the code that shows or hides it
        // depends on this having run.
        editMenuItem = menu.findItem(R.id.a31);
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results for request 11, sent by launchPhotoEdit, are handled, and only
        // when the extra names the photo editor.
        if (resultCode == RESULT_OK && requestCode == 11) {

            if (data != null) {
                if (Objects.equals(data.getStringExtra("edit_images_where"), "PhotoEditActivity")) {

                    Uri finalUri = data.getParcelableExtra("edit_images");

                    for (int i = 0; i < galleryUris.size(); ++i) {
                        // Matches by reference; currentUri was copied from galleryUris, so the
                        // same object is found.
                        if (currentUri == galleryUris.get(i)) {
                            try {
                                // currentUri keeps the old uri, so a second edit result in this
                                // session finds no match.
                                galleryUris.set(i, finalUri);

                                editedIndices.add(i);
                                editedUris.add(finalUri);

                                adapter = new GalleryAdapter(this, galleryUris);
                                adapter.setOnImageTapListener(this);

                                mViewPager.setOffscreenPageLimit(3);
                                mViewPager.setAdapter(adapter);
                                mViewPager.setCurrentItem(i);

                                // After a png page is edited, the edit menu item is hidden.
                                if ("image/png".equals(attachments.get(i).getMime_type())) {
                                    editMenuItem.setVisible(false);
                                }


                            } catch (Exception ignored) {

                            }
                            // The loop stops after the first match, even when the rebuild threw
                            // and was ignored.
                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {//item id contains id of menuitem
        switch (item.getItemId()) {
            // Edit item: marks the guide as seen, passes the current attachment and uri to the
            // drawing screen through static fields, starts DrawActivity and closes the gallery.
            case R.id.a31:
                bubbleContainer.setVisibility(View.GONE);
                App.userConfig.setPicGuideShow(true);
                AnalyticsLogger.getOrCreate().logUserEvent("draw_in_notes_preview_edit");

                if (attachments != null) {
                    for (int i = 0; i < attachments.size(); ++i) {
                        // If several entries match, the last one wins.
                        if (attachments.get(i).getUri().equals(currentUri))//getCurrentUri
                        {
                            DetailFragment.currentAttachment = attachments.get(i);
                        }
                    }
                }
                // Set even when no attachment matched, in which case
                // DetailFragment.currentAttachment keeps its earlier value.
                SketchFragmentNew.imageUri = currentUri;

                Intent intent = new Intent(this, DrawActivity.class);
                startActivitySafe(this, intent);

                finish();
                break;

            case android.R.id.home:
                onBackPressed();//Allow:home menu allowed back
                break;

            default:
                AppLog.logInfo("Wrong element choosen: " + item.getItemId());
                break;
        }

        // Super is called for handled items too, and its result is returned in place of true.
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aa);
        ButterKnife.bind(this);

        // Theme Setter; 33 is uiMode for night mode with the normal UI type
        if (App.userConfig.getThemeState() != 1) {
            // State 2 follows the system: the night ui mode gives h9 and any other mode gives h8.
            // State 1 always gives h9, and every other state gives h8.
            if (!(App.userConfig.getThemeState() == 2 && ThemeHelper.getUiMode(App.instance2) == 33)) {
                setTheme(notepad.jishiben.riji.R.style.h8);
            } else {
                setTheme(notepad.jishiben.riji.R.style.h9);
            }
        } else {
            setTheme(notepad.jishiben.riji.R.style.h9);
        }
        StatusBarUtils.setStatusBarColor(this, ContextCompat.getColor(this, notepad.jishiben.riji.R.color.qe));

        /**
         * Initialize view elements
         */
        initViews();

        /**
         * Load attachments in the adapter
         */
        loadAttachments();

        AnalyticsLogger.getOrCreate().logUserEvent("edit_tool_pic_preview");
        // Clearing after loading starts each gallery session with no recorded edits; deletedUris
        // is not cleared here.
        editedIndices.clear();
        editedUris.clear();

    }

    @Override
    public void onResume() {
        super.onResume();
        // The editor launch counter, raised in launchPhotoEdit, picks the badge: 0 shows the red
        // dot, and any other value shows the crown.
        if (App.userConfig.getPictureEditingABTest() == 0) {
            imgImperialCrown.setVisibility(View.GONE);
            imgRedDot.setVisibility(View.VISIBLE);
        } else {
            imgImperialCrown.setVisibility(View.VISIBLE);
            imgRedDot.setVisibility(View.GONE);

        }
        getWindow().getDecorView().setSystemUiVisibility(14082);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A later instance loads nothing unless note is set again before it starts.
        note = null;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void launchPhotoEdit(View view) {
        // Each editor launch raises the counter that onResume reads to choose the badge.
        App.userConfig.setPictureEditingABTest(App.userConfig.getPictureEditingABTest() + 1);

        AnalyticsLogger.getOrCreate().logUserEvent("draw_in_notes_preview_edit");
        bubbleContainer.setVisibility(View.GONE);
        App.userConfig.setPicGuideShow(true);
        // Dropping handler stops showBubble and removeBubbleCallbacks from posting or removing
        // bubble work from now on.
        handler = null;
        Intent mIntent = new Intent(this, PhotoEditActivity.class);
        mIntent.putExtra("IMAGE_URI", currentUri);
        // Request code 11 is the one onActivityResult checks for.
        startActivityForResultSafe(this, mIntent, 11);
    }

    /**
     * Static accessors let the listener and task classes read and change private state and call
     * private actions; each setter returns the value it stored.
     */
    public static List getAttachments(GalleryActivity galleryActivity) {
        return galleryActivity.attachments;
    }

    public static MenuItem getEditMenuItem(GalleryActivity galleryActivity) {
        return galleryActivity.editMenuItem;
    }

    public static ArrayList getGalleryUris(GalleryActivity galleryActivity) {
        return galleryActivity.galleryUris;
    }

    public static ArrayList getPngUris(GalleryActivity galleryActivity) {
        return galleryActivity.pngUris;
    }

    public static boolean isFinishOnEmpty(GalleryActivity galleryActivity) {
        return galleryActivity.finishOnEmpty;
    }

    public static boolean setFinishOnEmpty(GalleryActivity galleryActivity, boolean finishOnEmpty) {
        galleryActivity.finishOnEmpty = finishOnEmpty;
        return galleryActivity.finishOnEmpty;
    }

    public static Uri getDrawUri(GalleryActivity galleryActivity) {
        return galleryActivity.drawUri;
    }

    public static Uri setDrawUri(GalleryActivity galleryActivity, Uri uri) {
        galleryActivity.drawUri = uri;
        return galleryActivity.drawUri;
    }

    public static Uri setCurrentUri(GalleryActivity galleryActivity, Uri uri) {
        galleryActivity.currentUri = uri;
        return galleryActivity.currentUri;
    }

    public static void launchPhotoEditFor(GalleryActivity galleryActivity, View view) {
        galleryActivity.launchPhotoEdit(view);
    }

    public static void shareImageFor(GalleryActivity galleryActivity, View view) {
        galleryActivity.onShareClicked(view);
    }

    public static void removeCurrentItemFor(GalleryActivity galleryActivity) {
        galleryActivity.removeCurrentItem();
    }

    public static void viewAttachmentFor(GalleryActivity galleryActivity) {
        galleryActivity.viewAttachment();
    }

    public static void showEditItemFor(GalleryActivity galleryActivity) {
        galleryActivity.showEditItem();
    }

    public static void showDeleteDialogFor(GalleryActivity galleryActivity, View view) {
        galleryActivity.showDeleteDialog(view);
    }

    public static void playBubbleAnimationFor(GalleryActivity galleryActivity) {
        galleryActivity.playBubbleAnimation();
    }

    public static void showBubbleFor(GalleryActivity galleryActivity) {
        galleryActivity.showBubble();
    }
}
