// Stand-in for the vendor's share helper (not served): opens the QQ-group join link with whatever
// app handles it; nothing happens when none does.
package app.core2.share;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class JoinQqHelper {
  public static void joinQqGroup(Context context, String link) {
    try {
      context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
    } catch (Exception e) {
      // no app handles the link
    }
  }
}
