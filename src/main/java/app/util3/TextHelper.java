/*
 * Text helpers for note previews and the note editor: they build a list preview (title plus body)
 * from a note, map EditText offsets to layout lines, choose which note date a list row shows, and
 * toggle bullet spans. Both preview builders share truncateText and the same checklist handling,
 * in which "[x]" and "[ ]" start items and line separators become <br/> before Html.fromHtml
 * parses the text. The line helpers need EditText.getLayout, which is null until the view is laid
 * out; getLineStartOffset chains getLineIndexForOffset into getPreviousLineStart.
 */
package app.util3;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.Html;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import bullet.span.BulletEditHelper;
import bullet.span.BulletLineInfo;
import app.util.date.DateFormatter;
import app.core.lifecycle.ActivityStack;
import notes.pro.android.notepad.edit.bullet.MyBulletSpan;
import notes.pro.android.notepad.models.CheckListItem;
import notes.pro.android.notepad.models.Note;
import notes.pro.android.notepad.ui.activities.CalendarActivity;

import qnet.note.app.R;

public class TextHelper {





    /**
     * A non-empty title is used as is; an empty one falls back to two string resources joined by
     * spaces, followed by the note's creation time formatted by DateFormatter.
     */
    public static String getDisplayTitle(Context context, Note note, Spanned title) {
        if (title.length() > 0) {
            return title.toString();
        } else {
            return context.getString(R.string.az) + " " + context.getString(R.string.fw) + " "
                    + DateFormatter.formatDateTime(context, note.getCreation());
        }
    }

    /**
     * Sets 1st character to upper case
     */
    public static String capitalize(String text) {
        // An empty string throws from substring(0,1), and every character after the first is
        // lower-cased, so "hELLO wORLD" becomes "Hello world".
        String firstLetter = text.substring(0,1).toUpperCase(Locale.getDefault());
        String rest = text.substring(1).toLowerCase(Locale.getDefault());
        return firstLetter + rest;
    }

    /**
     * Returns {title, content}: the title as a plain SpannedString and the content as HTML parsed
     * from the first 300 characters plus "...". Locked notes get empty content; checklist items
     * marked done are struck through with <del>, and otherwise the markers are just dropped.
     */
    public static Spanned[] splitTitleAndContent(Note note) {
        Spanned title = null;
        Spanned content = null;
        String rawTitle = note.getTitle();
        String chaps = note.getContent().trim();
        String truncatedDescription = truncateText(chaps, 300, false, true);
        if (note.isLocked()) {
            if (!note.getTitle().equals(rawTitle) && rawTitle.length() > 3) {
                rawTitle = truncateText(rawTitle, 4, false, false);
            }
            truncatedDescription = "";
        }
        if (note.isChecklist()) {
            if (!TextUtils.isEmpty(truncatedDescription)) {
                String tempRaw = null;
                try {
                    // Each "[x]" is followed by an opening <del>, and separators become <br/> so
                    // the loop below can close each <del> at the end of its item's line.
                    tempRaw = truncatedDescription.replace("[x]", "[x]" + "<del>").
                            replace("[ ]", "[ ]").
                            replace(System.getProperty("line.separator"), "<br/>");
                    StringBuffer bufferRaw = new StringBuffer(tempRaw);

                    int from = 0;
                    // Closes each strike-through before the next <br/>, or at the end of the text
                    // for the last item. Trace: "[x]<del>a<br/>[ ]b" becomes
                    // "[x]<del>a</del><br/>[ ]b"; from++ moves past the marker just found so the
                    // next search finds a later one.
                    while (bufferRaw.indexOf("[x]", from) >= 0) {
                        from = bufferRaw.indexOf("[x]", from);
                        int indexBr = bufferRaw.indexOf("<br/>", from);
                        if (indexBr < 0) {
                            bufferRaw.append("</del>");
                        } else {
                            bufferRaw.insert(indexBr, "</del>");
                        }
                        from++;
                    }
                    tempRaw = bufferRaw.toString();
                    // Markers are stripped only after the </del> positions are fixed, because the
                    // loop above locates items by searching for "[x]".
                    String  realRaw = tempRaw.replace("[ ]", "").
                            replace("[x]", "").
                            replace(System.getProperty("line.separator"), "<br/>");
                    title = new SpannedString(rawTitle);
                    content = Html.fromHtml(realRaw);
                    return new Spanned[]{title, content};
                } catch (Exception e){
                    String rt = truncatedDescription.replace("[x]", "").
                            replace("[ ]", "").
                            replace(System.getProperty("line.separator"), "<br/>");
                    content = Html.fromHtml(rt);
                    Log.w("TextHelper", e);
                }
            } else {
                String rt = truncatedDescription.replace("[x]", "").
                        replace("[ ]", "").
                        replace(System.getProperty("line.separator"), "<br/>");
                content = Html.fromHtml(rt);
            }
        } else {
            // Non-checklist notes still have markers removed, and separators become <br/> so
            // Html.fromHtml keeps the line breaks.
            String rt = truncatedDescription.replace("[x]", "").
                    replace("[ ]", "").
                    replace(System.getProperty("line.separator"), "<br/>");
            content = Html.fromHtml(rt);
        }
        title = new SpannedString(rawTitle);
        return new Spanned[] {title, content};
    }

