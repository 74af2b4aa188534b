/*
 * Gives the appbase pages several names for the shared data-binding variable ids, each copied from
 * BR. For example, viewModelId, VIEW_MODEL_ID and vm all equal 12. The values are compile-time
 * constants, so callers compile the numbers in.
 */
package com.pridelor.libbase.appbase;

import com.pridelor.libbase.BR;

/**
 * The appbase pages' names for the data-binding variable ids.
 */
public class BindingIds {
    public static final int _all = BR._all;
    public static final int all = BR._all;
    public static final int activity = BR.activity;
    public static final int adapter = BR.adapter;
    public static final int categories = BR.categories;
    public static final int settingViewModel = BR.settingViewModel;
    public static final int viewModel = BR.viewModel;
    public static final int viewModelId = BR.viewModel;
    public static final int VIEW_MODEL_ID = BR.viewModel;
    public static final int vm = BR.vm;
}
