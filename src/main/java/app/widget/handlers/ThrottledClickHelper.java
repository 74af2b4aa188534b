/*
 * Installs a click listener on a view that drops rapid repeat taps before calling a Kotlin
 * callback. The time of the last handled click lives in a LongRef that only this view's listener
 * can see.
 */
package app.widget.handlers;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

public final class ThrottledClickHelper {
    public static final void setOnClickListeners(final View target, final Function1<? super View, Unit> listener) {
        // Starting at 0 lets the first click always pass, because the current epoch time is far
        // above 500.
        final Ref.LongRef longRef = new Ref.LongRef();
        longRef.element = 0L;
        target.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                long currentTimeMillis = System.currentTimeMillis();
                // Ignore clicks that come within 500 ms of the last handled one
                if (currentTimeMillis - longRef.element > 500) {
                    longRef.element = currentTimeMillis;
                    // The callback receives the view the listener was installed on, not the view
                    // argument passed to onClick.
                    listener.invoke(target);
                }
            }
        });
    }
}
