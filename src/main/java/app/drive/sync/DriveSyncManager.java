/*
 * Wraps a Google Drive client for files in the app's appDataFolder: upload, update, download,
 * list, stream and delete. The client is built once, when the lazily created instance is made,
 * with OAuth2 credentials for the last signed-in account and the drive.appdata scope, so sign-in
 * must come before the first getInstance. reset drops the instance so the next getInstance
 * rebuilds it with the account current then. Each method runs one blocking request and passes
 * exceptions to the caller, except listFiles.
 */
package app.drive.sync;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.http.FileContent;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import notes.pro.android.notepad.App;

public class DriveSyncManager {
    private static DriveSyncManager instance;
    private final Drive drive;

    private DriveSyncManager() {
        Context context = App.getAppContext2();
        GoogleSignInAccount account = GoogleSignInHelper.getLastAccount(context);

        GoogleAccountCredential credential = GoogleAccountCredential.usingOAuth2(context,
                Collections.singleton(GoogleSignInHelper.AUTH_DRIVE_APPFOLDER));
        // The account is null when nobody is signed in, and this line then throws a
        // NullPointerException out of getInstance.
        credential.setSelectedAccount(account.getAccount());
        drive = new Drive.Builder(AndroidHttp.newCompatibleTransport(),
                new GsonFactory(),
                credential)
                .setApplicationName(context.getPackageName())
                .build();
    }

    public static void reset() {
        instance = null;
    }
    public static DriveSyncManager getInstance() {
        if(instance == null) {
            synchronized (DriveSyncManager.class) {
                if(instance == null) {
                    instance = new DriveSyncManager();
                }
            }
        }
        return instance;
    }

    public void deleteFile(String fileId) throws Exception {
        drive.files().delete(fileId).execute();
    }

    public File uploadFile(java.io.File file, String mimeType) throws Exception {
        File fileMetadata = new File();
        fileMetadata.setName(file.getName());
        // The parent alias places the new file in the app data folder, which only this app can
        // see.
        fileMetadata.setParents(Collections.singletonList("appDataFolder"));
        FileContent mediaContent = new FileContent(mimeType, file);
        // The returned File holds only the listed fields; all other fields are null.
        return drive.files()
                .create(fileMetadata, mediaContent)
                .setFields("id, name, createdTime, parents")
                .execute();
    }

    public void downloadFile(String fileId, java.io.File target) throws Exception {
        try (InputStream in = drive.files().get(fileId).executeMediaAsInputStream();
             FileOutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[4096];
            int bytesRead;
            // Copies in 4096-byte chunks until end of stream; try-with-resources closes both
            // streams, even when a read or write fails.
            while ((bytesRead = in.read(buffer, 0, 4096)) != -1) {
                out.write(buffer, 0, bytesRead);
            }
            out.flush();
        }
    }

    public File updateFile(String fileId, java.io.File file, String mimeType) throws Exception {
        FileContent mediaContent = new FileContent(mimeType, file);
        return drive.files()
                .update(fileId, null, mediaContent)
                .setFields("id, name, createdTime, parents")
                .execute();
    }

    public List<File> listFiles(String name) throws Exception {

        List<File> files;
        try {
            // Escape backslashes and quotes so the name cannot break out of the query literal
            String escapedName = String.valueOf(name).replace("\\", "\\\\").replace("'", "\\'");
            // String.valueOf turns a null name into the text "null"; only the first page of
            // results is read.
            files = drive.files().list()
                    .setFields("files(id, name, parents, createdTime, modifiedTime)")
                    .setSpaces("appDataFolder")
                    .setQ("name contains '" + escapedName + "'")
                    .execute().getFiles();
        } catch (Exception e) {
            // Any failure gives an empty list, so callers cannot tell an error from no matches.
            files = new ArrayList<>();
        }

        return files;
    }


    /**
     * The caller owns the returned stream and must close it.
     */
    public InputStream openFileStream(String fileId) throws Exception {
        return drive.files().get(fileId).executeMediaAsInputStream();
    }
}
