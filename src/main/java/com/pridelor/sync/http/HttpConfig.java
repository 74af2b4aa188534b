/*
 * Relative paths of two HTTP endpoints: the OSS token and user capacity.
 */
package com.pridelor.sync.http;

public class HttpConfig {

    /**
     * 获取oss Token的接口
     */
    public static final String OSS_TOKEN = "/note/getOssToken";

    public static final String GET_USER_CAPACITY = "/note/userCapacity";

}
