package com.pridelor.libbase.login.ui.safe;

import androidx.lifecycle.ViewModel;

/**
 * The account-safety page's model: the page shows fixed entries, so it holds no state.
 */
public class SafeCenterViewModel extends ViewModel {
}
