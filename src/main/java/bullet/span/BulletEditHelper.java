/*
 * Static helpers that keep MyBulletSpan bullets consistent in an EditText's Editable. Each line is
 * described by a BulletLineInfo holding its offsets and at most one bullet span; when a line has
 * several, the one starting at the line start is kept, or else the first returned, and
 * createBulletInfoAt and refreshBullets remove the rest together with their marker spans.
 * refreshBullets applies this to every line and then renumbers one level's bullets in document
 * order; resetBullets does the same without changing styles. Line offsets for a line index come
 * from TextHelper.
 */
package bullet.span;

import app.util3.TextHelper;

import android.text.Editable;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.EditText;

import java.util.ArrayList;

import notes.pro.android.notepad.edit.bullet.MyBulletSpan;

/**
 * 处理项目符号功能类
 */
public class BulletEditHelper {

    /**
     * 获取指定行的项目符号信息，并移除该行多余的项目符号Span
     */
    public static BulletLineInfo createBulletInfoAt(EditText editText, int line) {
        // Returns null for a null view, a negative line or empty text; otherwise it always returns
        // an info object, with no span set when the line has none.
        if (editText == null || line < 0) return null;
        Editable editable = editText.getEditableText();
        if (editable == null || editable.length() <= 0) return null;
        BulletLineInfo bulletSpanInfo = new BulletLineInfo();
        // Start and end offsets for the line index come from TextHelper and are stored with the
        // line number.
        int lineStart = TextHelper.getPreviousLineStart(editText, line);
        int lineEnd = TextHelper.getLineEndOffset(editText, line);
        bulletSpanInfo.setLineNumber(line);
        bulletSpanInfo.setLineStart(lineStart);
        bulletSpanInfo.setLineEnd(lineEnd);
        MyBulletSpan[] myBulletSpanArr = editable.getSpans(lineStart, lineEnd, MyBulletSpan.class);
        if (myBulletSpanArr != null && myBulletSpanArr.length > 0) {
            MyBulletSpan dstSpan = myBulletSpanArr[0];
            // A span starting exactly at lineStart is preferred; if none does, the first span
            // getSpans returned is kept.
            if (editable.getSpanStart(dstSpan) != lineStart) {
                for (int i = 1; i < myBulletSpanArr.length; i++) {
                    MyBulletSpan currentSpan = myBulletSpanArr[i];
                    if (editable.getSpanStart(currentSpan) == lineStart) {
                        dstSpan = currentSpan;
                        break;
                    }
                }
            }
            for (MyBulletSpan bs : myBulletSpanArr) {
                if (dstSpan != bs) {
                    editable.removeSpan(bs);
                    editable.removeSpan(bs.markerSpan);
                }
            }
            bulletSpanInfo.setBulletSpan(dstSpan);
        }
        return bulletSpanInfo;
    }

    /**
     * Returns one more than the highest level of any bullet span in the text, so text without
     * bullets, or a null view, gives 1, and text whose deepest bullet is level 2 gives 3.
     */
    public static int getNextBulletLevel(EditText editText) {
        int level = 0;
        if (editText == null) return level + 1;
        Editable editable = editText.getEditableText();
        if (editable == null || editable.length() < 0) return level + 1;
        int length = editable.length();
        MyBulletSpan[] spans = editable.getSpans(0, length, MyBulletSpan.class);
        if (spans != null) {
            for (MyBulletSpan span : spans) {
                if (span != null) {
                    level = Math.max(level, span.getLevel());
                }
            }
        }
        return level + 1;
    }

    /**
     * Same as createBulletInfoAt for the line TextHelper reports as holding the cursor.
     */
    public static BulletLineInfo createBulletInfoAtCursor(EditText editText) {
        int currentLine = TextHelper.getCurrentLineIndex(editText);
        return createBulletInfoAt(editText, currentLine);
    }

    /**
     * 重置项目符号
     */
    public static void resetBullets(EditText editText, int deletedLevel) {
        // An empty style makes refreshBullets keep each span's style and only renumber the given
        // level.
        refreshBullets(editText, "", deletedLevel);
    }

    /**
     * Describes the line just before currentLine by scanning backward from that line's start: the
     * first newline found becomes lineEnd and the second sets lineStart to the offset after it. In
     * "a\nb\nc" with currentLine starting at 4, the newline at 3 is lineEnd and the one at 1 gives
     * lineStart 2, so the line is "b".
     */
    public static BulletLineInfo findBulletInfoBefore(EditText editText, int currentLine) {
        if (editText == null) return null;
        Editable editable = editText.getEditableText();
        if (editable == null) return null;
        BulletLineInfo bulletLineInfo = null;
        int prevLineStart = TextHelper.getPreviousLineStart(editText, currentLine);
        for (int i = prevLineStart - 1; i >= 0; i--) {
            if (editable.charAt(i) == '\n') {
                if (bulletLineInfo != null) {
                    bulletLineInfo.setLineStart(i + 1);
                    break;
                } else {
                    bulletLineInfo = new BulletLineInfo();
                    bulletLineInfo.setLineEnd(i);
                }
            }
        }
        // With no newline before it, the whole prefix up to prevLineStart - 1 becomes the previous
        // line, but only when that end offset is above 0; if exactly one newline was found,
        // lineStart keeps its default 0.
        if (bulletLineInfo == null && prevLineStart - 1 > 0) {
            bulletLineInfo = new BulletLineInfo();
            bulletLineInfo.setLineStart(0);
            bulletLineInfo.setLineEnd(prevLineStart - 1);
        }
        if (bulletLineInfo != null) {
            MyBulletSpan[] myBulletSpanArr = editable.getSpans(bulletLineInfo.getLineStart(), bulletLineInfo.getLineEnd(), MyBulletSpan.class);
            if (myBulletSpanArr != null && myBulletSpanArr.length > 0) {
                MyBulletSpan dstSpan = myBulletSpanArr[0];
                // The preferred span is the one starting at the line start.
                if (editable.getSpanStart(dstSpan) != bulletLineInfo.getLineStart()) {
                    for (int i = 1; i < myBulletSpanArr.length; i++) {
                        MyBulletSpan currentSpan = myBulletSpanArr[i];
                        if (editable.getSpanStart(currentSpan) == bulletLineInfo.getLineStart()) {
                            dstSpan = currentSpan;
                            break;
                        }
                    }
                }
                if (myBulletSpanArr.length > 1) {
                    for (int i = 1; i < myBulletSpanArr.length; i++) {
                        if (dstSpan != myBulletSpanArr[i]) {
                            editable.removeSpan(myBulletSpanArr[i]);
                            editable.removeSpan(myBulletSpanArr[i].markerSpan);
                        }
                    }
                }
                bulletLineInfo.setBulletSpan(dstSpan);
            }
        }
        return bulletLineInfo;
    }

