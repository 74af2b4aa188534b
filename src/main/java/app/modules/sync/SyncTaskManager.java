/*
 * Starts the registered SyncHelper tasks after working out how much upload space the user has
 * left. refreshCapacity fetches the total quota, asks OssServiceHelper for the size used, stores
 * the result through CapacityHelper, fires its out-of-capacity callback when nothing is left, and
 * then gives each task its upload limit before starting it. init must be called first because the
 * network check needs the stored Context.
 */
package app.modules.sync;

import network.http.client.ApiClient;
import network.http.client.callback.ApiCallback;
import network.http.client.callback.ApiObserver;
import network.http.client.exception.ApiException;

import Ilil.app.sync.oss.OssServiceHelper;
import app.base.common.util.FileUtils;

import android.content.Context;

import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReporter;
import com.pridelor.sync.http.entity.UserCapacityBean;

import java.util.ArrayList;
import java.util.Objects;

import qcom.common.QApiResult;

public class SyncTaskManager {
    private static final String TAG = "SyncTaskManager";
    private ArrayList<SyncHelper> tasks = new ArrayList<>();
    /**
     * Static, so one Context set by init serves every caller.
     */
    private static Context appContext;

    public static void init(Context context){
        appContext = context;
    }

    public static Context getContext(){
        // Throws NullPointerException with this message when init was never called.
        Objects.requireNonNull(appContext, "请先调用SyncTaskManager.init()方法");
        return appContext;
    }

    public void addTask(SyncHelper syncHelper){
        // contains uses equals, so a task already listed is not added again and is started once
        // per refresh.
        if (!tasks.contains(syncHelper)){
            tasks.add(syncHelper);
        }
    }

    /**
     * Returns an empty string, not null, for a logged-out user.
     */
    public String getUserId(){
        if (UserInfoManager.getInstance().isLogin()){
            return UserInfoManager.getInstance().getOpenId();
        }
        return "";
    }

    public void refreshCapacity(){
        if (!UserInfoManager.getInstance().isLogin()) return;
        boolean isNetworkAvailable = FileUtils.isNetworkConnected(getContext());
        // Offline refreshes report an exception and start no tasks.
        if (!isNetworkAvailable){
            CrashReporter.reportCaughtException(new Exception("isNetworkAvailable : 网络异常"));
            return;
        }
        ApiClient.request("/note/userCapacity").enqueue(new ApiCallback<QApiResult<UserCapacityBean>, UserCapacityBean>(new ApiObserver<UserCapacityBean>() {
            @Override
            public void onSuccess(UserCapacityBean data) {
                QLog.debug(TAG, "GET_USER_CAPACITY onSuccess");
                // A null body means no task is started on this refresh.
                if (data != null){
                    OssServiceHelper.getInstance().fetchCapacity(new OssServiceHelper.SizeCallback() {
                        @Override
                        public void onError(Exception e) {
                            QLog.debug(TAG, "getUseCapacity onError : " + e.getMessage());
                            CrashReporter.reportCaughtException(e);
                            // When the used size can't be read, each task still starts, with its
                            // upload limit set to 1.
                            for (SyncHelper syncHelper : tasks){
                                syncHelper.setOssUploadLimit(1L);
                                syncHelper.start();
                            }
                        }

                        @Override
                        public void onSize(long size) {
                            long capacity = data.getCapacity();
                            long usableCapacity = capacity - size;
                            UserCapacityBean bean = new UserCapacityBean(capacity, size, usableCapacity);
                            // This only writes MMKV; CapacityHelper's CapacityListeners are not
                            // notified from here.
                            CapacityHelper.getInstance().saveCapacity(bean);
                            // Example: capacity 5000 and size 5200 give -200, so the callback
                            // fires and the tasks below then start with a limit of -200.
                            if (usableCapacity<=0){
                                CapacityHelper.OutOfCapacityListener listener = CapacityHelper.getInstance().getOutOfCapacityListener();
                                if (listener != null) listener.onOutOfCapacity();
                            }
                            for (SyncHelper syncHelper : tasks){
                                syncHelper.setOssUploadLimit(usableCapacity);
                                syncHelper.start();
                            }
                        }
                    });

                }

            }

            @Override
            public void onError(ApiException e) {
                // An API error only logs and reports; no task starts.
                QLog.debug(TAG, "updateCapacity onError : " + e.getMessage());
                CrashReporter.reportCaughtException(e);

            }
        }) {});
    }

    public static class SingletonHolder {
        private static final SyncTaskManager INSTANCE = new SyncTaskManager();

        private SingletonHolder(){}

        public static SyncTaskManager getInstance(){
            return INSTANCE;
        }
    }

    public static SyncTaskManager getInstance(){
        return SyncTaskManager.SingletonHolder.getInstance();
    }

}