    public static String extractCategoryId(String note) {
        String id = null;
        // Finds the first "category_id=<digits>" (spaces allowed around "=") and returns the
        // digits as a string, or null if there is none; "x category_id = 42;" gives "42".
        Pattern p = Pattern.compile("category_id\\s*=\\s*([\\d]+)");
        Matcher matcher = p.matcher(note);
        if (matcher.find()) {
            if (matcher.group(1) != null) {
                id = matcher.group(1).trim();
            }
        }
        return id;
    }

    /**
     * Returns -1 for a null view, for a view not yet laid out (null layout) or for an offset of
     * -1.
     */
    public static int getLineIndexForOffset(EditText editText, int offset) {
        if (editText == null) {
            return -1;
        }
        Layout layout = editText.getLayout();
        if (layout == null) {
            return -1;
        }
        return offset == -1 ? -1 : layout.getLineForOffset(offset);
    }

    /** The offset where the text line holding offset starts, after its line break. */
    public static int getLineStartOffset(EditText editText, int offset) {
        // A line index of -1 falls into the fromIndex <= 0 case of getPreviousLineStart, which
        // returns 0.
        return getPreviousLineStart(editText, getLineIndexForOffset(editText, offset));
    }

    public static int getCurrentLineIndex(EditText editText) {
        if (editText == null) {
            return -1;
        }
        // The selection start is the cursor when nothing is selected; with no selection at all it
        // is -1, and -1 is returned.
        int offset = Selection.getSelectionStart(editText.getText());
        Layout layout = editText.getLayout();
        if (layout == null) {
            return -1;
        }
        return offset == -1 ? -1 : layout.getLineForOffset(offset);
    }

    /**
     * Returns the start offset of the newline-delimited line that contains layout line fromIndex,
     * walking back over soft-wrapped layout lines. A fromIndex of 0 or less gives 0; any
     * exception, for example from a null layout, is swallowed and the last lineStart reached is
     * returned.
     */
    public static int getPreviousLineStart(EditText editText, int fromIndex) {
        int lineStart = 0;
        Layout l = editText.getLayout();
        if (fromIndex > 0) {
            try {
                lineStart = l.getLineStart(fromIndex);
                if (lineStart > 0) {
                    Editable text = editText.getText();
                    String textDoc = text.toString();
                    char ch = textDoc.charAt(lineStart - 1);
                    // walk back over wrapped lines until one follows a real line break
                    while (ch != '\n') {
                        if (fromIndex > 0) {
                            fromIndex--;
                            lineStart = l.getLineStart(fromIndex);
                            if (lineStart <= 1) {
                                return lineStart;
                            }
                            ch = textDoc.charAt(lineStart - 1);
                        }
                    }
                    return lineStart;
                }
            } catch (Exception ignored) {
            }
        }
        return lineStart;
    }

