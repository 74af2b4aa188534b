/*
 * Static helpers for the lock-screen flow, all working on the shared settings in App.userConfig.
 * The PIN screen feeds each key press through updatePassword, pattern setup compares two drawings
 * with patternsMatch, and markLockSet or resetAppPasswordSettings persist the outcome.
 * startFingerprintAuth shows the fingerprint view and starts recognition only when
 * isFingerprintEnabled allows it, and reports success through a StepCallback.
 */
package app.lock.setpw;

import app.util3.FingerprintSupport;

import external.fingerprint.dialog.verify.FingerprintAuthenticator;
import external.fingerprint.dialog.verify.FingerprintCallback;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.List;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.view.PasswordInputShowView;

import qnet.note.app.R;

public final class LockScreenKt {
  /**
   * A non-null text is a digit to append; a null text means backspace. The dot view and the
   * returned string change together, so callers must keep and pass back the returned value.
   */
  public static final String updatePassword(PasswordInputShowView pinPwdInputView, String text, String password) {
    if (text != null) {
      // The PIN is capped at four characters, so "123" plus "4" gives "1234", and a further "5" is
      // ignored.
      if (password.length() < 4) {
        pinPwdInputView.setPassword(text);
        password = password + text;
      }
    } else {
      // Backspace on an empty PIN returns it unchanged; password itself must not be null.
      if (password.length() > 0) {
        pinPwdInputView.deleteLast();
        password = password.substring(0, password.length() - 1);
      }
    }
    return password;
  }

  public static final void resetAppPasswordSettings() {
    App.userConfig.setPinLockEnabled(false);
    App.userConfig.setPinPassword("");
    App.userConfig.setPatternLockEnabled(false);
    App.userConfig.setPatternPassword("");
  }

  /**
   * Records that a lock has been set once (pref "lock_first").
   */
  public static final void markLockSet() {
    App.userConfig.setLockFirst(true);
  }

  /**
   * Both drawings must hold the same dots in the same order, so [1,2,3] against [1,3,2] does not
   * match.
   */
  public static final boolean patternsMatch(List<Integer> firstDrawPatterList, List<Integer> secondDrawPatterList) {
    boolean canLogin = firstDrawPatterList.size() == secondDrawPatterList.size();
    return canLogin && firstDrawPatterList.equals(secondDrawPatterList);
  }

  /**
   * A selected button becomes clickable and always uses color rz; an unselected one is not
   * clickable and uses rz on a dark theme and s7 on a light one.
   */
  public static final void applyButtonStyle(Context context, boolean isLight, TextView textView, boolean selector) {
    int color;
    if (selector) {
      textView.setBackgroundResource(R.drawable.t0); // selected
      textView.setClickable(true);
      color = ContextCompat.getColor(context, notepad.jishiben.riji.R.color.rz);
    } else {
      textView.setBackgroundResource(R.drawable.t4); // not selected
      textView.setClickable(false);
      if (!isLight) {
        color = ContextCompat.getColor(context, notepad.jishiben.riji.R.color.rz);
      } else {
        color = ContextCompat.getColor(context, notepad.jishiben.riji.R.color.s7);
      }
    }
    textView.setTextColor(color);
  }

  public static final boolean isFingerprintEnabled() {
    return App.userConfig.isFingerprintLockEnabled() && FingerprintSupport.isFingerprintAvailable();
  }

  /**
   * Only onSucceed advances the flow. Every other outcome is just logged, which leaves the user on
   * the password or pattern input.
   */
  public static final void startFingerprintAuth(Activity activity, View loginFingerprint, final StepCallback listener) {
    if (isFingerprintEnabled()) {
      loginFingerprint.setVisibility(View.VISIBLE);
      new FingerprintAuthenticator.Builder(activity).setCallback(new FingerprintCallback() {
        @Override
        public void onSucceed() {
          listener.onStep();
        }


        @Override
        public void onNoneEnrolled() {
          Log.e("startFingerprintAuth", "指纹未注册： ");
        }

        @Override
        public void onHardwareUnavailable() {
          Log.e("startFingerprintAuth", "指纹硬件不可用： ");
        }

        @Override
        public void onCancel() {
          Log.e("startFingerprintAuth", "onCancel: ");
        }

        @Override
        public void onUsePassword() {
          Log.e("startFingerprintAuth", "onUsepwd: ");
        }

        @Override
        public void onFailed() {
          Log.e("startFingerprintAuth", "指纹识别失败： ");
        }
      }).start();

    } else {
      loginFingerprint.setVisibility(View.GONE);
    }
  }
}
