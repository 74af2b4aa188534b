// Stand-in for a piece of Google Play Billing's internals (not served by any registry):
// the empty list handed to a listener in place of a null one.
package com.google.android.gms.internal.play_billing;

import java.util.Collections;
import java.util.List;

public final class zzu {
    public static <E> List<E> zzl() {
        return Collections.emptyList();
    }
}