    /**
     * Works like splitTitleAndContent, but for a non-empty checklist it returns {title,
     * ArrayList<CheckListItem>}. When that parse fails, or for non-checklist or empty content, the
     * second element is a Spanned preview instead, so callers must check its type.
     */
    public static Object[] splitTitleAndChecklist(Context context, Note note) {
        String rawTitle = note.getTitle();
        String chaps = note.getContent().trim();
        String truncatedDescription = truncateText(chaps, 300, false, true);
        if (note.isLocked()) {
            rawTitle = !note.getTitle().equals(rawTitle) && rawTitle.length() > 3 ?
                    truncateText(rawTitle, 4, false, false)
                    : rawTitle;
            truncatedDescription = "";
        }
        Object content = null;
        if (note.isChecklist()) {
            if (!TextUtils.isEmpty(truncatedDescription)) {
                try {
                    String tempRaw = truncatedDescription.replace(System.getProperty("line.separator"), "<br/>");
                    StringBuffer bufferRaw = new StringBuffer(tempRaw);
                    ArrayList<CheckListItem> listItems = new ArrayList<>();
                    int pos = 0;
                    // Each pass takes the earliest marker of either kind at or after pos; the item
                    // text runs from after the 3-character marker to the next <br/> or to the end.
                    // Trace: "[x]a<br/>[ ]b" yields checked "a", then unchecked "b".
                    while (bufferRaw.indexOf("[x]", pos) >= 0 || bufferRaw.indexOf("[ ]", pos) >= 0) {
                        CheckListItem listItem = new CheckListItem();
                        int indexX = bufferRaw.indexOf("[x]", pos);
                        int indexSpace = bufferRaw.indexOf("[ ]", pos);
                        int end;
                        int start;
                        if (indexX >= 0 && (indexSpace < 0 || (indexSpace >= 0 && indexX < indexSpace))) {
                            listItem.setChecked(true);
                            start = indexX;
                            end = 3;
                        } else if (indexSpace >= 0 && (indexX < 0 || (indexX >= 0 && indexSpace < indexX))) {
                            listItem.setChecked(false);
                            start = indexSpace;
                            end = 3;
                        } else {
                            start = 0;
                            end = 0;
                        }
                        int indexBr = bufferRaw.indexOf("<br/>", start);
                        if (indexBr < 0) {
                            listItem.setText(bufferRaw.substring(start + end));
                        } else {
                            listItem.setText(bufferRaw.substring(start + end, indexBr));
                        }
                        // Moving only one past the marker's start is enough, because a search from
                        // there cannot match the same marker again.
                        pos = start + 1;
                        listItems.add(listItem);
                    }
                    return new Object[]{new SpannedString(rawTitle), listItems};
                } catch (Exception e) {
                    try {
                        String tempRaw = truncatedDescription.replace("[x]", "[x]" + "<del>")
                                .replace("[ ]", "[ ]")
                                .replace(System.getProperty("line.separator"),
                                        "<br/>");
                        StringBuffer bufferRaw = new StringBuffer(tempRaw);
                        int from = 0;
                        while (bufferRaw.indexOf("[x]", from) >= 0) {
                            from = bufferRaw.indexOf("[x]", from);
                            int indexBr = bufferRaw.indexOf("<br/>", from);
                            if (indexBr < 0) {
                                bufferRaw.append("</del>");
                            } else {
                                bufferRaw.insert(indexBr, "</del>");
                            }
                            from++;
                        }
                        tempRaw = bufferRaw.toString().replace("[ ]", "").replace("[x]", "")
                                .replace(System.getProperty("line.separator"),
                                        "<br/>");
                        content = Html.fromHtml(tempRaw);
                    } catch (Exception e2) {
                        content = Html.fromHtml(truncatedDescription.replace("[x]", "").
                                replace("[ ]", "").
                                replace(System.getProperty("line.separator"),
                                        "<br/>"));
                        Log.w("TextHelper", "e1 " + e2);
                        return new Object[]{new SpannedString(rawTitle), content};
                    }
                }
            } else {
                content = Html.fromHtml(truncatedDescription.replace("[x]", "").
                        replace("[ ]", "").
                        replace(System.getProperty("line.separator"),
                                "<br/>"));
            }
        } else {
            content = Html.fromHtml(truncatedDescription.replace("[x]", "").
                    replace("[ ]", "").
                    replace(System.getProperty("line.separator"),
                            "<br/>"));
        }
        return new Object[]{new SpannedString(rawTitle), content};
    }

