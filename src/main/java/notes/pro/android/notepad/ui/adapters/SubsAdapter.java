/*
 * Lists the user's subscription purchases, each row showing a plan label and a renewal label.
 * setItems replaces the whole list and refreshes. Binding matches the purchase's product ids
 * against the monthly and yearly id lists from ThemeConfig to pick the plan text. Row taps go to
 * an optional SubscriptionListener along with the purchase and its position.
 */
package notes.pro.android.notepad.ui.adapters;

import app.subs.PurchaseInfo;
import app.prefs.ThemeConfig;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import qnet.note.app.R;

public class SubsAdapter extends RecyclerView.Adapter<SubsAdapter.SubsViewHolder> {
    /**
     * Owned list of entries; setItems clears and refills it instead of keeping the caller's list.
     */
    private final List<PurchaseInfo> items = new ArrayList<>();
    private SubscriptionListener listener;

    public static class SubsViewHolder extends RecyclerView.ViewHolder {
        public View container;
        public TextView titleView;
        public TextView statusView;
        public ViewGroup bodyLayout;

        public SubsViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.ah5);
            bodyLayout = itemView.findViewById(R.id.ah7);
            statusView = itemView.findViewById(R.id.aha);
            titleView = itemView.findViewById(R.id.ah8);
        }
    }

    public interface SubscriptionListener {
        void onSubscriptionClick(PurchaseInfo purchaseInfo, int position);
    }

    @NonNull
    @Override
    public SubsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        final View container = inflater.inflate(R.layout.g6, parent, false);
        return new SubsViewHolder(container);
    }

    @Override
    public void onBindViewHolder(@NonNull final SubsViewHolder holder, int position) {
        final PurchaseInfo purchaseInfo = items.get(position);
        final List<String> productIds = purchaseInfo.getProductId();
        // Stops at the first product id found in either list, checking monthly before yearly for
        // each id. If no id matches, the status text is left as the view already had it.
        for (String productId : productIds) {
            if (bindStatus(holder, ThemeConfig.getMonthlySkus(), productId, 0)
                || bindStatus(holder, ThemeConfig.getYearlySkus(), productId, 2)) {
                break;
            }
        }
        // The title depends only on auto-renewal, not on the plan matched above.
        if (purchaseInfo.isAutoRenewing()) {
            holder.titleView.setText(R.string.x9);
        } else {
            holder.titleView.setText(R.string.x_);
        }
        holder.bodyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Position is the value captured at bind time.
                    listener.onSubscriptionClick(purchaseInfo, position);
                }
            }
        });
    }

    /**
     * Sets the plan text and returns true when productId equals an entry of productIds.
     * TextUtils.equals treats two nulls as equal, and a null or empty list gives false.
     */
    private boolean bindStatus(SubsViewHolder holder, List<String> productIds, String productId, int status) {
        if (productIds != null && productIds.size() > 0) {
            for (int i = 0; i < productIds.size(); i++) {
                String item = productIds.get(i);
                if (TextUtils.equals(item, productId)) {
                    holder.statusView.setText(getStatusText(status));
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Maps a status code to a string resource; 0, and any code other than 1 or 2, falls to the
     * default text.
     */
    private int getStatusText(int status) {
        switch (status) {
            case 1:
                return R.string.x8;
            case 2:
                return R.string.xb;
            case 0:
            default:
                return R.string.x7;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setListener(SubscriptionListener listener) {
        this.listener = listener;
    }

    public void setItems(List<PurchaseInfo> items) {
        this.items.clear();
        // Null or empty input leaves the list empty. notifyDataSetChanged runs in every case, so
        // earlier rows are cleared.
        if (items != null && items.size() != 0) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }
}
