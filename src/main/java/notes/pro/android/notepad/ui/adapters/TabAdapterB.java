package notes.pro.android.notepad.ui.adapters;

import app.widget.AnalyticsLogger;
import app.util3.ThemeHelper;

import app.common.util.log.Logger;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.ui.activities.CategorySettingActivity;

import qnet.note.app.R;

/**
 * Tab row adapter with one extra leading item, so adapter positions run 0..dataList.size() and a
 * title at position i comes from dataList index i - 1.
 */
public final class TabAdapterB extends RecyclerView.Adapter<TabAdapterB.ViewHolder> {

    private final Context context;
    private final OnPositionClickListener listener;
    private final boolean showAddCard;
    private ArrayList<String> dataList;

    /**
     * Adapter position of the highlighted tab. It starts at 1, the first title, because position 0
     * is the add card; updateData replaces it.
     */
    private int selectedPosition = 1;

    public final class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleView;
        private final LinearLayout addCardView;

        public ViewHolder(View itemView) {
            super(itemView);
            View titleItem = itemView.findViewById(R.id.wq);
            this.titleView = (TextView) titleItem;
            View addCardItem = itemView.findViewById(R.id.wg);
            this.addCardView = (LinearLayout) addCardItem;
        }

        public final LinearLayout getAddCardView() {
            return this.addCardView;
        }

        public final TextView getTitleView() {
            return this.titleView;
        }
    }

    public interface OnPositionClickListener {
        void onPositionClick(int i);
    }

    public TabAdapterB(Context context, ArrayList<String> arrayList, OnPositionClickListener onPositionClickListener, boolean z) {
        this.context = context;
        this.dataList = arrayList;
        this.listener = onPositionClickListener;
        this.showAddCard = z;
    }

    public final OnPositionClickListener getListener() {
        return this.listener;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {
        // The selected item always gets the up drawable and rz colour. Other items follow
        // themeMode: 1 uses the uq style, 2 depends on the app uiMode being 33, and any other
        // value uses the uo style.
        if (this.selectedPosition == i) {
            viewHolder.getTitleView().setBackground(ContextCompat.getDrawable(this.context, R.drawable.up));
            viewHolder.getTitleView().setTextColor(ContextCompat.getColor(this.context, notepad.jishiben.riji.R.color.rz));
        } else {
            int themeMode = App.userConfig.getThemeMode();
            if (themeMode == 1) {
                viewHolder.getTitleView().setBackground(ContextCompat.getDrawable(this.context, R.drawable.uq));
                viewHolder.getTitleView().setTextColor(ContextCompat.getColor(this.context, notepad.jishiben.riji.R.color.sf));
                // Only the uq branches set the add card's background; the selected and uo branches
                // leave it as it was.
                viewHolder.getAddCardView().setBackground(ContextCompat.getDrawable(this.context, R.drawable.uq));
            } else if (themeMode != 2) {
                viewHolder.getTitleView().setBackground(ContextCompat.getDrawable(this.context, R.drawable.uo));
                viewHolder.getTitleView().setTextColor(ContextCompat.getColor(this.context, notepad.jishiben.riji.R.color.dg));
            } else {
                App app = App.instance2;
                if (ThemeHelper.getUiMode(app) == 33) {
                    viewHolder.getTitleView().setBackground(ContextCompat.getDrawable(this.context, R.drawable.uq));
                    viewHolder.getTitleView().setTextColor(ContextCompat.getColor(this.context, notepad.jishiben.riji.R.color.sf));
                    viewHolder.getAddCardView().setBackground(ContextCompat.getDrawable(this.context, R.drawable.uq));
                } else {
                    viewHolder.getTitleView().setBackground(ContextCompat.getDrawable(this.context, R.drawable.uo));
                    viewHolder.getTitleView().setTextColor(ContextCompat.getColor(this.context, notepad.jishiben.riji.R.color.dg));
                }
            }
        }
        // Position 0 is the add-category card; tab titles start at position 1
        if (i == 0) {
            viewHolder.getAddCardView().setVisibility(View.VISIBLE);
            viewHolder.getTitleView().setVisibility(View.GONE);
        } else {
            viewHolder.getTitleView().setText(this.dataList.get(i - 1));
            viewHolder.getTitleView().setVisibility(View.VISIBLE);
            viewHolder.getAddCardView().setVisibility(View.GONE);
            viewHolder.getTitleView().setVisibility(View.VISIBLE);
        }
        // Listeners are set again on every bind, and each lambda captures this bind's position i.
        viewHolder.getAddCardView().setOnClickListener(view -> onAddCardClick(this, view));
        viewHolder.getTitleView().setOnClickListener(view -> onTitleClick(this, i, view));
    }

    // Logs the call before starting the activity
    private static void startActivityLogged(Context context, Intent intent) {
        Logger.log("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // With a null intent nothing starts, but the log line has already been written. The intent
        // built in onAddCardClick is never null.
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    /**
     * Opens CategorySettingActivity and then logs the home_category_add_B event.
     */
    private static void onAddCardClick(TabAdapterB tabAdapterB, View view) {
        Intent intent = new Intent(tabAdapterB.context, CategorySettingActivity.class);
        startActivityLogged(tabAdapterB.context, intent);
        AnalyticsLogger.Companion.getTracker().logUserEvent("home_category_add_B");
    }

    /**
     * The listener gets the adapter position, not the dataList index (e.g. the first title reports
     * 1). A full rebind follows so the old highlight is cleared.
     */
    private static void onTitleClick(TabAdapterB tabAdapterB, int i, View view) {
        tabAdapterB.listener.onPositionClick(i);
        tabAdapterB.selectedPosition = i;
        tabAdapterB.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Plus one for the add card, so an empty list still shows one item.
        return this.dataList.size() + 1;
    }

    /**
     * The list and selection are replaced together. i is an adapter position, so dataList[i - 1]
     * is highlighted.
     */
    public final void updateData(ArrayList<String> arrayList, int i) {
        this.dataList = arrayList;
        this.selectedPosition = i;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.g8, viewGroup, false);
        return new ViewHolder(inflate);
    }
}
