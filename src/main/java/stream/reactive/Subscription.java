/*
 * Handle passed to onSubscribe, used to cancel or to request n items.
 */
package stream.reactive;

public interface Subscription {

    // 取消订阅
    void cancel();
    // 请求n条数据
    void request(long n);

}
