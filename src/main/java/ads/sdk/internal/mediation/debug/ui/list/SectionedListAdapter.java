/*
 * Flattens sections defined by a subclass into one ListView adapter: subclasses supply section
 * counts, headers and items, and notifyDataSetChanged rebuilds a flat list of header then items
 * for each non-empty section, plus one empty trailing header. Rows are inflated per kind and bound
 * through ListItemViewHolder, and a tapped row is mapped back to a section and row through the
 * stored header offsets before reaching the OnRowClickListener. renderToBitmap draws all rows,
 * stacked, into one image.
 */
package ads.sdk.internal.mediation.debug.ui.list;

import ads.sdk.execution.DelayedExecutor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.applovin.sdk.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class SectionedListAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Flat rows built by notifyDataSetChanged; until that first runs the list is empty and
     * getCount is 0.
     */
    private List<ListItem> items = new ArrayList();
    private final LayoutInflater inflater;
    /**
     * Section index to the flat position of its header; empty sections get no entry.
     */
    private Map<Integer, Integer> sectionPositions = new HashMap();

    private OnRowClickListener clickListener;
    public final Context context;

    public SectionedListAdapter(Context context) {
        this.context = context;
        this.inflater = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    }

    // Maps a flat list position to its section and the row inside that section (header counts as row -1).
    private IndexPath indexPathFor(int position) {
      for (int i = 0; i < getSectionCount(); i++) {
        Integer offset = sectionPositions.get(i);
        if (offset != null) {
          int itemCount = getSectionItemCount(i);
          // For sections of 2, 0 and 3 items the offsets are 0 and 3, so position 5 gives section
          // 2, row 1, while the trailing header at 7 matches none and gives null.
          if (position <= offset + itemCount) {
            return new IndexPath(i, position - (offset + 1));
          }
        }
      }
      return null;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public ListItem getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return getItemAt(position).getViewType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = this.inflater;

        ListItem item = getItemAt(position);

        ListItemViewHolder holder;

        // A recycled view already carries its holder and click listener; ListView passes back only
        // views of the same view type, so the layout matches.
        if (convertView == null) {
            convertView = inflater.inflate(item.getLayoutResId(), parent, false);
            holder = new ListItemViewHolder();
            holder.titleView = (TextView) convertView.findViewById(android.R.id.text1);
            holder.detailView = (TextView) convertView.findViewById(android.R.id.text2);
            holder.iconView = (ImageView) convertView.findViewById(R.id.imageView);
            holder.detailIconView = (ImageView) convertView.findViewById(R.id.detailImageView);
            convertView.setTag(holder);
            convertView.setOnClickListener(this);
        } else {
            holder = (ListItemViewHolder) convertView.getTag();
        }

        // Set on every bind because a recycled view can move to another position.
        holder.setPosition(position);
        holder.bind(item);

        convertView.setEnabled(item.isEnabled());

        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return ListItem.getViewTypeCount();
    }

    public abstract ListItem getSectionHeader(int section);

    public abstract int getSectionCount();

    public abstract List<ListItem> getSectionItems(int section);

    public abstract int getSectionItemCount(int section);

    @Override
    public boolean isEnabled(int position) {
        return getItemAt(position).isEnabled();
    }

    @Override
    public void notifyDataSetChanged() {
        this.items = new ArrayList();

        Integer sectionCount = getSectionCount();
        this.sectionPositions = new HashMap(sectionCount);

        Integer offset = 0;

        for (int i = 0; i < sectionCount; i++) {
            Integer itemCount = getSectionItemCount(i);
            // Empty sections add neither header nor items and get no offset entry.
            if (itemCount == 0) {
                continue;
            }
            items.add(getSectionHeader(i));
            // Subclasses must return lists whose sizes match getSectionItemCount, since offsets
            // are computed from the counts while the rows come from the lists.
            items.addAll(getSectionItems(i));
            sectionPositions.put(i, offset);
            // +1 counts the header; counts of 2 then 3 give offsets 0 and 3.
            offset += itemCount + 1;
        }

        // Empty trailing section row
        items.add(new SectionHeaderItem(""));
        super.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        // The holder's position reflects the row this view shows now; taps that map to no section
        // are dropped.
        ListItemViewHolder holder = (ListItemViewHolder) view.getTag();

        ListItem item = holder.getItem();
        IndexPath indexPath = indexPathFor(holder.getPosition());
        if (clickListener != null && indexPath != null) {
          clickListener.onRowClick(indexPath, item);
        }
    }

    public void setClickListener(OnRowClickListener onClickListener) {
      this.clickListener = onClickListener;
    }

    /**
     * Hands the rebuild to DelayedExecutor.post as a Runnable instead of running it on the calling
     * thread.
     */
    public void notifyDataSetChangedOnUiThread() {
      final SectionedListAdapter self = this;
      DelayedExecutor.post(new Runnable(){
        public void run() {
          self.notifyDataSetChanged();
        }
      });
    }

    public interface OnRowClickListener {
        public void onRowClick(IndexPath path, ListItem item);
    }

    /**
     * Inflates a fresh view per row, measures it at the list's width with unlimited height, draws
     * it into its own bitmap, then stacks all rows top to bottom in one bitmap.
     */
    public Bitmap renderToBitmap(ListView listView) {
      List<Bitmap> bitmaps = new ArrayList(getCount());

      int widthSpec = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.EXACTLY);
      int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

      int totalHeight = 0;

      for (int i = 0; i < getCount(); i++) {
        View itemView = getView(i, null, listView);
        itemView.measure(widthSpec, heightSpec);
        itemView.layout(0, 0, itemView.getMeasuredWidth(), itemView.getMeasuredHeight());
        // Bitmap.createBitmap throws for zero width or height, so a row measuring 0 high fails
        // here.
        Bitmap bitmap = Bitmap.createBitmap(itemView.getMeasuredWidth(), itemView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        itemView.draw(new Canvas(bitmap));
        bitmaps.add(bitmap);
        totalHeight += itemView.getMeasuredHeight();
      }

      Bitmap combinedBitmap = Bitmap.createBitmap(listView.getMeasuredWidth(), totalHeight, Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(combinedBitmap);
      int top = 0;
      Paint paint = new Paint();
      for (Bitmap itemBitmap : bitmaps) {
        canvas.drawBitmap(itemBitmap, 0, top, paint);
        top += itemBitmap.getHeight();
        // Each row bitmap is freed right after being copied into the combined image.
        itemBitmap.recycle();
      }
      return combinedBitmap;
    }
}
