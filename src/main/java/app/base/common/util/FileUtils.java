/*
 * Static helpers for file and network chores: deleting files or whole directory trees, writing a
 * string to a file, reading a UTF-8 stream, stripping a file name's extension, reading a server's
 * clock and checking connectivity. delete sends files to deleteFileByPath and directories to the
 * recursive deleteDirectory. No state is shared between methods. Most failures come back as false,
 * a fallback value or a printed stack trace, while readStreamToString throws its IOException.
 */
package app.base.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.pridelor.libbase.qlog.QLog;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

public class FileUtils {
    /**
     * 删除文件
     * @param Spath 删除文件路径
     * @return boolean
     */
    public static boolean deleteFileByPath(String Spath) {
        // 删除文件的路径为空
        if (TextUtils.isEmpty(Spath)) return false;
        // Null or empty paths give false before any File is built; File.delete cannot remove a
        // non-empty directory, so such a path also gives false.
        return deleteFile(new File(Spath));
    }

    /**
     * 删除文件目录
     * @param sPath 删除目录的路径
     * @return boolean
     */
    public static boolean deleteDirectory(String sPath) {
        // sPath must not be null; a missing separator is appended, so "/data/tmp" becomes
        // "/data/tmp/".
        if (!sPath.endsWith(File.separator))
            sPath = sPath + File.separator;
        File diFolder = new File(sPath);
        if (!diFolder.exists() || !diFolder.isDirectory()) return false;
        boolean flag = true;
        // Entries are deleted depth first, files through deleteFileByPath and folders by
        // recursion, and the loop stops at the first failure. The folder itself is deleted only
        // when every child went, because File.delete refuses a non-empty directory.
        File[] files = diFolder.listFiles();
        for (int i = 0; i < files.length; i++) {
            if (files[i].isFile()) {
                flag = deleteFileByPath(files[i].getAbsolutePath());
                if (!flag) break;
            } else if (files[i].isDirectory()) {
                flag = deleteDirectory(files[i].getAbsolutePath());
                if (!flag) break;
            }
        }
        if (!flag) return false;
        return diFolder.delete();
    }

    /**
     * 删除文件
     *
     * @param file 删除的文件
     * @return 删除的操作
     */
    public static boolean deleteFile(File file) {
        // A null file counts as deleted and gives true.
        if (file != null)
            return file.delete();
        else
            return true;
    }

    /**
     * 获取联网时间.依赖百度服务器
     *
     * @return 联网时间
     */
    public static Long getNetworkTime() {
        // Connect and read each wait at most 500 ms; any failure, a timeout included, falls back
        // to the device clock.
        try {
            URL url = new URL("http://www.baidu.com");//取得资源对象
            URLConnection uc = url.openConnection();//生成连接对象
            uc.setConnectTimeout(500);
            uc.setReadTimeout(500);
            uc.connect();//发出连接
            // getDate gives the response's Date header in epoch milliseconds, or 0 when the
            // response has none.
            return uc.getDate();//取得网站日期时间
        } catch (Exception e) {
            e.printStackTrace();
            return System.currentTimeMillis();
        }
    }

    /**
     * 返回去掉扩展名的文件名
     *
     * @param filePath 源文件绝对路径
     * @return 不含扩展名的文件名
     */
    public static String getFileNameWithoutExtension(String filePath) {
        if (TextUtils.isEmpty(filePath)) return "";
        // Only the part after the last slash is used, and only when that slash is past index 0:
        // "/sdcard/img/a.tar.gz" gives "a.tar", "/sdcard/img/readme" gives "readme", while "a.txt"
        // (no slash) and "/a.txt" (slash at 0) both fall through to the empty result.
        int extenPosi = filePath.lastIndexOf("/");
        if (extenPosi > 0) {
            filePath = filePath.substring(extenPosi + 1);
            extenPosi = filePath.lastIndexOf(".");
            if (extenPosi < 0) return filePath;
            return filePath.substring(0, extenPosi);
        }
        return "";
    }

    /**
     * 把String写入文件存储到硬盘上
     *
     * @param content 要写入的String 字符
     * @param path    生成文件的绝对路径
     * @return 成功或者失败
     */
    public static boolean writeStringToFile(String content, String path) {
        // Missing parent folders are created first; FileWriter truncates an existing file and
        // encodes with the platform default charset.
        File file = new File(path);
        BufferedReader stringReader = null;
        BufferedWriter writer = null;
        try {
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            stringReader = new BufferedReader(new StringReader(content));
            writer = new BufferedWriter(new FileWriter(file));
            // Content is copied in chunks of up to 2048 chars, so a 5000-char string is written as
            // 2048, 2048 and 904.
            char[] content_cb = new char[2048];
            int ib = 0;
            while ((ib = stringReader.read(content_cb)) != -1) {
                writer.write(content_cb, 0, ib);
            }
            // The finally block closes both streams again, which has no effect once they are
            // closed; on an IOException it releases them before false is returned.
            writer.flush();
            stringReader.close();
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (null != writer) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != stringReader) {
                try {
                    stringReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    /**
     * 删除文件或目录
     * @param filepath 文件所在路径
     * @return 删除文件,的成功或者失败
     */
    public static boolean delete(String filepath) {
        File f = new File(filepath);
        // A path that does not exist gives false without deleting anything.
        if (!f.exists()) return false;
        if (f.isFile())
            return deleteFileByPath(filepath);
        else
            return deleteDirectory(filepath);
    }

    /**
     * 以UTF-8读取输入流
     *
     * @param s 输入流
     * @return String 字符串
     * @throws IOException 读取异常
     */
    public static String readStreamToString(InputStream s) throws IOException {
        // Reads of up to 1024 chars are appended until read returns -1, so an empty stream yields
        // an empty string. The stream is not closed here and stays owned by the caller.
        InputStreamReader isr = new InputStreamReader(s, StandardCharsets.UTF_8);
        final char[] buffer = new char[1024];
        final StringBuilder out = new StringBuilder();
        for (; ; ) {
            int rsz = isr.read(buffer, 0, buffer.length);
            if (rsz == -1) break;
            out.append(buffer, 0, rsz);
        }
        return out.toString();
    }

    /**
     * 检测网络是否连接
     * @param context 上下文
     * @return 是否有已连接的网络
     */
    public static boolean isNetworkConnected(Context context) {
        try {
            // Any exception, such as one from a null context, is logged through QLog and yields
            // false.
            ConnectivityManager connectivity = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null) {
                //获取所有网络连接信息
                NetworkInfo[] info = connectivity.getAllNetworkInfo();
                // Returns true at the first network in the CONNECTED state; no connectivity
                // service or no connected entry gives false.
                if (info.length > 0) {
                    for (NetworkInfo anInfo : info) {
                        //判断当前网络状态是否为连接状态
                        if (anInfo.getState() == NetworkInfo.State.CONNECTED) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            QLog.errorDefault(e.getMessage());
            return false;
        }
        return false;
    }
}
