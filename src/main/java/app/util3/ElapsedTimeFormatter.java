/*
 * Formats a millisecond span as a zero-padded clock string, dropping the hour field when it is
 * zero.
 */
package app.util3;

public class ElapsedTimeFormatter
{
	// 将毫秒转成 "00:50:00"/"01:20:20" 这种形式
	public static String formatElapsed(long millis)
	{
		// Sub-second remainders are truncated, e.g. 4,999,999 ms is 4999 s, giving 01:23:19.
		long totalSeconds = millis / 1000;
		long hours = totalSeconds / 3600; // 小时
		int minutes = (int) (totalSeconds % 3600) / 60; // 分钟
		int seconds = (int) totalSeconds % 60; // 秒
		String hour = String.valueOf(hours);
		// 1. 小时补零
		if (hours < 10) hour = "0" + hour;
		// 2. 分钟补零
		String minute = String.valueOf(minutes);
		if (minutes < 10) minute = "0" + minute;
		// 3. 秒钟补零
		String second = String.valueOf(seconds);
		if (seconds < 10) second = "0" + second;
		// 4. 拼接
		StringBuilder sb = new StringBuilder();
		if ("00".equals(hour))
		{
			// 如果是 00 小时，就省略
		} else
		{
			sb.append(hour).append(":");
		}
		sb.append(minute).append(":").append(second);
		return sb.toString();
	}
}
