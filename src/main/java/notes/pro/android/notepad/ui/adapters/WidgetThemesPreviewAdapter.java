/*
 * Feeds a list of WidgetStyleBean styles into square 104dp preview tiles in a RecyclerView.
 * setItems supplies the list and setSelectPosition marks one tile, then rebinds every row.
 * onBindViewHolder sizes and spaces each tile by locale, copies the bean's three background
 * strings onto the tile's image layers, and toggles the VIP, new and selected markers. A tap first
 * calls the registered OnItemClickListener with the bound position. Then, if the shown list equals
 * one of three WidgetThemes lists, it logs a widget_pattern_click analytics event for that item.
 * The items list, selected position and listener are the state shared between the setters, the
 * binding code and the click code.
 */
package notes.pro.android.notepad.ui.adapters;

import app.widget.AnalyticsLogger;
import app.widget.handlers.ViewBackgroundKt;
import app.theme.model.WidgetStyleBean;
import app.prefs.widget.WidgetThemes;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;

import java.util.List;
import java.util.Locale;

import app.resources.ResourceIds;
import qnet.note.app.R;

public final class WidgetThemesPreviewAdapter extends RecyclerView.Adapter<WidgetThemesPreviewAdapter.ViewHolder> {
    private final Context context;
    /**
     * Styles being shown; null until setItems is called, and then getItemCount reports 0 and
     * binding skips all background and VIP work. The click handler compares this list by equals
     * against WidgetThemes lists to pick the analytics source.
     */
    private List<WidgetStyleBean> items;
    /**
     * Row whose selection overlay is visible; the constructor sets -1, which matches no adapter
     * position, so no tile starts selected.
     */
    private int selectedPosition;
    /**
     * Optional; a tap with no listener set still reaches the analytics step.
     */
    private OnItemClickListener onItemClickListener;

    /**
     * Receives the adapter position that was captured when the tapped row was bound.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }


    public WidgetThemesPreviewAdapter(Context context) {

        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        selectedPosition = -1;
    }


    /**
     * Finds the tile's seven child views once, when the holder is created, so binding does no view
     * searches. Each lookup is null-checked, so a layout without one of these ids fails here
     * rather than during binding.
     */
    public final class ViewHolder extends RecyclerView.ViewHolder{
        private final ConstraintLayout itemLayout;
        private final ImageView titleBgImage;
        private final ImageView bottomBgImage;
        private final ImageView bottomCornerBgImage;

        private final ImageView vipImage;
        private final ImageView newFlag;
        private final View selectedView;

        public ViewHolder(View itemView) {
            super(itemView);

            Intrinsics.checkNotNullParameter(itemView, "itemView");
            View view = itemView.findViewById(ResourceIds.item_layout);
            Intrinsics.checkNotNullExpressionValue(view, "itemView.item_layout");
            this.itemLayout = (ConstraintLayout)view;
            view = itemView.findViewById(ResourceIds.title_bg_img);
            Intrinsics.checkNotNullExpressionValue(view, "itemView.title_bg_img");
            this.titleBgImage = (ImageView)view;
            view = itemView.findViewById(ResourceIds.bottom_bg_img);
            Intrinsics.checkNotNullExpressionValue(view, "itemView.bottom_bg_img");
            this.bottomBgImage = (ImageView)view;
            view = itemView.findViewById(ResourceIds.bottom_corner_bg);
            Intrinsics.checkNotNullExpressionValue(view, "itemView.bottom_corner_bg");
            this.bottomCornerBgImage = (ImageView)view;
            view = itemView.findViewById(ResourceIds.vip_img);
            Intrinsics.checkNotNullExpressionValue(view, "itemView.vip_img");
            this.vipImage = (ImageView)view;
            view = itemView.findViewById(ResourceIds.new_flag);
            Intrinsics.checkNotNullExpressionValue(view, "itemView.new_flag");
            this.newFlag = (ImageView)view;
            view = itemView.findViewById(ResourceIds.selected_view);
            Intrinsics.checkNotNullExpressionValue(view, "itemView.selected_view");
            this.selectedView = (View)view;
        }

        public final ConstraintLayout getItemLayout() {
            return this.itemLayout;
        }

        public final ImageView getBottomBgImage() {
            return this.bottomBgImage;
        }

        public final ImageView getBottomCornerBgImage() {
            return this.bottomCornerBgImage;
        }

        public final ImageView getTitleBgImage() {
            return this.titleBgImage;
        }

        public final ImageView getNewFlag() {
            return this.newFlag;
        }

