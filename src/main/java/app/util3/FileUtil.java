/*
 * Static helpers for files, streams and media on Android: reading and writing text files, deleting
 * directory trees, turning a Uri into a file-system path, and saving a Bitmap as a PNG. readFile
 * reads through readBytes or readStream and can decrypt with the app's package name as the key.
 * getPathFromUri tries the Uri's own path, then the MediaStore DATA column, then
 * getPathFromProvider. saveBitmap writes to a local file below Android Q and to a MediaStore entry
 * on Q and later, through queryImageUri, insertImageUri and getImageRelativePath. Context comes
 * either from the caller or from the App statics getAppContext2 and instance2.
 */
package app.util3;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.List;

import notes.pro.android.notepad.App;

import org.apache.commons.lang3.StringUtils;

public class FileUtil {

    public static String cryptUsage = "encrypt|decrypt secretKey sourceFile destFile";
    public static String filterUsage = "filterHeader cmd file1#file2#file3#... destFile";
    /**
     * Matches the "#" that joins the file lists in filterUsage and packUsage above.
     */
    public static String separator = "#";

    public static String packUsage = "packFilter secretKey headerFile#file2#file3,... destFile";
    public static String zipUsage = "zip|unzip sourceFile destFile";
    public static String unpackUsage = "unpackFilter secretKey filterFile outDir";

    private static final String[][] mimeTable = {
            {".3gp", "video/3gpp", "video"},
            {".3gpp", "video/3gpp", "video"},
            {".aiff", "audio/x-aiff", "other"}, {".apk", "application/vnd.android.package-archive", "other"},
            {".apk.1", "application/vnd.android.package-archive", "other"}, {".asf", "video/x-ms-asf", "video"},
            {".au", "audio/basic", "other"}, {".avi", "video/x-msvideo", "video"},
            {".bin", "application/octet-stream", "other"}, {".bmp", "image/bmp", "pic"},
            {".c", "text/plain", "other"}, {".class", "application/octet-stream", "other"},
            {".conf", "text/plain", "other"}, {".cpp", "text/plain", "other"},
            {".doc", "application/msword", "other"},
            {".docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document", "other"},
            {".dot", "application/msword", "other"},
            {".dotx", "application/vnd.openxmlformats-officedocument.wordprocessingml.template", "other"},
            {".exe", "application/octet-stream", "other"}, {".flv", "video/x-flv", "video"},
            {".gif", "image/gif", "pic"}, {".psd", "image/psd", "pic"},
            {".raf", "image/x-fuji-raf", "pic"}, {".nef", "image/x-nikon-nef", "pic"},
            {".kdc", "image/kdc", "pic"},{".orf", "image/x-olympus-orf", "pic"},{".dng", "image/dng", "pic"},{".arw", "image/arw", "pic"},
            {".webp", "image/webp", "pic"},
            {".gtar", "application/x-gtar", "other"},{".gz", "application/x-gzip", "other"},
            {".h", "text/plain", "other"}, {".htm", "text/html", "other"},
            {".html", "text/html", "other"}, {".mht", "text/html", "other"},
            {".jar", "application/java-archive", "other"}, {".java", "text/plain", "other"},
            {".jpeg", "image/jpeg", "pic"}, {".jpg", "image/jpeg", "pic"},
            {".js", "application/x-javascript", "other"}, {".log", "text/plain", "other"},
            {".m3u", "audio/x-mpegurl", "other"}, {".m4a", "audio/mp4a-latm", "other"},
            {".m4b", "audio/mp4a-latm", "other"}, {".m4p", "audio/mp4a-latm", "other"},
            {".m4u", "video/vnd.mpegurl", "video"}, {".m4v", "video/x-m4v", "video"},
            {".mid", "audio/midi", "other"}, {".midi", "audio/midi", "other"},
            {".mp1", "audio/mp1", "other"}, {".ra", "audio/x-realaudio", "other"},
            {".ram", "audio/x-pn-realaudio", "other"}, {".ape", "audio/ape", "other"},
            {".aac", "audio/aac", "other"}, {".aif", "audio/aiff", "other"},
            {".cda", "audio/cda", "other"}, {".flac", "audio/flac", "other"},
            {".mov", "video/quicktime", "video"}, {".mp2", "audio/x-mpeg", "other"},
            {".mp3", "audio/x-mpeg", "other"}, {".mp4", "video/mp4", "video"},
            {".webm", "video/webm", "video"}, {".ts", "video/MP2T", "video"},
            {".rm", "video/rm", "video"},{".f4v", "video/f4v", "video"},{".3g2", "video/3gpp2", "video"},{".navi", "video/navi", "video"},{".mkv", "video/mkv", "video"},
            {".mpc", "application/vnd.mpohun.certificate", "other"}, {".mpe", "video/mpeg", "video"},
            {".mpeg", "video/mpeg", "video"}, {".mpg", "video/mpeg", "video"}, {".mpg4", "video/mp4", "video"},
            {".mpga", "audio/mpeg", "other"}, {".msg", "application/vnd.ms-outlook", "other"},
            {".ogg", "audio/ogg", "other"}, {".pdf", "application/pdf", "other"},
            {".png", "image/png", "pic"}, {".pps", "application/vnd.ms-powerpoint", "other"},
            {".ppt", "application/vnd.ms-powerpoint", "other"},
            {".pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation", "other"},
            {".prop", "text/plain", "other"}, {".rar", "application/rar", "other"},
            {".rc", "text/plain", "other"}, {".rmvb", "application/vnd.rn-realmedia-vbr", "video"},
            {".rtf", "application/rtf", "other"}, {".sh", "text/plain", "other"},
            {".tar", "application/x-tar", "other"}, {".tif", "image/tiff", "pic"},
            {".tiff", "image/tiff", "pic"},
            {".tgz", "application/x-compressed", "other"},
            {".txt", "text/plain", "other"}, {".v", "video/*", "video"},
            {".wmv", "video/x-ms-wmv", "video"}, {".wav", "audio/x-wav", "other"},
            {".wma", "audio/x-ms-wma", "other"}, {".wps", "application/vnd.ms-works", "other"},
            {".xls", "application/vnd.ms-excel", "other"},
            {".xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", "other"},
            {".xml", "text/xml", "other"}, {".xml", "text/plain", "other"}, {".z", "application/x-compress", "other"},
            {".zip", "application/zip", "other"},
            {".7z", "application/x-7z-compressed", "other"},
            {".cab", "application/vnd.ms-cab-compressed", "other"},
            {".vob", "video/x-ms-vob", "video"},
            {"", "*/*", "other"}
    };

