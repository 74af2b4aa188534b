/*
 * A title-less dialog that hosts a caller-supplied view inside a fixed frame layout with an
 * optional close button. The Builder creates the dialog and stores the context, content view and
 * action listener through static setters. onCreate reads those fields when the dialog is first
 * created, so they must be set before the dialog is shown. The close button and dismissal are
 * forwarded to the ActionListener.
 */
package notes.pro.android.notepad.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.utils.ScreenUtils;

import qnet.note.app.R;

public class CustomDialog extends Dialog {

    private View customView;
    private boolean closeVisible;
    private CustomDialog.ActionListener actionListener = null;
    private Context context;
    private CustomDialog.ShowListener showListener = null;
    /**
     * Applied to the dialog in onCreate, so changing these fields afterwards has no effect.
     */
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;

    public CustomDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.cx);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Width is the window width minus a margin resource. In landscape or on a large layout it
        // is fixed at 350dp instead.
        lp.width = ScreenUtils.getWindowWidth(context) -
                App.getAppContext2().getResources().getDimensionPixelOffset(R.dimen.mw);

        if (ScreenUtils.isLandscape(context) || ScreenUtils.isLargeLayout(context)) {
            lp.width = ScreenUtils.dpToPx(350);
        }

        getWindow().setAttributes(lp);
        getWindow().setDimAmount(0.7f);

        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);

        View tvClose = findViewById(R.id.a_p);
        // Clicking close does not dismiss the dialog; that is left to onCloseClick.
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (actionListener != null) {
                    actionListener.onCloseClick(CustomDialog.this);
                }
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (actionListener != null) {
                    actionListener.onDismiss();
                }
            }
        });
        // The show listener is wired only if it was set before onCreate runs.
        if(showListener != null) {
            setOnShowListener(new OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    if(showListener != null) {
                        showListener.onShow(CustomDialog.this);
                    }
                }
            });
        }

        tvClose.setVisibility(closeVisible ? View.VISIBLE : View.GONE);
        ViewGroup contentGroup = findViewById(R.id.kr);
        // The custom view is attached here. A view that already has a parent cannot be added, so
        // each dialog needs its own view instance.
        contentGroup.addView(customView);
    }


    /**
     * Only the Builder sets the context; a dialog created directly has a null context when
     * onCreate passes it to ScreenUtils.
     */
    public static class Builder {
        private CustomDialog dialog;

        public Builder(Context context) {
            dialog = new CustomDialog(context);
            setContext(dialog, context);
        }

        public CustomDialog.Builder setCustomView(View customView) {
            CustomDialog.setCustomView(dialog, customView);
            return this;
        }


        public CustomDialog build() {
            return dialog;
        }


        public Builder setActionListener(CustomDialog.ActionListener listener) {
            CustomDialog.setActionListener(dialog, listener);
            return this;
        }

    }

    public static interface ActionListener {
        void onCloseClick(CustomDialog dialog);

        void onDismiss();
    }

    public static interface ShowListener {
        void onShow(CustomDialog dialog);
    }

    /**
     * Static accessors reach the private fields of a given instance; the Builder uses the setters
     * to fill its dialog.
     */
    public static CustomDialog.ShowListener getShowListener(CustomDialog instance) {
        return instance.showListener;
    }

    public static CustomDialog.ActionListener getActionListener(CustomDialog instance) {
        return instance.actionListener;
    }

    public static CustomDialog.ActionListener setActionListener(CustomDialog instance, CustomDialog.ActionListener listener) {
        return instance.actionListener = listener;
    }

    public static View setCustomView(CustomDialog instance, View view) {
        return instance.customView = view;
    }

    public static Context setContext(CustomDialog instance, Context context) {
        return instance.context = context;
    }
}
