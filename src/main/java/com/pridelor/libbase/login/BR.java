package com.pridelor.libbase.login;

/**
 * The login module's name for the shared data-binding variable ids.
 */
public class BR {
    public static final int _all = com.pridelor.libbase.BR._all;
    public static final int clickHandler = com.pridelor.libbase.BR.clickHandler;
    public static final int handler = com.pridelor.libbase.BR.handler;
    public static final int viewModel = com.pridelor.libbase.BR.viewModel;
}
