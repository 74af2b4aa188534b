/*
 * Draws a list-item marker at the start of a paragraph: a numbered label, a filled circle, or an
 * image, chosen by the style string given to configure or setStyle. getSize reserves a leading
 * width based on the bullet size. draw paints the marker only on the line where the span begins,
 * centred vertically in that line's height plus the bullet gap.
 */
package bullet.span;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.utils.ScreenUtils;

public class NoteBulletSpan extends DynamicDrawableSpan {
	
	private String style;
	private int level;
	private int group;
	private boolean focused;
	private Rect sourceRect = new Rect();
	private Rect bounds = new Rect();
	private Bitmap bitmap;
	private Drawable drawable;
	private Context context;
	private int bulletSize;
	private int bulletGap;

	/**
	* Creates a bullet span for list items with the default bullet size and gap.
	*/
    public NoteBulletSpan() {
		super(2);
		context = App.instance2;
		// Default sizes are converted from dp; setFocusedValue switches between these and
		// unconverted pixel values.
		bulletSize = ScreenUtils.dpToPx(12);
		bulletGap = ScreenUtils.dpToPx(2);
		
    }
	
	public String getStyle() {
		return style;
	}

	public int getGroup() {
		return group;
	}

	public int getLevel() {
		return level;
	}
	
	public void setFocusedValue(boolean focused) {
		this.focused = focused;
		if (focused) {
			bulletSize = 12;
			bulletGap = 2;
		} else {
			bulletSize = ScreenUtils.dpToPx(12);
			bulletGap = ScreenUtils.dpToPx(2);
		}
	}
	
	public boolean isFocused() {
		return focused;
	}

	public void setStyle(String style) {
		configure(style, level);
	}

	/**
	 * Clearing bitmap and drawable means image markers left from a previous style are not reused
	 * for the new one.
	 */
	public void configure(String style, int level) {
		this.style = style;
		this.level = level;
		this.bitmap = null;
		this.drawable = null;
		if ("digital".equals(style)) {
		} else if ("Dots".equals(style)){
		} else if (!TextUtils.isEmpty(style))  {
		}
	}
	
	@Override
	public void draw(Canvas c, CharSequence text, int start, int end,
			float x, int top, int y, int bottom, Paint p) {
		Paint.FontMetrics fm = p.getFontMetrics();
		final int bulletOffset = (int) x;
		c.save();
		// Line height from the font metrics (ascent is negative) plus bulletGap; e.g. ascent -30,
		// descent 8, leading 0 and gap 4 give 42.
		float lineGap = (fm.descent + fm.leading) - fm.ascent;
		float top_align = top;
		lineGap += bulletGap;
		// The span covers a whole paragraph, so matching its start with this line's start limits
		// drawing to the first line. The text must be Spanned for the cast to succeed, and a null
		// or empty style draws nothing.
		if (((Spanned)text).getSpanStart(this) == start && !TextUtils.isEmpty(style)) {
			// Square of side bulletSize centred in lineGap: with lineGap 42 and bulletSize 24 it
			// runs from top + 9 to top + 33.
			bounds.set(bulletOffset, (int) (top_align + (lineGap - bulletSize)/2), bulletOffset + bulletSize, (int) (top_align + (lineGap - bulletSize)/2 + bulletSize));
			if ("digital".equals(style)) {
				// Level number followed by a dot, placed on the baseline computed as top plus
				// lineGap minus descent.
				c.drawText(level+".", bulletOffset, top_align+lineGap-fm.descent, p);
			} else if ("Dots".equals(style)) {
				// Diameter is two thirds of bulletSize, so bulletSize 24 gives radius 8, centred
				// within the first 16 pixels and on the line's vertical middle.
				float radiusOne = bulletSize * 8 / 12.0F;
				radiusOne = radiusOne / 2;
				c.drawCircle(bulletOffset+radiusOne, top_align + lineGap/2, radiusOne, p);
			} else if (drawable != null){
				drawable.setBounds(bounds);
				if ("done".equals(style))
					drawable.setTint(p.getColor());
				drawable.draw(c);
			} else if (bitmap != null) {
				// A recycled bitmap cannot be drawn, so the field is dropped and the canvas
				// restored before returning, keeping save and restore paired.
				if (bitmap.isRecycled()) {
					bitmap = null;
					c.restore();
					return;
				}
				sourceRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
				c.drawBitmap(bitmap, sourceRect, bounds, null);
			}
		} 
		c.restore();
	}

	@Override
	public int getSize(Paint p, CharSequence text, int start, int end,
			Paint.FontMetricsInt fm) {
		// Reserved leading width is twice the bullet size whatever the text, e.g. a 24 px bullet
		// takes 48 px.
		return bulletSize*2;
	}
	
	public void setLevel(int level) {
		this.level = level;
	}

	public void setGroup(int group) {
		this.group = group;
	}
	
	@Override
	public Drawable getDrawable() {
		return null;
	}

	@Override
	public String toString() {
		return "MyBulletSpan{" +
				"nlName='" + style + '\'' +
				", nlLevel=" + level +
				", nlGroup=" + group +
				'}';
	}
	
}
