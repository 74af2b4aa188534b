/*
 * A MutableLiveData that forwards a value set through setValue to its observers and then, after a
 * timeout, replaces it with a null that no observer receives, so observers that attach later do
 * not get a stale value. Every observer is wrapped in an ObserverWrapper, which is kept in
 * observerMap. All wrappers read and write the outer flags awaitingValue, pendingDispatch and
 * clearing to decide whether to forward a change. setValue restarts a Timer task that calls
 * postNullValue after timeout ms. UnPeekLiveDataBuilder makes instances that accept nulls or use a
 * different timeout.
 */
package com.pridelor.libbase.bridge;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.arch.core.internal.SafeIterableMap;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.Timer;
import java.util.TimerTask;

public class UnPeekLiveData<T> extends MutableLiveData<T> {

    /**
     * 正在清除数据
     */
    private boolean clearing;
    /**
     * 允许空状态传递
     */
    private boolean allowNullValue;
    /**
     * 数据是否已经分发
     */
    private boolean pendingDispatch;
    /**
     * 数据是否已经被获取
     */
    private boolean awaitingValue = true;
    /**
     * 数据过期时间ms：默认1000ms
     */
    private int timeout = 1000;
    /**
     * 清除数据定时器
     */
    private Timer timer = new Timer();
    /**
     * Only the latest clear task is kept. setValue cancels it before scheduling a new one.
     */
    private TimerTask clearTask;
    /**
     * Maps each caller's observer to the wrapper that LiveData actually holds, so removeObserver
     * can find that wrapper.
     */
    @SuppressLint("RestrictedApi")
    private SafeIterableMap<Observer<? super T>, ObserverWrapper> observerMap = new SafeIterableMap<>();

    /**
     * 清除数据
     */
    private void postNullValue() {
        // Setting clearing first lets this null pass the check in setValue even when
        // allowNullValue is false. postValue hands the null to setValue on the main thread.
        clearing = true;
        super.postValue(null);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
        // LiveData registers the wrapper instead of the caller's observer, so every delivery
        // passes through ObserverWrapper.onChanged.
        ObserverWrapper wrapper = new ObserverWrapper<>(observer);
        observerMap.putIfAbsent(observer, wrapper);
        super.observe(owner, wrapper);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void observeForever(@NonNull Observer<? super T> observer) {
        ObserverWrapper wrapper = new ObserverWrapper<>(observer);
        observerMap.putIfAbsent(observer, wrapper);
        super.observeForever(wrapper);
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void removeObserver(@NonNull Observer<? super T> observer) {
        // Removing an observer that was never registered does nothing. LiveData itself removes
        // a destroyed owner's observer by passing in the wrapper, which is keyed by its observer.
        if (observer instanceof UnPeekLiveData.ObserverWrapper) {
            // Both the map entry and the LiveData registration are dropped, using the wrapper
            // LiveData already has.
            observerMap.remove(((ObserverWrapper) observer).observer);
            super.removeObserver(observer);
            return;
        }
        ObserverWrapper wrapper = observerMap.remove(observer);
        if (wrapper == null) {
            return;
        }
        super.removeObserver(wrapper);
    }

    @Override
    public void setValue(T value) {
        // A null is rejected unless nulls are allowed or it is the timer's clearing null. Clearing
        // awaitingValue marks the value as fresh for the first wrapper that sees it.
        if (allowNullValue || value != null || clearing) {
            awaitingValue = false;
            pendingDispatch = false;
            super.setValue(value);
            // Each accepted value restarts the countdown. For example, with timeout 1000, values
            // set at 0 ms and 600 ms are cleared at 1600 ms, not at 1000 ms.
            if (clearTask != null) {
                clearTask.cancel();
                timer.purge();
            }
            clearTask = new TimerTask() {
                @Override
                public void run() {
                    postNullValue();
                }
            };
            timer.schedule(clearTask, timeout);
        }
    }

    /**
     * An inner, non-static class, so each wrapper reads and writes the flags of its
     * UnPeekLiveData.
     */
    public class ObserverWrapper<T> implements Observer<T> {

        private Observer<T> observer;

        public ObserverWrapper(Observer<T> observer) {
            this.observer = observer;
        }

        @Override
        public void onChanged(T t) {
            // The clearing null is never forwarded. Resetting pendingDispatch means any later
            // delivery is ignored until setValue supplies a new value.
            if (clearing) {
                awaitingValue = true;
                pendingDispatch = false;
                clearing = false;
            } else if (!awaitingValue) {
                awaitingValue = true;
                pendingDispatch = true;
                observer.onChanged(t);
            } else if (pendingDispatch) {
                observer.onChanged(t);
            }
        }
    }

    public static class UnPeekLiveDataBuilder<T> {

        private boolean allowNullValue;
        private int timeout = 1000;

        public UnPeekLiveDataBuilder<T> setAllowNullValue(boolean allowNullValue) {
            this.allowNullValue = allowNullValue;
            return this;
        }

        public UnPeekLiveDataBuilder<T> setTimeout(int timeout) {
            this.timeout = timeout;
            return this;
        }

        public UnPeekLiveData<T> build() {
            UnPeekLiveData<T> liveData = new UnPeekLiveData<>();
            // Fields are assigned directly because the class has no constructor taking them. The
            // defaults are a timeout of 1000 ms and nulls rejected.
            liveData.timeout = timeout;
            liveData.allowNullValue = allowNullValue;
            return liveData;
        }
    }

}
