/*
 * Lays out PDF pages for a PrintedPdfDocument by scaling the app's dimension resources to the
 * document's content width and tracking a vertical cursor on the current page. Callers open a page
 * with startPage, which also computes printableRect. They then draw on getCanvas, move down with
 * advanceCursor, check space with getRemainingHeight, and close the page with finishPage before
 * the next startPage. The text and TextPaint are only held here for other code to set and read.
 */
package notes.pdf.render;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.pdf.PdfDocument;
import android.print.pdf.PrintedPdfDocument;
import android.text.TextPaint;

import notes.pro.android.notepad.App;

import qnet.note.app.R;

public class PdfPageLayout {

    private PrintedPdfDocument document;
    private PdfDocument.Page page;
    private Canvas canvas;
    /**
     * -1 means no page has been started yet; startPage turns it into 1, then counts up by one per
     * call.
     */
    private int pageNumber = -1;
    /**
     * Absolute y in page pixels, not relative to printableRect; startPage resets it to
     * printableRect.top.
     */
    private int cursorY;
    private String text;

    /**
     * Ratio of the content width to a base resource width; every scaled measurement below is
     * multiplied by it.
     */
    private float scale;
    private int horizontalMargin;
    private int topMargin;
    private int bottomMargin;

    private int textInset ;
    private int textInsetTop ;
    private int textInsetBottom;

    private float paragraphSpacing;

    /**
     * All zeros until startPage or setBottomMargin fills it, so getRemainingHeight returns 0
     * before the first page.
     */
    private Rect printableRect = new Rect();
    private Rect textRect = new Rect();

    private float fontSize;

    private int columnWidth;


    private int lineGap;
    private float indent;
    private int headerHeight;
    private float titleHeight;

    private int footerHeight;


    private int columnGap ;
    private float pageSpacing;

    private int listIndent;
    private int tabWidth;
    private int borderWidth;
    private int lineLimit;


    private TextPaint textPaint;

    /**
     * Reads each resource once, so every measurement stays fixed for the object's lifetime except
     * bottomMargin, which setBottomMargin can replace.
     */
    public PdfPageLayout(PrintedPdfDocument document) {
        this.document = document;
        Rect printRect = document.getPageContentRect();
        int baseWidth = App.getAppContext2().getResources().getDimensionPixelOffset(R.dimen.lx);
        // Example: a 500-pixel content width with a base width of 250 gives scale 2.0, so a base
        // margin of 16 becomes 32.
        scale = ((float) printRect.width() * 1f)/((float)  baseWidth);

        int baseHorizontalMargin = App.getAppContext2().getResources().getDimensionPixelOffset(R.dimen.lq);
        int baseTopMargin = App.getAppContext2().getResources().getDimensionPixelOffset(R.dimen.m5);
        int baseBottomMargin = App.getAppContext2().getResources().getDimensionPixelOffset(R.dimen.m4);

        // The outer (int) truncates toward zero after scaling, so 16 × 1.3 = 20.8 is stored as 20.
        horizontalMargin = (int)((int) baseHorizontalMargin * scale);
        topMargin = (int)((int) baseTopMargin * scale);
        bottomMargin = (int)((int) baseBottomMargin * scale);

        int baseTextInset = App.getAppContext2().getResources().getDimensionPixelOffset(notepad.jishiben.riji.R.dimen.nc);
        int baseTextInsetTop = App.getAppContext2().getResources().getDimensionPixelOffset(R.dimen.lt);
        int baseTextInsetBottom = App.getAppContext2().getResources().getDimensionPixelOffset(R.dimen.lr);

        int baseParagraphSpacing = App.getAppContext2().getResources().getDimensionPixelOffset(R.dimen.n1);

        textInset = (int)((int) baseTextInset * scale);
        textInsetTop = (int)((int) baseTextInsetTop * scale);
        textInsetBottom = (int)((int) baseTextInsetBottom * scale);

        // Kept as a float, unlike the margins, so the fractional part of the scaled value is not
        // lost.
        paragraphSpacing = baseParagraphSpacing * scale;

        // Built from the content rect at construction time and independent of the margins that
        // printableRect uses.
        textRect.set(printRect.left+textInset, printRect.top+textInsetTop, printRect.right-textInset, printRect.bottom-textInsetBottom);

        fontSize = App.getAppContext2().getResources().getDimensionPixelOffset(R.dimen.n7) * scale;

        // Uses the same resource as the horizontal margin, so columnWidth always equals
        // horizontalMargin.
        columnWidth = (int)((int) App.getAppContext2().getResources().getDimensionPixelOffset(R.dimen.lq) * scale);

        lineGap =  (int)((int) App.getAppContext2().getResources().getDimensionPixelOffset(R.dimen.lj) * scale);
        // Here the (int) cast applies to the resource value before multiplying, so indent keeps
        // its fraction, while lineGap from the same resource is truncated.
        indent = (int) App.getAppContext2().getResources().getDimensionPixelOffset(R.dimen.lj) * scale;

        headerHeight = (int)((int) App.getAppContext2().getResources().getDimensionPixelOffset(R.dimen.mq) * scale);
        titleHeight = App.getAppContext2().getResources().getDimensionPixelOffset(notepad.jishiben.riji.R.dimen.nc) * scale;

        footerHeight = (int)((int) App.getAppContext2().getResources().getDimensionPixelOffset(R.dimen.nb) * scale);


        // Same resource as headerHeight and borderWidth, so these three ints are equal;
        // pageSpacing below is the untruncated float of that value.
        columnGap = (int)((int) App.getAppContext2().getResources().getDimensionPixelOffset(R.dimen.mq) * scale);

        pageSpacing = (int) App.getAppContext2().getResources().getDimensionPixelOffset(R.dimen.mq) * scale;

        listIndent = (int) ((int) App.getAppContext2().getResources().getDimensionPixelOffset(R.dimen.lj) * scale);

        tabWidth = (int)((int) App.getAppContext2().getResources().getDimensionPixelOffset(notepad.jishiben.riji.R.dimen.ln) * scale);

        borderWidth = (int) ((int) App.getAppContext2().getResources().getDimensionPixelOffset(R.dimen.mq) * scale);
        lineLimit = (int)((int) App.getAppContext2().getResources().getDimensionPixelOffset(R.dimen.mj) * scale);

    }

