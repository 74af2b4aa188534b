/*
 * Source of T items; a subscriber of T or a supertype can attach.
 */
package stream.reactive;

public interface Publisher<T> {

    void subscribe(Subscriber<? super T> subscriber);

}