        public final View getSelectedView() {
            return this.selectedView;
        }
        public final ImageView getVipImage() {
            return this.vipImage;
        }
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Sizes use the system display density, not the context's. 104dp becomes round(104 ×
        // density) pixels, e.g. 286px at density 2.75 and 312px at 3.0. Width and height are
        // computed the same way, so tiles are square.
        Resources resources = Resources.getSystem();
        Intrinsics.checkNotNullExpressionValue(resources, "Resources.getSystem()");
        float density = resources.getDisplayMetrics().density;
        int px = MathKt.roundToInt((float)104 * density);
        resources = Resources.getSystem();
        Intrinsics.checkNotNullExpressionValue(resources, "Resources.getSystem()");
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(px, MathKt.roundToInt((float)104 * resources.getDisplayMetrics().density));
        boolean hasBackground;
        Locale defaultLocale = Locale.getDefault();
        Intrinsics.checkNotNullExpressionValue(defaultLocale, "Locale.getDefault()");
        // Persian, Arabic and Urdu are laid out right to left, so the margin goes on the right
        boolean isRtl = Intrinsics.areEqual("fa", defaultLocale.getLanguage());
        Locale locale;

        // The first tile gets a 16dp leading margin and every other tile gets 8dp, e.g. 48px and
        // 24px at density 3.0. The ar and ur checks run only when the language is not fa. The
        // other three margins stay 0.
        if (position == 0) {
            if (!isRtl) {
                locale = Locale.getDefault();
                Intrinsics.checkNotNullExpressionValue(locale, "Locale.getDefault()");
                if (Intrinsics.areEqual("ar", locale.getLanguage())) {
                    isRtl = true;
                } else {
                    locale = Locale.getDefault();
                    Intrinsics.checkNotNullExpressionValue(locale, "Locale.getDefault()");
                    isRtl = Intrinsics.areEqual("ur", locale.getLanguage());
                }
            }

            if (!isRtl) {
                resources = Resources.getSystem();
                Intrinsics.checkNotNullExpressionValue(resources, "Resources.getSystem()");
                density = resources.getDisplayMetrics().density;
                px = MathKt.roundToInt((float)16 * density);
                // setMargins takes left, top, right, bottom, so in a left-to-right language the
                // gap sits on the tile's left edge.
                layoutParams.setMargins(px, 0, 0, 0);
            } else {
                resources = Resources.getSystem();
                Intrinsics.checkNotNullExpressionValue(resources, "Resources.getSystem()");
                density = resources.getDisplayMetrics().density;
                px = MathKt.roundToInt((float)16 * density);
                layoutParams.setMargins(0, 0, px, 0);
            }
        } else {
            if (!isRtl) {
                locale = Locale.getDefault();
                Intrinsics.checkNotNullExpressionValue(locale, "Locale.getDefault()");
                if (Intrinsics.areEqual("ar", locale.getLanguage())) {
                    isRtl = true;
                } else {
                    locale = Locale.getDefault();
                    Intrinsics.checkNotNullExpressionValue(locale, "Locale.getDefault()");
                    isRtl = Intrinsics.areEqual("ur", locale.getLanguage());
                }
            }

            if (!isRtl) {
                resources = Resources.getSystem();
                Intrinsics.checkNotNullExpressionValue(resources, "Resources.getSystem()");
                density = resources.getDisplayMetrics().density;
                px = MathKt.roundToInt((float)8 * density);
                layoutParams.setMargins(px, 0, 0, 0);
            } else {
                resources = Resources.getSystem();
                Intrinsics.checkNotNullExpressionValue(resources, "Resources.getSystem()");
                density = resources.getDisplayMetrics().density;
                px = MathKt.roundToInt((float)8 * density);
                layoutParams.setMargins(0, 0, px, 0);
            }
        }

        // Fresh params are built on every bind, so a recycled holder that last showed the first
        // tile loses its 16dp margin when it moves to a later position.
        holder.getItemLayout().setLayoutParams(layoutParams);

        List list = this.items;

        // With no list set, only the new-flag, selection and click steps below run.
        if (list != null) {

            // An empty string means the style has no image for this layer. The background is then
            // cleared with resource 0, so a recycled tile does not keep the previous style's
            // layer. The same rule holds for the corner and title layers below.
            hasBackground = ((WidgetStyleBean)list.get(position)).getBottom_bg().length() > 0;

            if (hasBackground) {

                ImageView bottomBgImage =  holder.getBottomBgImage();
                ViewBackgroundKt.applyBackground(bottomBgImage,context, ((WidgetStyleBean)list.get(position)).getBottom_bg());
            } else {

                holder.getBottomBgImage().setBackgroundResource(0);
            }

            hasBackground = ((WidgetStyleBean)list.get(position)).getBottom_corner_bg().length() > 0;

            if (hasBackground) {

                ImageView bottomCornerBgImage = holder.getBottomCornerBgImage();
                ViewBackgroundKt.applyBackground(bottomCornerBgImage, context, ((WidgetStyleBean)list.get(position)).getBottom_corner_bg());
            } else {

                holder.getBottomCornerBgImage().setBackgroundResource(0);
            }

            hasBackground = ((WidgetStyleBean)list.get(position)).getTitle_bg().length() > 0;

            if (hasBackground) {

                ImageView titleBgImage =  holder.getTitleBgImage();
                ViewBackgroundKt.applyBackground(titleBgImage,context, ((WidgetStyleBean)list.get(position)).getTitle_bg());
            } else {

                holder.getTitleBgImage().setBackgroundResource(0);
            }

            // GONE rather than INVISIBLE, so a hidden VIP badge takes no layout space.
            if (((WidgetStyleBean)list.get(position)).isVipBg()) {
                holder.getVipImage().setVisibility(View.VISIBLE);
            } else {
                holder.getVipImage().setVisibility(View.GONE);
            }
        }

