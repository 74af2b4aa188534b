/*
 * Minimal IInterface whose asBinder returns the IBinder given at construction, unchanged, even if
 * it is null.
 */
package app.telemetry.tasks;

import android.os.IBinder;
import android.os.IInterface;

public final class BinderWrapper implements IInterface {
    public IBinder binder;

    public BinderWrapper(IBinder b) {
        binder = b;
    }

    @Override
    public final IBinder asBinder() {
        return binder;
    }
}
