/*
 * Coordinates third-party login as a singleton. Static setup (setupWithContext or initSdk) caches
 * the context, initializes MMKV and SsoLoginManager, and may check the session with the server;
 * initWeChat and initQq load platform credentials from string resources into SsoConfig. startLogin
 * maps a LoginType to an SsoType and forwards SsoLoginManager results to a LoginCallback, saving
 * profile data through UserInfoManager on success. The stored order type decides whether results
 * go to the single-login LoginResultListener (checkUserId) or to the normal callback path, and a
 * list of LoginTokenListener instances receives token, success and error broadcasts.
 */
package com.pridelor.libbase.login;

import network.http.client.ApiClient;
import network.http.client.callback.ApiCallback;
import network.http.client.callback.ApiObserver;
import network.http.client.exception.ApiException;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.pridelor.libbase.libvipinfo.VipInfoManager;
import com.pridelor.libbase.login.callback.LoginCallback;
import com.pridelor.libbase.login.config.LoginType;
import com.pridelor.libbase.login.http.entity.bean.CheckLoginValidBean;
import com.pridelor.libbase.login.sso.SsoConfig;
import com.pridelor.libbase.login.sso.SsoLoginListener;
import com.pridelor.libbase.login.sso.SsoLoginManager;
import com.pridelor.libbase.login.sso.bean.SsoType;
import com.pridelor.libbase.qlog.QLog;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;

import qcom.common.QApiResult;

/**
 * 登录管理器：统一处理多平台登录（微信 / QQ / 手机号）。
 *
 * <h3>集成阶梯</h3>
 * <ol>
 * <li>{@link #setupWithContext(Context)}：初始化存储、SSO 管理器并检查登录有效性</li>
 * <li>{@link #initWeChat(Context)} / {@link #initQq(Context)}：按需配置对应平台的 SSO 凭据</li>
 * <li>{@link #login(Activity, LoginType, LoginCallback)}：触发登录流程</li>
 * </ol>
 */
public class LoginManager {
    private static final String TAG = "LoginManager";
    /** 全局上下文，由 {@link #setupWithContext(Context)} 或 {@link #initSdk} 注入 */
    private static Context appContext;
    /**
     * 绑定 uuid 的接口路径（相对路径）。
     * 可通过 {@link #setBindUuidPath(String)} 修改。
     */
    private static String bindUuidPath = "/user/bindUuid";
    /**
     * 为 true 时跳过微信 / QQ 凭据配置以及 {@link #setupWithContext(Context)} 中的登录有效性检查。
     */
    private static boolean initDisabled = false;

    /** 登录类型标识（用于区分不同业务场景发起的登录） */
    private String orderNum;
    /** 单次登录生命周期内的监听器 */
    private LoginResultListener loginListener;
    /** 持久监听器列表 */
    private ArrayList<LoginTokenListener> listeners = new ArrayList<>();
    /** 初始化状态标记（从不被赋值） */
    private static boolean initialized = false;

    /** 用户信息页启动器回调 */
    private UserInfoPageStarter userInfoPageStarter;

    // =========================
    // 登录监听器接口
    // =========================

    /**
     * 单次登录生命周期内的结果回调。
     */
    public interface LoginResultListener {
        /** 用户 ID 校验回调，返回 true 时结束本次登录 */
        boolean onSuccess(String token);

        /** 登录失败回调 */
        void onError(Throwable throwable);

        /** 用户取消登录回调 */
        void onCancel();
    }

    // =========================
    // 单例持有者与全局 init/setup
    // =========================

    /** 用户信息页启动器 */
    public interface UserInfoPageStarter {
        void start(Context context);
    }

    /**
     * 私有构造（单例保护，不允许直接 new）
     */
    private LoginManager() {}

    /**
     * 静态内部类单例持有者。
     */
    public static class SingletonHolder {
        /**
         * Created when SingletonHolder is first loaded, which the JVM does once and thread-safely
         * on the first getInstance call, so no locking is needed.
         */
        private static final LoginManager INSTANCE = new LoginManager();

        private SingletonHolder() {}

        public static LoginManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * 获取 LoginManager 单例
     */
    public static LoginManager getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * 设置单次登录的结果监听器（null 被忽略）。
     */
    public void setLoginListener(LoginResultListener listener) {
        // A null argument keeps the previous listener in place; clearLoginListener is the way to
        // drop it.
        if (listener != null) {
            this.loginListener = listener;
        }
    }

    /**
     * 清除登录监听器
     */
    public void clearLoginListener() {
        if (loginListener != null) {
            loginListener = null;
        }
    }

