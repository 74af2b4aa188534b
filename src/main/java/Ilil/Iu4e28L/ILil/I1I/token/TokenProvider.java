/*
 * Supplies a token string for a given Android Context.
 */
package Ilil.Iu4e28L.ILil.I1I.token;

import android.content.Context;

public interface TokenProvider
{
    String getToken(Context context);
}
