/*
 * ApiResult variant that treats a response as successful only when its code is 600. Its message is
 * read and written through its own errorMsg field.
 */
package com.pridelor.libbase.libvipinfo.http;

import qcom.zhouyou.http.model.ApiResult;

public class VipInfoResult<T> extends ApiResult<T> {
    private String errorMsg;

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    @Override
    public String getMsg() {
        // getMsg and setMsg both go to errorMsg, so the message seen through the ApiResult API is
        // always that field.
        return getErrorMsg();
    }

    // 返回码为600表示请求成功
    @Override
    public boolean isOk() {
        int code = getCode();
        return code == 600;
    }

    @Override
    public void setMsg(String msg) {
        this.errorMsg = msg;
    }
}