    /**
     * 设置用户信息页启动器
     */
    public void setUserInfoPageStarter(UserInfoPageStarter starter) {
        this.userInfoPageStarter = starter;
    }

    /**
     * 启动用户信息页（委托给已设置的 starter）
     */
    public void startUserInfoPage(Context context) {
        if (userInfoPageStarter != null) {
            userInfoPageStarter.start(context);
        } else {
            Log.e("LoginManager", "UserInfoPageStarter not set!");
        }
    }

    /**
     * The value is stored as given, with no check on null or empty input, and the static field is
     * shared across all callers.
     */
    public void setBindUuidPath(String path) { bindUuidPath = path; }
    public String getBindUuidPath() { return bindUuidPath; }

    /**
     * 从 String 资源配置中读取 WeChat AppId / AppSecret 并写入 SSO 配置层。
     */
    public void initWeChat(Context context) {
        // Returns before the null check when initDisabled is set, so nothing is validated in that
        // case. initWeChatForced runs the same steps without this guard.
        if (initDisabled) return;
        Objects.requireNonNull(context, "context = null");
        String appId = context.getResources().getString(R.string.wx_app_id);
        String appSecret = context.getResources().getString(R.string.wx_app_secret);
        // Empty values throw NullPointerException rather than IllegalArgumentException, so callers
        // that catch configuration errors must catch that type.
        if (TextUtils.isEmpty(appId)) throw new NullPointerException("wxAppId = null");
        if (TextUtils.isEmpty(appSecret)) throw new NullPointerException("wxAppSecret = null");
        SsoConfig.setWeixinCredentials(appId, appSecret);
    }

    /**
     * 微信初始化（从 String 资源读取，不受 initDisabled 影响）。
     */
    public void initWeChatForced(Context context) {
        Objects.requireNonNull(context, "context = null");
        String appId = context.getResources().getString(R.string.wx_app_id);
        String appSecret = context.getResources().getString(R.string.wx_app_secret);
        if (TextUtils.isEmpty(appId)) throw new NullPointerException("wxAppId = null");
        if (TextUtils.isEmpty(appSecret)) throw new NullPointerException("wxAppSecret = null");
        SsoConfig.setWeixinCredentials(appId, appSecret);
    }

    /**
     * 从 String 资源配置中读取 QQ AppId / AppKey 并写入 SSO 配置层。
     * <p>
     * {@code qq_app_id} 中的 "tencent" 会被去除后再传入 SSO。
     */
    public void initQq(Context context) {
        if (initDisabled) return;
        Objects.requireNonNull(context, "context = null");
        String appId = context.getResources().getString(R.string.qq_app_id);
        String appKey = context.getResources().getString(R.string.qq_app_key);
        // The prefix is removed before the emptiness check, so an id made up only of the prefix
        // also fails here.
        appId = appId.replace("tencent", "");
        if (TextUtils.isEmpty(appId)) throw new NullPointerException("qqAppId = null");
        if (TextUtils.isEmpty(appKey)) throw new NullPointerException("qqAppKey = null");
        SsoConfig.setQqCredentials(appId, appKey);
    }

    /**
     * QQ 初始化（去除前缀，不受 initDisabled 影响）。
     */
    public void initQqForced(Context context) {
        Objects.requireNonNull(context, "context = null");
        String appId = context.getResources().getString(R.string.qq_app_id);
        String appKey = context.getResources().getString(R.string.qq_app_key);
        appId = appId.replace("tencent", "");
        if (TextUtils.isEmpty(appId)) throw new NullPointerException("qqAppId = null");
        if (TextUtils.isEmpty(appKey)) throw new NullPointerException("qqAppKey = null");
        SsoConfig.setQqCredentials(appId, appKey);
    }

    // =========================
    // 存根方法
    // =========================

    /**
     * 空实现。
     */
    public static void setupStub(Context context, String channel, String debugKey) {
        if (initDisabled) return;
    }

    // =========================
    // 全局初始化与 Activity 转发
    // =========================

    /**
     * 应用初始化入口（只传 Context）。
     * <p>
     * 初始化顺序：
     * 1. 缓存 Context
     * 2. 初始化 MMKV 存储
     * 3. 初始化 SSO 登录管理器
     * 4. 未设置 initDisabled 时检查当前登录是否仍有效
     *
     * @param context 应用上下文
     */
    public static void setupWithContext(Context context) {
        // The context is cached as given; only SsoLoginManager receives getApplicationContext().
        appContext = context;
        MMKV.initialize(context);
        SsoLoginManager.getInstance().init(context.getApplicationContext());
        // initDisabled skips only the server check; the storage and SSO setup above run in every
        // case.
        if (initDisabled) return;
        LoginManager.checkLoginValid();
    }