    public static void refreshBullets(EditText editText, String style, int deletedLevel) {
        if (editText == null) return;
        Editable editable = editText.getEditableText();
        if (editable == null) return;
        // For empty text any leftover bullet spans, which can only be zero-length, are removed
        // with their markers and nothing is renumbered.
        if (editable.length() == 0) {
            MyBulletSpan[] myBulletSpanArr = editable.getSpans(0, editable.length(), MyBulletSpan.class);
            if (myBulletSpanArr != null) {
                for (MyBulletSpan bullet : myBulletSpanArr) {
                    editable.removeSpan(bullet);
                    editable.removeSpan(bullet.markerSpan);
                }
            }
            return;
        }
        ArrayList<BulletLineInfo> arrayList = new ArrayList<>();
        BulletLineInfo bulletLineInfo = new BulletLineInfo();
        // Each line's lineEnd is its newline offset; text after the last newline forms a line only
        // if it has at least one character, so "ab\ncd" gives 0..2 and 3..4, while "ab\n" gives
        // only 0..2.
        for (int i = 0; i < editable.length(); i++) {
            if (editable.charAt(i) == '\n') {
                bulletLineInfo.setLineEnd(i);
                arrayList.add(bulletLineInfo);
                bulletLineInfo = new BulletLineInfo();
                bulletLineInfo.setLineStart(i + 1);
            }
        }
        if (bulletLineInfo.getLineStart() <= editable.length() - 1) {
            bulletLineInfo.setLineEnd(editable.length() - 1);
            arrayList.add(bulletLineInfo);
        }
        // Same one-span-per-line reduction as createBulletInfoAt, applied to every line.
        for (BulletLineInfo bulletLineInfo1 : arrayList) {
            MyBulletSpan[] myBulletSpanArr = editable.getSpans(bulletLineInfo1.getLineStart(), bulletLineInfo1.getLineEnd(), MyBulletSpan.class);
            if (myBulletSpanArr != null && myBulletSpanArr.length > 0) {
                MyBulletSpan dstSpan = myBulletSpanArr[0];
                if (editable.getSpanStart(dstSpan) != bulletLineInfo1.getLineStart()) {
                    for (int i = 1; i < myBulletSpanArr.length; i++) {
                        MyBulletSpan currentSpan = myBulletSpanArr[i];
                        if (editable.getSpanStart(currentSpan) == bulletLineInfo1.getLineStart()) {
                            dstSpan = currentSpan;
                            break;
                        }
                    }
                }
                for (MyBulletSpan myBulletSpan : myBulletSpanArr) {
                    if (dstSpan != myBulletSpan) {
                        editable.removeSpan(myBulletSpan);
                        editable.removeSpan(myBulletSpan.markerSpan);
                    }
                }
                bulletLineInfo1.setBulletSpan(dstSpan);
            }
        }
        // dstNum counts bullets of deletedLevel across the whole text in line order from 1, and
        // bullets of other levels between them do not reset it: levels 1, 1, 2, 1 renumbered for
        // level 1 get 1, 2, unchanged, 3.
        int dstNum = 1;
        for (BulletLineInfo bulletLineInfo1 : arrayList) {
            MyBulletSpan myBulletSpan = bulletLineInfo1.getBulletSpan();
            if (myBulletSpan != null) {
                if (myBulletSpan.getLevel() == deletedLevel) {
                    // A span is rewritten only if its number differs from dstNum, or a non-empty
                    // style is given that differs from its own.
                    if (!(dstNum == myBulletSpan.getNumber()
                            && (TextUtils.isEmpty(style)
                            || style.equals(myBulletSpan.getStyle())))) {
                        int spanStart = editable.getSpanStart(myBulletSpan);
                        int spanEnd = editable.getSpanEnd(myBulletSpan);
                        // The span is detached, updated, then set again at its old range so the
                        // Editable reports it to its span watchers, with the marker over only the
                        // first character; the range check skips reattaching a span that was not
                        // attached, since getSpanStart then returns -1.
                        editable.removeSpan(myBulletSpan);
                        editable.removeSpan(myBulletSpan.markerSpan);
                        myBulletSpan.setNumber(dstNum);
                        if (!TextUtils.isEmpty(style)) {
                            myBulletSpan.setStyle(style);
                        }
                        if (spanStart >= 0 && spanEnd >= spanStart) {
                            editable.setSpan(myBulletSpan, spanStart, spanEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                            editable.setSpan(myBulletSpan.markerSpan, spanStart, spanStart + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                    dstNum++;
                }
            }
        }
    }
}
