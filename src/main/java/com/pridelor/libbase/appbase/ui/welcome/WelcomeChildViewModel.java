/*
 * Holds the WelcomeItem for one welcome page, so the child fragment and its data binding read it
 * from a view model.
 */
package com.pridelor.libbase.appbase.ui.welcome;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.pridelor.libbase.appbase.ui.welcome.bean.WelcomeItem;

public class WelcomeChildViewModel extends AndroidViewModel {

    /**
     * Set by WelcomeChildFragment.initViewModel from the fragment arguments, and stays null if no
     * arguments were given.
     */
    public WelcomeItem welcomeData ;


    public WelcomeChildViewModel(@NonNull Application application) {
        super(application);
    }
}
