/*
 * Decodes one url on a worker thread, optionally crops the result to a circle, and posts it to a
 * Handler. Subclasses supply decodeBitmap, and url and handler must be set before run.
 */
package dalvitra.cache.image;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

public abstract class ImageLoadTask implements Runnable {
	public String url;
	private Handler handler;
	private boolean cancelled;

	private int state = PENDING;

	private static final int PENDING = 0;
	private static final int RUNNING = 1;
	private static final int FINISHED = 2;

	public ImageLoadTask() {
	}

	public ImageLoadTask(Handler handler, String url) {
		super();
		this.url = url;
		this.handler = handler;
	}

	public abstract Bitmap decodeBitmap(String url);

	public void setUrl(String url) {
		this.url = url;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public boolean isFinished() {
		return this.state == FINISHED;
	}

	@Override
	public void run() {
		// A task cancelled before it starts still ends FINISHED, so isFinished reports true
		// without any decode.
		if (this.cancelled) {
			this.state = FINISHED;
			return;
		}
		this.state = RUNNING;
		Bitmap bitmap = null;

		try {
			bitmap = this.decodeBitmap(url);
			bitmap = this.transformBitmap(bitmap);
		} catch (OutOfMemoryError e) {
			System.gc();
		}

		if (bitmap != null && !this.cancelled) {
			Message msg = new Message();
			Bundle data = new Bundle();
			data.putString("url", this.url);
			msg.setData(data);
			msg.obj = bitmap;
			// The code 1000 and the "url" key must match what LazyImageLoader reads.
			msg.what = 1000;

			this.handler.sendMessage(msg);
		} else if (bitmap != null && this.cancelled) {
			// A result that nobody will receive is recycled here to release its pixels.
			bitmap.recycle();
		}

		this.state = FINISHED;
	}

	private Bitmap transformBitmap(Bitmap bitmap) {
		if (bitmap == null) {
			return bitmap;
		}
		Uri uri = Uri.parse(this.url);
		// Only the exact value true, as in a url ending in ?circle=true, triggers the circle mask;
		// the source bitmap is then recycled.
		String t = uri.getQueryParameter("circle");

		if ("true".equals(t)) {
			Bitmap result = BitmapMasker.toCircle(bitmap);
			bitmap.recycle();
			return result;
		}
		return bitmap;
	}
}
