/*
 * Declares a boolean key handler plus queries and a joint setter for composing and batching flags.
 */
package lib.pixlui.components.edittext.support;

public interface InputHook {

    boolean handleKey(int key, int state);

    boolean isBatching();

    boolean isComposing();

    void setComposing(boolean composing, boolean batching);

}
