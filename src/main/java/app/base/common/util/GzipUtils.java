/*
 * Compresses a string with GZIP and carries the compressed bytes as an ISO-8859-1 string, then
 * reverses that. The charset maps each byte 0 to 255 to exactly one char and back, so binary data
 * survives as text. The text itself is encoded and decoded with the platform default charset, so
 * both ends must share it. Null or empty input is returned unchanged by both methods.
 */
package app.base.common.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GzipUtils {
    //GZIP压缩，结果以ISO-8859-1字符串返回
    public static String compress(String value) throws IOException {
        if (value == null || value.length() == 0) {
            return value;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        gzip.write(value.getBytes());
        // close writes the GZIP trailer, so the output must be read only after it.
        gzip.close();
        value = out.toString("ISO-8859-1");
        return value;

    }

    //GZIP解压缩ISO-8859-1字符串
    public static String decompress(String value) throws IOException {
        if (value == null || value.length() == 0) {
            return value;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayInputStream in = new ByteArrayInputStream(value.getBytes("ISO-8859-1"));
        GZIPInputStream gunzip = new GZIPInputStream(in);
        try {
            byte[] buffer = new byte[256];
            int n;
            while ((n = gunzip.read(buffer)) >= 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            gunzip.close();
        }
        value = out.toString();
        return value;
    }
}
