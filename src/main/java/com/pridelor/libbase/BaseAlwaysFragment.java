/*
 * Keeps one view for the fragment's whole life: onCreateView returns the cached view after the
 * first inflation, onViewCreated runs initView only on the first pass, and onResume runs lazyInit
 * only on the first resume. Subclasses supply initView and may override lazyInit and navigateBack.
 */
package com.pridelor.libbase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pridelor.libbase.qlog.QLog;

/**
 * <p>
 * 视图只创建并初始化一次的 Fragment.
 * <p>
 * 懒加载请重写 lazyInit 方法, 它在第一次 onResume 时调用.
 */
public abstract class BaseAlwaysFragment extends BaseFragment {

    // viewInitialized 确保 initView() 只调用一次
    // lazyInitPending 确保 lazyInit() 在第一次显示时调用一次
    private boolean lazyInitPending = true;
    private boolean viewInitialized;
    /**
     * Set from the first super.onCreateView result and returned on every later call, so a null
     * first result is retried on the next call.
     */
    private View cachedView;

    @Override
    public void navigateBack() {
        // 默认实现，返回上一页
        QLog.debug(getClass().getSimpleName(), "onBackPressed()");
        getNavController().navigateUp();
    }

    public void lazyInit() {
        QLog.debug(getClass().getSimpleName(), "lazyInit()");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 确保只创建一次视图
        if (cachedView == null) {
            cachedView = super.onCreateView(inflater, container, savedInstanceState);
        }
        return cachedView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 如果是第一次显示，才调用 lazyInit()
        if (lazyInitPending) {
            lazyInit();
            // Cleared only after lazyInit returns, so if lazyInit throws, the next resume calls it
            // again.
            lazyInitPending = false; // 标记为已调用，之后不再执行
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // 只初始化一次视图
        if (!viewInitialized) {
            // Later view creations skip both this super call and initView, because the cached view
            // has already been through them once.
            super.onViewCreated(view, savedInstanceState);
            initView();
            viewInitialized = true; // 防止重复调用
        }
    }

    public abstract void initView();

    @Override
    public String getPageName() {
        return "BaseAlwaysFragment";
    }
}
