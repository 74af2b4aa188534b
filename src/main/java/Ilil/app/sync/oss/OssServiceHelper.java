/*
 * Wraps an object-store client for the current user's sync archives: it fetches temporary
 * credentials from the backend, builds a client from them, and then uploads, reads, downloads,
 * deletes and sizes zip objects under a per-user key prefix. fetchToken runs refreshToken on a
 * pooled thread, which either reuses the cached token and client or requests a new token and
 * rebuilds the client; fetchCapacity chains that into the paged listing in queryAllObjects. The
 * listing keeps its progress in fields shared between the synchronized loop and the asynchronous
 * page callbacks. Upload, read, download and delete call ossClient directly and block, so a client
 * must exist first, which fetchToken provides. One shared instance is reached through getInstance.
 */
package Ilil.app.sync.oss;

import Ilil.I1I.IL1Iii.IL1Iii.IL1Iii.ObjectStore;
import Ilil.I1I.IL1Iii.IL1Iii.IL1Iii.ClientSettings;
import Ilil.I1I.IL1Iii.IL1Iii.IL1Iii.ClientException;
import Ilil.I1I.IL1Iii.IL1Iii.IL1Iii.ServiceException;
import Ilil.I1I.IL1Iii.IL1Iii.IL1Iii.lIiu4e28I.ReadObjectRequest;
import Ilil.I1I.IL1Iii.IL1Iii.IL1Iii.lIiu4e28I.ListObjectsRequest;
import Ilil.I1I.IL1Iii.IL1Iii.IL1Iii.lIiu4e28I.DeleteObjectsRequest;
import Ilil.I1I.IL1Iii.IL1Iii.IL1Iii.lIiu4e28I.StoreFileRequest;
import Ilil.I1I.IL1Iii.IL1Iii.IL1Iii.lIiu4e28I.ListedObject;
import Ilil.I1I.IL1Iii.IL1Iii.IL1Iii.lIiu4e28I.ListingPage;
import Ilil.I1I.IL1Iii.IL1Iii.IL1Iii.lIiu4e28I.ObjectMetadata;
import Ilil.I1I.IL1Iii.IL1Iii.IL1Iii.lIiu4e28I.StoreFileResult;
import app.modules.sync.SyncTaskManager;
import app.base.common.util.ThreadPools;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.pridelor.libbase.qlog.QLog;
import com.pridelor.sync.http.entity.OssTokenBean;
import com.pridelor.sync.http.entity.SyncConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;

import qcom.common.QApiResult;

/**
 * @Desc oss 助手
 */
public class OssServiceHelper {
    private static final String TAG = "OssServiceHelper";
    /**
     * Default bucket; each request reads this field when it is built, so setBucketName affects
     * later calls only.
     */
    private String bucketName = "qnet";
    /**
     * Object keys are objectPrefix + userId + File.separator + name; with the default prefix, user
     * 42 and "a.zip" this gives "note/42/a.zip".
     */
    private String objectPrefix = "note/";

    /**
     * Null until the first successful token refresh; createClient replaces it on every refresh.
     */
    public ObjectStore ossClient;
    /**
     * Starts at 0, so the first refreshToken call always finds the token older than the validity
     * window and fetches a new one.
     */
    private long tokenTime = 0;
    /**
     * 30 * 60 * 1000 = 1,800,000 ms.
     */
    private long tokenValidityMillis = 30 * 60 * 1000; // 30分钟
    private OssTokenBean tokenBean;//凭据
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private boolean listFinished = false;
    private boolean listError = false;
    private long totalBytes;//存放空间大小
    /**
     * Null means the next list request starts from the first page.
     */
    private String marker = null;

