/*
 * Reports fingerprint support from the API level and hardware presence only; enrolled fingerprints
 * and permissions are not checked.
 */
package app.util3;

import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;

import notes.pro.android.notepad.App;

public class FingerprintSupport
{

	private static final String TAG = "llliI";

	/**
	 * 判断设备是否支持指纹识别
	 *
	 * @return true 表示支持，false 表示不支持
	 */
	public static boolean isFingerprintAvailable()
	{
		// FingerprintManager exists only from API 23, so older devices return before the service
		// lookup.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
		{
			return false;
		}

		FingerprintManager fingerprintManager =
				App.instance2.getSystemService(FingerprintManager.class);

		// 检测到指纹硬件即视为支持
		return fingerprintManager != null && fingerprintManager.isHardwareDetected();
	}
}
