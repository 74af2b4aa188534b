/*
 * Posts runnables to a Handler through wrappers that reference them only weakly, while a doubly
 * linked list of nodes, started by a sentinel head, holds them strongly until they run or are
 * removed. Posting inserts a node right after the head and hands its wrapper to the handler;
 * running the wrapper unlinks its node before calling the runnable; removeCallbacks finds the node
 * by identity, unlinks it and cancels its wrapper. One lock guards the list. The handler is built
 * with Handler's no-argument constructor, so the scheduler must be created on a thread that has a
 * Looper.
 */
package app.ui.widgets;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.Objects;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class CallbackScheduler {

    /**
     * Shared with every node, so insert, search and unlink on any node are serialized against one
     * another.
     */
    private Lock lock = new ReentrantLock();
    /**
     * Sentinel with a null runnable; its wrapper is never posted, and the list hangs off its next
     * pointer.
     */
    public final CallbackNode head = new CallbackNode(lock, null);
    private final Handler.Callback callback = null;
    private final CallbackHandler handler = new CallbackHandler();

    /**
     * Held by the Handler's queue; the weak references let it hold neither the runnable nor its
     * node alive.
     */
    public static class WeakRunnable implements Runnable {
        private final WeakReference<Runnable> runnableRef;
        private final WeakReference<CallbackNode> nodeRef;

        public WeakRunnable(WeakReference<Runnable> runnableRef, WeakReference<CallbackNode> nodeRef) {
            this.runnableRef = runnableRef;
            this.nodeRef = nodeRef;
        }

        @Override
        public void run() {
            Runnable runnable = runnableRef.get();
            CallbackNode node = nodeRef.get();
            // Unlinking before running means a removeCallbacks issued during or after the run
            // finds nothing to cancel.
            if (node != null) {
                node.remove();
            }
            if (runnable != null) {
                runnable.run();
            }
        }
    }


    public static class CallbackNode {
        public CallbackNode previous;
        public CallbackNode next;
        public final WeakRunnable wrapper;

        public Lock lock;

        public final Runnable runnable;

        public CallbackNode(Lock lock, Runnable runnable) {
            this.runnable = runnable;
            this.lock = lock;
            this.wrapper = new WeakRunnable(new WeakReference<>(runnable), new WeakReference<>(this));
        }

        public WeakRunnable findWrapper(Runnable runnable) {
            this.lock.lock();

            try {
                CallbackNode current = this.next;
                while (current != null) {
                    // Identity match; new nodes go right after the head, so if one runnable was
                    // posted twice, each call removes the most recent post first.
                    if (current.runnable == runnable) {
                        // remove() takes the same ReentrantLock again while this thread holds it,
                        // which reentrancy allows.
                        return current.remove();
                    }
                    current = current.next;
                }
            } finally {
                this.lock.unlock();
            }
            return null;

        }

        public void insert(CallbackNode node) {
            this.lock.lock();
            try {
                CallbackNode nextNode = this.next;
                if (nextNode != null) {
                    nextNode.previous = node;
                }
                node.next = nextNode;
                this.next = node;
                node.previous = this;
            } finally {
                this.lock.unlock();
            }
        }

        /**
         * Calling it on an already unlinked node changes nothing and still returns the same
         * wrapper.
         */
        public WeakRunnable remove() {
            this.lock.lock();
            try {
                if (previous != null) {
                    previous.next = next;
                }
                if(next != null) {
                    next.previous = previous;
                }

                previous = null;
                next = null;
            } finally {
                this.lock.unlock();
            }
            return this.wrapper;
        }
    }

    public static class CallbackHandler extends Handler {
        private final WeakReference<Handler.Callback> callbackRef = null;

        @Override
        public void handleMessage(Message msg) {
            if (callbackRef != null) {
                Handler.Callback callback = callbackRef.get();
                if (callback != null) {
                    callback.handleMessage(msg);
                }
            }
        }
    }

    private WeakRunnable wrapRunnable(Runnable runnable) {
        Objects.requireNonNull(runnable, "Runnable can't be null");
        CallbackNode node = new CallbackNode(this.lock, runnable);
        this.head.insert(node);
        return node.wrapper;
    }

    /**
     * Delay is in milliseconds, as for Handler.postDelayed; the result is the Handler's.
     */
    public final boolean postDelayed(Runnable runnable, long delay) {
        return this.handler.postDelayed(this.wrapRunnable(runnable), delay);
    }

    /**
     * Does nothing when the runnable has already run, was already removed or was never posted.
     */
    public final void removeCallbacks(Runnable runnable) {
        WeakRunnable wrapper = this.head.findWrapper(runnable);
        if (wrapper != null) {
            this.handler.removeCallbacks(wrapper);
        }
    }
}
