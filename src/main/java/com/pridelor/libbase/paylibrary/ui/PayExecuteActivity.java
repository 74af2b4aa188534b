/*
 * Shows a membership purchase screen and runs a WeChat or Alipay payment for the chosen plan.
 * initViews builds a header from the cached pay config, fills the plan list from cached plan info
 * and wires the open button. A click goes through an optional launcher, picks a channel from
 * config or a dialog, asks the server for channel order data, and hands that to the channel SDK.
 * On SDK success, one delayed status query decides whether listeners are told and the success
 * screen opens. The fields payType (set while an SDK is open) and overlayDetected (armed after
 * resume, cleared by user actions) let the lifecycle callbacks spot abandoned payments and a
 * covered screen.
 */
package com.pridelor.libbase.paylibrary.ui;

import com.pridelor.libbase.utils.ToastUtils;
import common.base.log.AdLog;
import common.ui.statusbar.StatusBarHelper;
import network.http.client.ApiClient;
import network.http.client.callback.ApiCallback;
import network.http.client.callback.ApiObserver;
import network.http.client.exception.ApiException;

import okhttp3.Call;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pridelor.libbase.data.DataSdk;
import com.pridelor.libbase.paylibrary.PayConstants;
import com.pridelor.libbase.paylibrary.PayDataCache;
import com.pridelor.libbase.paylibrary.PayManager;
import com.pridelor.libbase.paylibrary.PaySdk;
import com.pridelor.libbase.paylibrary.R;
import com.pridelor.libbase.paylibrary.base.BaseNoTitleActivity;
import com.pridelor.libbase.paylibrary.execeptions.PayCancelException;
import com.pridelor.libbase.paylibrary.execeptions.PayFailureException;
import com.pridelor.libbase.paylibrary.execeptions.QueryPayStatusException;
import com.pridelor.libbase.paylibrary.net.data.AliPayData;
import com.pridelor.libbase.paylibrary.net.data.GoPayData;
import com.pridelor.libbase.paylibrary.net.data.PayConfigData;
import com.pridelor.libbase.paylibrary.net.data.PayStatusData;
import com.pridelor.libbase.paylibrary.net.data.UserCommentsData;
import com.pridelor.libbase.paylibrary.net.data.VipFeature;
import com.pridelor.libbase.paylibrary.net.data.WxPayData;
import com.pridelor.libbase.paylibrary.ui.adapter.ImageAdapter;
import com.pridelor.libbase.paylibrary.ui.adapter.UserCommentsAdapter;
import com.pridelor.libbase.paylibrary.ui.callback.OnResetPayListener;
import com.pridelor.libbase.paylibrary.view.WebViewContainer;
import com.pridelor.libbase.paylibrary.wxpay.QWxPay;
import com.pridelor.libbase.paylibrary.alipay.AlipayPayer;
import com.pridelor.libbase.qlog.QLog;
import com.pridelor.libbase.qlog.crashreport.CrashReporter;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import qcom.common.QApiResult;

/**
 * The order number used by every request and report is read from PayDataCache under "ORDER_NUM"
 * each time it is needed, so it must be stored there before this screen starts a payment.
 */
public class PayExecuteActivity extends BaseNoTitleActivity {

    /**
     * Lets a host run its own step before payment; the payment channel flow only begins once the
     * callback's finish() is called.
     */
    public interface PayLauncher {
        void launch(final FinishCallback callback, String orderNo);
    }

    /**
     * Given to PayLauncher.launch; calling finish() resumes the payment flow for the plan that was
     * clicked.
     */
    public interface FinishCallback {
        void finish();
    }

    /**
     * One purchasable plan as shown in the list and passed to the payment listeners.
     * VipTypeItem does not override equals, so after a row click exactly one entry in
     * vipTypes has isSelect set.
     */
    public static class VipTypeItem implements Serializable {
        private String vipTypeNum;
        private String title;
        private String price;
        private String description;
        private boolean isDeleteLine;
        private String promote;
        private boolean isSelect;

        public String getDescription() {
            return description;
        }

        public String getPrice() {
            return price;
        }


        public String getPromote() {
            return promote;
        }

        public String getTitle() {
            return title;
        }

        public String getVipTypeNum() {
            return vipTypeNum;
        }

