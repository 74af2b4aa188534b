/*
 * Presents a full-width payment sheet anchored at the bottom. It shows the price of a VipTypeItem
 * and lets the user pick one of two pay types. The item travels in the fragment arguments under
 * PRICE_KEY, so setPriceInfo must run before onCreateDialog for the price to appear. The two
 * ImageButtons act as a radio pair through their selected state. The pay button reads that state,
 * reports PAY_TYPE_ALIPAY or PAY_TYPE_WECHAT with the item to the PayCallback, and then dismisses.
 * show() and dismiss() use commits that tolerate state loss.
 */
package com.pridelor.libbase.paylibrary.ui;

import com.pridelor.libbase.utils.ResourceUtils;
import com.pridelor.libbase.utils.ToastUtils;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pridelor.libbase.paylibrary.R;

import java.lang.reflect.Field;

public class PayDialog extends AppCompatDialogFragment {

    /**
     * Bundle key under which setPriceInfo stores the Serializable item and getPriceInfo reads it
     * back.
     */
    public static final String PRICE_KEY = "KEY_PRICE";

    /**
     * Type codes passed as the first argument of PayCallback.onPaySelected.
     */
    public static final int PAY_TYPE_ALIPAY = 0;
    public static final int PAY_TYPE_WECHAT = 1;


    private PayCallback listener;
    /**
     * Returns null when no arguments were set or the key is absent; in that case the price text is
     * left unset and no pay callback is sent.
     */
    private PayExecuteActivity.VipTypeItem getPriceInfo(){
        Bundle bundle = getArguments();
        if(bundle != null) {
            return (PayExecuteActivity.VipTypeItem) bundle.getSerializable(PRICE_KEY);
        }
        return null;
    }

    public static PayDialog newInstance(){
        PayDialog fragment = new PayDialog();
        return fragment;
    }

    /**
     * With no listener a tap does nothing, not even dismissal. With a listener, the selected
     * button picks the type, checking the first button before the second. A null price still
     * dismisses but sends no callback. If neither button is selected, a toast asks for a method
     * and the sheet stays open.
     */
    private void onPayClicked(ImageButton ibAliSelect, PayExecuteActivity.VipTypeItem price, ImageButton ibWxSelect, View view, View buyView){
        if(listener != null){
            if(ibAliSelect.isSelected()){
                if(price != null) {
                    listener.onPaySelected(PAY_TYPE_ALIPAY, price);
                }
                dismiss();
            }else if(ibWxSelect.isSelected()){
                if(price != null) {
                    listener.onPaySelected(PAY_TYPE_WECHAT, price);
                }
                dismiss();
            } else {
                int strResInt = ResourceUtils.getStringId(view.getContext(),"qnet_please_select_pay_method");
                ToastUtils.show(view.getContext(), getString(strResInt));
            }
        }
    }

    private void onCloseClicked(View view){
        dismiss();
    }

    /**
     * 关闭
     */
    @Override
    public void dismiss() {
        dismissAllowingStateLoss();
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Builds the Dialog itself with a bottom-sheet theme, so all inflation and click wiring
        // happen here instead of in onCreateView.
        Dialog dialog = new Dialog(requireContext(), R.style.Theme_Design_BottomSheetDialog);
        int viewResId = ResourceUtils.getLayoutId(dialog.getContext(),"qnet_layout_pay_dialog");
        View view = View.inflate(getContext(), viewResId, null);
        TextView textView = (TextView) view.findViewById(ResourceUtils.getId(view.getContext(),"qnet_dialog_tv_price"));
        int strResInt = ResourceUtils.getStringId(view.getContext(),"qnet_pay_price");
        PayExecuteActivity.VipTypeItem price = getPriceInfo();
        if(price != null) {
            // getString fills the price resource's format arguments with getPrice().
            String priceText = getString(strResInt, price.getPrice());
            textView.setText(priceText);
        }

        ImageButton ibAliSelect = view.findViewById(ResourceUtils.getId(view.getContext(),"qnet_ib_ali"));
        ImageButton ibWxSelect = view.findViewById(ResourceUtils.getId(view.getContext(),"qnet_ib_wx"));
        // The second option starts selected, so the pay button works without any tap on the
        // choices.
        ibWxSelect.setSelected(true);

        // The row and the button for each option toggle the same pair. Each handler acts only when
        // its option is not yet selected and always sets one button true and the other false, so
        // exactly one stays selected from the starting state.
        view.findViewById(ResourceUtils.getId(view.getContext(),"qnet_ll_ali")).setOnClickListener(view12 -> {
            if (!ibAliSelect.isSelected()) {
                ibWxSelect.setSelected(false);
                ibAliSelect.setSelected(true);
            }
        });

        view.findViewById(ResourceUtils.getId(view.getContext(),"qnet_ll_wx")).setOnClickListener(view12 -> {
            if (!ibWxSelect.isSelected()) {
                ibWxSelect.setSelected(true);
                ibAliSelect.setSelected(false);
            }
        });

        ibAliSelect.setOnClickListener(view1 -> {
            if (!ibAliSelect.isSelected()) {
                ibWxSelect.setSelected(false);
                ibAliSelect.setSelected(true);
            }
        });

        ibWxSelect.setOnClickListener(view1 -> {
            if (!ibWxSelect.isSelected()) {
                ibWxSelect.setSelected(true);
                ibAliSelect.setSelected(false);
            }
        });

        // price is captured once here, so a later setPriceInfo call does not change what this
        // click sends.
        view.findViewById(ResourceUtils.getId(dialog.getContext(),"qnet_tv_pay_now")).setOnClickListener(buyView -> {
            onPayClicked(ibAliSelect, price, ibWxSelect, view, buyView);
        });
        view.findViewById(ResourceUtils.getId(dialog.getContext(),"qnet_dialog_close")).setOnClickListener(view1 -> {
            onCloseClicked(view1);
        });

        // The inflated view has a parent only after setContentView, so this order is needed before
        // that parent's background is made transparent.
        dialog.setContentView(view);
        ((View) view.getParent()).setBackgroundColor(
                getResources().getColor(android.R.color.transparent));
        // Gravity comes from getGravity(), which returns bottom here, and the width is forced to
        // MATCH_PARENT so the sheet spans the window.
        Window window = dialog.getWindow();
        window.setGravity(getGravity());  //弹出位置
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        return dialog;
    }

    @Override
    public void show(@NonNull FragmentManager manager, String tag) {
        try{
            // Same sequence as the other dialogs: remove, reset the private mDismissed and
            // mShownByMe flags, print any failure, then add with commitAllowingStateLoss.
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
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();

    }

    /**
     * 设置监听， 值回调
     *
     * @param listener 回调
     */
    public void setListener(PayCallback listener) {
        this.listener = listener;
    }

    /**
     * 回调方法
     */
    public interface PayCallback {
        void onPaySelected(int type, PayExecuteActivity.VipTypeItem item);
    }

    /**
     * Replaces any existing arguments with a new bundle holding only the item.
     */
    public void setPriceInfo(PayExecuteActivity.VipTypeItem price) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(PRICE_KEY, price);
        setArguments(bundle);
    }

    /**
     * 弹窗位置
     */
    public int getGravity() {
        // Public and not final, so a subclass can move the sheet by overriding this.
        return Gravity.BOTTOM;
    }

}
