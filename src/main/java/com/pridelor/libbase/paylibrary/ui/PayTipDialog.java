/*
 * Shows a centered informational dialog inflated from a layout looked up by name; its single
 * acknowledge control dismisses it. show() removes the fragment, resets DialogFragment's private
 * mDismissed and mShownByMe flags by reflection, and adds it with a commit that tolerates state
 * loss. dismiss() also allows state loss. No outside-touch policy is set here, so the
 * DialogFragment default applies.
 */
package com.pridelor.libbase.paylibrary.ui;

import com.pridelor.libbase.utils.ResourceUtils;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.lang.reflect.Field;
import java.util.Objects;

public class PayTipDialog extends AppCompatDialogFragment {


    private void onKnowClicked(View view) {
        // Goes through the dismiss override below, so the tap does not throw after state is saved.
        dismiss();
    }

    /**
     * @return 返回 instance
     */
    public static PayTipDialog newInstance() {
        PayTipDialog dialog = new PayTipDialog();
        return dialog;
    }


    /**
     * 关闭
     */
    @Override
    public void dismiss() {
        dismissAllowingStateLoss();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Window setup runs only when a Dialog and its window exist.
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                // Color 0 makes the window background fully transparent, so only the layout's own
                // drawing shows.
                getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
                window.setGravity(getGravity());
            }
        }
        // The layout id is looked up by name at runtime through ResourceUtils.
        int resInt = ResourceUtils.getLayoutId(getContext(),"qnet_dialog_pay_tip");
        View view2 = inflater.inflate(resInt, container, false);
        return view2;
    }

    /**
     * 点击监听
     */
    @Override
    public void onViewCreated( @NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Context context = Objects.requireNonNull(getContext());
        view.findViewById(ResourceUtils.getId(context,"qnet_i_know")).setOnClickListener(view1 -> {
            onKnowClicked(view1);

        });
    }

    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        // 先移除之前关联的fragment
        try{
            // The fields are private to DialogFragment, so they are looked up on that class and
            // then set on this instance. Failures are only printed, and the add below still runs.
            manager.beginTransaction().remove(this).commit();
            Class clz = Class.forName("androidx.fragment.app.DialogFragment");
            Object object = this;
            Field mDismissed = clz.getDeclaredField("mDismissed");
            mDismissed.setAccessible(true);
            mDismissed.set(object,false);

            Field mShownByMe = clz.getDeclaredField("mShownByMe");
            mShownByMe.setAccessible(true);
            mShownByMe.set(object, false);
        }catch (Exception e){
            e.printStackTrace();
        }
        // commitAllowingStateLoss lets show be called even after the host has saved its state.
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();

    }

    /**
     * 弹窗位置
     */
    public int getGravity() {
        // Public and not final, so a subclass can change where the dialog sits.
        return Gravity.CENTER;
    }
}
