package com.pridelor.libbase.libvipinfo.http;

/**
 * API路径管理类
 */
public class ApiPaths {
    
    /**
     * VIP相关接口路径
     */
    public static final String VIP_INFO_PATH = "/user/vipInfo";
}