    /**
     * 获取缓存的应用上下文
     */
    public static Context getContext() {
        return appContext;
    }

    /**
     * 应用初始化入口。
     * <p>
     * 初始化顺序：
     * 1. 缓存 Context 并初始化 MMKV 存储
     * 2. 初始化 SSO 登录管理器
     * 3. 检查登录有效性
     *
     * @param context 应用上下文
     * @param appId   未使用
     * @param key     未使用
     */
    public static void initSdk(Context context, String appId, String key) {
        appContext = context;
        MMKV.initialize(context);
        SsoLoginManager.getInstance().init(context.getApplicationContext());
        // Unlike setupWithContext, this ignores initDisabled and runs the session check on every
        // call.
        LoginManager.checkLoginValid();
    }

    /**
     * 空实现。
     *
     * @param context 未使用
     * @param appId   未使用
     * @param key     未使用
     */
    public static void prepareLogin(Context context, String appId, String key) {
        if (initDisabled) return;
    }

    /**
     * 空实现。
     */
    public static void warmUp(Context context) {
    }

    /**
     * 将 Activity 结果转发至 SSO 登录管理器。
     */
    public static void forwardActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        // The context argument is not used; results go straight to the SsoLoginManager singleton.
        SsoLoginManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    // =========================
    // 状态 Getter / Setter
    // =========================

    /**
     * 获取初始化状态（恒为 false）。
     *
     * @return isInitialized 是否已初始化
     */
    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * 空实现。
     *
     * @param enable 未使用
     */
    public static void setDebugMode(boolean enable) {
    }

    /**
     * 设置是否跳过初始化。
     *
     * @param disabled true 表示跳过
     */
    public void setInitDisabled(boolean disabled) {
        // The flag is static even though the setter is an instance method. It is read by
        // initWeChat, initQq, setupWithContext, setupStub, prepareLogin and isInitDisabled.
        initDisabled = disabled;
    }

    /**
     * 设置登录类型标识
     *
     * @param orderNum 标识
     */
    public void setOrderNum(String orderNum) {
        // LoginActivity calls this in onCreate with the intent's type. startLogin's listener reads
        // the field when each result arrives, so the value current at callback time, not at start
        // time, decides the checkUserId branch.
        this.orderNum = orderNum;
    }

    /**
     * 空实现。
     *
     * @param activity 未使用
     * @param type     未使用
     * @param callback 未使用
     */
    public void loginSilently(Activity activity, LoginType type, LoginCallback callback) {
    }

    /**
     * 发起登录流程（统一入口）。
     *
     * @param activity 调用登录的 Activity（用于唤起第三方授权页）
     * @param type     登录平台类型
     * @param callback 单次登录生命周期内的结果回调
     */
    public void login(Activity activity, LoginType type, LoginCallback callback) {
        // Delegates with isSilent set to false; LoginActivity calls startLogin directly and passes
        // true.
        startLogin(activity, type, callback, false);
    }

