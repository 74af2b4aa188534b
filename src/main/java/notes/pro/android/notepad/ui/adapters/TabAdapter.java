/*
 * Shows category names as selectable tabs followed by one trailing add-category cell, so the item
 * count is always one more than the list size. Binding styles each tab from the selection and the
 * app theme setting, then shows either the tab text or the add cell depending on position. Tapping
 * a tab reports its position to CategoryListener, makes it the selected tab and redraws every row.
 * Tapping the add cell opens CategorySettingActivity and logs analytics events. updateData swaps
 * in a new list and selection together.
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

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.constant.UserConfig;
import notes.pro.android.notepad.ui.activities.CategorySettingActivity;

import org.jetbrains.annotations.NotNull;

import qnet.note.app.R;

public final class TabAdapter extends RecyclerView.Adapter<TabAdapter.ViewHolder> {

    private final Context context;
    private ArrayList<String> dataList;
    private final CategoryListener listener;
    /**
     * Index of the highlighted tab; it starts at 0, so the first tab is highlighted until a tap or
     * updateData changes it.
     */
    private int selectedPosition;
    /**
     * When true, the trailing add cell is still counted and bound but set to GONE.
     */
    private final boolean hideAddCard;

    public TabAdapter(@NotNull Context context, @NotNull ArrayList<String> dataList, @NotNull CategoryListener listener, boolean hideAddCard) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(dataList, "dataList");
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.context = context;
        this.dataList = dataList;
        this.listener = listener;
        this.hideAddCard = hideAddCard;
    }

    public static final void setSelectedPosition(TabAdapter adapter, int position) {
        adapter.selectedPosition = position;
    }

    public static final Context getContext(TabAdapter adapter) {
        return adapter.context;
    }

    public final CategoryListener getListener() {
        return this.listener;
    }

    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // The labeled block lets the night-mode branch break out once it has applied the dark
        // style, skipping the light style that follows it.
        applyStyle:
        {
            // The selected tab always gets the highlighted style. Otherwise, theme state 1, or
            // theme state 2 with getUiMode returning 33, gives the dark style, and anything else
            // gives the light style. Only the dark style also sets the add cell background.
            if (selectedPosition != position) {
                if (App.userConfig.getThemeState() != 1) {
                    if (App.userConfig.getThemeState() == 2) {
                        App app = App.app;
                        Intrinsics.checkNotNullExpressionValue(app, "App.app");
                        if (ThemeHelper.getUiMode(app) == 33) {
                            holder.getButtonText().setBackground(ContextCompat.getDrawable(this.context, R.drawable.uq));
                            holder.getButtonText().setTextColor(ContextCompat.getColor(this.context, notepad.jishiben.riji.R.color.sf));
                            holder.getAddCardView().setBackground(ContextCompat.getDrawable(this.context, R.drawable.uq));
                            break applyStyle;
                        }
                    }

                    holder.getButtonText().setBackground(ContextCompat.getDrawable(this.context, R.drawable.uo));
                    holder.getButtonText().setTextColor(ContextCompat.getColor(this.context, notepad.jishiben.riji.R.color.dg));
                } else {
                    holder.getButtonText().setBackground(ContextCompat.getDrawable(this.context, R.drawable.uq));
                    holder.getButtonText().setTextColor(ContextCompat.getColor(this.context, notepad.jishiben.riji.R.color.sf));
                    holder.getAddCardView().setBackground(ContextCompat.getDrawable(this.context, R.drawable.uq));
                }
            } else {
                holder.getButtonText().setBackground(ContextCompat.getDrawable(this.context, R.drawable.up));
                holder.getButtonText().setTextColor(ContextCompat.getColor(this.context, notepad.jishiben.riji.R.color.rz));
            }
        }

        // The index equal to the list size is the extra add cell. For a list of three names,
        // positions 0 to 2 show tabs and position 3 shows the add cell.
        if (position == this.dataList.size()) {
            holder.getAddCardView().setVisibility(View.VISIBLE);
            // Overrides the VISIBLE set just above when hideAddCard is true.
            if (hideAddCard) {
                holder.getAddCardView().setVisibility(View.GONE);
            }

            // Each row holds both views, and holders are recycled between tab and add positions,
            // so the unused view must be hidden on every bind.
            holder.getButtonText().setVisibility(View.GONE);
        } else {
            holder.getButtonText().setText(this.dataList.get(position));
            holder.getButtonText().setVisibility(View.VISIBLE);
            holder.getAddCardView().setVisibility(View.GONE);
        }

        TabAdapter outer = TabAdapter.this;
        // Listeners are set on both views at every bind, so a recycled holder reacts according to
        // the position it was last bound to.
        holder.getAddCardView().setOnClickListener(new View.OnClickListener() {
            // Logs the call, then starts the activity only for a non-null intent.
            public static void safeStartActivity(Context context, Intent intent) {
                Logger.debugPiped("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
                if (intent != null) {
                    context.startActivity(intent);
                }
            }

            @Override
            public final void onClick(View it) {
                Intent intent = new Intent(getContext(outer), CategorySettingActivity.class);
                safeStartActivity(getContext(outer), intent);
                // The first event is logged on every tap of the add cell; the second only when
                // App.userConfig is non-null and getFirstCateCr returns true.
                AnalyticsLogger.Companion.getOrCreate().logUserEvent("home_category_add");
                UserConfig userConfig = App.userConfig;
                if (userConfig != null && userConfig.getFirstCateCr()) {
                    AnalyticsLogger.Companion.getOrCreate().logUserEvent("home_category_add_A");
                }
            }
        });
        holder.getButtonText().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // The listener gets the position before selectedPosition changes. The full refresh
                // then restyles both the old and the new selected tab.
                getListener().onCategoryClick(position);
                TabAdapter.setSelectedPosition(outer, position);
                TabAdapter.this.notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the add cell, which exists even for an empty list.
        return this.dataList.size() + 1;
    }

    /**
     * Keeps the given list reference rather than a copy, and sets the selection in the same step
     * so both are redrawn together. selectedIndex is not range checked.
     */
    public final void updateData(@NotNull ArrayList<String> newDataList, int selectedIndex) {
        Intrinsics.checkNotNullParameter(newDataList, "newDataList");
        this.dataList = newDataList;
        this.selectedPosition = selectedIndex;
        this.notifyDataSetChanged();
    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Context context = this.context;
        View view = LayoutInflater.from(context).inflate(R.layout.g7, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new ViewHolder(view);
    }

    public interface CategoryListener {
        void onCategoryClick(int position);
    }

    /**
     * Holds the tab text and the add cell from one inflated row. Both ids must exist in the
     * layout, or construction fails.
     */
    public final class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView buttonText;
        private final LinearLayout addCardView;
        public final TabAdapter adapter;

        public ViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            this.adapter = TabAdapter.this;
            View view = itemView.findViewById(R.id.wq);
            Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.item_btn)");
            this.buttonText = (TextView) view;
            view = itemView.findViewById(R.id.wg);
            Intrinsics.checkNotNullExpressionValue(view, "itemView.findViewById(R.id.item_add_card_view)");
            this.addCardView = (LinearLayout) view;
        }

        public final LinearLayout getAddCardView() {
            return this.addCardView;
        }

        public final TextView getButtonText() {
            return this.buttonText;
        }
    }
}
