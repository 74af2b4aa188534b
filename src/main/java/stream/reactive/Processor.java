/*
 * Stage that subscribes to T items and publishes R items.
 */
package stream.reactive;

public interface Processor<T, R> extends Subscriber<T>, Publisher<R> {
}
