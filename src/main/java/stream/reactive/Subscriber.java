/*
 * Receiver of pushed items; the existing comments mark when each callback fires.
 */
package stream.reactive;

public interface Subscriber<T> {

    // 当Publish与之绑订的时候被调用
    void onSubscribe(Subscription subscription);
    // 发送数据时调用
    void onNext(T t);
    // 发送出错时调用
    void onError(Throwable t);
    // 发送完事时调用
    void onComplete();

}