    /**
     * 启动登录
     *
     * @param activity 调用登录的 Activity
     * @param type     登录类型
     * @param callback 登录回调
     * @param isSilent 未使用
     */
    public void startLogin(Activity activity, LoginType type, LoginCallback callback, boolean isSilent) {
        // Only WEIXIN and QQ map to real platforms. Every other LoginType becomes MORE and returns
        // here without calling any callback method, so the caller receives neither onFinish nor
        // onError.
        SsoType ssoType = toSsoPlatform(type);
        if (ssoType == SsoType.MORE) {
            Log.e(TAG, "未知登录类型");
            return;
        }
        SsoLoginManager.getInstance().login(
                ssoType,
                activity,
                new SsoLoginListener() {
                    @Override
                    public void onStart(SsoType p) {
                        QLog.debug(TAG, "onStart : " + ssoType);
                        if (callback != null) {
                            callback.onStart(type);
                        }
                    }

                    @Override
                    public void onSuccess(SsoType p, Map<String, String> userData) {
                        QLog.debug(TAG, "loginInfo : " + userData.toString());
                        // Keys follow the map produced by SsoLoginManager; a missing key yields
                        // null, which is passed to saveUserInfo unchanged.
                        String nickname = userData.get("name");
                        String avatar = userData.get("iconurl");
                        String gender = userData.get("gender");
                        String openid = userData.get("openid");
                        String unionid = userData.get("unionid");
                        // 校验用户 ID 的场景下，监听器确认后直接结束，不保存登录信息
                        if ("checkUserId".equals(orderNum) && onUserIdChecked(openid)) {
                            if (callback != null) {
                                callback.onFinish();
                            }
                            return;
                        }
                        // Profile data is stored before onComplete, so the callback's bind step
                        // runs after UserInfoManager holds the new values.
                        saveUserInfo(ssoType, nickname, avatar, gender, openid, unionid);
                        if (callback != null) {
                            callback.onComplete(type, 0, userData);
                        }
                    }

                    @Override
                    public void onError(SsoType p, Throwable t) {
                        QLog.debug(TAG, "onError : " + t.getMessage());
                        // In the checkUserId flow the error goes to the single-login listener and
                        // the callback receives onFinish, so LoginActivity simply closes without
                        // its error toast or crash report.
                        if ("checkUserId".equals(orderNum)) {
                            notifyLoginError(t);
                            if (callback != null) {
                                callback.onFinish();
                            }
                            return;
                        }
                        if (callback != null) {
                            // The original throwable is rewrapped as a plain Exception with the
                            // same message, so its type and stack trace do not reach the callback.
                            callback.onError(type, 0, new Exception(t.getMessage()));
                        }
                    }

                    @Override
                    public void onCancel(SsoType p) {
                        QLog.debug(TAG, "onCancel");
                        // Same split as onError: checkUserId calls the single-login listener's
                        // onCancel, and every other type calls the callback's onCancel.
                        if ("checkUserId".equals(orderNum)) {
                            cancelLogin();
                            if (callback != null) {
                                callback.onFinish();
                            }
                            return;
                        }
                        if (callback != null) {
                            callback.onCancel(type, 0);
                        }
                    }
                }
        );
    }

    // =========================
    // 监听器管理与分发
    // =========================

    /**
     * 添加登录监听器
     *
     * @param listener 监听器
     */
    public void addListener(LoginTokenListener listener) {
        if (listener != null) {
            // Duplicates are not checked, so a listener added twice is called twice per broadcast;
            // removeListener drops one occurrence per call.
            listeners.add(listener);
        }
    }

    /**
     * 通知所有已注册的监听器登录成功。
     *
     * @param uuid 用户令牌
     */
    public void notifyListenersSuccess(String uuid) {
        // Listeners must not add or remove listeners from inside this callback: the list is
        // iterated directly, and ArrayList's iterator throws ConcurrentModificationException on
        // such changes.
        for (LoginTokenListener l : listeners) {
            if (l != null) {
                l.onSuccess(uuid);
            }
        }
    }

    /**
     * 通知所有已注册的监听器发生错误。
     *
     * @param t 异常信息
     */
    public void notifyListenersError(Throwable t) {
        // LoginActivity's onError path calls this with the rewrapped exception from startLogin.
        for (LoginTokenListener l : listeners) {
            if (l != null) {
                l.onError(t);
            }
        }
    }

