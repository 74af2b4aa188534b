// Stand-in for androidx.databinding.adapters (not served): the text adapters the bindings call.
package androidx.databinding.adapters;

import android.util.TypedValue;
import android.widget.TextView;

public class TextViewBindingAdapter {
  public static void setText(TextView view, CharSequence text) {
    CharSequence old = view.getText();
    if (text == old || (text == null && old.length() == 0)) return;
    // Unlike the library, a Spanned differing only in spans is skipped.
    if (text != null && text.toString().equals(old.toString())) return;
    view.setText(text);
  }

  public static void setTextSize(TextView view, float size) {
    view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
  }
}
