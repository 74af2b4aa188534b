/*
 * Reads the OAID from a content provider URI, taking the device_ids_grndid column of the first
 * row. It returns null for a null context, a null cursor or a cursor with no rows.
 */
package app.security.device.core.oaid;

import Ilil.Iu4e28L.ILil.I1I.token.TokenProvider;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class ContentUriOaidProvider implements TokenProvider {

    public static final String OAID_URI = "content://cn.nubia.provider.deviceid.dataid/oaid";

    @Override
    public String getToken(Context context) {
        if (context == null) {
            return null;
        }

        String oaid = null;
        Uri uri = Uri.parse(OAID_URI);
        ContentResolver toolgenequery = context.getContentResolver();
        Cursor query = toolgenequery.query(uri, null, null, null, null);
        if (query != null) {
            // Only the first row is read, and the cursor is closed whether or not a row was found.
            if (query.moveToNext()) {
                oaid = query.getString(query
                        .getColumnIndex("device_ids_grndid"));
            }
            query.close();
        }

        return oaid;
    }

}