    /**
     * 移除登录监听器
     *
     * @param listener 监听器
     */
    public void removeListener(LoginTokenListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    /**
     * 取消登录
     */
    public void cancelLogin() {
        // Does nothing when no single-login listener is set. The listener is not cleared
        // afterwards, so it stays for later logins until clearLoginListener runs.
        if (loginListener != null) {
            loginListener.onCancel();
        }
    }

    /**
     * 通知登录错误
     *
     * @param throwable 异常
     */
    public void notifyLoginError(Throwable throwable) {
        if (loginListener != null) {
            loginListener.onError(throwable);
        }
    }

    /**
     * 获取是否跳过初始化。
     *
     * @return true 表示跳过初始化
     */
    public boolean isInitDisabled() {
        return initDisabled;
    }

    /**
     * 检查是否已安装给定登录类型对应的目标 App。
     *
     * @param activity  当前 Activity
     * @param loginType 登录平台类型
     * @return 目标应用是否已存在
     */
    public boolean isAppInstalled(Activity activity, LoginType loginType) {
        // Returns what SsoLoginManager.tryAuthorize reports for the mapped platform; any LoginType
        // other than WEIXIN and QQ is checked as MORE.
        return SsoLoginManager.getInstance().tryAuthorize(activity, toSsoPlatform(loginType));
    }

    /**
     * 把用户ID交给单次登录监听器校验
     *
     * @param userId 用户ID
     * @return 监听器的结果，未设置监听器时为 false
     */
    public boolean onUserIdChecked(String userId) {
        // Without a listener the result is false, which in startLogin's success path lets the
        // login go on to save user info.
        if (loginListener != null) {
            return loginListener.onSuccess(userId);
        }
        return false;
    }

    /**
     * 保存用户登录信息
     *
     * @param ssoType   SSO类型
     * @param nickname  昵称
     * @param avatar    头像
     * @param gender    性别
     * @param openid    OpenID
     * @param unionid   UnionID
     */
    public void saveUserInfo(SsoType ssoType, String nickname, String avatar, String gender, String openid, String unionid) {
        UserInfoManager.getInstance().saveLoginInfo(nickname, avatar, gender, openid, unionid);
        // The login type name is written after the profile and is derived from the platform that
        // produced it.
        UserInfoManager.getInstance().setLoginType(getLoginTypeName(ssoType));
    }

    /**
     * 内部：根据 SSO 类型获取对应的登录类型显示名称。
     */
    private String getLoginTypeName(SsoType ssoPlatform) {
        // Without a cached context, meaning neither setup method has run, the name is an empty
        // string. With one, WEIXIN and QQ get their own strings and any other platform, MORE
        // included, gets the phone verification string.
        if (appContext != null) {
            switch (ssoPlatform) {
                case WEIXIN:
                    return appContext.getResources().getString(R.string.login_type_wx);
                case QQ:
                    return appContext.getResources().getString(R.string.login_type_qq);
                case MORE:
                default:
                    return appContext.getResources().getString(R.string.login_type_verify_phone);
            }
        }
        return "";
    }

    /**
     * 内部：把登录类型转为 SSO 平台类型。
     */
    private SsoType toSsoPlatform(LoginType loginType) {
        // For example, LoginType.DEVICE falls to default and becomes MORE, which startLogin
        // rejects without a callback.
        switch (loginType) {
            case WEIXIN:
                return SsoType.WEIXIN;
            case QQ:
                return SsoType.QQ;
            default:
                return SsoType.MORE;
        }
    }

    /**
     * 检查登录有效性（网络绑定检测）。
     *
     * <p>流程：
     * <ol>
     * <li>仅当本地已登录才执行检测</li>
     * <li>请求 /user/checkBind</li>
     * <li>响应中的 bind 标识表示服务端绑定是否仍然存在</li>
     * <li>若未绑定，退出登录并刷新 VIP 信息</li>
     * </ol>
     */
    public static void checkLoginValid() {
        // Skips the request when there is no local login, so a logged-out user never causes a
        // network call.
        if (!UserInfoManager.getInstance().isLogin()) return;
        QLog.debug(TAG, "checkLoginValid");
        ApiClient.request("/user/checkBind")
                .execute(new ApiCallback<QApiResult<CheckLoginValidBean>, CheckLoginValidBean>(
                        new ApiObserver<CheckLoginValidBean>() {
                            @Override
                            public void onSuccess(CheckLoginValidBean response) {
                                QLog.debug(TAG, "检查登录是否失效成功 : " + response.isBind());
                                // A false bind flag means the server no longer holds the binding,
                                // so the local session is logged out and VIP info is refreshed.
                                if (!response.isBind()) {
                                    LogoutManager.getInstance().logout(null);
                                    VipInfoManager.getInstance().refreshVipInfo();
                                }
                            }

                            @Override
                            public void onError(ApiException e) {
                                // A failed request is only logged, and the local session is kept.
                                QLog.debug(TAG, "检查登录是否失效失败 : " + e.getMessage());
                            }
                        }
                ) {
                });
    }

    /**
     * 把登录类型标识分发给所有监听器。
     *
     * @param token 登录类型标识
     */
    public void notifyTokenReceived(String token) {
        // Despite the parameter name, callers pass the login type string: LoginActivity sends its
        // orderNum on cancel and when the app is not installed.
        for (LoginTokenListener l : listeners) {
            if (l != null) {
                l.onTokenReceived(token);
            }
        }
    }

    /**
     * 获取登录监听器集合
     *
     * @return 监听器列表
     */
    public ArrayList<LoginTokenListener> getListeners() {
        // Returns the live list, not a copy, so changes made through it affect later broadcasts.
        return listeners;
    }

    /**
     * 获取登录类型标识
     *
     * @return 标识名称
     */
    public String getOrderNum() {
        return orderNum;
    }

    /**
     * Persistent listeners registered with addListener; unlike LoginResultListener, they are not
     * replaced by setLoginListener.
     */
    public interface LoginTokenListener {
        void onTokenReceived(String token);

        void onError(Throwable throwable);

        void onSuccess(String uuid);
    }
}
