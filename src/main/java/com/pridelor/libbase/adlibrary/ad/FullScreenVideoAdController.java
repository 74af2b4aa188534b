/*
 * Loads and shows full-screen video ads through the ad SDK and reports each step to the analytics
 * SDK. loadAd builds an SDK request and hands it a listener. When the video is cached, the ad is
 * either queued in the static cache shared by all instances (preload mode) or stored as currentAd
 * and shown at once (load mode). show takes the oldest cached ad when there is one and otherwise
 * starts a load. showAd checks the activity and SDK readiness, attaches an interaction listener,
 * and forwards show and close events to the base class notify methods.
 */
package com.pridelor.libbase.adlibrary.ad;

import common.base.log.AdLog;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.pridelor.libbase.adlibrary.QAdSdk;
import com.pridelor.libbase.adlibrary.R;
import com.pridelor.libbase.adlibrary.adslot.AdSlotRequest;
import com.pridelor.libbase.data.DataSdk;
import com.pridelor.libbase.qlog.crashreport.CrashReporter;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * 对gromore 全屏视频广告的简单封装
 */
public class FullScreenVideoAdController extends BaseAdController {

    /**
     * Set right before the SDK load call, so the cached callback can measure the time from request
     * to cached video.
     */
    private long loadStartTime;

    private static final String TAG = "QAdFullScreenVideoAd";
    // 最大缓存数
    private static final int MAX_CACHE_SIZE = 3;
    // 缓存的广告队列
    public static LinkedList<TTFullScreenVideoAd> cachedAds = new LinkedList<>();

    private String mediaId;

    /**
     * The ad to show: set from the cache in show or from a load-mode callback, and cleared on
     * close or when showAd finds nothing it can show.
     */
    private TTFullScreenVideoAd currentAd;

    public FullScreenVideoAdController(AdSlotRequest adSlot) {
        super(adSlot);
    }

    /**
     * Expects currentAd to be set by the caller. Each failure path reports ad_e_s with its code
     * and message and notifies a load error. Success only starts the SDK display and leaves the
     * show and close events to the listener.
     */
    private void showAd() {
        AdLog.i("show广告位 : " + adSlot.getSlotId());

        TTFullScreenVideoAd.FullScreenVideoAdInteractionListener adInteractionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {

            @Override
            public void onAdShow() {
                AdLog.d(TAG, "InterstitialFull onAdShow");
                onEvent("ad_ss");
                // 上报ecpm
                if (null != currentAd) {
                    FullScreenVideoAdController.reportShowEcpm(currentAd.getMediationManager());
                    FullScreenVideoAdController.this.reportEcpmInfo(currentAd.getMediationManager());
                }

                notifyAdShow();
            }

            @Override
            public void onAdVideoBarClick() {
                AdLog.d(TAG, "InterstitialFull onAdVideoBarClick");
            }

            @Override
            public void onAdClose() {
                AdLog.d(TAG, "InterstitialFull onAdClose");
                currentAd = null;
                notifyAdClose();
                // 广告消失
                notifyAdFinish();
            }

            @Override
            public void onVideoComplete() {
                AdLog.d(TAG, "InterstitialFull onVideoComplete");
            }

            @Override
            public void onSkippedVideo() {
                AdLog.d(TAG, "InterstitialFull onSkippedVideo");
            }
        };

        // A null or destroyed activity cannot host the ad, and a null currentAd leaves nothing to
        // show; both cases share error 2002 and clear currentAd.
        if (adSlot.getActivity() == null || adSlot.getActivity().isDestroyed() || null == currentAd) {
            currentAd = null;
            notifyLoadError(2002, "当前广告容器已经销毁");
            // 上报
            HashMap<String, Object> errorParams = new HashMap<>();
            errorParams.put("cd", 2002);
            errorParams.put("msg", "当前广告容器已经销毁");
            reportEvent("ad_e_s", errorParams);
        } else {

            onEvent("ad_s");

            MediationBaseManager mediationFullScreenManager = currentAd.getMediationManager();
            if (null != mediationFullScreenManager) {
                boolean isReady = mediationFullScreenManager.isReady();
                // Only a ready ad gets the listener and is shown; otherwise error 1000 is reported
                // and notified, and currentAd is kept.
                if (isReady) {
                    // 展示广告
                    currentAd.setFullScreenVideoAdInteractionListener(adInteractionListener);
                    currentAd.showFullScreenVideoAd(adSlot.getActivity());

                } else {
                    AdLog.d(TAG, "isReady = false");

                    HashMap<String, Object> errorParams = new HashMap<>();
                    errorParams.put("cd", 1000);
                    errorParams.put("msg", "isReady = false");
                    reportEvent("ad_e_s", errorParams);

                    notifyLoadError(1000, "isReady = false");
                }
            } else {
                AdLog.d(TAG, "mediationFullScreenManager = null ");

                HashMap<String, Object> errorParams = new HashMap<>();
                errorParams.put("cd", 1001);
                errorParams.put("msg", "mediationFullScreenManager = null");
                reportEvent("ad_e_s", errorParams);

                notifyLoadError(1001, "mediationFullScreenManager = null");
            }
        }
    }