    /**
     * Only wraps the path in a File; deleteRecursive calls back into this method for each child,
     * so the two recurse through each other.
     */
    public static void deletePath(String path){
        File file = new File(path);
        deleteRecursive(file);
    }

    /**
     * Returns null when the file does not exist or when any exception is thrown while reading or
     * decrypting, so callers cannot tell a missing file from an unreadable one.
     */
    public static String readFile(File file, boolean isDecrypt) {
        if (file.exists()) {
            try (FileInputStream fileInputStream = new FileInputStream(file)) {
                String content = null;
                if(isDecrypt){
                    // The whole file is loaded into memory by readBytes, decrypted with the
                    // package name as the key, and only then decoded as UTF-8.
                    content = new String(CipherUtils.decrypt(App.getAppContext2().getPackageName(),readBytes(fileInputStream)), StandardCharsets.UTF_8);
                }else{
                    // Without decryption the bytes are decoded as UTF-8 directly by readStream;
                    // the try-with-resources closes the stream, because readStream leaves that to
                    // its caller.
                    content = readStream(fileInputStream);
                }
                return content;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory != null && fileOrDirectory.exists()) {
            if (fileOrDirectory.isDirectory()) {
                File[] subFiles = fileOrDirectory.listFiles();
                // When a directory cannot be listed, the method returns without deleting it or
                // anything below it.
                if(subFiles == null) return;
                // Children are removed first because File.delete only succeeds on an empty
                // directory; for a/b/c.txt the order is c.txt, then b, then a.
                for (File child : subFiles) {
                    deletePath(child.getAbsolutePath());
                }
            }
            // The boolean result of delete is ignored, so a failed deletion is silent.
            fileOrDirectory.delete();
        }
    }

    /**
     * Accepts null and swallows only IOException; a RuntimeException thrown by close still reaches
     * the caller.
     */
    public static void closeQuietly(final Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (final IOException ioe) {
            // ignore
        }
    }


    /**
     * Returns false instead of throwing; a null fromStr makes write throw, which is caught and
     * also gives false.
     */
    public static boolean writeFile(String fromStr, File toFile) {
        boolean result = true;
        FileWriter fw = null;
        try{
            // The result of createNewFile is ignored; when the parent directory is missing, the
            // FileWriter constructor throws and the method returns false.
            if (!toFile.exists()) {
                toFile.createNewFile();
            }

            // A FileWriter opened this way truncates, so any earlier content is replaced rather
            // than appended to.
            fw = new FileWriter(toFile);
            fw.write(fromStr);
            fw.flush();
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }finally {
            // Runs on both the success and the failure path, so the writer is released even when
            // write throws.
            closeQuietly(fw);
        }
        return result;
    }

    public static File getInternalFilesDir(){
        // The app-private internal storage directory, taken from the App's static context rather
        // than from a caller's Context.
        return App.getAppContext2().getFilesDir();
    }

    /** Downloaded fonts are kept in the internal files folder. */
    public static File getFontDir(){
        return getInternalFilesDir();
    }


    /**
     * Creates an empty MediaStore row in the external Files collection and returns its Uri, or
     * whatever insert returns on failure. RELATIVE_PATH exists only from Android Q, so saveBitmap
     * calls this only on that path.
     */
    public static Uri insertImageUri(Context context, String displayName, String relativePath, String mimeType) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Files.FileColumns.DISPLAY_NAME, displayName);
        values.put(MediaStore.Files.FileColumns.RELATIVE_PATH, relativePath);
        values.put(MediaStore.Files.FileColumns.MIME_TYPE, mimeType);
        Uri uri = context.getContentResolver().insert(MediaStore.Files.getContentUri("external"), values);
        return uri;
    }

    public static Uri queryImageUri(Context context,String displayName, String relativePath, String mimeType){
        Uri uri = null;
        Cursor cursor = null;
        try {
            // All three columns must match exactly, so "Download/notes/images/" and
            // "Download/notes/images" count as different entries.
            cursor = context.getContentResolver().query(MediaStore.Files.getContentUri("external"),
                    new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.RELATIVE_PATH },
                    MediaStore.Images.Media.DISPLAY_NAME + "=? AND "+MediaStore.Images.Media.RELATIVE_PATH+"=? AND "+MediaStore.Images.Media.MIME_TYPE+"=?",
                    new String[] { displayName,relativePath,mimeType }, null);
            if (cursor != null && cursor.moveToFirst()) {
                // Already implied by a true moveToFirst; only the first matching row is used.
                if (!cursor.isAfterLast()) {
                    int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);
                    String id = cursor.getString(columnIndex);
                    int columnPath = cursor.getColumnIndex(MediaStore.Images.Media.RELATIVE_PATH);
                    String path = cursor.getString(columnPath);
                    if(!StringUtils.isEmpty(id  )){
                        Uri queryUri = Uri.parse("content://media/external/file");
                        uri = Uri.parse(queryUri + "/" + id);
                    }
                }
            }
        }catch (Exception e){

        }finally {
            // When query returned null, close throws a NullPointerException that this inner catch
            // absorbs.
            try{
                cursor.close();
            }catch (Exception e){

            }
        }
        return uri;
    }


    public static String getPathFromUri(Context context, Uri uri){
        String path = null;
        if(uri != null){
            String scheme = uri.getScheme();
            if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
                path = uri.getPath();

            } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
                // Asks the content provider for the DATA column; providers that do not expose it
                // leave index at -1 or return no row, so path stays null.
                Cursor cursor = context.getContentResolver().query(uri, new String[]{ MediaStore.Images.ImageColumns.DATA }, null, null, null);
                if (null != cursor) {
                    if (cursor.moveToFirst()) {
                        int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                        if (index > -1) {
                            path = cursor.getString(index);
                        }
                    }
                    cursor.close();
                }
            }

            // Also reached for schemes other than file and content, and whenever the DATA lookup
            // found nothing. The fallback returns "" rather than null on failure, so callers may
            // get either one.
            if(TextUtils.isEmpty(path)){
                path = getPathFromProvider(context, uri);
            }

        }
        return path;
    }

    // Resolves the file behind a FileProvider uri through FileProvider's hidden path strategy.
    private static String getPathFromProvider(Context context,Uri uri){
        String result = "";

        String providerName = FileProvider.class.getName();
        try{
            // Walks the providers declared by every installed package to find the one that owns
            // this Uri's authority.
            List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(
                    PackageManager.GET_PROVIDERS);
            for ( PackageInfo packageInfo : packageInfos ) {
                ProviderInfo[] providerInfos = packageInfo.providers;
                if(providerInfos != null){
                    for ( ProviderInfo providerInfo : providerInfos ) {
                        // A Uri without an authority throws a NullPointerException here, which the
                        // outer catch turns into the "" result.
                        if ( uri.getAuthority().equals( providerInfo.authority ) ) {

                            // The name must equal FileProvider's class name, ignoring case, so a
                            // provider declared as a subclass of FileProvider does not match and
                            // no path is resolved.
                            if ( providerInfo.name.equalsIgnoreCase( providerName ) ) {

                                Class<FileProvider> providerClass = FileProvider.class;
                                try {
                                    // getPathStrategy is a private static method of FileProvider,
                                    // so it is invoked through reflection with a null receiver; it
                                    // returns the strategy object for the given authority.
                                    final Method getPathStrategy = providerClass.getDeclaredMethod("getPathStrategy", Context.class, String.class);
                                    getPathStrategy.setAccessible(true);
                                    Object invoke = getPathStrategy.invoke(null, context, uri.getAuthority());
                                    if (invoke != null) {
                                        // PathStrategy is a nested type inside FileProvider, so it
                                        // is loaded by its binary name with a "$" separator.
                                        String PathStrategyStringClass = FileProvider.class.getName() + "$PathStrategy";
                                        Class<?> PathStrategy = Class.forName(PathStrategyStringClass);
                                        final Method getFileForUri = PathStrategy.getDeclaredMethod("getFileForUri", Uri.class);
                                        getFileForUri.setAccessible(true);
                                        // Maps the content Uri back to the File the provider would
                                        // serve; any result other than a File falls through to the
                                        // "" result.
                                        Object invoke1 = getFileForUri.invoke(invoke, uri);
                                        if (invoke1 instanceof File) {
                                            String filePath = ((File) invoke1).getAbsolutePath();
                                            return filePath;
                                        }
                                    }
                                } catch (NoSuchMethodException e) {
                                    e.printStackTrace();
                                } catch (InvocationTargetException e) {
                                    e.printStackTrace();
                                } catch (IllegalAccessException e) {
                                    e.printStackTrace();
                                } catch (ClassNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }
                            // Once the authority has matched, the rest of this package's providers
                            // are skipped, whether or not reflection succeeded. The outer loop
                            // still goes on to the next package.
                            break;
                        }
                    }
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }


        return result;
    }

    public static Uri saveBitmap(Context context, Bitmap bitmap, String fileName){
        OutputStream os = null;
        File file = null;
        Uri uri = null;
        try{
            // Below Android Q the image goes into a local file that is shared through
            // FileProvider; on Q and later it goes into a shared MediaStore entry.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q){
                file = ImageFileFactory.getImageFile(App.instance2, ".png");
                os = new FileOutputStream(file);
            }else{
                // Reusing an existing row with the same name, folder and type means that saving
                // twice under the same fileName writes into the same entry instead of adding a
                // second one.
                uri = queryImageUri(context,fileName,getImageRelativePath(),"image/png");
                if(uri == null)
                    uri = insertImageUri(context, fileName, getImageRelativePath(), "image/png");
                if(uri != null)
                    os = context.getContentResolver().openOutputStream(uri);
            }
            if (os != null) {
                // PNG is lossless, so the quality argument of 100 has no effect; the boolean
                // result of compress is ignored.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
            if(file != null){
                // Only the pre-Q branch sets file. The authority is the package name plus
                // ".authority", and it has to match the app's declared FileProvider, or
                // getUriForFile throws.
                uri = FileProvider.getUriForFile(App.instance2, App.instance2.getPackageName() + ".authority", file);
            }
            // The return value is fixed before the finally block closes the stream, so a failure
            // during close does not change the result.
            return uri;
        }catch(Exception e){
            e.printStackTrace();
        }finally {
            closeQuietly(os);
        }
        // Reached only after an exception. On Android Q and later uri may already hold the
        // inserted row even though writing failed, while before Q it is null.
        return uri;
    }

    public static String getImageRelativePath(){
        // Gives a path such as "Download/notes/images/", relative to external storage. The query in
        // queryImageUri compares it for exact equality.
        String relativePath = Environment.DIRECTORY_DOWNLOADS+File.separator + "notes" + File.separator + "images" + File.separator;
        return relativePath;
    }

    /**
     * Reads the whole stream into memory in chunks of 1024 bytes and returns the bytes. An empty
     * stream gives an empty array, and an IOException gives null. The input stream is left open
     * for the caller to close.
     */
    public static byte[] readBytes(InputStream inputStream){
        byte[] result = null;
        ByteArrayOutputStream bo = null;
        try {
            bo= new ByteArrayOutputStream();
            int count = 0;
            byte[] b = new byte[1024];
            while((count=inputStream.read(b,0,1024)) != -1) {
                bo.write(b, 0, count) ;
            }
            bo.flush();
            result = bo.toByteArray();
            // A ByteArrayOutputStream holds no resources, so closing it here and again in
            // closeQuietly is harmless.
            bo.close();
        } catch (IOException e) {
            e.printStackTrace();
        }finally {
            closeQuietly(bo);
        }
        return result;
    }

    /**
     * Decodes the whole stream as UTF-8; by InputStreamReader's default behaviour, malformed bytes
     * become U+FFFD rather than errors. Unlike readBytes, it passes IOException on to the caller,
     * and it does not close the stream.
     */
    public static String readStream(InputStream inputStream) throws IOException {
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
        char [] inputBuffer = new char[1024];
        int charRead = 0;
        StringBuilder sb = new StringBuilder();
        // read may return fewer characters than the buffer holds, so only charRead characters are
        // copied from each chunk.
        while ((charRead = inputStreamReader.read(inputBuffer, 0, inputBuffer.length)) != -1) { //读取字符
            String readString = String.copyValueOf(inputBuffer, 0, charRead); //转成字符串
            sb.append(readString);
        }
        String returnString = sb.toString();
        return returnString;
    }

}
