package com.pridelor.libbase.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The toolbar slot that holds the VIP entrance; BaseFragment finds it by this type.
 */
public class VipEntranceContainerLayout extends LinearLayout {

    public VipEntranceContainerLayout(Context context) {
        super(context);
    }

    public VipEntranceContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