    //    分页列举全部对象，累计 zip 文件大小
    private synchronized void queryAllObjects(SizeCallback callback) {
        // Resets the shared listing state, then requests pages one at a time until a callback sets
        // listFinished or listError. Being synchronized keeps two capacity queries on this
        // instance from resetting each other's totals mid-listing.
        QLog.debug(TAG, "queryAllObject start");
        marker = null;
        listFinished = false;
        listError = false;
        totalBytes = 0;
        while (true) {
            if (listFinished || listError) {
                break;
            }
            // Each pass requests the page after marker and blocks until it completes; the loop
            // depends on the callback having advanced marker or set a flag before the next check.
            startListObjects().waitForCompletion();
        }
        // Both outcomes are posted to the main thread, so SizeCallback methods always run there.
        if (listFinished) {
            if (callback != null) {
                mainHandler.post(() -> reportSize(callback));
            }
        } else {
            //出现异常
            if (callback != null) {
                mainHandler.post(() -> callback.onError(new RuntimeException("getUseCapacity error")));
            }
        }
        QLog.debug(TAG, "queryAllObject end");
    }

    /**
     * These setters are called from the asynchronous list callback to update the listing state,
     * each returning the value it stored.
     */
    private boolean setListFinished(boolean listFinished) {
        this.listFinished = listFinished;
        return listFinished;
    }

    private long addTotalBytes(long contentLength) {
        // A long total, so sums beyond 2 GB do not wrap.
        totalBytes += contentLength;
        return totalBytes;
    }

    private boolean setListError(boolean listError) {
        this.listError = listError;
        return listError;
    }

    private String setMarker(String nextMarker) {
        this.marker = nextMarker;
        return nextMarker;
    }

    //    根据保存的凭据初始化客户端
    private void createClient(Context context, OssTokenBean ossTokenBean) {
        // Builds credentials from the key id, secret and security token of the fetched token.
        Ilil.I1I.IL1Iii.IL1Iii.IL1Iii.u4e28il.Lu4e281u4e281u4e28I.TemporaryCredentials credentialProvider =
                new Ilil.I1I.IL1Iii.IL1Iii.IL1Iii.u4e28il.Lu4e281u4e281u4e28I.TemporaryCredentials(
                        ossTokenBean.getAccessKeyId(), ossTokenBean.getAccessKeySecret(),
                        ossTokenBean.getSecurityToken());
        // 客户端配置
        ClientSettings conf = new ClientSettings();
        conf.setConnectionTimeout(15000);
        conf.setSocketTimeout(15000);
        conf.setMaxConcurrentRequests(5);
        conf.setMaxErrorRetries(2);
        // Replaces any previous client, so requests started after a refresh use the new
        // credentials.
        ossClient = new Ilil.I1I.IL1Iii.IL1Iii.IL1Iii.ObjectStoreClient(context, "https://oss-cn-shenzhen.aliyuncs.com",
                credentialProvider, conf);
    }

    //    回调已用容量（MB，向上取整）
    private void reportSize(SizeCallback callback) {
        // Converts bytes to MB and rounds up: 1,572,864 bytes gives 1.5, reported as 2; zero bytes
        // reports 0.
        double sizeMB = totalBytes / 1024.0f / 1024.0f;
        callback.onSize((long) Math.ceil(sizeMB));
    }

    private long setTokenTime(long tokenTime) {
        this.tokenTime = tokenTime;
        return tokenTime;
    }

