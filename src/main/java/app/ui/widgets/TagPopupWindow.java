/*
 * Shows a dropdown list of tags anchored below a view, passing the current selection to the
 * adapter. Picking a tag reports its position to the listener and closes the popup; any dismissal,
 * including that one, then calls the listener's dismiss method.
 */
package app.ui.widgets;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import notes.pro.android.notepad.ui.adapters.DetailPopupTagAdapter;

import qnet.note.app.R;

public final class TagPopupWindow {

    private final Activity activity;

    private ArrayList<String> dataList;

    private int selectedIndex;

    private TagPopupWindow.TagSelectListener listener;

    private View view;

    /**
     * Static accessor through which the anonymous listeners below reach the listener field.
     */
    public static final TagSelectListener getListener(TagPopupWindow $this) {
        return $this.listener;
    }

    public final void show() {
        View contentView = View.inflate(this.activity, R.layout.dr, null);
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.he);
        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            popupWindow.setElevation(4.0F);
        }
        // Shown before the adapter is attached; the RecyclerView fills its rows on its next layout
        // pass.
        popupWindow.showAsDropDown(this.view);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "recyclerView");
        recyclerView.setLayoutManager(new LinearLayoutManager(this.activity));
        Activity activity = this.activity;
        Intrinsics.checkNotNull(activity);
        ArrayList<String> list = this.dataList;
        Intrinsics.checkNotNull(list);
        recyclerView.setAdapter(new DetailPopupTagAdapter(activity, list, this.selectedIndex, new DetailPopupTagAdapter.OnTagClickListener() {
            @Override
            public void onTagSelected(int position) {
                // The position is reported before dismiss() runs, and dismissing fires the dismiss
                // listener below, so onTagSelected always comes before the listener's dismiss.
                getListener(TagPopupWindow.this).onTagSelected(position);
                popupWindow.dismiss();
            }
        }));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                TagSelectListener tagSelectListener = getListener(TagPopupWindow.this);
                if (tagSelectListener != null) {
                    tagSelectListener.dismiss();
                }
            }
        });
    }

    /**
     * Null context, dataList, view or listener fails here at construction; selectedIndex is not
     * range-checked.
     */
    public TagPopupWindow(Activity context, ArrayList<String> dataList, int selectedIndex, View view, TagPopupWindow.TagSelectListener listener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(dataList, "dataList");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.activity = context;
        this.dataList = dataList;
        this.selectedIndex = selectedIndex;
        this.view = view;
        this.listener = listener;
    }

    public interface TagSelectListener {
        void onTagSelected(int position);

        void dismiss();
    }

}
