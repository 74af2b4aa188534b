/*
 * Fetches the remote privacy config on its own thread and reports the outcome on the main thread.
 * run sends a GET with the app's package name and channel as headers, reads the whole body, and on
 * a JSON code of 600 builds a PrivacyUpdateEntity and stores it on the shared controller. Any
 * other outcome leaves a message in the controller's error field. After the streams and connection
 * are released, a success posts a ResultNotifier and a failure posts notifyError through the
 * controller's main handler, both only when a callback was given.
 */
package com.pridelor.libbase.privacy;

import android.content.Context;
import android.text.TextUtils;

import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.utils.ChannelUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class ConfigFetchThread extends Thread {
    public final PrivacyUpdateController controller;
    public final Context context;
    /**
     * May be null, as when started through checkUpdate; then the result is only stored on the
     * controller and nothing is posted.
     */
    public final PrivacyUpdateController.UpdateCallback callback;
    public ConfigFetchThread(PrivacyUpdateController controller, Context context, PrivacyUpdateController.UpdateCallback callback) {
        this.controller = controller;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        InputStream inputStream = null;
        ByteArrayOutputStream output = null;
        boolean success = false;
        HttpURLConnection connection = null;
        try {
            URL url = new URL("http://privacy-config.example:27016/privacy/update/getConfig");
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.setRequestProperty("packageName", context.getPackageName());
            connection.setRequestProperty("channel", ChannelUtils.getChannel(context));
            // Connect and read each give up after 500 ms, and a timeout throws into the catch
            // below, so the fetch ends as an error rather than blocking.
            connection.setConnectTimeout(500);
            connection.setReadTimeout(500);
            connection.connect();
            int responseCode = connection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                inputStream = connection.getInputStream();
                output = new ByteArrayOutputStream();

                byte[] buffer = new byte[1024];
                int read;
                while ((read = inputStream.read(buffer)) != -1) {
                    output.write(buffer, 0, read);
                }

                // Decodes the collected bytes with the platform default charset.
                String response = output.toString();
                JSONObject json = new JSONObject(response);

                int code = json.getInt("code");
                if (code == 600) {
                    JSONObject data = json.getJSONObject("data");
                    int renewPrivacy = data.getInt("renewPrivacy");
                    String updatedTime = data.getString("updatedTime");
                    String title = data.getString("title");
                    String updateDesc = data.getString("updateDesc");
                    String privacyVersion = data.getString("privacyVersion");

                    // An empty version string is treated as version 0; a non-numeric one makes
                    // parseInt throw, which the catch turns into an error.
                    if(TextUtils.isEmpty(privacyVersion)) {
                        privacyVersion = "0";
                    }
                    // The entity must be stored before success is set, because the posted notifier
                    // reads it back from the controller rather than from this thread.
                    controller.setPrivacyConfig(new PrivacyUpdateEntity(renewPrivacy, updatedTime, title, updateDesc, Integer.parseInt(privacyVersion)));
                    QLog.debug("PrivacyUpdateController", "PrivacyUpdateController : " + controller.getPrivacyConfig().toString());
                    success = true;
                } else {
                    controller.setErrorMessage("请求失败 code:" + code);
                }
            } else {
                controller.setErrorMessage("请求失败 code:" + responseCode);
            }
        } catch (Exception e) {
            // getMessage may return null, and then the Throwable handed to onError carries a null
            // message.
            controller.setErrorMessage(e.getMessage());
            e.printStackTrace();
        } finally {
            try {
                if (output != null) {
                    output.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                controller.setErrorMessage(e.getMessage());
                e.printStackTrace();
            }
            if (connection != null) {
                connection.disconnect();
            }
        }

        // Runs after the finally block, so callbacks are posted only once the streams and
        // connection are closed.
        if (success) {
            if (callback != null) {
                ResultNotifier notifier = new ResultNotifier(this);
                controller.getMainHandler().post(notifier);
            }
        } else if (callback != null) {
            // The lambda reads the controller's shared error field when it runs on the main
            // thread, not at the moment it was set here.
            controller.getMainHandler().post(() -> notifyError(callback));
        }
    }

    private void notifyError(PrivacyUpdateController.UpdateCallback callback) {
        callback.onError(new Throwable(controller.getErrorMessage()));
    }
}