    //    发起一页对象列举请求
    private Ilil.I1I.IL1Iii.IL1Iii.IL1Iii.Llu4e281.PendingRequest startListObjects() {
        ListObjectsRequest request = new ListObjectsRequest(bucketName);
        request.setMaxKeys(1000);
        // Limits the listing to the current user's folder, up to 1000 keys per page.
        request.setPrefix(objectPrefix + SyncTaskManager.getInstance().getUserId() + File.separator);
        // On later pages the marker saved from the previous page's nextMarker resumes the listing
        // where it stopped.
        if (marker != null) {
            request.setMarker(marker);
        }
        return ossClient.listObjectsAsync(request, new Ilil.I1I.IL1Iii.IL1Iii.IL1Iii.Lu4e281u4e281u4e28I.RequestCallback<ListObjectsRequest, ListingPage>() {
            @Override
            public void onFailure(ListObjectsRequest req, ClientException clientException, ServiceException serviceException) {
                // Any client or service failure sets listError, which ends the loop and makes
                // queryAllObjects report an error instead of a size.
                setListError(true);
                if (null != clientException) {
                    clientException.printStackTrace();
                    QLog.debug(TAG, "clientException : " + clientException.getMessage());
                }
                if (null != serviceException) {
                    // 服务异常
                    QLog.error(TAG, "ErrorCode : " + serviceException.getErrorCode());
                    QLog.error(TAG, "RequestId : " + serviceException.getRequestId());
                    QLog.error(TAG, "HostId : " + serviceException.getHostId());
                    QLog.error(TAG, "RawMessage : " + serviceException.getRawMessage());
                }
            }

            @Override
            public void onSuccess(ListObjectsRequest req, ListingPage result) {
                QLog.debug(TAG, "asyncListObjects onSuccess");
                for (ListedObject objectSummary : result.getObjects()) {
                    // Counts every key containing ".zip" anywhere, so "x.zip.tmp" is included too.
                    if (objectSummary.getKey().contains(".zip")) {
                        addTotalBytes(objectSummary.getSize());
                    }
                }
                // With no more pages the loop stops; otherwise the next marker is stored for the
                // following request.
                if (!result.hasMore()) {
                    setListFinished(true);
                } else {
                    setMarker(result.getNextMarker());
                }
            }
        });
    }

    // token 超过有效期则重新获取，否则复用
    private void refreshToken(TokenCallback callback, Context context) {
        // A token aged 29 minutes is reused; at 30 minutes or more, or while tokenTime is 0, a new
        // one is fetched.
        if ((System.currentTimeMillis() - tokenTime) >= tokenValidityMillis) {
            QLog.debug(TAG, "刷新ossToken");
            // Asynchronous request carrying the access token; its result arrives in the observer
            // below.
            network.http.client.ApiClient.request("/note/getOssToken").accessToken(true).enqueue(new network.http.client.callback.ApiCallback<QApiResult<OssTokenBean>, OssTokenBean>(new network.http.client.callback.ApiObserver<OssTokenBean>() {
                @Override
                public void onError(network.http.client.exception.ApiException e) {
                    QLog.debug(TAG, "initOssToken onError : " + e.getMessage());
                    if (callback != null) {
                        callback.onError(e);
                    }
                }

                @Override
                public void onSuccess(OssTokenBean result) {
                    QLog.debug(TAG, "initOssToken onSuccess");
                    // A null body is reported to the caller as a NullPointerException.
                    if (result != null) {
                        try {
                            // The token time is stored only after createClient, so the reuse
                            // branch never hands out a token before its client exists.
                            tokenBean = result;
                            //初始化客户端
                            createClient(context, result);
                            //方便之后的刷新
                            setTokenTime(System.currentTimeMillis());
                            if (callback != null) {
                                callback.onToken(result);
                            }
                        } catch (Exception e1) {
                            if (callback != null) {
                                callback.onError(e1);
                            }
                        }

                    } else {
                        if (callback != null) {
                            callback.onError(new NullPointerException("OssTokenBean = null"));
                        }
                    }
                }
            }) {
            });
        } else {
            QLog.debug(TAG, "复用token");
            // The reuse path calls onToken directly on the pool thread that runs refreshToken.
            if (callback != null && tokenBean != null) {
                callback.onToken(tokenBean);
            } else {
                // Without a cached token (or without a callback) tokenTime is reset to 0, so the
                // next call fetches a fresh token.
                setTokenTime(0);
            }
        }
    }

    /**
     * onToken may run on the network callback thread after a refresh or on the pool thread when
     * the token is reused.
     */
    public interface TokenCallback {
        void onToken(OssTokenBean s);

        void onError(Exception e);
    }

    public interface SizeCallback {
        /**
         * Receives the used capacity in whole MB, rounded up, on the main thread.
         */
        void onSize(long Msize);

        void onError(Exception e);
    }

    public interface ConfigCallback {
        void onConfig(SyncConfig syncConfigBean);

        void onError(Exception e);

        void onComplete();
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getObjectPrefix() {
        return objectPrefix;
    }


