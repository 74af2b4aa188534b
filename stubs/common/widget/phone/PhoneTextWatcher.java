// Stand-in for a phone-number input library (not served): it spaces the number as 3-4-4 while typing,
// gives back the bare digits, and tells the listener whether the number is complete (11 digits).
package common.widget.phone;

import android.text.Editable;
import android.text.TextWatcher;

public class PhoneTextWatcher implements TextWatcher {
  public interface PhoneListener {
    void onPhoneChanged(String phone, boolean isComplete);
  }

  private PhoneListener listener;
  private boolean formatting;

  public void setPhoneListener(PhoneListener listener) {
    this.listener = listener;
  }

  /** The digits of a formatted number. */
  public String getPhone(String text) {
    return text == null ? "" : text.replaceAll("\\D", "");
  }

  @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

  @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}

  @Override
  public void afterTextChanged(Editable s) {
    if (formatting) return;
    String digits = getPhone(s.toString());
    StringBuilder spaced = new StringBuilder();
    for (int i = 0; i < digits.length(); i++) {
      if (i == 3 || i == 7) spaced.append(' ');
      spaced.append(digits.charAt(i));
    }
    if (!spaced.toString().equals(s.toString())) {
      formatting = true;
      s.replace(0, s.length(), spaced);
      formatting = false;
    }
    if (listener != null) listener.onPhoneChanged(digits, digits.length() == 11);
  }
}
