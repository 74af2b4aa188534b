package com.pridelor.libbase.count.sdk;

/**
 * 模块的基本信息接口。
 */
public interface ModuleSpec {

    /**
     * Returns whether this module is asynchronous.
     */
    boolean isAsync();

    /**
     * Returns if this module is ready to start being used
     */
    boolean isReady();

    /**
     * 返回该模块是否在使用中
     */
    boolean isEnabled();

    /**
     * 返回模组名称
     */
    String getModuleName();

    /**
     * 返回模块优先级
     */
    int getPriority();
}
