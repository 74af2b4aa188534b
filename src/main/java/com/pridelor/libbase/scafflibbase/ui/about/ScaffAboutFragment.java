/*
 * The about fragment's back navigation also finishes the hosting activity after the base class
 * handles it.
 */
package com.pridelor.libbase.scafflibbase.ui.about;

import com.pridelor.libbase.appbase.ui.about.AboutFragment;

public class ScaffAboutFragment extends AboutFragment {

    @Override
    public void navigateBack() {
        super.navigateBack();
        activity.finish();
    }
}
