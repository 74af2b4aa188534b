/*
 * Callback that receives one element together with its integer index.
 */
package app.notes.core.common.widget.touch;

public interface IndexedConsumer<T> {
    void accept(T elem, int index);
}