    /**
     * Only a missing media id stops loadAd, by throwing; a null or destroyed activity notifies
     * error 2002 here, and loadAd still goes on to request the ad.
     */
    private void checkAdSlot() {

        AdLog.d(TAG, "checkAdSlot");

        mediaId = QAdSdk.sContext.getResources().getString(R.string.qad_gromore_media_id);
        AdLog.d(TAG, "mMediaId : " + mediaId);
        if (TextUtils.isEmpty(mediaId)) {
            throw new RuntimeException("请配置qad_gromore_media_id");
        }
        // context 没有设置
        if (adSlot.getActivity() == null || adSlot.getActivity().isDestroyed()) {
            notifyLoadError(2002, "当前广告容器已经销毁");
        }
    }

    /**
     * Logs the show-time ecpm info when the manager and that info both exist; it sends nothing to
     * analytics.
     */
    public static void reportShowEcpm(MediationBaseManager mediationManager) {
        if (null != mediationManager) {
            MediationAdEcpmInfo currentEcpm = mediationManager.getShowEcpm();
            if (null != currentEcpm) {
                AdLog.d("MyFullScreenVideoAd", "showEcpm");
                FullScreenVideoAdController.logEcpmInfo(currentEcpm);
            }

        }
    }

    public static void logEcpmInfo(MediationAdEcpmInfo ecpm) {
        AdLog.d("MyFullScreenVideoAd",
                "EcpmInfo: " +
                        "\nSdkName: " + ecpm.getSdkName() +
                        ",\nCustomSdkName: " + ecpm.getCustomSdkName() +
                        ",\nSlotId: " + ecpm.getSlotId() +
                        ",\nEcpm: " + ecpm.getEcpm() +
                        ",\nReqBiddingType: " + ecpm.getReqBiddingType() +
                        ",\nErrorMsg: " + ecpm.getErrorMsg() +
                        ",\nRequestId: " + ecpm.getRequestId() +
                        ",\nRitType: " + ecpm.getRitType() +
                        ",\nAbTestId: " + ecpm.getAbTestId() +
                        ",\nScenarioId: " + ecpm.getScenarioId() +
                        ",\nSegmentId: " + ecpm.getSegmentId() +
                        ",\nChannel: " + ecpm.getChannel() +
                        ",\nSubChannel: " + ecpm.getSubChannel() +
                        ",\ncustomData: " + ecpm.getCustomData()
        );
    }

    // SDK返回的ecpm除以一百, 保留两位小数
    public static String formatEcpm(String ecpmStr) {
        // Examples: "12345" gives "123.45", "5" gives "0.05", and "1234.567" is 12.34567 before
        // rounding, so it gives "12.35". Text that is not a number is reported as a caught
        // exception and yields the non-empty text "null", which reportEcpmInfo still adds to its
        // event.
        try {
            BigDecimal ecpm = new BigDecimal(ecpmStr);
            BigDecimal outEcpm = ecpm.divide(new BigDecimal("100"), 2, BigDecimal.ROUND_HALF_UP);
            return outEcpm.toString();
        } catch (NumberFormatException e) {
            CrashReporter.reportCaughtException(new RuntimeException("ecpm转换异常 : " + ecpmStr));
            return "null";
        }
    }

