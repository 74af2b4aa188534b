/*
 * Task that returns, as a decimal string, the int from Ilil() on the l1 object for the shared
 * Context.
 */
package app.telemetry.tasks;

import android.content.Context;

public final class CounterTask extends pbly.pgla {
    @Override
    public final Object ILil(long id, String str, Object param) throws Throwable {
        Context context = pblv.ILil().IL1Iii();

        l1 counter = l1.l丨Li1LL(context);
        int i = -1;

        try {
            synchronized (counter) {
                i = counter.Ilil();
            }
        } catch (Exception e1) {
            // falls back to -1
        }

        // If an exception is thrown, i keeps -1, so "-1" is returned.
        return i + "";
    }
}
