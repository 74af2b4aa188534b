/*
 * Fetches an image over HTTP and decodes it to a Bitmap. When external storage is mounted, the
 * body is streamed into a temporary file while progress fractions are stored under the url; that
 * file is decoded and, on success, renamed to the url's cache path. Otherwise the response stream
 * is decoded directly through SkipFixInputStream. Every failure ends in a null result.
 */
package dalvitra.cache.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ImageDownloader {

	/**
	 * Returns null rather than throwing, whatever downloadBitmap raises.
	 */
	public static Bitmap download(Context context, String url) {
		try {
			return downloadBitmap(context, url);
		} catch (Exception e) {
		}

		return null;
	}

	/**
	 * 下载url图片，有sd卡时先缓存到sd卡
	 */
	private static Bitmap downloadBitmap(Context context, String u) {

		InputStream is = null;
		FileOutputStream fos = null;
		File cacheFile = null;
		HttpURLConnection conn = null;

		try {
			URL url = new URL(u);
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(20 * 1000);
			conn.setReadTimeout(20 * 1000);

			// Any status other than 200 falls through to the final null.
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				is = conn.getInputStream();
				long total = conn.getContentLength();
				if (StorageUtils.isExternalStorageMounted()) {
					cacheFile = StorageUtils.createRandomFile(context);
					if (null == cacheFile) {
						return null;
					}
					
					fos = new FileOutputStream(cacheFile);
					BufferedInputStream bis = new BufferedInputStream(is, 8192);
					BufferedOutputStream bos = new BufferedOutputStream(fos,
							8192);
					byte[] buf = new byte[8192];

					long sum = 0L;
					int len;

					while ((len = bis.read(buf)) > 0) {
						bos.write(buf, 0, len);
						sum += len;

						// Progress is the byte sum over the reported length, so a 100000-byte body
						// read in 8192-byte chunks stores about 0.08, then 0.16 and so on up to
						// 1.0.
						FloatStore.getInstance().putFloat(u,
								1.0f * sum / total);
					}

					bos.flush();

					// close stream
					fos.close();
					is.close();
					// Nulling the streams keeps the finally block from closing them a second time.
					fos = null;
					is = null;

					// decode bitmap from file path
					Bitmap bitmap = BitmapDecoder.decodeThumbnail(cacheFile
							.getAbsolutePath());

					// rename file name
					if (bitmap != null) {
						File resolved = StorageUtils.resolveFile(context, u);
						// renameTo does not change cacheFile's path, so the delete in finally
						// removes the temporary file only when no rename happened or the rename
						// failed.
						cacheFile.renameTo(resolved);
					}

					return bitmap;
				} else {
					return BitmapFactory.decodeStream(new SkipFixInputStream(
							is));
				}
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (null != is) {
					is.close();
				}

				if (null != fos) {
					fos.close();
				}

				if (null != cacheFile) {
					cacheFile.delete();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}

			if (null != conn) {
				conn.disconnect();
			}
		}

		return null;
	}

	public static class SkipFixInputStream extends FilterInputStream {

		public SkipFixInputStream(InputStream in) {
			super(in);

		}

		@Override
		public long skip(long n) throws IOException {
			long skipped = 0;

			// Keeps asking until n bytes are skipped; when the wrapped stream skips nothing, one
			// byte is read to tell a stall from end of stream. For n = 10 with skips of 4 and then
			// 0, a successful read brings the count to 5 and the loop goes on.
			while (skipped < n) {
				long advanced = in.skip(n - skipped);
				if (advanced == 0) {
					if (read() < 0) {
						break;
					}

					advanced = 1;
				}

				skipped += advanced;
			}

			return skipped;
		}
	}
}