    private TTAdNative.FullScreenVideoAdListener adListener;

    private TTAdNative.FullScreenVideoAdListener createAdListener() {

        // 全屏视频广告加载监听器
        TTAdNative.FullScreenVideoAdListener fullScreenVideoAdListener = new TTAdNative.FullScreenVideoAdListener() {

            // Load failures go both to analytics as ad_e_l and to the callbacks through
            // notifyLoadError.
            @Override
            public void onError(int code, String msg) {
                AdLog.d(TAG, "InterstitialFull onError code = " + code + " msg = " + msg);

                HashMap<String, Object> errorParams = new HashMap<>();
                errorParams.put("cd", code);
                errorParams.put("msg", msg);
                reportEvent("ad_e_l", errorParams);

                notifyLoadError(code, msg);
            }

            // Only logs; the ad is handled in the cached callback below, once its video is ready.
            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                AdLog.d(TAG, "InterstitialFull onFullScreenVideoLoaded");
            }

            @Override
            public void onFullScreenVideoCached() {
                AdLog.d(TAG, "InterstitialFull onFullScreenVideoCached");
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
                // This is the success path: preload mode queues the ad and load mode shows it at
                // once. In any other load mode the ad is neither cached nor shown, yet success is
                // still tracked and notified.
                AdLog.d(TAG, "InterstitialFull onFullScreenVideoCached(TTFullScreenVideoAd)");
                // 上报广告加载成功
                DataSdk.onPageStart(QAdSdk.sContext, "ad_l_succ");

                // 如果只是预加载,需要把广告暂存在本地
                if (adSlot.getLoadMode() == AdSlotRequest.AdLoadMode.PRELOAD) {
                    AdLog.d(TAG, "广告加载成功, 当前为预加载状态, 把本次加载的广告缓存起来");
                    addToCache(ttFullScreenVideoAd);
                } else if (adSlot.getLoadMode() == AdSlotRequest.AdLoadMode.LOAD) {
                    AdLog.d(TAG, "广告加载成功, 准备展示广告");
                    currentAd = ttFullScreenVideoAd;
                    showAd();
                }
                // 广告加载花费时间
                long costTime = System.currentTimeMillis() - loadStartTime;
                // Example: a request started at 1,000 ms and cached at 7,500 ms costs 6,500 ms,
                // which is over the 5,000 ms limit, so ad_e_to is sent with "6500"; exactly 5,000
                // ms is not reported.
                if (costTime > 5000) {
                    AdLog.d(TAG, "广告加载时间超过五秒");
                    HashMap<String, Object> errorParams = new HashMap<>();
                    errorParams.put("time", String.valueOf(costTime));
                    reportEvent("ad_e_to", errorParams);
                }

                // Runs after the cache or show step above, so in load mode any error that showAd
                // posts reaches the callbacks before onLoaded.
                notifyLoadSuccess();
            }
        };

        adListener = fullScreenVideoAdListener;

