/*
 * Supplies the rows of a checklist shown in a home-screen widget's list. The constructor reads the
 * widget id, font size and optional content colour from the service intent. onDataSetChanged loads
 * the widget's stored note and turns its content into checklist items, and getCount and getViewAt
 * then read that shared items list. Each row gets a checkbox icon sized by font, and checked items
 * get a struck-through label. Items stay null when the note is missing or is not a checklist,
 * which gives zero rows.
 */
package app.widget.home;

import checklist.adapter.WidgetCheckListBean;
import app.theme.model.WidgetStyleBean;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.util.Log;
import android.util.TypedValue;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import java.util.ArrayList;
import java.util.List;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.db.DbHelper;
import notes.pro.android.notepad.db.WidgetStyleDBHelper;
import notes.pro.android.notepad.it.feio.android.omninotes.commons.models.BaseNote;

import org.apache.commons.lang3.StringUtils;

import qnet.note.app.R;

public class WidgetRemoteViewsFactory implements RemoteViewsService.RemoteViewsFactory {
    private static final String logTag = WidgetRemoteViewsFactory.class.getSimpleName();
    private final App app;
    /**
     * Null until onDataSetChanged runs, and again whenever the note is absent or is not a
     * checklist; getCount maps null to zero rows.
     */
    public List<WidgetCheckListBean> items;
    public static String extraFontColor = "font_content_color";
    public static String extraFontSize = "font_content_size";
    private final int appWidgetId;
    private int fontSize;
    /**
     * Zero means no custom colour was given or it failed to parse, and getViewAt then uses the
     * default icons and text colour. A colour that parses to zero, such as fully transparent
     * black, is treated the same way.
     */
    private int contentColor = 0;
    private long noteId;

