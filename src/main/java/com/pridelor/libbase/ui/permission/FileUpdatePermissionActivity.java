/*
 * Asks the user, on Android 11 and later, for MediaStore write access to a list of file paths,
 * then reports the outcome to the FileUpdatePermissionController singleton. start passes the paths
 * as a string-list extra. onCreate maps each path to an image or video content Uri, stores the
 * Uris in uriList and launches a system write request. onWriteRequestResult reads the same
 * uriList, signals success or failure and finishes the activity.
 */
package com.pridelor.libbase.ui.permission;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;

import com.pridelor.libbase.BaseActivity;
import com.pridelor.libbase.R;
import com.pridelor.libbase.file.MediaFileManager;
import com.pridelor.libbase.utils.FileUpdatePermissionController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FileUpdatePermissionActivity extends BaseActivity {

    private static final String TAG="FileUpdatePermissionActivity";
    private final static int REQUEST_CODE = 112;
    /**
     * Registered as a field initializer so the launcher exists before the activity is started, as
     * registerForActivityResult requires; every result goes to onWriteRequestResult.
     */
    private final ActivityResultLauncher<IntentSenderRequest> intentSenderLauncher = registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), result ->{
            onWriteRequestResult(result);
    });
    /**
     * Uris sent in the write request, built in onCreate and read again when the result arrives.
     */
    private ArrayList<Uri> uriList;

    private void onWriteRequestResult(ActivityResult result) {
        // On RESULT_OK each Uri is passed to the controller's delete on Q and later, then success
        // is signalled once; any other code, such as a declined dialog, signals failure.
        if (result.getResultCode() == Activity.RESULT_OK) {
            for (Uri uri : uriList) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    FileUpdatePermissionController.getInstance().delete(FileUpdatePermissionActivity.this, uri);
                }
            }
            FileUpdatePermissionController.getInstance().notifySuccess();
        } else {
            FileUpdatePermissionController.getInstance().notifyFailure();
        }

        finish();
    }


    public static void start(Context context, List<String> updateFileList) {
        Intent intent = new Intent(context, FileUpdatePermissionActivity.class);
        // Copied into an ArrayList because putStringArrayListExtra takes only that type; NEW_TASK
        // lets a non-activity Context start this screen.
        intent.putStringArrayListExtra("updateFileList", new ArrayList<>(updateFileList));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transparency);

        Intent intent = getIntent();
        if (intent == null){
            finish();
        }


        // createWriteRequest needs Android 11, so on older versions onCreate stops here and no
        // request is built.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return;
        }

        ArrayList<String> updateFileList = intent.getStringArrayListExtra("updateFileList");

        uriList = new ArrayList<>();
        if (updateFileList == null || updateFileList.isEmpty()){
            finish();
        }else{
            for (String file:updateFileList){
                Uri fileUri;
                // The lower-cased path is used only for the type check, while new File gets the
                // original path. A path whose Uri lookup returns null is dropped, so three paths
                // with one unknown file ask for two Uris.
                if (MediaFileManager.isImageFile(file.toLowerCase(Locale.ROOT))){
                    fileUri = FileUpdatePermissionController.getImageUriForFile(FileUpdatePermissionActivity.this,new File(file) );
                }else{
                    fileUri = FileUpdatePermissionController.getVideoUriForFile(FileUpdatePermissionActivity.this,new File(file) );
                }

                if (fileUri != null){
                    uriList.add(fileUri);
                }
            }
            // When no path resolved there is nothing to ask for, so the activity closes instead of
            // launching an empty request.
            if (uriList.isEmpty()){
                finish();
                return;
            }

            PendingIntent pendingIntent = MediaStore.createWriteRequest(getContentResolver(), uriList);
            IntentSenderRequest intentSenderRequest = new IntentSenderRequest.Builder(pendingIntent.getIntentSender()).build();

            intentSenderLauncher.launch(intentSenderRequest);
        }


        // Tapping the layout's cl_content view closes the activity.
        findViewById(R.id.cl_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });

    }

}
