/*
 * Base for dialog fragments that inflate a layout supplied by the subclass and size the dialog to
 * the host screen. onCreateView sets the window animation and background, inflates getLayoutId(),
 * and then calls bindViews before initViews on the same root. onStart then sets the window to 85%
 * of the display width.
 */
package notes.pro.android.notepad.ui.fragments;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;

import qnet.note.app.R;

public abstract class BaseDialogFragment extends DialogFragment {

    private HashMap cachedViews;
    /**
     * Used in onStart to read the display metrics, and assigned only in the constructor.
     */
    private FragmentActivity mActivity;

    public BaseDialogFragment(FragmentActivity context) {
        super();
        this.mActivity = context;
    }

    public final FragmentActivity getHostActivity() {
        return this.mActivity;
    }

    public void clearCachedViews() {
        if (this.cachedViews != null) {
            this.cachedViews.clear();
        }

    }

    public abstract void initViews(View rootView);

    public abstract int getLayoutId();

    public abstract void bindViews(View rootView);

    public void onCreate(Bundle savedInstanceState) {
        // Style 1 is STYLE_NO_TITLE, and it is set before super.onCreate so the dialog is built
        // with it.
        this.setStyle(1, android.R.style.Theme_Holo_Light_Dialog_MinWidth);
        super.onCreate(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = this.getDialog();
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.fa);
        dialog = this.getDialog();
        window = dialog.getWindow();
        // Colour 0 is fully transparent, so only the inflated layout's own background shows.
        window.setBackgroundDrawable(new ColorDrawable(0));
        View view = inflater.inflate(this.getLayoutId(), (ViewGroup) null, false);
        // bindViews runs first so that initViews can use the views it bound.
        this.bindViews(view);
        this.initViews(view);
        return view;
    }

    public void onDestroyView() {
        super.onDestroyView();
        this.clearCachedViews();
    }

    public void onStart() {
        super.onStart();
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            WindowManager windowManager = this.mActivity.getWindowManager();
            windowManager.getDefaultDisplay().getMetrics(metrics);
            Window window = dialog.getWindow();
            // For example, a display 1080 px wide gives a width of 918. The -2 is WRAP_CONTENT, so
            // the height follows the content.
            window.setLayout((int) (metrics.widthPixels * 0.85), -2);
        }

    }
}