    /**
     * Equals printableRect.bottom minus cursorY: with top 40, bottom 800 and cursorY 100 it
     * returns 700, and it goes negative once the cursor passes the bottom.
     */
    public int getRemainingHeight() {
       return  printableRect.height() - cursorY + printableRect.top;
    }

    /* 单位: 像素 */
    public float getPageSpacing() {
        return pageSpacing;
    }

    public Canvas getCanvas() {
        return canvas;
    }

    /**
     * Only moves the cursor; nothing here checks the page bottom, so callers compare against
     * getRemainingHeight themselves.
     */
    public void advanceCursor(int deltaY) {
        cursorY += deltaY;
    }

    public float getColumnWidth() {
        return columnWidth;
    }


    /**
     * Needs a prior startPage, because page stays null until then.
     */
    public void finishPage() {
        document.finishPage(page);
    }

    public float getFontSize() {
        return fontSize;
    }

    /**
     * Returns the scaled value stored in lineLimit.
     */
    public int getItemSpacing() {
        return lineLimit;
    }

    public int getListIndent() {
        return listIndent;
    }

    public Rect getPrintableRect() {
        return printableRect;
    }

    /**
     * Must run before getCanvas or finishPage are used; the margins are applied to a content rect
     * fetched fresh for each page.
     */
    public void startPage(){

        if (pageNumber == -1) {
            pageNumber = 1;
        } else{
            ++pageNumber;
        }

        page = document.startPage(pageNumber);
        canvas = page.getCanvas();
        Rect rect = document.getPageContentRect();
        printableRect.set(rect.left + horizontalMargin, rect.top + topMargin, rect.right - horizontalMargin, rect.bottom - bottomMargin);

        cursorY = printableRect.top;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public float getScale() {
        return scale;
    }

    /* 单位: 像素 */
    public float getLineGap() {
        return lineGap;
    }


    /* 单位: 像素 */
    public float getTitleHeight() {
        return titleHeight;
    }

    public int getPageWidth() {
        return document.getPageWidth();
    }

    public Rect getPageContentRect(){
        return document.getPageContentRect();
    }

    /* 单位: 像素 */
    public int getColumnGap() {
        return columnGap;
    }

    /* 单位: 像素 */
    public int getBorderWidth() {
        return borderWidth;
    }

    public TextPaint getTextPaint() {
        return textPaint;
    }

    /**
     * Stays null until set, because this class never creates a paint of its own.
     */
    public void setTextPaint(TextPaint textPaint) {
        this.textPaint = textPaint;
    }

    public Rect getTextRect() {
        return textRect;
    }

    /* 单位: 像素 */
    public int getHeaderHeight() {
        return headerHeight;
    }

    /* 单位: 像素 */
    public float getParagraphSpacing() {
        return paragraphSpacing;
    }

    /* 单位: 像素 */
    public int getTabWidth(){
        return tabWidth;
    }

    public int getCursorY() {
        return cursorY;
    }

    /* 单位: 像素 */
    public int getFooterHeight() {
        return footerHeight;
    }

    /* 单位: 像素 */
    public float getIndent() {
        return indent;
    }

    /**
     * Takes an already-scaled pixel value and stores it without multiplying by scale. It also
     * applies to later pages, since startPage reads this field, but cursorY is left unchanged.
     */
    public void setBottomMargin(int bottomMargin) {
        this.bottomMargin = bottomMargin;
        Rect rect = document.getPageContentRect();
        printableRect.set(rect.left + horizontalMargin, rect.top + topMargin, rect.right - horizontalMargin, rect.bottom - bottomMargin);
    }

    public int getPageHeight() {
        return document.getPageHeight();
    }
}
