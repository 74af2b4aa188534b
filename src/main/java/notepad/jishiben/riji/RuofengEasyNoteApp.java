/*
 * Fetches a remote app config at startup and uses its channel field to choose the value passed
 * when LoginManager's SDK is initialised. With a non-empty channel and the upload switch on in
 * UploadSettings, that channel is used, a caught exception is reported and an activation upload is
 * sent. Otherwise the device id is used, and this includes a null result or a request error.
 * onCreate disables LoginManager initialisation and sets the storage object prefix before the
 * superclass runs.
 */
package notepad.jishiben.riji;

import network.http.client.callback.ApiCallback;
import network.http.client.callback.ApiObserver;
import network.http.client.ApiClient;
import network.http.client.exception.ApiException;
import foundation.util.meta.MetaData;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import Ilil.app.sync.oss.OssServiceHelper;

import com.pridelor.libbase.data.DataSdk;
import com.pridelor.libbase.login.LoginManager;
import com.pridelor.libbase.qlog.crashreport.CrashReporter;
import com.pridelor.libbase.qlog.QLog;

import notepad.jishiben.riji.bean.NoteAppConfigEntity;
import notepad.jishiben.riji.exception.FromChannelEnableException;
import notepad.jishiben.riji.utils.OppoUploadActiveUtil;

import notes.pro.android.notepad.App;

import org.apache.http.util.TextUtils;

import qcom.common.QApiResult;

import report.upload.config.settings.UploadSettings;

public class RuofengEasyNoteApp extends App {
    private static final String TAG = "RuofengEasyNoteApp";

    private void initAnalytics(String fc) {
        // Passes the app key read from manifest meta-data and the channel fc to LoginManager, then
        // calls its two forced initialisers.
        LoginManager.initSdk(RuofengEasyNoteApp.this, MetaData.getMetaData(this, "UMENG_APPKEY"), fc);
        LoginManager.getInstance().initQqForced(this);
        LoginManager.getInstance().initWeChatForced(this);
    }


    public static String getVersionName(Context context) {
        // Stays an empty string when the package is not found; versionName itself may still be
        // null.
        String version = "";
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }


    @Override
    public void initExtraSdks() {
        super.initExtraSdks();
        // Analytics is initialised only from the callbacks of this request, not here.
        fetchAppConfig("", this);
    }

    public void fetchAppConfig(String fc, Context context) {

        // The endpoint comes from a string resource, and the response is unwrapped from QApiResult
        // into NoteAppConfigEntity for the observer.
        ApiClient.request(context.getString(R.string.http_app_config))
                .enqueue(new ApiCallback<QApiResult<NoteAppConfigEntity>, NoteAppConfigEntity>(new ApiObserver<NoteAppConfigEntity>() {
                    @Override
                    public void onSuccess(NoteAppConfigEntity result) {
                        if (result != null) {
                            QLog.debug(TAG, "FromChannel : " + result.getFromChannel());
                            String fromChannel = result.getFromChannel();

                            QLog.debug(TAG, "uploadActive : " + UploadSettings.getInstance().isUploadActive());
                            // The channel path needs both a non-empty channel and the upload
                            // switch; if either is missing, the device id is used.
                            if (TextUtils.isEmpty(fromChannel) || !UploadSettings.getInstance().isUploadActive()) {
                                QLog.debug(TAG, "不进行回传上报");
                                 initAnalyticsFor(RuofengEasyNoteApp.this, getAppDeviceId());
                            } else {
                                String farmChannel = result.getFromChannel();
                                // The message carries channel and version, e.g. channel ch1 with
                                // version 2.0 gives FromChannel :ch1  versionName :2.0.
                                CrashReporter.reportCaughtException(new FromChannelEnableException("FromChannel :" + farmChannel + "  versionName :" + getVersionName(RuofengEasyNoteApp.this)));
                                try {
                                    // A failing page event is swallowed, so it cannot stop the
                                    // initialisation and upload that follow.
                                    DataSdk.onPageStart(RuofengEasyNoteApp.this, "OppoUploadActiveHit");
                                } catch (Throwable t) {
                                }
                                //初始化sdk 并且设置fc 归因渠道
                                initAnalyticsFor(RuofengEasyNoteApp.this, farmChannel);
                                //oppo渠道 回传
                                OppoUploadActiveUtil.uploadActive(RuofengEasyNoteApp.this, result.getAdid());
                                OppoUploadActiveUtil.oppoActiveCallBack();
                            }

                        } else {
                            initAnalyticsFor(RuofengEasyNoteApp.this, getAppDeviceId());
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        QLog.debug("getAppConfig", "加载AppConfig失败" + e.getMessage());
                        //网络错误默认为非oppo渠道；
                        initAnalyticsFor(RuofengEasyNoteApp.this, getAppDeviceId());
                    }
                }) {

                });
    }

    @Override
    public void initCommonSdk() {
       super.initCommonSdk();

    }

    /**
     * Static entry point that lets the anonymous observer call the private initAnalytics on a
     * given instance.
     */
    public static void initAnalyticsFor(RuofengEasyNoteApp app, String result) {
        app.initAnalytics(result);
    }

    @Override
    public void onCreate() {
        // Both settings are made before super.onCreate so that they are in place while the
        // superclass starts up.
        LoginManager.getInstance().setInitDisabled(true);
        OssServiceHelper.getInstance().setObjectPrefix("wind_note/");
        super.onCreate();
    }

    @Override
    public boolean isAntiDebugDisabled() {
        // Returning false leaves anti-debug handling enabled.
        return false;
    }
}
