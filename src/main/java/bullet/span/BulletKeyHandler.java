/*
 * Adjusts bullet spans after delete and Enter edits in an EditText, with the affected range passed
 * in as start and end offsets. handleDelete looks at the bullet on the cursor line, either drops
 * or keeps it, and then renumbers that level through BulletEditHelper.resetBullets. handleEnter,
 * when the character just before end is a newline, either moves the previous line's bullet down
 * one character or starts a new bullet, numbered one higher, on the new line.
 */
package bullet.span;

import app.util3.TextHelper;

import android.text.Editable;
import android.text.Spanned;
import android.widget.EditText;

import notes.pro.android.notepad.edit.bullet.MyBulletSpan;

/**
 * 项目编号键盘事件处理
 */
public class BulletKeyHandler extends BulletKeyHandlerBase {
    public static final String TAG = "IL1Iii";

    /**
     * Returns false at once when getSpans finds no bullet span in start..end or the cursor line
     * carries no bullet.
     */
    public boolean handleDelete(EditText editText, Editable editable, int start, int end) {
        MyBulletSpan[] arrayOfBulletSpan = editable.getSpans(start, end, MyBulletSpan.class);
        if (arrayOfBulletSpan == null || arrayOfBulletSpan.length == 0)
            return false;
        BulletLineInfo bulletLineInfo = BulletEditHelper.createBulletInfoAtCursor(editText);
        if (bulletLineInfo == null) return false;
        MyBulletSpan myBulletSpan = bulletLineInfo.getBulletSpan();
        if (null == myBulletSpan) {
            return false;
        }
        // 当前行的开始结束
        int lineStart = bulletLineInfo.getLineStart();
        int lineEnd = bulletLineInfo.getLineEnd();
        // 项目符号Span的范围
        int selectStart = editable.getSpanStart(myBulletSpan);
        int selectEnd = editable.getSpanEnd(myBulletSpan);
        // A bullet covering exactly one character that is the whole line, such as lineStart 10,
        // lineEnd 11 and span 10..11, is removed and its level renumbered, returning true.
        if (selectEnd - selectStart == 1 && selectStart == lineStart && selectEnd == lineEnd) {
            editable.removeSpan(myBulletSpan);
            editable.removeSpan(myBulletSpan.markerSpan);
            BulletEditHelper.resetBullets(editText, myBulletSpan.getLevel());
            return true;
        }
        // A collapsed span whose start is at or past its end is also removed, returning true.
        if (selectStart >= selectEnd) {
            editable.removeSpan(myBulletSpan);
            editable.removeSpan(myBulletSpan.markerSpan);
            BulletEditHelper.resetBullets(editText, myBulletSpan.getLevel());
            return true;
        }
        // When end is not the bullet's start, the span stays and only its level's numbering is
        // refreshed.
        if (end != selectStart) {
            BulletEditHelper.resetBullets(editText, myBulletSpan.getLevel());
            return true;
        }
        // Only when end equals the span start is the span removed while the method returns false.
        editable.removeSpan(myBulletSpan);
        editable.removeSpan(myBulletSpan.markerSpan);
        BulletEditHelper.resetBullets(editText, myBulletSpan.getLevel());
        return false;
    }

    public boolean handleEnter(EditText editText, Editable editable, int start, int end) {

        // Enter at offset 0 has no preceding character to check, so nothing changes.
        if (end == 0) {//考虑第一个字符回车,这时候end=0,-1，没有\n符号
            return true;
        }
        boolean isNewLine = false;
        try {
            // end now indexes the character just before the original end, and the edit counts as a
            // new line only if that character is a newline.
            end--;
            if (editable != null && end >= 0 && end < editable.length() && editable.charAt(end) == '\n') {
                isNewLine = true;
            }
        } catch (Exception e) {
            isNewLine = false;
        }
        if (!isNewLine) {//没有回车符号不是换行
            return true;
        }
        int currentLine = TextHelper.getCurrentLineIndex(editText);
        // The bullet sought belongs to the line before the cursor's line, the line on which Enter
        // was pressed.
        BulletLineInfo bulletLineInfo = BulletEditHelper.findBulletInfoBefore(editText, currentLine);
        if (bulletLineInfo == null) return true;
        MyBulletSpan bulletSpan = bulletLineInfo.getBulletSpan();
        if (bulletSpan == null) return true;
        // end is the offset of the inserted newline: past the line start it means Enter after
        // content, which splits the line, and at the line start it means the whole line was pushed
        // down.
        if (end > bulletLineInfo.getLineStart()) {//说明在行后面回车
            editable.removeSpan(bulletSpan);
            editable.removeSpan(bulletSpan.markerSpan);
            if (bulletLineInfo.getLineStart() >= 0
                    && end >= bulletLineInfo.getLineStart()
                    && end <= editable.length()
                    && bulletLineInfo.getLineStart() + 1 <= editable.length()) {
                // The old bullet is reattached over lineStart..end so it stops at the newline; the
                // bounds check keeps setSpan from throwing for offsets outside the text.
                editable.setSpan(bulletSpan, bulletLineInfo.getLineStart(), end,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                editable.setSpan(bulletSpan.markerSpan,
                        bulletLineInfo.getLineStart(),
                        bulletLineInfo.getLineStart() + 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            //插入一个零宽空格
            editable.insert(TextHelper.getPreviousLineStart(editText, currentLine), "\u200b");
            // Offsets are read again after the zero-width space is inserted at the new line's
            // start, so the new bullet and its one-character marker have a character to cover even
            // on an otherwise empty line.
            int newLineStart = TextHelper.getPreviousLineStart(editText, currentLine);
            int newLineEnd = TextHelper.getLineEndOffset(editText, currentLine);
            // The new bullet copies style and level and takes the next number; resetBullets then
            // renumbers the whole level so later bullets move up by one.
            MyBulletSpan newBulletSpan = new MyBulletSpan(editText,
                    bulletSpan.getStyle(),
                    bulletSpan.getNumber()+1,
                    bulletSpan.getLevel());
            if (newLineStart >= 0
                    && newLineEnd >= newLineStart
                    && newLineEnd <= editable.length()
                    && newLineStart + 1 <= editable.length()) {
                editable.setSpan(newBulletSpan, newLineStart,
                        newLineEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                editable.setSpan(newBulletSpan.markerSpan,
                        newLineStart,
                        newLineStart + 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            BulletEditHelper.resetBullets(editText, bulletSpan.getLevel());
        } else {
            editable.removeSpan(bulletSpan);
            editable.removeSpan(bulletSpan.markerSpan);
            // Enter at the line start pushed the line right by one newline character, so the
            // bullet range shifts by 1: a line at 4..5 becomes 5..6 and the marker sits on offset
            // 5.
            bulletLineInfo.setLineStart(bulletLineInfo.getLineStart() + 1);
            bulletLineInfo.setLineEnd(bulletLineInfo.getLineEnd() + 1);
            if (bulletLineInfo.getLineStart() >= 0
                    && bulletLineInfo.getLineEnd() >= bulletLineInfo.getLineStart()
                    && bulletLineInfo.getLineEnd() <= editable.length()
                    && bulletLineInfo.getLineStart() + 1 <= editable.length()) {
                editable.setSpan(bulletSpan, bulletLineInfo.getLineStart(), bulletLineInfo.getLineEnd(),
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                editable.setSpan(bulletSpan.markerSpan,
                        bulletLineInfo.getLineStart(),
                        bulletLineInfo.getLineStart() + 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return true;
    }
}
