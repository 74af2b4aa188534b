/*
 * Singleton whose getSequence returns a static value that starts at 1 and that no method of this
 * class reassigns.
 */
package app.widget.handlers;

public final class SequenceHolder {
    public static final SequenceHolder instance = new SequenceHolder();
    private static long sequence = 1L;

    private SequenceHolder() {
    }

    public final long getSequence() {
        return sequence;
    }
}