        // Depends on position alone: the first two tiles of any list show the new badge, whatever
        // styles they hold.
        if (position == 0 || position == 1) {
            holder.getNewFlag().setVisibility(View.VISIBLE);
        } else {
            holder.getNewFlag().setVisibility(View.GONE);
        }

        // Only the row equal to selectedPosition shows the overlay; with -1, none does.
        if (this.selectedPosition == position) {
            holder.getSelectedView().setVisibility(View.VISIBLE);
        } else {
            holder.getSelectedView().setVisibility(View.GONE);
        }

        final WidgetThemesPreviewAdapter adapter = this;
        // A new listener replaces the one set at the holder's previous position. The position it
        // uses is the value this bind received.
        holder.getItemLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {

                WidgetThemesPreviewAdapter.OnItemClickListener listener;
                // The item callback runs first; the analytics step below does not depend on
                // whether a listener exists.
                listener = adapter.onItemClickListener;
                if (listener != null) {
                    listener.onItemClick(position);
                }

                // Report the picked pattern for whichever theme list is shown
                List currentItems;
                currentItems = adapter.items;
                if (currentItems != null) {
                    WidgetThemes themes = WidgetThemes.INSTANCE;
                    // Intrinsics.areEqual compares with equals, so a list that is equal in content
                    // to getRvIconTitleThemes matches even if it is another instance. The report
                    // value is then read from the WidgetThemes list at the tapped position.
                    if (Intrinsics.areEqual(currentItems, WidgetThemes.INSTANCE.getRvIconTitleThemes())) {
                       Bundle  click_bundle = new Bundle();
                        click_bundle.putString("key_pattern_click", ((WidgetStyleBean) themes.getRvIconTitleThemes().get(position)).getVipBgFirebaseReport());
                        AnalyticsLogger.Companion.getFirebaseAnalytics().logEventAndNewUser("widget_pattern_click", click_bundle);
                    }

                    // The three checks are separate ifs, not else-if; a list that matches none of
                    // them logs nothing.
                    if (Intrinsics.areEqual(currentItems, themes.getColorThemesBg())) {
                        Bundle click_bundle2 = new Bundle();
                        click_bundle2.putString("key_pattern_click", ((WidgetStyleBean) themes.getColorThemesBg().get(position)).getVipBgFirebaseReport());
                        AnalyticsLogger.Companion.getFirebaseAnalytics().logEventAndNewUser("widget_pattern_click", click_bundle2);
                    }

                    if (Intrinsics.areEqual(currentItems, themes.getSpecialNestRvThemes())) {
                        Bundle click_bundle3 = new Bundle();
                        click_bundle3.putString("key_pattern_click", ((WidgetStyleBean) themes.getSpecialNestRvThemes().get(position)).getVipBgFirebaseReport());
                        AnalyticsLogger.Companion.getFirebaseAnalytics().logEventAndNewUser("widget_pattern_click", click_bundle3);
                    }
                }

            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Inflated with attachToRoot false, so RecyclerView adds the view itself; the parent is
        // passed so the root's layout attributes are resolved against it.
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_widget_theme_preview, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        List list = this.items;
        // 0 when no list is set, so the RecyclerView shows no rows before setItems.
        return list != null ? list.size() : 0;
    }

    public final WidgetThemesPreviewAdapter setOnItemClickListener(WidgetThemesPreviewAdapter.OnItemClickListener onClickListener) {
        // Rejects null through the Kotlin parameter check; returns this so the call can chain with
        // setItems.
        Intrinsics.checkNotNullParameter(onClickListener, "onClickListener");
        this.onItemClickListener = onClickListener;
        return this;
    }

    public final WidgetThemesPreviewAdapter setItems(List<WidgetStyleBean> items) {
        // Stores the reference without calling any notify method, and null is accepted. Rows
        // already on screen refresh only at a later notify, such as the one in setSelectPosition.
        this.items = items;
        return this;
    }

    public final void setSelectPosition(int position) {
        this.selectedPosition = position;
        // notifyDataSetChanged rebinds every row, so the old tile's overlay hides and the new one
        // shows; passing -1 clears the selection.
        this.notifyDataSetChanged();
    }
}