    /**
     * Replaces every "-#-" with a newline and then cuts the text. With onlyFirstLine it cuts at
     * the last line separator when that index is below maxLength; otherwise it cuts only text
     * longer than maxLength. For example, 350 characters with maxLength 300 become 300 characters
     * plus "..." when addEllipsis is set.
     */
    private static String truncateText(String text, int maxLength, boolean onlyFirstLine, boolean addEllipsis) {
        String result;
        if (TextUtils.isEmpty(text) || !text.contains("-#-")) {
            result = text;
        } else {
            result = text.replace("-#-", "\n");
        }
        StringBuilder stringBuilder = new StringBuilder(result);
        int endCharacterIndex = -1;
        int firstLineBreakIndex;

        firstLineBreakIndex = stringBuilder.lastIndexOf(System.getProperty("line.separator"));
        if (onlyFirstLine && firstLineBreakIndex < maxLength) {
            endCharacterIndex = firstLineBreakIndex;
        } else if (maxLength < stringBuilder.length()) {
            endCharacterIndex = maxLength;
        }
        if (endCharacterIndex != -1) {
            stringBuilder.setLength(endCharacterIndex);
            if (addEllipsis) {
                stringBuilder.append("...");
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Returns the end offset of layout line index, or -1 for an out-of-range index or when the
     * layout is missing and the access throws.
     */
    public static int getLineEndOffset(EditText editText, int index) {
        Layout l = editText.getLayout();
        try {
            if (index >= 0 && index < l.getLineCount()) {
                int end = l.getLineEnd(index);
                return end;
            }
        } catch (Exception ignored) {
        }
        return -1;
    }

    /**
     * Chooses which note date a list row shows. If the calendar screen is on top, or the sort
     * column is "creation", it shows the creation time; mapIndex 2 forces the alarm, and any other
     * column shows the last modification time. Prettified formatting follows
     * "settings_prettified_dates", which defaults to true.
     */
    public static String getSortedDateText(Context context, Note noteTstamp, int mapIndex) {
        SharedPreferences prefs = context.getSharedPreferences("notes.pro.android.notepad_preferences", Context.MODE_MULTI_PROCESS);
        Activity activity = ActivityStack.getInstance().getTopActivity();
        if (activity instanceof CalendarActivity) {
            return DateFormatter.formatDisplayTime(
                    noteTstamp.getCreation(),
                    prefs.getBoolean("settings_prettified_dates", true));
        }
        String column = prefs.getString("sorting_column", "");
        if ("creation".equals(column)) {
            return DateFormatter.formatDisplayTime(
                    noteTstamp.getCreation(),
                    prefs.getBoolean("settings_prettified_dates", true));
        }
        // mapIndex 2 overrides the stored sort column, but only after the creation checks above
        // have passed.
        if (2 == mapIndex) {
            column = "alarm";
        }
        String date = "";
        switch (column) {
            case "alarm":
                if (noteTstamp.getAlarm() == null) {
                    date = context.getString(R.string.r7);
                } else {
                    String alarm = noteTstamp.getAlarm();
                    String alarmTime = noteTstamp.getAlarm();
                    if (!TextUtils.isEmpty(alarm)) {
                        // The alarm may hold several comma-separated times, and only the first
                        // non-empty one is shown ("123,456" gives 123). If the first part is
                        // empty, the whole string is parsed instead, which fails and leaves date
                        // empty.
                        String[] alarmTimeArr = alarm.split(",");
                        if (alarmTimeArr.length > 0 && !TextUtils.isEmpty(alarmTimeArr[0])) {
                            alarmTime = alarmTimeArr[0];
                        }
                    }
                    try {
                        date = DateFormatter.formatDisplayTime(
                                Long.parseLong(alarmTime),
                                true
                        );
                    } catch (Exception igrore) {
                    }
                }
                break;
            case "last_modification":
                date = DateFormatter.formatDisplayTime(
                        noteTstamp.getLastModification(),
                        prefs.getBoolean("settings_prettified_dates", true));
                break;
            default:
                date = DateFormatter.formatDisplayTime(
                        noteTstamp.getLastModification(),
                        prefs.getBoolean("settings_prettified_dates", true));

        }
        return date;
    }

    /**
     * Toggles bullet style bulletText on the line at position. An empty line gets a new bullet
     * that inherits level and gap from the previous bullet line when its text matches. A line
     * already carrying the same style loses its bullet, a different style triggers refreshBullets,
     * and an unbulleted line gains a bullet. Nothing happens if createBulletInfoAt returns null.
     */
    public static void applyNumbering(Editable text, EditText editText, String bulletText, int position) {
        BulletLineInfo curLineInfo = BulletEditHelper.createBulletInfoAt(editText, position);
        if(curLineInfo != null) {
            BulletLineInfo lastLineInfo = BulletEditHelper.findBulletInfoBefore(editText, position);
            if (curLineInfo.getLineStart() == curLineInfo.getLineEnd()) {
                // empty line
                // 用前一行的level和gap
                int level = 1;
                int gap = -1;
                if (lastLineInfo != null && lastLineInfo.matchesText(bulletText)) {
                    MyBulletSpan bulletSpan = lastLineInfo.getBulletSpan();
                    if (bulletSpan != null) {
                        level = bulletSpan.getLevel();
                        gap = bulletSpan.getGapWidth();
                    }
                }
                // A gap of -1 means no matching earlier bullet supplied a gap, so BulletEditHelper
                // chooses one.
                if(gap == -1) gap = BulletEditHelper.getNextBulletLevel(editText);

                // The zero-width space gives the empty line a character to carry the span, and the
                // line end is moved so it covers that character.
                text.insert(curLineInfo.getLineStart(), "\u200b");
                curLineInfo.setLineEnd(curLineInfo.getLineStart() + 1);

                MyBulletSpan bulletSpan = new MyBulletSpan(editText, bulletText, level, gap);
                text.setSpan(bulletSpan, curLineInfo.getLineStart(),
                        curLineInfo.getLineEnd(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                text.setSpan(bulletSpan.glyphSpan, curLineInfo.getLineStart(),
                        curLineInfo.getLineStart()+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }else{
                MyBulletSpan bulletSpan = curLineInfo.getBulletSpan();
                if (bulletSpan != null) {
                    if(bulletText.equals(bulletSpan.getStyle())) { // 相同删除一次
                        text.removeSpan(bulletSpan);
                        text.removeSpan(bulletSpan.glyphSpan);
                        // Same style toggles the bullet off: the line span and its glyph span are
                        // both removed before resetBullets runs with the old gap.
                        BulletEditHelper.resetBullets(editText, bulletSpan.getGapWidth());
                    }else { // 不同刷新一遍
                        BulletEditHelper.refreshBullets(editText, bulletText, bulletSpan.getGapWidth());
                    }
                }else {
                    // 没有span的，加上bulletText
                    int level = 1;
                    int gap = -1;
                    if (lastLineInfo != null && lastLineInfo.matchesText(bulletText)) {
                        MyBulletSpan lastBulletSpan = lastLineInfo.getBulletSpan();
                        if (lastBulletSpan != null) {
                            level = lastBulletSpan.getLevel();
                            gap = lastBulletSpan.getGapWidth();
                        }
                    }
                    if(gap == -1) gap = BulletEditHelper.getNextBulletLevel(editText);

                    // As on an empty line, the new bullet is anchored at a zero-width space at
                    // the line start; a stored bullet line keeps the one it was saved with.
                    if (text.charAt(curLineInfo.getLineStart()) != '\u200b') {
                        text.insert(curLineInfo.getLineStart(), "\u200b");
                    }
                    // The line end is moved to just after the zero-width character, so the new
                    // span starts out covering only that character and not the existing line text.
                    curLineInfo.setLineEnd(curLineInfo.getLineStart() + 1);

                    MyBulletSpan newBulletSpan = new MyBulletSpan(editText, bulletText, level, gap);
                    text.setSpan(newBulletSpan, curLineInfo.getLineStart(),
                            curLineInfo.getLineEnd(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    text.setSpan(newBulletSpan.glyphSpan, curLineInfo.getLineStart(),
                            curLineInfo.getLineStart()+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // resetBullets runs here with the gap just applied; the empty-line branch does
                    // not call it.
                    BulletEditHelper.resetBullets(editText, gap);
                }
            }
        }
    }
}