    /**
     * 获取使用容量
     */
    public void fetchCapacity(SizeCallback callback) {
        // The listing runs on whichever thread delivers onToken and blocks that thread until every
        // page has been fetched.
        fetchToken(SyncTaskManager.getContext(), new TokenCallback() {
            @Override
            public void onToken(OssTokenBean s) {
                queryAllObjects(callback);
            }

            @Override
            public void onError(Exception e) {
                if (callback != null) {
                    callback.onError(e);
                }
            }
        });
    }


    /**
     * 删除文件
     */
    public List<String> deleteObjects(List<String> keyList) throws ClientException, ServiceException {
        DeleteObjectsRequest deleteObjectsRequest = new DeleteObjectsRequest(bucketName, keyList, false);
        // Blocking call; returns the keys the response reports as deleted.
        return ossClient.deleteObjects(deleteObjectsRequest).getDeletedKeys();
    }

    /**
     * 上传文件
     *
     * @param localFilePath 本地路径
     * @param objectName    zip文件名
     */
    public void uploadFile(String localFilePath, String objectName) throws ClientException, ServiceException {
        String sourceBucketName = bucketName;
        String sourceKey = objectPrefix + SyncTaskManager.getInstance().getUserId() + File.separator + objectName;
        StoreFileRequest req = new StoreFileRequest(sourceBucketName, sourceKey, localFilePath);
        ObjectMetadata metadata = new ObjectMetadata();
        // Stores the archive with content type application/zip.
        metadata.setContentType("application/zip");
        req.setMetadata(metadata);
        // Blocking upload; client and service exceptions propagate to the caller.
        StoreFileResult result = ossClient.storeFile(req);
        QLog.debug("PutObject", "UploadSuccess");
        QLog.debug("ETag", result.getETag());
        QLog.debug("RequestId", result.getRequestId());
    }

    /**
     * 下载文件
     *
     * @param objectName zip文件名
     */
    public InputStream openObject(String objectName) throws ClientException, ServiceException, IOException {
        String sourceBucketName = bucketName;
        String sourceKey = objectPrefix + SyncTaskManager.getInstance().getUserId() + File.separator + objectName;
        ReadObjectRequest resumableDownloadRequest = new ReadObjectRequest(sourceBucketName, sourceKey);
        HashMap<String, String> headers = new HashMap<>();
        // Asks the server to close the connection after this response.
        headers.put("connection", "close");
        resumableDownloadRequest.setHeaders(headers);
        // The caller owns the returned stream and must close it.
        return ossClient.readObject(resumableDownloadRequest).getContent();
    }

    /**
     * 服务初始化凭据
     */
    public void fetchToken(Context context, TokenCallback callback) {
        QLog.debug(TAG, "initOssToken");
        // Moves token work onto a cached pool thread, so the network call never runs on the
        // caller's thread.
        ThreadPools.cachedExecutor.execute(() -> refreshToken(callback, context));
    }

    public void downloadFile(String objectName, String fileAbsolutePath) throws ClientException, ServiceException, IOException {
        String sourceBucketName = bucketName;
        String sourceKey = objectPrefix + SyncTaskManager.getInstance().getUserId() + File.separator + objectName;
        ReadObjectRequest resumableDownloadRequest = new ReadObjectRequest(sourceBucketName, sourceKey);
        // Try-with-resources closes both streams even when reading or writing fails; an existing
        // file at the path is overwritten.
        try (InputStream inputStream = ossClient.readObject(resumableDownloadRequest).getContent();
             OutputStream outputStream = new FileOutputStream(fileAbsolutePath)) {
            // Copies the object in 8 KB chunks until read returns -1.
            byte[] buffer = new byte[8192];
            int bytesRead;
            // 将输入流中的数据复制到输出流
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }
        }
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public void setObjectPrefix(String objectPrefix) {
        this.objectPrefix = objectPrefix;
    }

    public static OssServiceHelper getInstance() {
        // The instance is created once, when Holder is first initialized on the first call here,
        // and JVM class initialization makes that thread-safe.
        return Holder.get();
    }

    public static class Holder {
        private final static OssServiceHelper instance = new OssServiceHelper();

        private Holder() {
        }

        public static OssServiceHelper get() {
            return instance;
        }
    }
}
