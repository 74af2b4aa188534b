/*
 * Renders note widgets on the home screen. For each stored widget style row it picks a layout,
 * fills it from the bound note, applies the style's colors, backgrounds and font size, wires the
 * click actions, and pushes the result through AppWidgetManager. updateWidget is the central path:
 * migrateWidgetStyles and refreshWidgetsForNote feed it style rows from WidgetStyleDBHelper, and
 * it applies font size and style only after the note content is placed. The remaining helpers
 * count the placed widgets across the provider classes and log analytics events for the widget
 * select and customize screens.
 */
package app.util3;

import android.app.Activity;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import app.theme.model.WidgetFirebaseReport;
import app.theme.model.WidgetStyleBean;
import app.theme.model.OldWidgetStyleBean;
import app.widget.AnalyticsLogger;
import app.widget.home.WidgetRemoteViewsFactory;
import app.widget.home.WidgetSizeHelper;

import java.util.List;

import kotlin.Pair;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.db.WidgetStyleDBHelper;
import notes.pro.android.notepad.models.Attachment;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.ui.activities.MainActivity;
import notes.pro.android.notepad.ui.activities.widget.WidgetCustomizeActivity;
import notes.pro.android.notepad.ui.activities.widget.WidgetSelectActivity;
import notes.pro.android.notepad.utils.ScreenUtils;
import notes.pro.android.notepad.widget.CheckListWidgetService;
import notes.pro.android.notepad.widget.WidgetNoteProvider3x3_01;
import notes.pro.android.notepad.widget.WidgetNoteProvider3x3_02;
import notes.pro.android.notepad.widget.WidgetNoteProvider3x3_03;
import notes.pro.android.notepad.widget.WidgetNoteProvider3x3_04;
import notes.pro.android.notepad.widget.WidgetNoteProvider3x3_05;
import notes.pro.android.notepad.widget.WidgetNoteProvider3x3_06;
import notes.pro.android.notepad.widget.WidgetNoteProvider3x3_new01;
import notes.pro.android.notepad.widget.WidgetNoteProvider3x3_new02;

import org.apache.commons.lang3.StringUtils;

import qnet.note.app.R;

public class WidgetNoteUpdater {

    private static final String TAG = "NoteWidgetProvider  " + WidgetNoteUpdater.class.getSimpleName();