        return fullScreenVideoAdListener;
    }

    // 将广告加入缓存队列
    private void addToCache(TTFullScreenVideoAd fullScreenVideoAd) {
        // cachedAds is static, so preloads from every controller share it. When it is full, the
        // oldest ad is evicted from the head: with three ads cached, a fourth preload drops the
        // first, so the queue never holds more than MAX_CACHE_SIZE.
        if (cachedAds.size() >= MAX_CACHE_SIZE) {
            cachedAds.poll();
        }
        cachedAds.offer(fullScreenVideoAd);
        AdLog.d(TAG, "当前缓存广告数量 : " + cachedAds.size());
    }

    /**
     * 加载广告
     */
    @Override
    public void loadAd() {
        AdLog.d(TAG, TAG + " 准备开始加载广告");

        checkAdSlot();

        AdLog.i("加载广告位 : " + adSlot.getSlotId());

        // 创建广告请求参数AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(this.adSlot.getSlotId()) //广告位id
                .setOrientation(1) // 竖屏
                .build();

        // 加载广告
        TTAdNative mTTAdNative = TTAdSdk.getAdManager().createAdNative(this.adSlot.getActivity());

        // A fresh listener is made for each load, and it reads the controller's adSlot and load
        // mode when the SDK calls back, not when the load started.
        TTAdNative.FullScreenVideoAdListener fullScreenVideoAdListener = createAdListener();

        // 记录广告开始加载时间
        this.loadStartTime = System.currentTimeMillis();
        mTTAdNative.loadFullScreenVideoAd(adSlot, fullScreenVideoAdListener);

        // ad_l is sent after the request is handed to the SDK; the results arrive later through
        // the listener.
        onEvent("ad_l");
    }

    /**
     * 展示广告
     */
    @Override
    public void show() {
        // 先从缓存队列取用广告进行展示
        if (cachedAds.size() > 0) {
            // A cached ad from any controller is shown without a new load. With an empty cache,
            // loadAd runs instead: in load mode it shows the ad once it is cached, and in preload
            // mode it only refills the cache.
            AdLog.d(TAG, "当前广告缓存数量 : " + cachedAds.size());
            currentAd = cachedAds.poll();
            AdLog.d(TAG, "剩余广告缓存数量 : " + cachedAds.size());
            AdLog.d(TAG, "使用缓存的广告 ,不用加载 ,直接show");
            showAd();
        } else {
            loadAd();
        }
    }

    /**
     * Sends a named event with its parameters to the analytics SDK, using the library's stored
     * context.
     */
    public void reportEvent(String eventName, HashMap<String, Object> errorParams) {
        DataSdk.trackEvent(QAdSdk.sContext, eventName, errorParams);
    }

    /**
     * 上报展示广告的ecpm数据
     *
     * @param mediationManager 当前广告ad持有的MediationManager实例
     */
    public void reportEcpmInfo(MediationBaseManager mediationManager) {
        // Builds the event from the show-time ecpm info. Text fields are added only when
        // non-empty, the bidding type is always added, and the requesting slot id is added when
        // set. Nothing is sent when the manager or its info is null.
        if (null != mediationManager) {
            MediationAdEcpmInfo currentEcpm = mediationManager.getShowEcpm();
            if (null != currentEcpm) {
                HashMap<String, Object> ecpmParma = new HashMap<>();

                String slotId = currentEcpm.getSlotId();// 广告位ID
                int reqBiddingType = currentEcpm.getReqBiddingType();// 竞价类型
                String ritType = currentEcpm.getRitType();// 广告位类型
                String errorMsg = currentEcpm.getErrorMsg();// 错误信息
                String ecpm = currentEcpm.getEcpm();
                ecpm = formatEcpm(ecpm);
                String requestId = currentEcpm.getRequestId();// 请求的唯一id
                String segmentId = currentEcpm.getSegmentId();// 分层实验id

                if (!TextUtils.isEmpty(slotId)) {
                    ecpmParma.put("slotId", slotId);
                }
                ecpmParma.put("reqBiddingType", reqBiddingType);
                if (!TextUtils.isEmpty(ritType)) {
                    ecpmParma.put("ritType", ritType);
                }
                if (!TextUtils.isEmpty(errorMsg)) {
                    ecpmParma.put("errorMsg", errorMsg);
                }
                if (!TextUtils.isEmpty(ecpm)) {
                    ecpmParma.put("ecpm", ecpm);
                }
                if (!TextUtils.isEmpty(requestId)) {
                    ecpmParma.put("requestId", requestId);
                }
                if (!TextUtils.isEmpty(segmentId)) {
                    ecpmParma.put("segmentId", segmentId);
                }

                if (null != adSlot) {
                    String adSlotId = adSlot.getSlotId();
                    if (!TextUtils.isEmpty(adSlotId)) {
                        ecpmParma.put("adSlot", adSlotId);
                    }
                }

                // The event name ends with the SDK name from the ecpm info, so each SDK name gets
                // its own event.
                reportEvent("ad_si_" + currentEcpm.getSdkName(), ecpmParma);
            }
        }
    }

    /**
     * Sends a bare event through the analytics SDK's page-start call, with no parameters.
     */
    public void onEvent(String eventName) {
        DataSdk.onPageStart(QAdSdk.sContext, eventName);
    }
}
