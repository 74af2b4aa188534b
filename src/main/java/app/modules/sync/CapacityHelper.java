/*
 * Fetches the user's total quota from the /note/userCapacity endpoint, then asks OssServiceHelper
 * for the size already used, and builds a bean of total, used and total minus used. That bean is
 * written to the default MMKV store and passed to each non-null registered CapacityListener;
 * loadCapacity reads the stored values back later. The out-of-capacity callback is only held here
 * and is fired by SyncTaskManager.refreshCapacity. One shared instance comes from the nested
 * holder class.
 */
package app.modules.sync;

import network.http.client.ApiClient;
import network.http.client.callback.ApiCallback;
import network.http.client.callback.ApiObserver;
import network.http.client.exception.ApiException;

import Ilil.app.sync.oss.OssServiceHelper;

import com.pridelor.libbase.login.UserInfoManager;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReporter;
import com.pridelor.sync.http.entity.UserCapacityBean;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;

import qcom.common.QApiResult;

public class CapacityHelper {

    public interface CapacityListener{
        void onCapacityChanged(UserCapacityBean bean);
    }

    public interface OutOfCapacityListener{
        void onOutOfCapacity();
    }
    /**
     * Single slot: setting a new listener replaces the old one, and null clears it.
     */
    private OutOfCapacityListener outOfCapacityListener;

    public OutOfCapacityListener getOutOfCapacityListener() {
        return outOfCapacityListener;
    }

    public void setOutOfCapacityListener(OutOfCapacityListener outOfCapacityListener) {
        this.outOfCapacityListener = outOfCapacityListener;
    }

    /**
     * These keys must match between saveCapacity and loadCapacity; renaming one orphans the value
     * already stored.
     */
    private static final String USE_CAPACITY_KEY = "use_capacity";
    private static final String CAPACITY_KEY = "capacity";

    private static final String USABLE_CAPACITY_KEY = "usable_Capacity";
    private static final String TAG = "CapacityHelper";
    public static CapacityHelper getInstance(){
        return SingletonHolder.getInstance();
    }

    /**
     * add ignores null but not duplicates, so a listener added twice is called twice; remove drops
     * one occurrence.
     */
    private ArrayList<CapacityListener> listeners = new ArrayList<>();

    public void addListener(CapacityListener l){
        if (l != null) listeners.add(l);
    }

    public void removeListener(CapacityListener l){
        if (l != null) listeners.remove(l);
    }

    public void updateCapacity(){
        // Logged-out users get no request and no listener call.
        if (!UserInfoManager.getInstance().getUserInfo().isLogin()) return;
        QLog.debug(TAG, "updateCapacity");
        ApiClient.request("/note/userCapacity").enqueue(new ApiCallback<QApiResult<UserCapacityBean>, UserCapacityBean>(new ApiObserver<UserCapacityBean>() {
            @Override
            public void onSuccess(UserCapacityBean data) {
                QLog.debug(TAG, "GET_USER_CAPACITY onSuccess");
                // A null body ends the update silently: nothing is saved or reported.
                if (data != null){
                    OssServiceHelper.getInstance().fetchCapacity(new OssServiceHelper.SizeCallback() {
                        @Override
                        public void onError(Exception e) {
                            // A failed size lookup leaves the stored values and listeners
                            // untouched.
                            QLog.debug(TAG, "getUseCapacity error : " + e.getMessage());
                            CrashReporter.reportCaughtException(e);
                        }

                        @Override
                        public void onSize(long size) {
                            QLog.debug(TAG, "OssServiceHelper.getInstance().getUseCapacity onSuccess");
                            long capacity = data.getCapacity();
                            // For capacity 1000 and size 300 the usable value is 700; a size above
                            // capacity, say 1200, gives -200.
                            UserCapacityBean bean = new UserCapacityBean(capacity, size, capacity - size);
                            // Saved before notifying, so a listener calling loadCapacity already
                            // sees the new numbers.
                            saveCapacity(bean);
                            for (CapacityListener l : listeners){
                                if (l != null) l.onCapacityChanged(bean);
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(ApiException e) {
                QLog.debug(TAG, "updateCapacity onError : " + e.getMessage());
                CrashReporter.reportCaughtException(e);
            }
        }) {});
    }

    public void saveCapacity(UserCapacityBean bean){
        MMKV.defaultMMKV().encode(CAPACITY_KEY, bean.getCapacity());
        MMKV.defaultMMKV().encode(USE_CAPACITY_KEY, bean.getUseCapacity());
        MMKV.defaultMMKV().encode(USABLE_CAPACITY_KEY, bean.getUsableCapacity());
    }

    /**
     * Missing keys decode to 0, so before the first save this returns an all-zero bean.
     */
    public UserCapacityBean loadCapacity(){
        long c = MMKV.defaultMMKV().decodeLong(CAPACITY_KEY, 0);
        long u = MMKV.defaultMMKV().decodeLong(USE_CAPACITY_KEY, 0);
        long usableCapacity = MMKV.defaultMMKV().decodeLong(USABLE_CAPACITY_KEY, 0);
        return new UserCapacityBean(c, u, usableCapacity);
    }


    public static class SingletonHolder{
        private static final CapacityHelper INSTANCE = new CapacityHelper();

        private SingletonHolder(){}

        public static CapacityHelper getInstance(){
            return INSTANCE;
        }
    }
}
