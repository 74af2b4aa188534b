/*
 * Shows a centered dialog fragment that can be cancelled by an outside touch, inflated from a
 * layout looked up by name. It forwards its two clicks to a caller-set BackCallback: the close
 * control goes to close() and the price text goes to onConfirm(). Neither click dismisses the
 * dialog, so the callback has to do that. show() resets two private DialogFragment flags by
 * reflection before adding the fragment with a commit that tolerates state loss, and dismiss()
 * also allows state loss.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.lang.reflect.Field;
import java.util.Objects;

public class PayBackDialog extends AppCompatDialogFragment {

    /**
     * Null until setListener runs; both click handlers check for null, so clicks made before then
     * do nothing.
     */
    private BackCallback listener;

    private void onVipPriceClick(View view) {
        if (listener != null) {
            listener.onConfirm();
        }
    }

    /**
     * @return 返回 instance
     */
    public static PayBackDialog newInstance() {
        PayBackDialog dialog = new PayBackDialog();
        return dialog;
    }

    private void onCloseClick(View view) {
        if (listener != null) {
            listener.close();
        }
    }

    /**
     * 关闭
     */
    @Override
    public void dismiss() {
        // Every dismiss goes through dismissAllowingStateLoss, so closing after the host has saved
        // its state does not throw.
        dismissAllowingStateLoss();
    }

    /**
     * 设置监听， 值回调
     *
     * @param listener 回调
     */
    public void setListener(BackCallback listener) {
        this.listener = listener;
    }

    /**
     * 回调方法
     */
    public interface BackCallback {
        void onConfirm();

        void close();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Window setup is skipped when no Dialog exists yet; the cancel policy and gravity come
        // from the overridable getters below.
        if (getDialog() != null) {
            Objects.requireNonNull(getDialog()).setCanceledOnTouchOutside(isCancelOnTouchOutside());
            Window window = getDialog().getWindow();
            if (window != null) {
                // A ColorDrawable of 0 is fully transparent, so only the inflated layout's own
                // background shows.
                getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
                window.setGravity(getGravity());
            }
        }
        // The layout id is resolved from its name at runtime through ResourceUtils rather than
        // from a generated R field.
        int resInt = ResourceUtils.getLayoutId(getContext(),"qnet_dialog_pay_back");
        View view2 = inflater.inflate(resInt, container, false);
        return view2;
    }

    /**
     * 点击监听
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Context context = Objects.requireNonNull(getContext());
        view.findViewById(ResourceUtils.getId(context,"qnet_pay_dialog_close")).setOnClickListener(view1 -> {
            onCloseClick(view1);

        });

        Context context1 = Objects.requireNonNull(getContext());
        TextView textView = view.findViewById(ResourceUtils.getId(context1,"qnet_tv_vip_price"));
        textView.setOnClickListener(view12 -> {

            onVipPriceClick(view12);
        });
    }

    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        // 先移除之前关联的fragment
        try{
            // Removes this fragment first, then sets DialogFragment's private mDismissed and
            // mShownByMe to false. getDeclaredField must be called on DialogFragment, because
            // private fields are not visible through this subclass. Any reflection failure is only
            // printed, and the add below still runs.
            manager.beginTransaction().remove(this).commit();
            Class clz = Class.forName("androidx.fragment.app.DialogFragment");
            Object object = clz.getConstructor().newInstance();
            Field mDismissed = clz.getDeclaredField("mDismissed");
            mDismissed.setAccessible(true);
            mDismissed.set(this,false);

            Field mShownByMe = clz.getDeclaredField("mShownByMe");
            mShownByMe.setAccessible(true);
            mShownByMe.set(this, false);
        }catch (Exception e){
            e.printStackTrace();
        }
        // A plain add with commitAllowingStateLoss is used, so showing after state is saved does
        // not throw.
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }

    /**
     * 点击外面 可否取消
     */
    public boolean isCancelOnTouchOutside() {
        // Read in onCreateView; because the method is public and not final, a subclass can
        // override it to change outside-touch cancelling.
        return true;
    }

    /**
     * 弹窗位置
     */
    public int getGravity() {
        return Gravity.CENTER;
    }
}