    public WidgetRemoteViewsFactory(Application application, Intent intent) {
        app = (App) application;
        appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        String colorStr = intent.getStringExtra(extraFontColor);
        // Defaults to 12 sp when the extra is absent.
        fontSize = intent.getIntExtra(extraFontSize, 12);
        if (StringUtils.isNotEmpty(colorStr)){
            try {
                contentColor = Color.parseColor(colorStr);
            }catch (Exception e){
                Log.e("TAG", "e: " + Log.getStackTraceString(e));
            }
        }
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDataSetChanged() {
        // Each stored row overwrites noteId and items, so when several rows exist for this id,
        // only the last one decides what is shown.
        List<WidgetStyleBean> list = WidgetStyleDBHelper.getInstance().newWidgetIdQuery(appWidgetId);
        for (int i = 0; i < list.size(); i++) {
            noteId = list.get(i).getNote_id();
            BaseNote note = DbHelper.getInstance().getNote(noteId);
            if (note != null && note.isChecklist()){
                items = parseChecklist(note.getContent());
            }else {
                items = null;
            }
        }
    }

    /**
     * Splits content on newlines, skips empty lines and makes one item per marker found: '[ ]'
     * gives status 0 and '[x]' gives status 1, with the marker removed and other spaces kept. A
     * line holding both markers gives two items, and a line with neither gives none. Text after
     * '-#-' is dropped, so "[x] milk-#-2" becomes " milk" with status 1.
     */
    public static List<WidgetCheckListBean> parseChecklist(String checklist) {
        List<WidgetCheckListBean> checklistBeans = new ArrayList<>();
        String[] itemList = StringUtils.split(checklist, "\n");
        for (int i = 0; i < itemList.length; i++) {
            String item = itemList[i];
            if (!TextUtils.isEmpty(item)){
                // On the last line, the markers are searched for in the whole line, but only the
                // part before '-#-' is kept. So a last line "eggs-#-[x]" yields "eggs" with status
                // 1, whereas earlier lines only check the part before the separator.
                if (i == itemList.length - 1) {
                    // The whole "-#-" string is the separator, so a lone '-' or '#' stays in the
                    // text. For example, "[ ] a-b" gives "[ ] a-b".
                    String[] strs = StringUtils.splitByWholeSeparator(item, "-#-");
                    if (strs.length > 0 && item.contains("[ ]"))
                        checklistBeans.add(new WidgetCheckListBean(strs[0].replace("[ ]", ""), 0));
                    if (strs.length > 0 && item.contains("[x]"))
                        checklistBeans.add(new WidgetCheckListBean(strs[0].replace("[x]", ""), 1));
                } else {
                    if (item.contains("-#-")) {
                        String[] strs = StringUtils.splitByWholeSeparator(item, "-#-");
                        if (strs.length > 0 && strs[0].contains("[ ]"))
                            checklistBeans.add(new WidgetCheckListBean(strs[0].replace("[ ]", ""), 0));
                        if (strs.length > 0 && strs[0].contains("[x]"))
                            checklistBeans.add(new WidgetCheckListBean(strs[0].replace("[x]", ""), 1));
                    } else {
                        if (item.contains("[ ]"))
                            checklistBeans.add(new WidgetCheckListBean(item.replace("[ ]", ""), 0));
                        if (item.contains("[x]"))
                            checklistBeans.add(new WidgetCheckListBean(item.replace("[x]", ""), 1));
                    }
                }
            }
        }
        return checklistBeans;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public RemoteViews getViewAt(int position) {

        // If reading the item fails, for example because the position is out of range or items is
        // null, the row is drawn empty and unchecked.
        String content = "";
        int status = 0;
        try {
            content = items.get(position).getText();
            status = items.get(position).getStatus();
        } catch (Exception exception) {

        }
        RemoteViews remoteViews = new RemoteViews(app.getPackageName(), R.layout.gf);
        // Set your remote views based on the data set position
        if (status == 0){
            // Icon size follows font size in bands: up to 10, 11 to 18, 19 to 26 and 27 to 34. A
            // custom colour switches to the alternate unchecked set, so 16 sp with no colour gives
            // adb. Above 34, no icon resource is set and the layout's own image remains.
            if (fontSize <= 10){
                remoteViews.setImageViewResource(R.id.xd, contentColor != 0 ? R.drawable.ade : R.drawable.ada);
            }else if (fontSize <= 18){
                remoteViews.setImageViewResource(R.id.xd, contentColor != 0 ? R.drawable.adf : R.drawable.adb);
            }else if (fontSize <= 26){
                remoteViews.setImageViewResource(R.id.xd, contentColor != 0 ? R.drawable.adg : R.drawable.adc);
            }else if (fontSize <= 34){
                remoteViews.setImageViewResource(R.id.xd, contentColor != 0 ? R.drawable.adh : R.drawable.add);
            }
        }else {
            // Checked icons use a single set whatever the colour, banded the same way.
            if (fontSize <= 10){
                remoteViews.setImageViewResource(R.id.xd, R.drawable.ad7);
            }else if (fontSize <= 18){
                remoteViews.setImageViewResource(R.id.xd, R.drawable.ad8);
            }else if (fontSize <= 26){
                remoteViews.setImageViewResource(R.id.xd, R.drawable.ad9);
            }else if (fontSize <= 34){
                remoteViews.setImageViewResource(R.id.xd, R.drawable.ad_);
            }
        }

        SpannableString spannableString = new SpannableString(content);
        // Built for every row but used only when status is not 0.
        spannableString.setSpan(new StrikethroughSpan(), 0, content.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        remoteViews.setTextViewText(R.id.y7, status == 0 ? content : spannableString);
        // Any custom colour maps to one fixed resource colour rather than the parsed value; with
        // no custom colour, the default colour is used.
        remoteViews.setTextColor(R.id.y7, contentColor != 0? app.getResources().getColor(notepad.jishiben.riji.R.color.rz):app.getResources().getColor(R.color.at));
        remoteViews.setTextViewTextSize(R.id.y7, TypedValue.COMPLEX_UNIT_SP, fontSize);
        // Fill-in intent for item clicks
        final Intent fillInIntent = new Intent();
        // An empty fill-in adds no per-row extras, so a tap on any row carries the same data.
        remoteViews.setOnClickFillInIntent(R.id.y7, fillInIntent);

        return remoteViews;
    }

    @Override
    public RemoteViews getLoadingView() {
        // Returning null lets the platform use its default loading view.
        return null;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so with hasStableIds true the ids stay stable only while
        // the row order is unchanged.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
}
