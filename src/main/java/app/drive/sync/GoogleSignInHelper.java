/*
 * Handles Google sign-in for Drive backup with the drive.appdata scope. signIn launches the
 * sign-in activity under request code 20011 and logs an analytics event. The activity must pass
 * its result to handleSignInResult, which ignores other request codes and hands the account or the
 * error to the optional listeners. isSignedIn and getLastAccount read the cached account, and
 * signOut builds a client with the same options before signing out.
 */
package app.drive.sync;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.Nullable;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import app.common.util.log.Logger;
import app.widget.AnalyticsLogger;

public class GoogleSignInHelper {
    public static void signOut(Context context) {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestScopes(new Scope(AUTH_DRIVE_APPFOLDER))
                .build();
        GoogleSignInClient client = GoogleSignIn.getClient(context, gso);
        // signOut returns a Task that is not awaited, so an account may still be cached right
        // after this method returns.
        client.signOut();
    }

    public static boolean isSignedIn(Context context){
        // True whenever any cached account exists, even one that lacks the Drive scope.
        return getLastAccount(context) != null;
    }

    public static GoogleSignInAccount getLastAccount(Context context) {
        return GoogleSignIn.getLastSignedInAccount(context);
    }

    public static final String AUTH_DRIVE_APPFOLDER = "https://www.googleapis.com/auth/drive.appdata";
    public static void signIn(Activity activity) {
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().requestScopes(new Scope(AUTH_DRIVE_APPFOLDER)).build();
        GoogleSignInClient googleSignInClient = GoogleSignIn.getClient(activity, gso);
        // 20011 is the request code that handleSignInResult later checks for.
        launchSignInIntent(activity, googleSignInClient.getSignInIntent(), 20011);
        AnalyticsLogger eventTracker = AnalyticsLogger.getInstance();
        // The event is logged when the sign-in screen is launched, not when sign-in succeeds.
        eventTracker.logEvent("backup_account_login");
    }

    public static void launchSignInIntent(Activity activity, Intent signInIntent, int signInCode) {
        Logger.debugPiped("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
        // A null intent starts nothing and reports nothing.
        if (signInIntent != null) {
            activity.startActivityForResult(signInIntent, signInCode);
        }
    }

    public static void handleSignInResult(int requestCode, @Nullable Intent data, @Nullable OnSuccessListener<? super GoogleSignInAccount> onSuccessListener, @Nullable OnFailureListener onFailureListener) {
        if (requestCode == 20011) {
            // A null data intent calls neither listener.
            if (data != null) {
                Log.d("LoginHelper", "handleSignInResult result = " + data.toString());
                // The account is resolved asynchronously from the intent, and one of the two
                // listeners below runs later.
                GoogleSignIn.getSignedInAccountFromIntent(data)
                        .addOnSuccessListener(new OnSuccessListener<GoogleSignInAccount>() {
                            @Override
                            public void onSuccess(GoogleSignInAccount googleSignInAccount) {
                                Log.d("LoginHelper", "handleSignInResult result = " + data);
                                if(onSuccessListener != null) {
                                    onSuccessListener.onSuccess(googleSignInAccount);
                                }
                            }
                        })
                        .addOnFailureListener(new OnFailureListener() {
                            @Override
                            public void onFailure(@androidx.annotation.NonNull Exception e) {
                                // Both listeners are optional, and a null one is skipped.
                                if(onFailureListener != null) {
                                    onFailureListener.onFailure(e);
                                }
                                Log.d("LoginHelper", "handleSignInResult e = " + e);
                            }
                        });
            }
        }
    }
}