        public boolean isDeleteLine() {
            return isDeleteLine;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setDeleteLine(boolean deleteLine) {
            isDeleteLine = deleteLine;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setPromote(String promote) {
            this.promote = promote;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setVipTypeNum(String vipTypeNum) {
            this.vipTypeNum = vipTypeNum;
        }
    }

    /**
     * Holds the channel code of the SDK currently open ("201" for WeChat, "202" for Alipay) and is
     * null otherwise; each SDK callback clears it, so a value still set after returning to the
     * screen means no callback arrived.
     */
    private String payType;

    private static final String TAG = PayExecuteActivity.class.getSimpleName();

    public static String AGREEMENT_URL = "https://agree.example/pay/agreement/i18n";

    public static final String NEW_OPEN_TAG = "NEW_OPEN";

    // 用于取消Ali支付请求的订阅
    private Call aliPayRequest;
    // 用于取消WxPay支付请求的订阅
    private Call wxPayRequest;
    /**
     * Set in onStop and consumed in onResume to tell a return from the background apart from the
     * first resume.
     */
    private boolean wasStopped;
    /**
     * True between onResume and onPause; the delayed runnable in onResume checks it so the overlay
     * flag is only armed while the screen is still in front.
     */
    private boolean isResumed;
    /**
     * Live plan list shared by the adapter, the open button and the static getVipTypes accessor;
     * it is filled once by the VipAdapter constructor.
     */
    private final List<VipTypeItem> vipTypes = new ArrayList<>();
    private PayLauncher launcher;
    /**
     * Time of the last accepted Alipay SDK launch, starting at 0 so the first launch always passes
     * the 3000 ms gap check.
     */
    private long lastClickTime;
    private TextView openButton;
    /**
     * Owned by this activity and handed to UserCommentsAdapter; loadComments replaces its contents
     * in place so the same adapter sees the new rows.
     */
    private final ArrayList<UserCommentsData> comments = new ArrayList<>();
    private UserCommentsAdapter commentsAdapter;
    private PaySdk.PayExecuteListener payListener;
    private OnResetPayListener resetListener;

    /**
     * Clearing the overlay flag first keeps the payment SDK screen, which pauses this activity,
     * from raising the covered-screen warning.
     */
    private void onOpenClick(View view) {
        clearOverlayFlag();
        reportEvent("106", "");
        VipTypeItem runnable = null;
        // The loop has no break, so if several items were flagged the last one wins; with an empty
        // or unselected list nothing is paid.
        for (VipTypeItem vipTypeItem : vipTypes) {
            if (vipTypeItem.isSelect()) {
                runnable = vipTypeItem;
            }
        }
        if (runnable != null) {
            startPay(runnable);
        }
    }

    private void startPay(VipTypeItem itemData) {
        // A launcher, when set, runs first and must call finish() before channel selection; the
        // isDestroyed check drops the payment if the activity has gone meanwhile. onDestroy nulls
        // the launcher.
        if (launcher != null) {
            launcher.launch(new FinishCallback() {
                @Override
                public void finish() {
                    if (!isDestroyed()) {
                        selectPayChannel(itemData);
                    }
                }
            }, PayDataCache.getInstance().getValue("ORDER_NUM"));
        } else {
            selectPayChannel(itemData);
        }
    }

    private void selectPayChannel(VipTypeItem itemData) {
        // One configured channel goes straight to that SDK; none, or two or more, shows the
        // chooser dialog. Only the exact string "Wx" picks WeChat, so any other single value, e.g.
        // ["Ali"], goes to Alipay.
        List<String> payTypeList = PayDataCache.getInstance().getPayConfig().getPayTypeList();
        if (payTypeList == null || payTypeList.isEmpty()) {
            //提示用户选择支付方式
            showPayDialog(itemData);
        } else {
            if (payTypeList.size() < 2) {
                if ("Wx".equals(payTypeList.get(0))) {
                    payWithWxPay(itemData);
                } else {
                    payWithAliPay(itemData);
                }
            } else {
                showPayDialog(itemData);
            }
        }
    }

    private void showPayDialog(final VipTypeItem itemData) {
        PayDialog payDialog = PayDialog.newInstance();
        payDialog.setPriceInfo(itemData);
        // The dialog reports the chosen row index and the plan back to onPayDialogChoice.
        payDialog.setListener((position, serviceRsp) -> onPayDialogChoice(position, serviceRsp));
        payDialog.show(getSupportFragmentManager(), "PayDialog");
    }

    private void onPayDialogChoice(int position, VipTypeItem itemDate) {
        // Row 0 means Alipay; any other index means WeChat, so the dialog's row order must match
        // this mapping.
        if (position == 0) {
            payWithAliPay(itemDate);
        } else {
            payWithWxPay(itemDate);
        }
    }

    public void payWithAliPay(VipTypeItem itemDate) {
        requestAliPayFlow(itemDate, true);
    }

    public void payWithWxPay(VipTypeItem itemDate) {
        requestWxPayFlow(itemDate, true);
    }

    /**
     * isDialog picks the event reported before the request: true gives "102" (user chose this
     * channel), false gives "107" (used when Alipay is reached as a fallback); both branches use
     * channel code "201".
     */
    public void requestWxPayFlow(final VipTypeItem itemDate, boolean isDialog) {
        String payChannelCode;
        if (!isDialog) {
            payChannelCode = "201";
            reportEvent("107", payChannelCode);
        } else {
            payChannelCode = "201";
            reportEvent("102", payChannelCode);
        }
        requestWxPay(itemDate);
    }

    /**
     * Same event split as requestWxPayFlow, with Alipay channel code "202"; called with isDialog
     * false from the WeChat error handler when the WeChat SDK reports code 1.
     */
    public void requestAliPayFlow(final VipTypeItem itemDate, boolean isDialog) {
        if (!isDialog) {
            reportEvent("107", "202");
        } else {
            reportEvent("102", "202");
        }
        requestAliPay(itemDate);
    }

    private void reportEvent(String eventType, String payChannelCode) {
        reportPayEvent(eventType, payChannelCode, "");
    }

    private void requestWxPay(final VipTypeItem itemData) {

        // retryCount(0) sends the order request once. The returned Call is kept so onDestroy can
        // cancel it if the activity closes before the reply.
        wxPayRequest = ((ApiClient.ApiRequest) ApiClient.post("pay/goWxPay").retryCount(0)
                .params("orderNum", PayDataCache.getInstance().getValue("ORDER_NUM"))
                .params("vipTypeNum", itemData.getVipTypeNum()))
                .execute(new ApiCallback<QApiResult<WxPayData>, WxPayData>(new ApiObserver<WxPayData>() {
            @Override
            public void onSuccess(WxPayData wxPayData) {
                // The six fields from the server are passed unchanged and in this order to
                // invokeWxPaySdk, which forwards them to the WeChat SDK.
                String appid = wxPayData.getAppid();
                String partnerid = wxPayData.getPartnerid();
                String prepayid = wxPayData.getPrepayid();
                String noncestr = wxPayData.getNoncestr();
                String timestamp = wxPayData.getTimestamp();
                String sign = wxPayData.getSign();
                invokeWxPaySdk(appid, partnerid, prepayid, noncestr, timestamp, sign, itemData);
            }

            @Override
            public void onError(final ApiException e) {
                QLog.debug(TAG,"goWxPay onError : " +e.getMessage());
                String String_error;
                // The failure reason joins the error code, message, channel label and order
                // number, so the server report and the crash log can be matched to a single order.
                String_error = e.getCode() + ":" + e.getMessage() + "：微信支付:"+"订单号："+
                        PayDataCache.getInstance().getValue("ORDER_NUM");
                reportPayEvent("105", "201",String_error);
            }
        }) {});
    }

    private void requestAliPay(final VipTypeItem itemData) {
        // Same request pattern as requestWxPay but for Alipay; the server's order info string is
        // passed as-is to the Alipay SDK.
        aliPayRequest = ((ApiClient.ApiRequest) ApiClient.post("pay/goAliPay").retryCount(0)
                .params("orderNum", PayDataCache.getInstance().getValue("ORDER_NUM"))
                .params("vipTypeNum", itemData.getVipTypeNum()))
                .execute(new ApiCallback<QApiResult<AliPayData>, AliPayData>(new ApiObserver<AliPayData>() {
            @Override
            public void onSuccess(AliPayData data) {
                invokeAliPaySdk(data.getOrderInfo(), itemData);
            }

            @Override
            public void onError(final ApiException e) {
                QLog.debug(TAG,"goAliPay onError : " +e.getMessage());
                String String_error =e.getCode() + ":" + e.getMessage() + "：支付宝支付:"+"订单号："+
                        PayDataCache.getInstance().getValue("ORDER_NUM");
                reportPayEvent("105", "202",String_error);
            }
        }) {});
    }


    /**
     * Called by handlePaySuccess with the channel name ("wechat" or "ali") and the paid plan
     * before the listeners are told; its body here is empty, so subclasses can hook in.
     */
    public void onPaymentRecorded(String payType, VipTypeItem itemData) {

    }

    public void invokeWxPaySdk(String appid, String partnerid, String prepayid, String noncestr, String timestamp, String sign, final VipTypeItem itemData) {
        // The server reply can arrive after the activity is gone; then the SDK is not started and
        // the case is reported as a WeChat failure.
        if (isDestroyed()) {
            reportPayEvent("105", "201","2024:调取Wx之前页面已被销毁");
            return;
        }
        // Set before the SDK opens so onResume can report a cancel if the user comes back without
        // any SDK callback.
        payType = "201";
        QWxPay.getInstance(this).toWxPay(appid, partnerid, prepayid, noncestr, timestamp, sign, new QWxPay.WxPayListener() {
            @Override
            public void onPayCancel(String info) {
                clearPayType();
                reportPayEvent("104", "201", info);
                int id = getStringId("qnet_pay_cancel");
                Toast.makeText(PayExecuteActivity.this, id, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPayError(int code, String error) {
                clearPayType();
                String String4 = code+ ":" + error;
                reportPayEvent("105", "201",String4);
                // Error code 1 from the WeChat SDK switches to Alipay for the same plan instead of
                // showing the error; every other code just shows the SDK's message.
                if (code == 1) {
                    requestAliPayFlow(itemData, false);
                } else {
                    Toast.makeText(PayExecuteActivity.this, error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onPaySuccess() {
                clearPayType();
                startPollingWithDialog("201", itemData);
            }
        });
    }

    public void invokeAliPaySdk(String orderInfo, final VipTypeItem itemData) {
        if (isDestroyed()) { // 在支付宝SDK调取前,页面被销毁,就上报2023错误码,不再调取
            reportPayEvent("105", "202","2023调取支付宝之前页面已被销毁");
            return;
        }
        // Math.abs of the gap guards repeated launches: with the last launch at 10,000 ms, a call
        // at 11,500 ms (gap 1,500) is ignored without any message, while one at 13,500 ms (gap
        // 3,500) opens the SDK.
        if (Math.abs(lastClickTime - System.currentTimeMillis()) > 3000) {
            lastClickTime = System.currentTimeMillis();
            payType = "202";
            AlipayPayer.getInstance(this).pay(orderInfo, new AlipayPayer.PayCallback() {
                @Override
                public void onPayCancel(String info) {
                    AdLog.d(getLogTag(), "onPayCancel");
                    clearPayType();
                    reportPayEvent("104", "202",info);
                    int id = getStringId("qnet_pay_cancel");
                    Toast.makeText(PayExecuteActivity.this, id, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onPayError(int code, String error) {
                    clearPayType();
                    String String3 = code + ":" + error;
                    reportPayEvent("105", "202", String3);
                    Toast.makeText(PayExecuteActivity.this, error + "", Toast.LENGTH_SHORT).show();

                }

                @Override
                public void onPaySuccess() {
                    clearPayType();
                    startPollingWithDialog("202", itemData);
                }
            });
        }
    }

    private void startPollingWithDialog(String payType, VipTypeItem itemData) {
        if (isDestroyed()) {
            return;
        }
        // The dialog is not cancelable so the user waits for the status result; every result path
        // in queryPayStatus dismisses it through dismissDialog.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(getStringId("qnet_downloading_data")));
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setIndeterminate(true);
        progressDialog.show();
        // The status query runs once, 2000 ms after the SDK reports success, to give the server
        // time to record the payment; there is no further polling if the status is still unpaid.
        Handler handler = new Handler();
        long delayMillis = 2000L;// 延迟的毫秒数
        handler.postDelayed(() -> queryPayStatus(progressDialog, payType, itemData), delayMillis);
    }

    private void queryPayStatus(final ProgressDialog progressDialog, final String payType, final VipTypeItem itemData) {
        ((ApiClient.ApiRequest) ApiClient.post("pay/getPayStatus")
                .params("orderNum", PayDataCache.getInstance().getValue("ORDER_NUM")))
                .execute(new ApiCallback<QApiResult<PayStatusData>, PayStatusData>(new ApiObserver<PayStatusData>() {
            @Override
            public void onSuccess(PayStatusData payStatusData) {

                if (payStatusData != null) {
                    // Paid: the channel code is mapped to the channel name given to listeners
                    // ("201" gives "wechat", anything else "ali"), and HAS_PAY is stored as "1" so
                    // navigateIfPaid will also treat the order as paid.
                    if (payStatusData.isStatus()) {
                        // 已支付：记录支付成功并刷新支付信息后进入成功流程
                        String channel;
                        if (payType.equals("201")) {
                            reportEvent("103", "201");
                            channel = "wechat";
                        } else {
                            reportEvent("103", "202");
                            channel = "ali";
                        }
                        PayDataCache.getInstance().putValue("HAS_PAY", "1");
                        PayManager payManager = new PayManager();
                        // Pay info is reloaded before finishing, but the success flow runs both
                        // when the reload succeeds and when it fails, so a reload error never
                        // blocks delivery.
                        payManager.loadGoPayWithCallback(new PayManager.PayCallback() {
                            @Override
                            public void onSuccess3() {
                                handlePaySuccess(channel, itemData, progressDialog);
                            }

                            @Override
                            public void onFailure() {
                                handlePaySuccess(channel, itemData, progressDialog);
                            }
                        });
                    } else {
                        // Unpaid status after SDK success is reported as event "108" with the
                        // status text as the reason; the user is not shown a message on this path.
                        dismissDialog(progressDialog);
                        String payStatus="PayStatusData:"+payStatusData.isStatus();
                        reportPayEvent("108", payType, payStatus);
                        AdLog.d("QNet---", String.valueOf(payStatusData.isStatus()));
                    }
                } else {
                    dismissDialog(progressDialog);
                    reportPayEvent("108", payType, "PayStatusData==null");
                    AdLog.d("QNet---", "PayStatusData==null");
                }
            }

            @Override
            public void onError(ApiException e) {
                // A failed status request only dismisses the dialog and shows a toast; unlike the
                // unpaid path, no payment event is reported.
                dismissDialog(progressDialog);
                ToastUtils.showToast(PayExecuteActivity.this, getStringId("qnet_pay_error"));
            }
        }) {});
    }

    private void handlePaySuccess(String channel, VipTypeItem itemData, ProgressDialog progressDialog) {
        // The global PaySdk listener is told first, then the one set on this activity; both get
        // the same channel name and plan.
        onPaymentRecorded(channel, itemData);
        PaySdk.PayExecuteListener executeListener = PaySdk.getInstance().getExecuteListener();
        if (executeListener != null) {
            executeListener.onExecute(channel, itemData);
        }

        if (payListener != null) {
            payListener.onExecute(channel, itemData);
        }

        dismissDialog(progressDialog);
        // The success screen opens and this screen closes only when PaySdk is not active;
        // otherwise the activity stays and the listeners handle the result.
        if (!PaySdk.getInstance().isActive()) {
            startActivity(PaySuccessActivity.class);
            finish();
        }
    }

    /**
     * Dismissing after the activity is destroyed is skipped, which matters because the status
     * reply can arrive late.
     */
    private void dismissDialog(final ProgressDialog progressDialog) {
        if (!isDestroyed()) {
            progressDialog.dismiss();
        }
    }

    //-------------------------------------------
    public static String getPayType(PayExecuteActivity instance) {
        return instance.payType;
    }

    /**
     * Returns the value it was given so callers can use the assignment inline.
     */
    public static boolean setOverlayDetectedOf(PayExecuteActivity payExecuteActivity, boolean overlayDetected) {
        payExecuteActivity.overlayDetected = overlayDetected;
        return overlayDetected;
    }

    public static void reportPayEventOf(PayExecuteActivity payExecuteActivity, String eventType, String value, String failureReason) {
        payExecuteActivity.reportPayEvent(eventType, value, failureReason);
    }

    public static boolean isResumedOf(PayExecuteActivity payExecuteActivity) {
        return payExecuteActivity.isResumed;
    }

    public static void startPollingFor(PayExecuteActivity instance, String payType, VipTypeItem itemData) {
        instance.startPollingWithDialog(payType, itemData);
    }

    public static void dispatchPayOf(PayExecuteActivity instance, VipTypeItem itemData) {
        instance.selectPayChannel(itemData);
    }

    public static void clearOverlayFlagOf(PayExecuteActivity instance) {
        instance.clearOverlayFlag();
    }

    public static void dismissDialogOf(PayExecuteActivity instance, ProgressDialog progressDialog) {
        instance.dismissDialog(progressDialog);
    }

    public static void reportPayEventOf(PayExecuteActivity instance, String eventType, String payChannelCode) {
        instance.reportEvent(eventType, payChannelCode);
    }

    public static void clearPayTypeOf(PayExecuteActivity instance) {
        instance.clearPayType();
    }

    /**
     * Returns the live plan list itself, so changes made by the caller show in the adapter and the
     * open button.
     */
    public static List getVipTypes(PayExecuteActivity instance) {
        return instance.vipTypes;
    }

    public static void updatePriceOf(PayExecuteActivity instance, String price) {
        instance.updatePriceText(price);
    }

    public static PaySdk.PayExecuteListener getPayListenerOf(PayExecuteActivity instance) {
        return instance.payListener;
    }

    /**
     * Uses the class's simple name so log lines from the SDK callbacks share one tag with the
     * activity.
     */
    public static String getLogTag() {
        return TAG;
    }
    //-------------------------------------------

    public void setLauncher(PayLauncher launcher) {
        this.launcher = launcher;
    }

    /**
     * A null context returns without doing anything; otherwise the fixed agreement URL opens in
     * the agreement screen.
     */
    public static void openAgreement(Context context) {
        if (context == null) {
            return;
        }
        PayServiceAgreementActivity.startUrl(context, AGREEMENT_URL);
    }

    @Override
    public void initViews() {
        QLog.debug("LoginText","initData");
        // Without cached pay config nothing is set up: no list, no open button handler and no back
        // handler, leaving the screen inert.
        PayConfigData payConfigData = PayDataCache.getInstance().getPayConfig();

        if (payConfigData != null) {
            // 列表展示效果
            reportEvent("101", "");

            //返回键
            final View backView = findViewById(R.id.qnet_page_close);

            // Banner mode fills a carousel from the config's URL list and shows the optional
            // title, subtitle and contact views only when the view exists and its text is
            // non-empty.
            boolean showBanner = isShowBanner();
            if (showBanner) {
                backView.setVisibility(View.VISIBLE);
                List<VipFeature> bannerList = new ArrayList<>();
                List<String> urlList = payConfigData.getBuyInfo().getBannerList();
                for (int i = 0; i < urlList.size(); i++) {
                    bannerList.add(new VipFeature(urlList.get(i)));
                }
                Banner mBanner = findViewById(R.id.qnet_page_banner);
                mBanner.addBannerLifecycleObserver(this).setAdapter(new ImageAdapter(bannerList));
                mBanner.setVisibility(View.VISIBLE);
                //加载指示器
                CircleIndicator indicator = findViewById(R.id.custom_indicator);
                if (indicator != null) {
                    indicator.setVisibility(View.VISIBLE);
                    mBanner.setIndicator(indicator, false);
                } else {
                    mBanner.setIndicator(new CircleIndicator(this));
                }
                //购买标题
                TextView buyTitleView = findViewById(R.id.tv_pay_title);
                TextView tvPaySubTitleView = findViewById(R.id.tv_pay_sub_title);
                TextView tvPayServiceQQView = findViewById(R.id.tv_pay_service_qq);
                TextView tvPayServiceEmailView = findViewById(R.id.tv_pay_service_email);
                PayConfigData.BuyInfoDTO buyInfo = payConfigData.getBuyInfo();
                if (buyTitleView != null && !TextUtils.isEmpty(buyInfo.getBuyTitle())) {
                    buyTitleView.setText(buyInfo.getBuyTitle());
                    buyTitleView.setVisibility(View.VISIBLE);
                }
                if (tvPaySubTitleView != null && !TextUtils.isEmpty(buyInfo.getBuySubTitle())) {
                    tvPaySubTitleView.setText(buyInfo.getBuySubTitle());
                    tvPaySubTitleView.setVisibility(View.VISIBLE);
                }
                if (tvPayServiceQQView!=null&&!TextUtils.isEmpty(payConfigData.getQq())){
                    tvPayServiceQQView.setText(payConfigData.getQq());
                    tvPayServiceQQView.setVisibility(View.VISIBLE);
                }
                if (tvPayServiceEmailView!=null&&!TextUtils.isEmpty(payConfigData.getEmail())){
                    tvPayServiceEmailView.setText(payConfigData.getEmail());
                    tvPayServiceEmailView.setVisibility(View.VISIBLE);
                }
            } else {
                //自定义显示资源
                TypedArray resIcon = getApplication().getResources().obtainTypedArray(PaySdk.getInstance().getBannerIconsRes());
                // Both the typed array and the int array are read from the same icon resource; the
                // int array only decides the count, while icons come from the typed array with a
                // default mipmap when an entry has no resource id.
                int[] vipTypeIcon = getResources().getIntArray(PaySdk.getInstance().getBannerIconsRes());
                String[] vipTypeTitle = getResources().getStringArray(PaySdk.getInstance().getBannerTitlesRes());
                if (vipTypeIcon.length > 0) {
                    List<VipFeature> customBannerList = new ArrayList<>();
                    for (int i = 0; i < vipTypeIcon.length; i++) {
                        int icon = resIcon.getResourceId(i, R.mipmap.qent_ic_pay_login_header);
                        // The titles array is indexed by icon position, so it must hold at least
                        // as many entries as the icon array or this read goes out of bounds.
                        String title = vipTypeTitle[i];
                        customBannerList.add(new VipFeature(icon, title));
                    }
                    Banner mBanner = findViewById(R.id.qnet_page_banner);
                    mBanner.addBannerLifecycleObserver(this).setAdapter(new ImageAdapter(customBannerList));
                    mBanner.setVisibility(View.VISIBLE);
                    //加载指示器
                    CircleIndicator indicator = findViewById(R.id.custom_indicator);
                    if (indicator != null) {
                        indicator.setVisibility(View.VISIBLE);
                        mBanner.setIndicator(indicator, false);
                    } else {
                        mBanner.setIndicator(new CircleIndicator(this));
                    }
                } else {
                    // With no custom icons, the page shows the config's buy HTML in the web
                    // container, and its reset requests are forwarded to whichever reset listener
                    // is set when they happen.
                    String buyHtml = payConfigData.getBuyHtml();
                    WebViewContainer payWebContainer = findViewById(R.id.qnet_pay_web_container);
                    payWebContainer.setOnResetPayListener(new OnResetPayListener() {
                        @Override
                        public void onResetPay() {
                            final OnResetPayListener listener = getResetListener();
                            if (listener != null) {
                                listener.onResetPay();
                            }
                        }
                    });
                    payWebContainer.loadPage(buyHtml, true);
                    payWebContainer.setVisibility(View.VISIBLE);
                }
                // The typed array is recycled after both custom branches, since each one has
                // finished reading it by then.
                resIcon.recycle();
            }

            RecyclerView recyclerView = findViewById(getViewId("qnet_pay_recycler_view"));
            // Constructing the adapter fills vipTypes, so it must happen before the first plan's
            // price is written onto the open button below.
            VipAdapter adapter = new VipAdapter();
            recyclerView.setAdapter(adapter);

            // 开通按钮
            openButton = findViewById(getViewId("qnet_tv_open"));
            openButton.setOnClickListener(view -> onOpenClick(view));

            // 默认显示第一个的价格，如果有
            if (vipTypes != null && !vipTypes.isEmpty()) {
                // The first plan is selected by the adapter, so its price is shown on the button
                // until another row is clicked.
                if (vipTypes.get(0) != null) {
                    updatePriceText(vipTypes.get(0).getPrice());
                }
            }

            backView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            loadComments();

            //页面加载完成
            if (getResetListener() != null) {
                getResetListener().onPageLoaded();
            }

            // 协议点击
            TextView btnAgreement = findViewById(R.id.tv_pay_service_agreement);
            if (btnAgreement != null) {
                btnAgreement.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The agreement screen pauses this activity, so the overlay flag is
                        // cleared first to avoid the covered-screen warning.
                        clearOverlayFlag();
                        openAgreement(PayExecuteActivity.this);
                    }
                });
            }
        }

    }

    /**
     * Binds an empty comment list at once, then fills it when the request returns; an empty or
     * failed result hides both the title image and the list.
     */
    private void loadComments() {

        final ImageView titleView = findViewById(R.id.iv_user_comments_title);
        final RecyclerView listView = findViewById(R.id.rv_user_comments_list);
        listView.setLayoutManager(new LinearLayoutManager(this));
        commentsAdapter = new UserCommentsAdapter(this, comments);
        listView.setAdapter(commentsAdapter);

        new PayManager().loadUserComments(new ApiObserver<ArrayList<UserCommentsData>>() {
            @Override
            public void onSuccess(ArrayList<UserCommentsData> result) {
                if (result == null || result.isEmpty()) {
                    titleView.setVisibility(View.GONE);
                    listView.setVisibility(View.GONE);
                } else {
                    titleView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.VISIBLE);
                    // Clearing and refilling the same list object, instead of replacing it, keeps
                    // the adapter bound to the data it was given.
                    comments.clear();
                    comments.addAll(result);
                    if (commentsAdapter != null) {
                        commentsAdapter.notifyDataSetChanged();
                    }

                }
            }

            @Override
            public void onError(ApiException e) {
                titleView.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * When PaySdk is active the web container's header is shown; otherwise the overlay flag is
     * cleared instead.
     */
    public void resumeWebContainer() {
        if (PaySdk.getInstance().isActive()) {
            WebViewContainer payWebContainer = findViewById(R.id.qnet_pay_web_container);
            if (payWebContainer != null) {
                payWebContainer.showHeader();
            }
        } else {
            overlayDetected = false;
        }
    }

    /**
     * Reloads pay info and then runs navigateIfPaid, which opens the success screen only if
     * HAS_PAY was stored as "1".
     */
    public void checkPaidStatus() {
        PayManager payManager = new PayManager();
        payManager.loadGoPayWithCallback(() -> navigateIfPaid());
    }

    public void setLoginText(String url) {
        WebViewContainer carouselWeb = findViewById(R.id.qnet_pay_web_container);
        if (carouselWeb != null) {
            carouselWeb.setLoginText(url);
        }
    }

    public OnResetPayListener getResetListener() {
        return resetListener;
    }

    public PaySdk.PayExecuteListener getPayListener() {
        return payListener;
    }

    public void setResetListener(OnResetPayListener resetListener) {
        this.resetListener = resetListener;
    }

    public void setPayListener(PaySdk.PayExecuteListener payListener) {
        this.payListener = payListener;
    }

    public void refreshWebContainer() {
        WebViewContainer payWebContainer = findViewById(R.id.qnet_pay_web_container);
        if (payWebContainer != null) {
            payWebContainer.refresh();
        }
    }

    private void navigateIfPaid() {
        // The global listener's onStart is called whenever the order is paid, even if the activity
        // is closing, while navigation is skipped once it is destroyed or finishing.
        if (PayDataCache.getInstance().getValue("HAS_PAY").equals("1")) {
            PaySdk.PayExecuteListener executeListener = PaySdk.getInstance().getExecuteListener();
            if (executeListener != null) {
                executeListener.onStart();
            }
            if (!isDestroyed() && !isFinishing()) {
                startActivity(new Intent(this, PaySuccessActivity.class));
                finish();
            }
        }
    }

    /**
     * Starts true and is re-armed 500 ms after each resume; user actions (open click, agreement
     * link, back or home key, home or recent-apps broadcast, finish) clear it, so onPause warns
     * only when the screen is covered by something else.
     */
    private boolean overlayDetected = true;

    @Override
    public String getLayoutName() {
        return "qnet_activity_pay_execute";
    }

    @Override
    public void finish() {
        // Clearing the flag before closing keeps the onPause that follows finish from showing the
        // warning.
        clearOverlayFlag();
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // The complete listener is told after the default back handling, so it runs once the
        // activity has begun finishing.
        super.onBackPressed();
        PaySdk.PayCompleteListener completeListener = PaySdk.getInstance().getCompleteListener();
        if (completeListener != null) {
            completeListener.onComplete();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AdLog.d(TAG,"onDestroy");
        // Cancels any unanswered order requests so their callbacks do not start an SDK for a
        // destroyed screen; the isDestroyed checks in the SDK launchers cover replies already
        // delivered.
        if (aliPayRequest != null) {
            aliPayRequest.cancel();
        }
        if (wxPayRequest != null) {
            wxPayRequest.cancel();
        }
        if (launcher != null) {
            launcher = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key event counts (repeat count 0), so holding the key does not clear the
        // flag again.
        if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) && event.getRepeatCount() == 0) {
            clearOverlayFlag();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void clearOverlayFlag() {
        overlayDetected = false;
    }

    private void clearPayType() {
        payType = null;
    }

    @Override
    public void onPause() {
        // If nothing cleared the flag since it was armed, another window or app has taken the
        // foreground and the user is warned to check the payment environment.
        AdLog.d(TAG,"onResume:"+overlayDetected);
        isResumed = false;
        if (overlayDetected) {
            ToastUtils.showToast(getApplicationContext(), "您的支付界面被覆盖，请确认支付环境是否安全");
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        AdLog.d(TAG,"onResume");
        // Dark status bar icons are applied on each resume when the resource flag asks for them.
        if (getResources().getBoolean(R.bool.is_dark_status_bar)) {
            StatusBarHelper.with(this).setDarkMode(true).apply();
        }
        isResumed = true;
        // Arms the overlay flag 500 ms after resume only if the activity is still resumed then; a
        // pause within that window leaves the flag as it was.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isResumedOf(PayExecuteActivity.this)) {
                    setOverlayDetectedOf(PayExecuteActivity.this, true);
                }
            }
        }, 500);
        // After a return from the background, a payType still set 500 ms later means the SDK gave
        // no callback, so the payment is reported as a user cancel with event "104" and payType is
        // cleared to report it only once.
        if (wasStopped) {
            wasStopped = false;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (payType != null && !TextUtils.isEmpty(getPayType(PayExecuteActivity.this))) {
                        AdLog.d(getLogTag(), "onResume onPayCancel");
                        reportPayEventOf(PayExecuteActivity.this, "104", getPayType(PayExecuteActivity.this), "用户退出了"+PayConstants.getChannelName(getPayType(PayExecuteActivity.this)));
                        clearPayTypeOf(PayExecuteActivity.this);
                    }
                }
            }, 500);
        }
    }

    /**
     * Registered in onStart and unregistered in onStop, so the receiver only listens while the
     * activity is visible and each call is paired.
     */
    private void registerHomeKeyReceiver() {
        if (homeKeyReceiver != null) {
            registerReceiver(homeKeyReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        }
    }

    private void unregisterReceiver() {
        if (homeKeyReceiver != null) {
            unregisterReceiver(homeKeyReceiver);
        }
    }

    private final BroadcastReceiver homeKeyReceiver = new BroadcastReceiver() {
        final String REASON_KEY = "reason";
        final String HOME_KEY = "homekey";
        final String RECENT_APPS_KEY = "recentapps";

        @Override
        public void onReceive(Context context, Intent intent) {
            // System dialogs close with the reason "homekey" or "recentapps" when the user leaves
            // by those keys; both count as the user's own action and clear the overlay flag, and
            // any other reason is ignored.
            if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(REASON_KEY);
                if (TextUtils.equals(reason, HOME_KEY)) {
                    clearOverlayFlagOf(PayExecuteActivity.this);
                } else if (TextUtils.equals(reason, RECENT_APPS_KEY)) {
                    clearOverlayFlagOf(PayExecuteActivity.this);
                }
            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        registerHomeKeyReceiver();
    }

    @Override
    public void onStop() {
        super.onStop();
        unregisterReceiver();
        wasStopped = true;
        AdLog.d(TAG,"onStop");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AdLog.d(TAG,"hasFocus:"+hasFocus);
    }

    /**
     * An empty price or a missing button leaves the text unchanged.
     */
    private void updatePriceText(String price) {
        if (openButton != null && !TextUtils.isEmpty(price)) {
            // 未配置显示价格时，仅带 NEW_OPEN 标记的按钮显示价格
            if (!getResources().getBoolean(R.bool.show_open_btn_vip_price)) {
                Object tag = openButton.getTag();
                if (tag == null || !NEW_OPEN_TAG.equals(tag.toString())) {
                    return;
                }
            }
            int id = getStringId("qnet_pay_price");
            String priceText = getString(id, price);
            // The button text is the formatted price, a space, then the activate label; only the
            // first character (span 0 to 1) is drawn at 12 dip, using the system display metrics.
            SpannableString sub = new SpannableString(priceText + " " + getString(R.string.qnet_activate_now));
            sub.setSpan(new AbsoluteSizeSpan((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, Resources.getSystem().getDisplayMetrics())), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            openButton.setText(sub);
        }
    }

    public class VipViewHolder extends RecyclerView.ViewHolder {
        public ImageView backgroundImage;
        public TextView promoteView;
        public TextView titleView;
        public TextView priceView;
        public TextView describeView;
        public View itemBackground;

        /**
         * Most views are found through the name-based id lookup, while the item background uses
         * the generated R id; all must exist in the inflated item layout.
         */
        public VipViewHolder(@NonNull View itemView) {
            super(itemView);
            backgroundImage = itemView.findViewById(getViewId("qnet_vip_background"));
            promoteView = itemView.findViewById(getViewId("qnet_vip_promote"));
            titleView = itemView.findViewById(getViewId("qnet_vip_title"));
            priceView = itemView.findViewById(getViewId("qnet_vip_price"));
            describeView = itemView.findViewById(getViewId("qnet_vip_describe"));
            itemBackground = itemView.findViewById(R.id.qnet_vip_item_backgroud);
        }
    }

    public class VipAdapter extends RecyclerView.Adapter<VipViewHolder> {

        /**
         * Copies each cached plan into a VipTypeItem and appends it to vipTypes; no items are
         * added when the cache has none.
         */
        public VipAdapter() {
            List<GoPayData.VipTypeInfo> vipTypeInfoList = PayDataCache.getInstance().getVipTypeInfoList();
            if (vipTypeInfoList != null && !vipTypeInfoList.isEmpty()) {
                for (GoPayData.VipTypeInfo vipTypeInfo : vipTypeInfoList) {
                    VipTypeItem servicePayGoodsData = new VipTypeItem();
                    servicePayGoodsData.setTitle(vipTypeInfo.getTitle());
                    servicePayGoodsData.setPrice(vipTypeInfo.getPrice());
                    servicePayGoodsData.setDescription(vipTypeInfo.getDescription());
                    servicePayGoodsData.setDeleteLine(vipTypeInfo.isDeleteLine());
                    servicePayGoodsData.setPromote(vipTypeInfo.getPromote());
                    servicePayGoodsData.setVipTypeNum(vipTypeInfo.getVipTypeNum());
                    // List.indexOf returns the first equal entry, so the first plan is selected,
                    // along with any later plan that equals it under VipTypeInfo's equals.
                    servicePayGoodsData.setSelect(vipTypeInfoList.indexOf(vipTypeInfo) == 0);

                    vipTypes.add(servicePayGoodsData);
                }
            }
        }

        private void onItemClick(VipTypeItem itemDate, View view) {
            // Clicking the row already selected does nothing, so there is no rebind and no price
            // update.
            if (itemDate.isSelect()) {
                return;
            }
            for (VipTypeItem serviceRsp : vipTypes) {
                if (serviceRsp.equals(itemDate)) {
                    serviceRsp.setSelect(true);
                } else {
                    if (serviceRsp.isSelect) {
                        serviceRsp.setSelect(false);
                    }
                }
            }
            // A full rebind updates the selected state of every row; then the clicked plan's price
            // replaces the one on the open button.
            notifyDataSetChanged();
            updatePriceText(itemDate.getPrice());
        }

        @Override
        public void onBindViewHolder(@NonNull VipViewHolder holder, int position) {
            VipTypeItem itemDate = vipTypes.get(position);
            // 文案
            holder.titleView.setText(itemDate.getTitle());
            // The same selected flag is set on every part of the row so selector drawables and
            // colors switch together.
            holder.titleView.setSelected(itemDate.isSelect());
            // 选中背景区分
            holder.backgroundImage.setContentDescription(String.valueOf(position));
            holder.backgroundImage.setSelected(itemDate.isSelect());
            holder.itemBackground.setSelected(itemDate.isSelect());
            holder.promoteView.setSelected(itemDate.isSelect());
            holder.priceView.setSelected(itemDate.isSelect());

            // 优惠信息
            if (!TextUtils.isEmpty(itemDate.getPromote())) {
                holder.promoteView.setVisibility(View.VISIBLE);
                holder.promoteView.setText(itemDate.getPromote());
            } else {
                holder.promoteView.setVisibility(View.GONE);
            }

            int id = getStringId("qnet_pay_price");
            // The price is formatted with the same string resource as the open button, and its
            // first character is likewise drawn at 12 dip.
            String priceText = getString(id, itemDate.getPrice());

            SpannableString sub = new SpannableString(priceText);
            sub.setSpan(new AbsoluteSizeSpan((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, Resources.getSystem().getDisplayMetrics())), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.priceView.setText(sub);

            if (itemDate.isDeleteLine()) {
                // setFlags replaces the paint's whole flag set, so the description shows only the
                // strike-through flag when it is set and no flags otherwise.
                holder.describeView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                holder.describeView.getPaint().setFlags(0);
            }

            holder.describeView.setText(itemDate.getDescription());
            // The listener is set again on every bind so it always captures the plan for the row's
            // current position.
            holder.itemView.setOnClickListener(view -> {
                onItemClick(itemDate, view);
            });
        }

        @NonNull
        @Override
        public VipViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(parent.getContext()).inflate(getLayoutId("qnet_item_vip"), parent, false);
            return new VipViewHolder(inflate);
        }

        @Override
        public int getItemCount() {
            return vipTypes.size();
        }

    }

    /**
     * Logs every event, then takes extra steps by type: "105" and "108" default an empty reason,
     * send it through PayManager, report a caught exception and track an analytics event; "104"
     * defaults the reason and reports an exception only. Every type then goes to two server
     * endpoints.
     */
    private void reportPayEvent(String eventType, String payChannelCode, String failureReason) {
        String orderNum = PayDataCache.getInstance().getValue("ORDER_NUM");
        String eState;
        String apiEvent = PayConstants.getEventName(eventType);
        String payWay = PayConstants.getChannelName(payChannelCode);
        eState = "payEventReport,eventType:"+apiEvent+":payChannel:"+payWay+":errorMessage:"+failureReason+":订单号："+orderNum;
        QLog.errorDefault(eState);
        Map<String, Object> paramsMap = new HashMap<>();
        // The analytics map always carries the channel code; the failure or cancel reason is added
        // only for the three handled event types.
        paramsMap.put("支付方式",payChannelCode);

        //埋点上报
        if ("105".equals(eventType)) {
            if (TextUtils.isEmpty(failureReason)) {
                failureReason="没有原因";
            }
            new PayManager().reportPayError(eventType,failureReason);
            paramsMap.put("失败原因",failureReason);
            // 支付失败异常信息
            PayFailureException e = new PayFailureException(apiEvent);
            CrashReporter.reportCaughtException(e);
            DataSdk.trackEvent(this,"exception_pay_failure",paramsMap);
        } else if ("104".equals(eventType)) {
            if (TextUtils.isEmpty(failureReason)) {
                failureReason="没有原因";
            }
            paramsMap.put("取消原因",failureReason);
            // 取消支付异常信息
            PayCancelException e = new PayCancelException(apiEvent);
            CrashReporter.reportCaughtException(e);
        } else if ("108".equals(eventType)) {
            if (TextUtils.isEmpty(failureReason)) {
                failureReason="没有原因";
            }
            new PayManager().reportPayError(eventType,failureReason);
            paramsMap.put("失败原因",failureReason);
            // 获取查询状态异常信息
            QueryPayStatusException e = new QueryPayStatusException(apiEvent);
            CrashReporter.reportCaughtException(e);
            DataSdk.trackEvent(this,"exception_pay_failure",paramsMap);
        }

        //服务器上报
        ApiClient.ApiRequest eventRequest = (ApiClient.ApiRequest) ApiClient.get("pay/eventReport")
                .params("eventType", eventType)
                .params("payChannel", payChannelCode)
                .params("orderNum", orderNum)
                .params("failureReason", failureReason);
        eventRequest.execute(new ApiCallback<QApiResult<String>, String>(new ApiObserver<String>() {
            @Override
            public void onSuccess(String data) {
                AdLog.log(eventType + payChannelCode + orderNum);
            }

            // Report failures are ignored, so a lost report never affects the payment flow.
            @Override
            public void onError(ApiException e) {
            }
        }) {});

        ApiClient.ApiRequest payReportRequest = (ApiClient.ApiRequest) ApiClient.get("pay/payReport")
                .params("eventType", eventType)
                .params("payChannel", payChannelCode)
                .params("orderNum", orderNum)
                .params("failureReason", failureReason);
        // The second endpoint gets the same parameters, and its success is also only logged.
        payReportRequest.execute(new ApiCallback<QApiResult<String>, String>(new ApiObserver<String>() {
            @Override
            public void onSuccess(String data) {
                AdLog.log(eventType + payChannelCode + orderNum);
            }

            @Override
            public void onError(ApiException e) {
            }
        }) {});
    }

}
