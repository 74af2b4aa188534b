/*
 * Caches the views of one inflated list row and fills them from a ListItem; the adapter sets the
 * position before each bind and reads both back on click.
 */
package ads.sdk.internal.mediation.debug.ui.list;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class ListItemViewHolder
{
    /**
     * Any of these is null when the inflated layout has no view with the matching id; bind checks
     * all of them except titleView.
     */
    public TextView detailView;
    public TextView titleView;
    public ImageView iconView;
    public ImageView detailIconView;
    private ListItem item;
    private int position;

    public void bind(ListItem listItem)
    {
        this.item = listItem;
        titleView.setText(listItem.getTitle());
        titleView.setTextColor(listItem.getTitleColor());

        if (detailView != null) {
            if (!TextUtils.isEmpty(listItem.getDetailText())) {
                // Reset to normal first because a recycled view may still be bold from a previous
                // row.
                detailView.setTypeface(null, Typeface.NORMAL);
                // 0 is View.VISIBLE; visibility is set on both branches so a recycled view never
                // keeps the previous row's state.
                detailView.setVisibility(0);
                detailView.setText(listItem.getDetailText());
                detailView.setTextColor(listItem.getDetailColor());
                if (listItem.isDetailBold())
                {
                    detailView.setTypeface(null, Typeface.BOLD);
                }
            } else {
                detailView.setVisibility(View.GONE);
            }
        }
        
        if (iconView != null) {
          // Only positive resource ids show an icon; the default 0 hides it.
          if (listItem.getIconRes() > 0) {
            iconView.setImageResource(listItem.getIconRes());
            iconView.setColorFilter(listItem.getIconTint());
            iconView.setVisibility(View.VISIBLE);
          } else {
            iconView.setVisibility(View.GONE);
          }
        }

        if (detailIconView != null) {
          if (listItem.getDetailIconRes() > 0) {
            detailIconView.setImageResource(listItem.getDetailIconRes());
            detailIconView.setColorFilter(listItem.getDetailIconTint());
            detailIconView.setVisibility(View.VISIBLE);
          } else {
            detailIconView.setVisibility(View.GONE);
          }
        }
    }

    public int getPosition()
    {
        return position;
    }
    
    public void setPosition(int position)
    {
        this.position = position;
    }
    
    public ListItem getItem()
    {
        return item;
    }
}
