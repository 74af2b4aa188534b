package com.pridelor.libbase.login.ui.dialog;

import androidx.lifecycle.ViewModel;

/**
 * The repeat-bind dialog's model: it shows fixed texts, so it holds no state.
 */
public class BindPhoneRepeatViewModel extends ViewModel {
}
