/*
 * Keeps the signed-in user's profile and login state as key/value entries in an encrypted MMKV
 * store, reached through one shared instance. Each setter writes one entry and each getter reads
 * it straight back from storage, so no value is cached in memory. saveLoginInfo writes a profile
 * and marks the user logged in. clearUserInfo overwrites the entries with empty, false or zero
 * values. getUserInfo copies part of the stored values into a UserInfoBean.
 */
package com.pridelor.libbase.login;

import android.text.TextUtils;

import com.pridelor.libbase.login.http.entity.bean.UserInfoBean;
import com.tencent.mmkv.MMKV;

/**
 * 类名称：UserInfoManager
 * 类描述：用户登录信息管理类
 */
public class UserInfoManager {

    /**
     * Storage keys: changing one of these strings leaves entries already written under the old key
     * unread.
     */
    private static String genderKey = "gender";

    private static String userNameKey = "userName";

    private static String iconUrlKey = "iconUrl";

    private static String unionIdKey = "unionid";

    private static String openIdKey = "openid";

    private static String userPhoneKey = "userPhone";

    private static String vipStatusKey = "vipStatus";

    private static String loginTypeKey = "loginType";

    private static String isLoginKey = "isLogin";

    private static String idKey = "id";

    /**
     * Only read here, through isOrderPay, and not reset by clearUserInfo.
     */
    private static final String orderPayKey = "IS_ORDER_PAY";


    /*************************单例**************************/

    public static UserInfoManager getInstance() {

        return UserInfoManager.InstanceHolder.getInstance();
    }

    /**
     * INSTANCE is created when this holder class is first initialized, which the JVM does once, on
     * the first getInstance call.
     */
    public static class InstanceHolder {

        private static final UserInfoManager INSTANCE = new UserInfoManager();

        private InstanceHolder() {

        }

        public static UserInfoManager getInstance() {

            return INSTANCE;
        }
    }
    /*************************单例**************************/

    private UserInfoManager() {

    }

    public String getIconUrl() {

        return getStorage().decodeString(iconUrlKey);
    }

    public void setUnionId(String unionId) {

        getStorage().encode(unionIdKey, unionId);
    }

    public void setLoginType(String type) {

        getStorage().encode(loginTypeKey, type);
    }

    public boolean isOrderPay() {

        return getStorage().decodeBool(orderPayKey, false);
    }

    //判断是否登录
    public boolean isLogin() {

        // Login needs both a non-empty openId and a true stored flag. After saveLoginInfo with an
        // empty openId the flag is true, yet this returns false, and emptying openId alone is
        // enough to make this false.
        if (TextUtils.isEmpty(getOpenId())) {

            return false;
        }

        return getStorage().decodeBool(isLoginKey);

    }


    /***********************写入************************/
    public void setIconUrl(String url) {

        getStorage().encode(iconUrlKey, url);
    }

    public void setUserName(String userName) {

        getStorage().encode(userNameKey, userName);
    }

    public void setOpenId(String openId) {

        getStorage().encode(openIdKey, openId);
    }

    public void setPhone(String phone) {

        getStorage().encode(userPhoneKey, phone);
    }

    public void setLogin(boolean isLogin) {

        getStorage().encode(isLoginKey, isLogin);
    }

    public void setId(long id) {

        getStorage().encode(idKey, id);
    }

    public void setGender(String gender) {

        getStorage().encode(genderKey, gender);
    }

    /**
     * Overwrites the entries rather than removing them, so afterwards the getters return empty
     * strings, false and 0. isLogin is already false once openId is emptied.
     */
    public void clearUserInfo() {

        setUserName("");
        setIconUrl("");
        setGender("");
        setOpenId("");
        setUnionId("");
        setLogin(false);
        setLoginType("");
        setVip(false);
        setPhone("");
        setId(0L);
    }

    public void setVip(boolean isVip) {

        getStorage().encode(vipStatusKey, isVip);
    }


    /**********************读取**********************/
    public String getUserName() {

        return getStorage().decodeString(userNameKey);
    }

    public String getOpenId() {

        return getStorage().decodeString(openIdKey);
    }

    public String getPhone() {

        return getStorage().decodeString(userPhoneKey);
    }

    public String getGender() {

        return getStorage().decodeString(genderKey);
    }

    public boolean isVip() {

        return getStorage().getBoolean(vipStatusKey, false);
    }

    public long getId() {

        return getStorage().decodeLong(idKey, 0L);
    }

    public String getUnionId() {
        return getStorage().decodeString(unionIdKey);
    }

    public String getLoginType() {
        return getStorage().decodeString(loginTypeKey);
    }

    /**
     * Fills only login type, login state, name, icon, phone and VIP status; id, gender, openId and
     * unionId are left unset.
     */
    public UserInfoBean getUserInfo() {
        UserInfoBean bean = new UserInfoBean();
        bean.setLoginType(getLoginType());
        bean.setLogin(isLogin());
        bean.setUserName(getUserName());
        bean.setIconUrl(getIconUrl());
        bean.setPhone(getPhone());
        bean.setVip(isVip());
        return bean;
    }


    /**
     * Opens the default MMKV store in single-process mode with the given crypt key on every call,
     * so each accessor reads and writes that same default store.
     */
    private MMKV getStorage() {

        return MMKV.defaultMMKV(MMKV.SINGLE_PROCESS_MODE, "YOUR_MMKV_CRYPT_KEY");
    }


    /**
     * Sets the login flag after the profile. isLogin also depends on the openId written here.
     */
    public void saveLoginInfo(String userName,String iconUrl,String gender,String openId,String unionId) {
        setUserName(userName);
        setIconUrl(iconUrl);
        setGender(gender);
        setOpenId(openId);
        setUnionId(unionId);
        setLogin(true);
    }
}
