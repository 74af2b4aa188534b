/*
 * Wraps the handler's disconnect as a Callable. call() invokes disconnect once and returns null,
 * and any exception it throws propagates to the caller.
 */
package app.billing.client.api;

import java.util.concurrent.Callable;

public final class DisconnectCallable implements Callable {
    public final ServiceConnectionHandler handler;

    public DisconnectCallable(ServiceConnectionHandler handler) {
        this.handler = handler;
    }

    @Override
    public final Object call() throws Exception {
        this.handler.disconnect();
        return null;
    }
}
