/*
 * Lists selectable backgrounds as cells, with a fixed add cell at adapter position 0 followed by
 * one cell per WidgetItem, so adapter position p shows list index p - 1. selectedPosition holds
 * that list index. A selection ring is drawn only while highlightMode equals this adapter's tag; a
 * tap sets both values, and highlight can change the mode from outside. Each tap reports the list
 * index and the showBorder flag to the OnColorSelectListener, then rebinds every cell. Cell size
 * depends on orientation and screen class.
 */
package notes.pro.android.notepad.ui.adapters;

import app.theme.model.WidgetItem;
import app.util3.EditBgUtil;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import notes.pro.android.notepad.App;
import notes.pro.android.notepad.utils.ScreenUtils;

import qnet.note.app.R;

public final class HotStickBgAdapter extends RecyclerView.Adapter<HotStickBgAdapter.ViewHolder> {

    private final Context context;

    /**
     * Backgrounds shown after the add cell. If this is null, getItemCount returns 1 and only the
     * add cell is listed.
     */
    private List<? extends WidgetItem> colorBgList;

    /**
     * An index into colorBgList, not an adapter position. -1 means nothing is selected, and a tap
     * on the add cell stores exactly that.
     */
    private int selectedPosition;

    private int highlightPos;
    /**
     * Compared with tag when binding, and the selection ring appears only when they are equal. It
     * starts at -1, so with any other tag no ring shows until a tap or a highlight call.
     */
    private int highlightMode;

    private boolean showBorder = false;
    /**
     * Fixed for the adapter's lifetime. A tap copies it into highlightMode, which lets the
     * selection ring show again.
     */
    private final int tag;

    // 颜色选择的接口
    public interface OnColorSelectListener {
        void onColorSelected(int position,boolean showBorder);
    }

    private final OnColorSelectListener listener;  // 使用 OnColorSelectListener 类型

    public HotStickBgAdapter(Context context, List<? extends WidgetItem> colorBgList, int selectedPosition, boolean showBorder,int tag, OnColorSelectListener listener) {
        super();
        this.context = context;
        this.colorBgList = colorBgList;
        this.selectedPosition = selectedPosition;
        this.showBorder=showBorder;
        this.highlightPos=-1;
        this.highlightMode=-1;
        this.tag=tag;
        this.listener=listener;
    }

    public final OnColorSelectListener getListener() {
        return listener;
    }

    @Override
    public int getItemCount() {
        Integer listSize;
        if (this.colorBgList != null) {
            listSize = this.colorBgList.size();
        } else {
            listSize = 0;
        }

        // One extra item for the add cell at position 0, so 12 backgrounds give 13 items.
        return 1 + listSize;
    }