    /**
     * Decodes the drawable to a bitmap and sends the bitmap itself. If decoding yields null (for
     * example a vector or XML drawable that BitmapFactory cannot read), it falls back to passing
     * the resource id so the launcher inflates it instead.
     */
    public static void setImageSource(Context context, RemoteViews remoteViews, int imageViewId, int drawableId) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drawableId);
        if (bitmap != null) {
            remoteViews.setImageViewBitmap(imageViewId, bitmap);
        } else {
            remoteViews.setImageViewResource(imageViewId, drawableId);
        }
    }

    /**
     * Copies every old-format style row into a new WidgetStyleBean and then redraws every widget
     * in the new table. Widget id, note id and alpha carry over, while colors and backgrounds get
     * fixed defaults. The "#ffffffff" value is in #AARRGGBB form and "#000000" in #RRGGBB form;
     * both are accepted by Color.parseColor later in applyWidgetStyle.
     */
    public static void migrateWidgetStyles(Context context) {
        List<OldWidgetStyleBean> oldStyles = WidgetStyleDBHelper.getInstance().getAllWidgetStyle();
        for (int i = 0; i < oldStyles.size(); i++) {
            OldWidgetStyleBean oldStyle = oldStyles.get(i);
            WidgetStyleBean newStyle = new WidgetStyleBean();
            newStyle.setWidget_id(oldStyle.getWidget_id());
            newStyle.setNote_id(oldStyle.getNote_id());
            newStyle.setTitle_bg("widget_title_widget_themes_1");
            newStyle.setBottom_bg("widget_title_widget_themes_white");
            newStyle.setFont_top_color("#ffffffff");
            newStyle.setFont_content_color("#000000");
            newStyle.setAlpha(oldStyle.getAlpha());
            // Positions above 6 collapse to 1, so a stored 8 becomes 1 while a 4 stays 4.
            newStyle.setSelect_widget_position(oldStyle.getSelect_widget_position() > 6 ? 1 : oldStyle.getSelect_widget_position());
            WidgetStyleDBHelper.getInstance().create(newStyle);
        }
        // clearTable runs only after all copies are created, and only when at least one old row
        // was read.
        if (oldStyles.size() > 0) {
            WidgetStyleDBHelper.getInstance().clearTable();
        }
        // The redraw pass runs even when nothing was migrated, so this call also refreshes every
        // existing widget from the new table.
        List<WidgetStyleBean> newStyles = WidgetStyleDBHelper.getInstance().getNewAllWidgetStyle();
        for (int i = 0; i < newStyles.size(); i++) {
            updateWidget(context, newStyles.get(i));
        }
    }

    /**
     * Sums the placed widget ids of all eight provider classes (new01, new02 and 01 to 06). A
     * provider with no placed widgets contributes an empty array, i.e. 0.
     */
    public static int getWidgetCount(Context context) {
        int[] widgetIds = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, WidgetNoteProvider3x3_new01.class));
        int[] widgetIds2 = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, WidgetNoteProvider3x3_new02.class));
        int[] widgetIds3 = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, WidgetNoteProvider3x3_01.class));
        int[] widgetIds4 = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, WidgetNoteProvider3x3_02.class));
        int[] widgetIds5 = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, WidgetNoteProvider3x3_03.class));
        int[] widgetIds6 = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, WidgetNoteProvider3x3_04.class));
        int[] widgetIds7 = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, WidgetNoteProvider3x3_05.class));
        int[] widgetIds8 = AppWidgetManager.getInstance(context).getAppWidgetIds(new ComponentName(context, WidgetNoteProvider3x3_06.class));
        return widgetIds.length + widgetIds3.length + widgetIds4.length + widgetIds5.length + widgetIds6.length + widgetIds7.length + widgetIds8.length + widgetIds2.length;
    }

    /**
     * Styles an already built RemoteViews; it does not push it, since updateWidget sends the views
     * after this returns. Defaults for text colors and the two icons are set first and then
     * overridden by each non-empty style field, so moving an override above its default would hide
     * the style.
     */
    public static void applyWidgetStyle(Context context, final WidgetStyleBean widgetStyleBean, RemoteViews remoteViews) {
        int widthPx, heightPx;

        // The widget's pixel size is needed only to size the tiled backgrounds further down.
        Pair<Integer, Integer> widgetSize = WidgetSizeHelper.INSTANCE.getWidgetSize(context, widgetStyleBean.getWidget_id());
        widthPx = widgetSize.component1();
        heightPx = widgetSize.component2();
        // Alpha is a 0 to 100 value mapped by integer math: 100 gives 225 and 50 gives 112. An
        // alpha of 0 or below skips the call, leaving the layout's own image alpha.
        if (widgetStyleBean.getAlpha() > 0) {
            int alpha = (widgetStyleBean.getAlpha() * 225) / 100;
            remoteViews.setInt(R.id.aqs, "setImageAlpha", alpha);
            remoteViews.setInt(R.id.arm, "setImageAlpha", alpha);
            remoteViews.setInt(R.id.aqx, "setImageAlpha", alpha);
            remoteViews.setInt(R.id.arf, "setImageAlpha", alpha);
        }
        remoteViews.setTextColor(R.id.aqp, context.getResources().getColor(R.color.at));
        remoteViews.setTextColor(R.id.arb, context.getResources().getColor(R.color.at));
        remoteViews.setTextColor(R.id.ar4, context.getResources().getColor(R.color.at));
        remoteViews.setTextColor(R.id.ar6, context.getResources().getColor(R.color.at));
        remoteViews.setImageViewResource(R.id.aqo, R.drawable.n_);
        remoteViews.setImageViewResource(R.id.ark, R.drawable.nd);

        // A non-empty top color also swaps the icons on aqo and ark from n_ and nd to na and ne.
        if (!widgetStyleBean.getFont_top_color().isEmpty()) {
            remoteViews.setTextColor(R.id.aqp, Color.parseColor(widgetStyleBean.getFont_top_color()));
            remoteViews.setImageViewResource(R.id.aqo, R.drawable.na);
            remoteViews.setImageViewResource(R.id.ark, R.drawable.ne);
        }
        if (!widgetStyleBean.getFont_content_color().isEmpty()) {
            remoteViews.setTextColor(R.id.arb, Color.parseColor(widgetStyleBean.getFont_content_color()));
            remoteViews.setTextColor(R.id.ar4, Color.parseColor(widgetStyleBean.getFont_content_color()));
            remoteViews.setTextColor(R.id.ar6, Color.parseColor(widgetStyleBean.getFont_content_color()));
        }

        // An empty title background is cleared explicitly, while an empty bottom background below
        // leaves whatever the chosen layout already shows on aqs.
        if (!widgetStyleBean.getTitle_bg().isEmpty()) {
            setImageSource(context, remoteViews, R.id.arm, DrawableLoader.getDrawableResId(context, widgetStyleBean.getTitle_bg()));
        } else {
            clearImage(remoteViews, R.id.arm);
        }
        if (!widgetStyleBean.getBottom_bg().isEmpty()) {
            setImageSource(context, remoteViews, R.id.aqs, DrawableLoader.getDrawableResId(context, widgetStyleBean.getBottom_bg()));
        }

        // The splicing image is repeated to fill the widget. Columns are widthPx divided by the
        // tile width and rows are heightPx divided by the tile height, so a 600×400 px widget with
        // a 100×80 tile gives 6 columns and 5 rows. Integer division drops the remainder.
        if (!widgetStyleBean.getBottom_bg_splicing_image().isEmpty()) {
            Drawable drawable = DrawableLoader.loadDrawable(context, widgetStyleBean.getBottom_bg_splicing_image());
            if (drawable != null) {
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                final Bitmap tileBitmap = BitmapUtils.tileBitmapGrid(bitmap,
                        widthPx / bitmap.getWidth(),
                        heightPx / bitmap.getHeight());
                if (tileBitmap != null) {
                    // Resetting the resource to 0 drops the bottom background set just above, so
                    // only the tiled bitmap remains on aqs.
                    remoteViews.setImageViewResource(R.id.aqs, 0);
                    remoteViews.setImageViewBitmap(R.id.aqs, tileBitmap);
                }
            }
        }

        if (!widgetStyleBean.getCenter_bg().isEmpty()) {
            setImageSource(context, remoteViews, R.id.aqx, DrawableLoader.getDrawableResId(context, widgetStyleBean.getCenter_bg()));
        }

        // Same tiling as the bottom splicing image, but nothing resets aqx first, so the bitmap
        // call alone replaces the center background.
        if (!widgetStyleBean.getCenter_bg_splicing_image().isEmpty()) {
            Drawable drawable = DrawableLoader.loadDrawable(context, widgetStyleBean.getCenter_bg_splicing_image());
            if (drawable != null) {
                Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
                final Bitmap tileBitmap = BitmapUtils.tileBitmapGrid(bitmap,
                        widthPx / bitmap.getWidth(),
                        heightPx / bitmap.getHeight());
                if (tileBitmap != null) {
                    remoteViews.setImageViewBitmap(R.id.aqx, tileBitmap);
                }
            }
        }

        int dp18Px = 0;

        // When any center background is present, the view js gets 18 dp of padding on the left,
        // right and bottom, with the top always 0; otherwise all four sides are 0. Padding is set
        // on every call so an earlier value does not linger.
        if ((!widgetStyleBean.getCenter_bg().isEmpty())
                || (!widgetStyleBean.getCenter_bg_splicing_image().isEmpty())) {
            dp18Px = ScreenUtils.dpToPx(18);
        }
        remoteViews.setViewPadding(notepad.jishiben.riji.R.id.js, dp18Px, 0, dp18Px, dp18Px);

        if (!widgetStyleBean.getBottom_corner_bg().isEmpty()) {
            setImageSource(context, remoteViews, R.id.arf, DrawableLoader.getDrawableResId(context, widgetStyleBean.getBottom_corner_bg()));
        } else {
            clearImage(remoteViews, R.id.arf);
        }
        // Only location 1 shows the a9i image on aqw; every other value clears it with resource 0.
        if (widgetStyleBean.getBottom_corner_bg_location() == 1) {
            remoteViews.setImageViewResource(R.id.aqw, R.drawable.a9i);
        } else {
            remoteViews.setImageViewResource(R.id.aqw, 0);
        }
    }

    /**
     * Clears both the bitmap and the resource on the view, so neither an earlier bitmap nor an
     * earlier resource id stays visible.
     */
    public static void clearImage(RemoteViews remoteViews, int imageViewId) {
        remoteViews.setImageViewBitmap(imageViewId, null);
        remoteViews.setImageViewResource(imageViewId, 0);
    }

    /**
     * Puts the "WidgetDeleted" text in both text views, hides the image view and pushes the views
     * at once. Any exception from the push is ignored.
     */
    public static void showDeleted(Context context, int widgetId, RemoteViews remoteViews) {
        remoteViews.setTextViewText(R.id.arb, "WidgetDeleted");
        remoteViews.setViewVisibility(R.id.arb, View.VISIBLE);
        remoteViews.setTextViewText(R.id.ar4, "WidgetDeleted");
        remoteViews.setViewVisibility(R.id.ar4, View.VISIBLE);
        remoteViews.setImageViewResource(R.id.ar7, 0);
        remoteViews.setViewVisibility(R.id.ar7, View.GONE);

        try {
            AppWidgetManager.getInstance(context).updateAppWidget(widgetId, remoteViews);
        } catch (Exception e) {
        }
    }

    /**
     * Builds a widget's views from scratch and pushes them. The layout depends on the bottom
     * background name, compared case-insensitively, so "IC_WIDGET_BG_THEME_13" still selects le;
     * any other name keeps lb. The views are freshly inflated on each call, so nothing from a
     * previous render carries over.
     */
    public static void updateWidget(Context context, final WidgetStyleBean widgetStyleBean) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.lb);
        if ("ic_widget_special_new01".equalsIgnoreCase(widgetStyleBean.getBottom_bg())) {
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.ld);
        } else if ("ic_widget_special_new02".equalsIgnoreCase(widgetStyleBean.getBottom_bg())) {
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.lc);
        } else if ("ic_widget_bg_theme_16".equalsIgnoreCase(widgetStyleBean.getBottom_bg())) {
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.lf);
        } else if ("ic_widget_bg_theme_13".equalsIgnoreCase(widgetStyleBean.getBottom_bg())) {
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.le);
        } else if ("ic_widget_bg_theme_17".equalsIgnoreCase(widgetStyleBean.getBottom_bg())) {
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.lg);
        } else if ("ic_widget_bg_theme_18".equalsIgnoreCase(widgetStyleBean.getBottom_bg())) {
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.lh);
        } else if ("ic_widget_bg_theme_19".equalsIgnoreCase(widgetStyleBean.getBottom_bg())) {
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.li);
        } else if ("ic_widget_bg_theme_20".equalsIgnoreCase(widgetStyleBean.getBottom_bg())) {
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.lj);
        }

        int widgetId = widgetStyleBean.getWidget_id();
        long note_id = widgetStyleBean.getNote_id();
        // A note id of 0 marks the widget as unbound and shows the deleted text. A nonzero id
        // whose note is not found sends no update at all, so the widget keeps its last rendered
        // views.
        if (note_id != 0) {
            Note note = DbHelper.getInstance().getNote(note_id);
            if (note != null) {
                remoteViews.setViewVisibility(R.id.aqp, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.aqo, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.ark, View.VISIBLE);
                // The header shows the category name, or the a4_ string when the note has no
                // category or its name is empty.
                remoteViews.setTextViewText(R.id.aqp, note.getCategory() != null && StringUtils.isNotEmpty(note.getCategory().getName()) ? note.getCategory().getName() : context.getResources().getString(notepad.jishiben.riji.R.string.a4_));
                if (!TextUtils.isEmpty(note.getTitle())) {
                    remoteViews.setTextViewText(R.id.arb, "" + note.getTitle());
                }
                remoteViews.setViewVisibility(R.id.arb, !TextUtils.isEmpty(note.getTitle()) ? View.VISIBLE : View.GONE);
                if (!TextUtils.isEmpty(note.getContent())) {
                    String content = note.getContent();
                    // Checklist items come from CheckListWidgetService, which receives the widget
                    // id plus the style's font color and size as extras.
                    if (note.isChecklist()) {
                        Intent intent = new Intent(context, CheckListWidgetService.class);
                        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
                        intent.putExtra(WidgetRemoteViewsFactory.extraFontColor, widgetStyleBean.getFont_content_color());
                        intent.putExtra(WidgetRemoteViewsFactory.extraFontSize, widgetStyleBean.getFont_size());
                        // filterEquals ignores extras, so the intent's own URI is copied into its
                        // data. That makes each widget's adapter intent distinct, and the system
                        // does not reuse one list adapter for every widget.
                        intent.setData(Uri.parse(intent.toUri(Intent.URI_INTENT_SCHEME)));
                        remoteViews.setRemoteAdapter(R.id.a0_, intent);
                        remoteViews.setViewVisibility(R.id.a0_, View.VISIBLE);
                        if (!TextUtils.isEmpty(content)) {
                            // The content is split on "-#-". Piece 0 and empty pieces are skipped,
                            // as are pieces containing "[x]" or "[ ]"; each remaining piece is
                            // followed by a newline. For "T-#-[ ] milk-#-note-#-[x] eggs" the text
                            // becomes "note\n".
                            String[] split = content.split("-#-");
                            StringBuilder sb = new StringBuilder();
                            for (int i = 0; i < split.length; i++) {
                                if (i > 0) {
                                    if (!TextUtils.isEmpty(split[i])) {
                                        if (!split[i].contains("[x]")
                                                && !split[i].contains("[ ]")) {
                                            sb.append(split[i]);
                                            sb.append("\n");
                                        }
                                    }
                                }
                            }
                            remoteViews.setTextViewText(R.id.ar4, sb.toString());
                        }
                    } else {
                        // Plain notes only turn each "-#-" separator into a line break, so "a-#-b"
                        // shows as "a" and "b" on two lines.
                        remoteViews.setTextViewText(R.id.ar4, "" + content.replace("-#-", "\n"));
                    }
                    remoteViews.setViewVisibility(R.id.ar4, View.VISIBLE);
                }
                if (!(note.getAttachmentsList() == null || note.getAttachmentsList().size() == 0)) {
                    try {
                        // Each attachment is checked in order, and the first image is shown
                        for (int i = 0; i < note.getAttachmentsList().size(); i++) {
                            // Only JPEG and PNG attachments are considered. The first one found is
                            // shown and the loop breaks, so later images are ignored.
                            if (("image/jpeg".equals(((Attachment) note.getAttachmentsList().get(i)).getMime_type()))
                                    || "image/png".equals(((Attachment) note.getAttachmentsList().get(i)).getMime_type())) {
                                String pathFromUri = FileUtil.getPathFromUri(context, ((Attachment) note.getAttachmentsList().get(i)).getUri());
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                // A sample size of 4 decodes at a quarter of the width and height,
                                // one sixteenth of the pixels, which keeps the bitmap small enough
                                // to send through RemoteViews.
                                options.inSampleSize = 4;
                                Bitmap bitmap = BitmapFactory.decodeFile(pathFromUri, options);
                                // When the path cannot be decoded, the image is loaded again from
                                // the attachment's Uri through BitmapUtils.
                                if (bitmap == null) {
                                    bitmap = BitmapUtils.loadScaledBitmap(App.appInstance, ((Attachment) note.getAttachmentsList().get(i)).getUri());
                                }
                                // A nonzero EXIF rotation is applied before display, so photos
                                // taken sideways show upright. Any exception in this block leaves
                                // ar7 as the layout defines it.
                                remoteViews.setImageViewBitmap(R.id.ar7, BitmapUtils.getExifRotation(pathFromUri) != 0 ? BitmapUtils.rotateBitmapByAngle(BitmapUtils.getExifRotation(pathFromUri), bitmap) : bitmap);
                                remoteViews.setViewVisibility(R.id.ar7, View.VISIBLE);
                                break;
                            }
                        }
                    } catch (Exception e) {
                    }
                } else {
                    // When the note has no attachments the image is cleared and hidden. When it
                    // has attachments but none is JPEG or PNG, ar7 is left untouched.
                    remoteViews.setImageViewResource(R.id.ar7, 0);
                    remoteViews.setViewVisibility(R.id.ar7, View.GONE);
                }
                // The date text is set and shown only when TextHelper returns a non-empty string;
                // otherwise the layout's default for ar6 stays.
                if (!TextUtils.isEmpty(TextHelper.getSortedDateText(App.getAppContext2(), note, 0))) {
                    remoteViews.setTextViewText(R.id.ar6, "" + TextHelper.getSortedDateText(App.getAppContext2(), note, 0));
                    remoteViews.setViewVisibility(R.id.ar6, View.VISIBLE);
                }
                Intent openNoteIntent = new Intent(context, MainActivity.class);
                openNoteIntent.setAction("action_select");
                openNoteIntent.putExtra("widget_style_bean", widgetStyleBean);
                // An activity started from a widget click needs FLAG_ACTIVITY_NEW_TASK, since it
                // has no task of its own.
                openNoteIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The widget id is the request code, so each widget keeps its own PendingIntents.
                // FLAG_UPDATE_CURRENT replaces the extras, so a click delivers the latest style
                // bean.
                remoteViews.setOnClickPendingIntent(R.id.ar1, PendingIntent.getActivity(context, widgetId, openNoteIntent, PendingIntent.FLAG_UPDATE_CURRENT));
                Intent listItemIntent = new Intent(context, MainActivity.class);
                listItemIntent.setAction("action_select");
                listItemIntent.putExtra("widget_style_bean", widgetStyleBean);
                listItemIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // listItemIntent matches openNoteIntent under filterEquals, so both resolve to the
                // same PendingIntent for this widget.
                remoteViews.setPendingIntentTemplate(R.id.a0_, PendingIntent.getActivity(context, widgetId, listItemIntent, PendingIntent.FLAG_UPDATE_CURRENT));

                // Same request code as the select intent, but a different action makes
                // filterEquals tell them apart, so this yields a separate PendingIntent.
                Intent addNoteIntent = new Intent(context, MainActivity.class);
                addNoteIntent.setAction("action_widget_add_new_notes");
                addNoteIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                remoteViews.setOnClickPendingIntent(R.id.aqo, PendingIntent.getActivity(context, widgetId, addNoteIntent, PendingIntent.FLAG_UPDATE_CURRENT));
                Intent changeStyleIntent = new Intent(context, MainActivity.class);
                changeStyleIntent.putExtra("widget_style_bean", widgetStyleBean);
                changeStyleIntent.setAction("action_widget_style_change");
                changeStyleIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                remoteViews.setOnClickPendingIntent(R.id.ark, PendingIntent.getActivity(context, widgetId, changeStyleIntent, PendingIntent.FLAG_UPDATE_CURRENT));
                // Font size and style are applied last, on top of the content and click wiring set
                // above.
                applyFontSize(remoteViews, widgetStyleBean);
                applyWidgetStyle(context, widgetStyleBean, remoteViews);
                try {
                    AppWidgetManager.getInstance(context).updateAppWidget(widgetId, remoteViews);
                    // The push comes first, then the list data is marked changed so the checklist
                    // service reloads its items for a0_. Exceptions from either call are ignored.
                    AppWidgetManager.getInstance(context).notifyAppWidgetViewDataChanged(widgetId, R.id.a0_);
                } catch (Exception e) {
                }
            }
        } else {
            showDeleted(context, widgetId, remoteViews);
        }
    }

    /**
     * Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the size is in sp. Only ar4 is resized, and a size
     * of 0 or below keeps the layout's size.
     */
    private static void applyFontSize(RemoteViews remoteViews, WidgetStyleBean styleBean) {
        if (styleBean.getFont_size() > 0) {
            remoteViews.setTextViewTextSize(R.id.ar4, 2, styleBean.getFont_size());
        }
    }

    /**
     * The origin is matched against the simple class names of the two widget activities; any other
     * origin logs nothing. Each set flag or non-empty field logs its own event independently, so
     * one call can log several events. For example, a customize report with show enabled and
     * non-empty homepage and calendar fields logs widget_home_custom_show and
     * widget_calendar_custom_show.
     */
    public static void reportStyleEvent(String origin, WidgetFirebaseReport widgetFirebaseReport) {
        if (WidgetSelectActivity.class.getSimpleName().equals(origin)) {
            if (widgetFirebaseReport.isReportShow()) {
                if (!widgetFirebaseReport.getHomepage().isEmpty()) {
                    AnalyticsLogger.getOrCreate().logUserEvent("widget_home_style_show");
                }
                if (!widgetFirebaseReport.getCalendar().isEmpty()) {
                    AnalyticsLogger.getOrCreate().logUserEvent("widget_calendar_style_show");
                }
                if (!widgetFirebaseReport.getEdit().isEmpty()) {
                    AnalyticsLogger.getOrCreate().logUserEvent("widget_editpage_style_show");
                }
                if (!widgetFirebaseReport.getSidebar().isEmpty()) {
                    AnalyticsLogger.getOrCreate().logUserEvent("widget_sidebar_style_show");
                }
                if (!widgetFirebaseReport.getPromote().isEmpty()) {
                    AnalyticsLogger.getOrCreate().logUserEvent("widget_promote_style_show");
                }
            }
        }
        // Only the customize screen reports the homescreen source, logged under the launcher name,
        // and only it reports the add and add_ok stages.
        if (WidgetCustomizeActivity.class.getSimpleName().equals(origin)) {
            if (widgetFirebaseReport.isReportShow()) {
                if (!widgetFirebaseReport.getHomepage().isEmpty()) {
                    AnalyticsLogger.getOrCreate().logUserEvent("widget_home_custom_show");
                }
                if (!widgetFirebaseReport.getCalendar().isEmpty()) {
                    AnalyticsLogger.getOrCreate().logUserEvent("widget_calendar_custom_show");
                }
                if (!widgetFirebaseReport.getEdit().isEmpty()) {
                    AnalyticsLogger.getOrCreate().logUserEvent("widget_editpage_custom_show");
                }
                if (!widgetFirebaseReport.getSidebar().isEmpty()) {
                    AnalyticsLogger.getOrCreate().logUserEvent("widget_sidebar_custom_show");
                }
                if (!widgetFirebaseReport.getPromote().isEmpty()) {
                    AnalyticsLogger.getOrCreate().logUserEvent("widget_promote_custom_show");
                }
                if (!widgetFirebaseReport.getHomescreen().isEmpty()) {
                    AnalyticsLogger.getOrCreate().logUserEvent("widget_launcher_custom_show");
                }
            }
            // Add and add_ok are gated separately by isReportAdd and isReportAddOk, so one report
            // can log both stages for the same source.
            if (widgetFirebaseReport.isReportAdd()) {
                if (widgetFirebaseReport.isHomepageAdd()) {
                    AnalyticsLogger.getOrCreate().logUserEvent("widget_home_add");
                }
                if (widgetFirebaseReport.isCalendarAdd()) {
                    AnalyticsLogger.getOrCreate().logUserEvent("widget_calendar_add");
                }
                if (widgetFirebaseReport.isEditAdd()) {
                    AnalyticsLogger.getOrCreate().logUserEvent("widget_editpage_add");
                }
                if (widgetFirebaseReport.isSidebarAdd()) {
                    AnalyticsLogger.getOrCreate().logUserEvent("widget_sidebar_add");
                }
                if (widgetFirebaseReport.isPromoteAdd()) {
                    AnalyticsLogger.getOrCreate().logUserEvent("widget_promote_add");
                }
                if (widgetFirebaseReport.isHomescreenAdd()) {
                    AnalyticsLogger.getOrCreate().logUserEvent("widget_launcher_add");
                }
            }
            if (widgetFirebaseReport.isReportAddOk()) {
                if (widgetFirebaseReport.isHomepageAddOk()) {
                    AnalyticsLogger.getOrCreate().logUserEvent("widget_home_add_ok");
                }
                if (widgetFirebaseReport.isCalendarAddOk()) {
                    AnalyticsLogger.getOrCreate().logUserEvent("widget_calendar_add_ok");
                }
                if (widgetFirebaseReport.isEditAddOk()) {
                    AnalyticsLogger.getOrCreate().logUserEvent("widget_editpage_add_ok");
                }
                if (widgetFirebaseReport.isSidebarAddOk()) {
                    AnalyticsLogger.getOrCreate().logUserEvent("widget_sidebar_add_ok");
                }
                if (widgetFirebaseReport.isPromoteAddOk()) {
                    AnalyticsLogger.getOrCreate().logUserEvent("widget_promote_add_ok");
                }
                if (widgetFirebaseReport.isHomescreenAddOk()) {
                    AnalyticsLogger.getOrCreate().logUserEvent("widget_launcher_add_ok");
                }
            }
        }
    }

    /**
     * Redraws every widget bound to the given note. A null note or activity does nothing. Because
     * the loop sits inside the try, an exception from the lookup or from any update stops the
     * loop, and the remaining widgets are not redrawn.
     */
    public static void refreshWidgetsForNote(Note note, Activity activity) {
        if (note != null && activity != null) {
          try {
              List<WidgetStyleBean> widgetStyles = WidgetStyleDBHelper.getInstance().newNoteIdQuery(note.get_id());
               for (int m = 0; m < widgetStyles.size(); m++) {
                   updateWidget(activity, widgetStyles.get(m));
               }
          } catch (Exception e) {
          }

        }
    }
}
