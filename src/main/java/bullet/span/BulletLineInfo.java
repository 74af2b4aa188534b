/*
 * Mutable holder for one line of text: its start and end offsets, its line index and the single
 * MyBulletSpan chosen for it, or null when the line has none. BulletEditHelper fills it in and
 * BulletKeyHandler reads it.
 */
package bullet.span;

import android.text.TextUtils;

import notes.pro.android.notepad.edit.bullet.MyBulletSpan;

public class BulletLineInfo {
    private int lineStart;
    private int lineEnd;
    private int lineNumber;
    private notes.pro.android.notepad.edit.bullet.MyBulletSpan bulletSpan;

    public int getLineStart() {
        return this.lineStart;
    }

    public int getLineNumber() {
        return this.lineNumber;
    }

    public int getLineEnd() {
        return this.lineEnd;
    }

    /**
     * True only when a bullet span is set and its non-empty style equals str; a null str gives
     * false.
     */
    public boolean matchesText(String str) {
        if (this.bulletSpan == null) {
            return false;
        }
        String style = this.bulletSpan.getStyle();
        if (!TextUtils.isEmpty(style) && style.equals(str)) {
            return true;
        }
        return false;
    }

    public MyBulletSpan getBulletSpan() {
        return this.bulletSpan;
    }

    public void setLineStart(int i) {
        this.lineStart = i;
    }

    public void setBulletSpan(MyBulletSpan myBulletSpan) {
        this.bulletSpan = myBulletSpan;
    }

    public void setLineEnd(int i) {
        this.lineEnd = i;
    }

    public void setLineNumber(int i) {
        this.lineNumber = i;
    }

    public String toString() {
        return "BulletSpanInfo{line=" + this.lineNumber + ", lineStart=" + this.lineStart + ", lineEnd=" + this.lineEnd + ", myBulletSpan=" + this.bulletSpan + '}';
    }
}