    @Override
    public HotStickBgAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.fr, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Stores the mode and rebinds every cell. A mode other than tag hides the selection ring on
     * all cells until the next tap.
     */
    public final void highlight(int pos,int mode) {
        this.highlightPos = pos;
        highlightMode=mode;
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(HotStickBgAdapter.ViewHolder holder, final int position) {
        ViewGroup.LayoutParams layoutParams;
        int itemSize;
        // Portrait cells are square and sized from the shorter screen side minus padding. A large
        // layout fits six per row after 72 dp, otherwise four per row after 48 dp. For example, a
        // 1080 px shorter side with dpToPx(48) at 144 gives (1080 - 144) / 4 = 234 px.
        if(!ScreenUtils.isLandscape(context)) {
            layoutParams=holder.getRootLayout().getLayoutParams();
            int screenWidth = ScreenUtils.getScreenWidth();
            int screenHeight = ScreenUtils.getScreenHeight();
            int screenWidth_minus_padding;


            if (ScreenUtils.isLargeLayout(context)) {
                screenWidth_minus_padding = (Math.min(screenWidth, screenHeight) - ScreenUtils.dpToPx(72)*1);
                itemSize = screenWidth_minus_padding / 6;
            } else {
                screenWidth_minus_padding = (Math.min(screenWidth, screenHeight) - ScreenUtils.dpToPx(48)*1);
                itemSize = screenWidth_minus_padding / 4;
            }
            layoutParams.width=itemSize;
            layoutParams.height=itemSize;
        }else {
            // Landscape uses a fixed 78 dp square and applies the params back to the root view.
            layoutParams=holder.getRootLayout().getLayoutParams();
            layoutParams.width=ScreenUtils.dpToPx(78);
            layoutParams.height = ScreenUtils.dpToPx(78);
            holder.getRootLayout().setLayoutParams(layoutParams);
        }


        // Position 0 is the add cell: only addPicView stays visible, and no WidgetItem is read for
        // it.
        if (position == 0) {
            View addPicView = holder.getAddPicView();
            if (addPicView != null) {
                addPicView.setVisibility(View.VISIBLE);
            }

            ImageView indicator = holder.getWhiteRing();
            if (indicator != null) {
                indicator.setVisibility(View.GONE);
            }

            indicator = holder.getVipIcon();
            if (indicator != null) {
                indicator.setVisibility(View.GONE);
            }

            indicator = holder.getNewIcon();
            if (indicator != null) {
                indicator.setVisibility(View.GONE);
            }

            holder.getColorImage().setVisibility(View.GONE);
            holder.getColorRing().setVisibility(View.GONE);
        } else {
            // The ring goes only on the cell whose list index equals selectedPosition, and only
            // while highlightMode equals tag.
            if (this.selectedPosition != -1 && this.selectedPosition == position - 1 && this.highlightMode==this.tag) {
                holder.getColorRing().setVisibility(View.VISIBLE);
            } else {
                holder.getColorRing().setVisibility(View.GONE);
            }

            holder.getAddPicView().setVisibility(View.GONE);
            // A white ring is shown when the subtitle starts with #ffffff or the image path equals
            // one of the six listed names.
            if (this.colorBgList.get(position - 1).getSubtitle().startsWith("#ffffff") || TextUtils.equals("img_special36_bg", this.colorBgList.get(position - 1).getImagePath()) || TextUtils.equals("img_special38_bg", this.colorBgList.get(position - 1).getImagePath()) || TextUtils.equals("img_special35_bg", this.colorBgList.get(position - 1).getImagePath()) || TextUtils.equals("img_special37_bg", this.colorBgList.get(position - 1).getImagePath()) || TextUtils.equals("img_special17_bg", this.colorBgList.get(position - 1).getImagePath()) || TextUtils.equals("img_special18_bg", this.colorBgList.get(position - 1).getImagePath())) {
                holder.getWhiteRing().setVisibility(View.VISIBLE);
            } else {
                holder.getWhiteRing().setVisibility(View.GONE);
            }

            // The VIP badge shows for checked items only when App.canShowAds() returns false.
            if (this.colorBgList.get(position - 1).isChecked() && !App.canShowAds()) {
                holder.getVipIcon().setVisibility(View.VISIBLE);
            } else {
                holder.getVipIcon().setVisibility(View.GONE);
            }

            holder.getColorImage().setVisibility(View.VISIBLE);
            // Every view state is set explicitly because RecyclerView reuses holders. For colour
            // subtitles not of type 2, the image drawable is cleared after applyBackground. All
            // other items first reset the background colour to 0 (transparent) and then call
            // applyBackground.
            if (this.colorBgList.get(position - 1).getSubtitle().startsWith("#") && this.colorBgList.get(position - 1).getType() != 2) {
                EditBgUtil.Companion.applyBackground(this.context, this.colorBgList.get(position - 1), holder.getColorImage());
                holder.getColorImage().setImageDrawable(null);
            } else {
                holder.getColorImage().setBackgroundColor(0);
                EditBgUtil.Companion.applyBackground(this.context, this.colorBgList.get(position - 1), holder.getColorImage());
            }

            // The new badge follows the item's isVisible flag.
            if (this.colorBgList.get(position - 1).isVisible()) {
                ImageView newIcon = holder.getNewIcon();
                if (newIcon != null) {
                    newIcon.setVisibility(View.VISIBLE);
                }
            } else {
                ImageView newIcon = holder.getNewIcon();
                if (newIcon != null) {
                    newIcon.setVisibility(View.GONE);
                }
            }
        }


        // The listener is called without a null check, so the constructor must be given one.
        // Tapping the add cell reports index -1 and clears the ring, because -1 never matches. The
        // callback runs before the selection changes, and then every cell is rebound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                HotStickBgAdapter.this.getListener().onColorSelected(position - 1, showBorder);
                HotStickBgAdapter.this.selectedPosition = position - 1;
                HotStickBgAdapter.this.highlightMode = HotStickBgAdapter.this.tag;
                HotStickBgAdapter.this.notifyDataSetChanged();
            }
        });
    }

    // ViewHolder 类用于绑定每个颜色项
    public final class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView colorImage;
        private final ImageView colorRing;
        private final ImageView vipIcon;
        private final ImageView whiteRing;
        private final View addPicView;
        private final View colorLayout;
        private final View rootLayout;
        private final ImageView newIcon;

        public ViewHolder(View itemView) {
            super(itemView);

            // Most views come from the notepad.jishiben.riji R class, while addPicView is looked
            // up in qnet.note.app's R.
            this.colorImage = itemView.findViewById(notepad.jishiben.riji.R.id.wv);

            this.colorRing = itemView.findViewById(notepad.jishiben.riji.R.id.wx);

            this.vipIcon = itemView.findViewById(notepad.jishiben.riji.R.id.y8);

            this.addPicView = itemView.findViewById(R.id.wh);

            this.newIcon = itemView.findViewById(notepad.jishiben.riji.R.id.xg);

            this.whiteRing = itemView.findViewById(notepad.jishiben.riji.R.id.wz);

            this.colorLayout = itemView.findViewById(notepad.jishiben.riji.R.id.ww);

            this.rootLayout = itemView.findViewById(notepad.jishiben.riji.R.id.abo);
        }

        public final ImageView getNewIcon() {
            return this.newIcon;
        }

        public final View getAddPicView() {
            return this.addPicView;
        }

        public final ImageView getColorImage() {
            return this.colorImage;
        }

        public final ImageView getColorRing() {
            return this.colorRing;
        }

        public final ImageView getVipIcon() {
            return this.vipIcon;
        }

        public final View getRootLayout() {
            return this.rootLayout;
        }

        public final ImageView getWhiteRing() {
            return this.whiteRing;
        }

    }
}
