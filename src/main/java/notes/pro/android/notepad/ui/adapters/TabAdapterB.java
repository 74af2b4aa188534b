/*
 * Shows an add-category card at adapter position 0, followed by one tab title for each string in
 * dataList, so the list index is always the adapter position minus one. Tapping a title tells the
 * listener, stores that position as the selection and rebinds every row, so both the old and the
 * new highlight are redrawn. Tapping the card opens CategorySettingActivity and logs an analytics
 * event. updateData swaps the list and the selection together.
 */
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

public final class TabAdapterB extends RecyclerView.Adapter<TabAdapterB.ViewHolder> {

    private final Context context;
    private final OnPositionClickListener listener;
    private final boolean showAddCard;
    private ArrayList<String> dataList;

    /**
     * An adapter position, not a list index: the default of 1 highlights dataList[0]. If dataList
     * is empty, no row has position 1, so nothing is highlighted.
     */
    private int selectedPosition = 1;

    public final class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView titleView;
        private final LinearLayout addCardView;

        public ViewHolder(View itemView) {
            super(itemView);
            this.titleView = itemView.findViewById(R.id.wq);
            this.addCardView = itemView.findViewById(R.id.wg);
        }

        public final LinearLayout getAddCardView() {
            return this.addCardView;
        }

        public final TextView getTitleView() {
            return this.titleView;
        }
    }

    public interface OnPositionClickListener {
        void onPositionClick(int position);
    }

    public TabAdapterB(Context context, ArrayList<String> dataList, OnPositionClickListener listener, boolean showAddCard) {
        this.context = context;
        this.dataList = dataList;
        this.listener = listener;
        this.showAddCard = showAddCard;
    }

    public final OnPositionClickListener getListener() {
        return this.listener;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Rows are recycled, so every branch must set the title's background and text colour;
        // otherwise a reused row would keep the previous row's highlight.
        if (this.selectedPosition == position) {
            holder.getTitleView().setBackground(ContextCompat.getDrawable(this.context, R.drawable.up));
            holder.getTitleView().setTextColor(ContextCompat.getColor(this.context, notepad.jishiben.riji.R.color.rz));
        } else {
            // Theme mode 1 always gets the style below, and mode 2 picks the same style only when
            // ThemeHelper.getUiMode reports 33. Any other mode, or mode 2 with a different UI
            // mode, gets the style set with R.drawable.uo.
            int themeMode = App.userConfig.getThemeMode();
            if (themeMode == 1) {
                holder.getTitleView().setBackground(ContextCompat.getDrawable(this.context, R.drawable.uq));
                holder.getTitleView().setTextColor(ContextCompat.getColor(this.context, notepad.jishiben.riji.R.color.sf));
                holder.getAddCardView().setBackground(ContextCompat.getDrawable(this.context, R.drawable.uq));
            } else if (themeMode != 2) {
                holder.getTitleView().setBackground(ContextCompat.getDrawable(this.context, R.drawable.uo));
                holder.getTitleView().setTextColor(ContextCompat.getColor(this.context, notepad.jishiben.riji.R.color.dg));
            } else {
                if (ThemeHelper.getUiMode(App.instance2) == 33) {
                    holder.getTitleView().setBackground(ContextCompat.getDrawable(this.context, R.drawable.uq));
                    holder.getTitleView().setTextColor(ContextCompat.getColor(this.context, notepad.jishiben.riji.R.color.sf));
                    holder.getAddCardView().setBackground(ContextCompat.getDrawable(this.context, R.drawable.uq));
                } else {
                    holder.getTitleView().setBackground(ContextCompat.getDrawable(this.context, R.drawable.uo));
                    holder.getTitleView().setTextColor(ContextCompat.getColor(this.context, notepad.jishiben.riji.R.color.dg));
                }
            }
        }
        // Position 0 is the add-category card; tab titles start at position 1
        if (position == 0) {
            holder.getAddCardView().setVisibility(View.VISIBLE);
            holder.getTitleView().setVisibility(View.GONE);
        } else {
            // Shifted by one because position 0 holds the card: with dataList ["Work", "Home"],
            // position 1 shows "Work" and position 2 shows "Home".
            holder.getTitleView().setText(this.dataList.get(position - 1));
            holder.getTitleView().setVisibility(View.VISIBLE);
            holder.getAddCardView().setVisibility(View.GONE);
            holder.getTitleView().setVisibility(View.VISIBLE);
        }
        // Listeners are set again on every bind, and each lambda captures this bind's position.
        holder.getAddCardView().setOnClickListener(view -> onAddCardClick(this, view));
        holder.getTitleView().setOnClickListener(view -> onTitleClick(this, position, view));
    }

    // Logs the call before starting the activity
    private static void startActivityLogged(Context context, Intent intent) {
        Logger.log("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    private static void onAddCardClick(TabAdapterB tabAdapterB, View view) {
        // The adapter's stored context starts the activity without FLAG_ACTIVITY_NEW_TASK, so that
        // context should be an Activity.
        Intent intent = new Intent(tabAdapterB.context, CategorySettingActivity.class);
        startActivityLogged(tabAdapterB.context, intent);
        AnalyticsLogger.Companion.getTracker().logUserEvent("home_category_add_B");
    }

    private static void onTitleClick(TabAdapterB tabAdapterB, int position, View view) {
        // The listener gets the adapter position, so the first title reports 1, not 0. The
        // listener runs before the selection changes and before the rebind.
        tabAdapterB.listener.onPositionClick(position);
        tabAdapterB.selectedPosition = position;
        // A full rebind is used because the previously selected row must also lose its highlight.
        // Rebinding also refreshes the positions the click lambdas captured.
        tabAdapterB.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The extra item is the add card, so an empty list still shows one row.
        return this.dataList.size() + 1;
    }

    /**
     * The list and selection are replaced together. selectedPosition is an adapter position, so
     * dataList[selectedPosition - 1] is highlighted.
     */
    public final void updateData(ArrayList<String> dataList, int selectedPosition) {
        this.dataList = dataList;
        this.selectedPosition = selectedPosition;
        // Both the item count and the highlighted row may change, so every row is rebound.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row inflates both the title and the add card, and onBindViewHolder hides whichever
        // one the position does not use.
        View view = LayoutInflater.from(this.context).inflate(R.layout.g8, parent, false);
        return new ViewHolder(view);
    }
}
