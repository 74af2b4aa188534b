package com.pridelor.libbase;

/**
 * The data-binding variable ids of the library's layouts (what the data-binding compiler would
 * write; no compiler runs). The ids are shared by every layout and binding mapper.
 */
public class BR {
    public static final int _all = 0;
    public static final int activity = 1;
    public static final int adEnabled = 2;
    public static final int adapter = 3;
    public static final int adapterVar = adapter;
    public static final int categories = 5;
    public static final int click = 6;
    public static final int clickHandler = 7;
    public static final int entryAdapter = 8;
    public static final int handler = 9;
    public static final int listener = 10;
    public static final int settingViewModel = 11;
    public static final int viewModel = 12;
    public static final int viewModelVar = viewModel;
    public static final int vm = viewModel;
}
