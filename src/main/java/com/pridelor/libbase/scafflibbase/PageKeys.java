package com.pridelor.libbase.scafflibbase;

/**
 * 页面 Key 常量
 */
public interface PageKeys {

    /**
     * 添加班组
     */
    String ADD_GROUP = "addGroup";

    /**
     * 登录
     */
    String LOGIN = "login";

}
