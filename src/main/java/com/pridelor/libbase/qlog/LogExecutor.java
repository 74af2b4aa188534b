/*
 * Holds one shared single-thread executor, so submitted tasks run one at a time in submission
 * order.
 */
package com.pridelor.libbase.qlog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 日志执行器
 * 提供单线程的ExecutorService用于异步处理日志任务
 */
public class LogExecutor {
    public static ExecutorService executor = Executors.newSingleThreadExecutor();
}
