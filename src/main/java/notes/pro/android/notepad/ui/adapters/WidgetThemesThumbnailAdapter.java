/*
 * Shows the same kind of WidgetStyleBean list as small square 48dp thumbnails, each with a single
 * background image, a VIP badge and a selection overlay. Callers set the list with setItems,
 * register a click callback and move the highlight with setSelectPosition, which rebinds every
 * row. Binding computes locale-aware margins, layers the bean's title and bottom backgrounds onto
 * one image, and wires a click handler. The handler reports the position to the callback, then
 * logs a widget_pattern_click event when the list equals one of three WidgetThemes lists.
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

public final class WidgetThemesThumbnailAdapter extends RecyclerView.Adapter<WidgetThemesThumbnailAdapter.ViewHolder> {
    private final Context context;
    /**
     * Null until setItems; while null, getItemCount is 0 and binding skips the image and VIP
     * steps.
     */
    private List<WidgetStyleBean> items;
    /**
     * -1 from the constructor means no thumbnail shows the selection overlay.
     */
    private int selectedPosition;
    /**
     * May stay unset; clicks then only do the analytics step.
     */
    private OnItemClickListener onItemClickListener;

    public WidgetThemesThumbnailAdapter(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        selectedPosition = -1;
    }

    /**
     * Caches the four child views at creation; any missing id makes the null check fail when the
     * holder is built.
     */
    public final class ViewHolder extends RecyclerView.ViewHolder{
        private final View selectedView;
        private final ConstraintLayout itemLayout;
        private final ImageView imageView;
        private final ImageView vipImage;

        public ViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");
            View view = itemView.findViewById(ResourceIds.item_layout);
            Intrinsics.checkNotNullExpressionValue(view, "itemView.item_layout");
            this.itemLayout = (ConstraintLayout)view;
            view = itemView.findViewById(ResourceIds.image_view);
            Intrinsics.checkNotNullExpressionValue(view, "itemView.image_view");
            this.imageView = (ImageView)view;
            view = itemView.findViewById(ResourceIds.vip_img);
            Intrinsics.checkNotNullExpressionValue(view, "itemView.vip_img");
            this.vipImage = (ImageView)view;
            view = itemView.findViewById(ResourceIds.selected_view);
            Intrinsics.checkNotNullExpressionValue(view, "itemView.selected_view");
            this.selectedView = (View)view;
        }

        public final ImageView getVipImage() {
            return this.vipImage;
        }

        public final ImageView getImageView() {
            return this.imageView;
        }

        public final ConstraintLayout getItemLayout() {
            return this.itemLayout;
        }

        public final View getSelectedView() {
            return this.selectedView;
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Uses system display density: 48dp gives round(48 × density) pixels, e.g. 96px at density
        // 2.0 or 144px at 3.0, for both width and height.
        Resources resources = Resources.getSystem();
        Intrinsics.checkNotNullExpressionValue(resources, "Resources.getSystem()");
        float density = resources.getDisplayMetrics().density;
        int px = MathKt.roundToInt((float)48 * density);
        resources = Resources.getSystem();
        Intrinsics.checkNotNullExpressionValue(resources, "Resources.getSystem()");
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(px, MathKt.roundToInt((float)48 * resources.getDisplayMetrics().density));
        boolean hasBackground;
        Locale defaultLocale = Locale.getDefault();
        Intrinsics.checkNotNullExpressionValue(defaultLocale, "Locale.getDefault()");
        // Persian, Arabic and Urdu are laid out right to left, so the margin goes on the right
        boolean isRtl = Intrinsics.areEqual("fa", defaultLocale.getLanguage());
        Locale locale;
        // The leading margin is 16dp for position 0 and 8dp for the rest, e.g. 32px and 16px at
        // density 2.0. The ar and ur tests run only if the language is not fa.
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
                // Argument order is left, top, right, bottom, so non-RTL layouts get the gap on
                // the left.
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

        // A new LayoutParams object is assigned on each bind, so a reused holder always gets the
        // margin for its current position.
        holder.getItemLayout().setLayoutParams(layoutParams);
        List list = this.items;
        if (list != null) {
            // Both the title and bottom backgrounds go to the same image, title first. When both
            // strings are non-empty, the bottom call runs last. An empty string skips its call and
            // leaves the image as it was.
            hasBackground = ((WidgetStyleBean)list.get(position)).getTitle_bg().length() > 0;
            if (hasBackground) {
                ImageView imageView =  holder.getImageView();
                ViewBackgroundKt.applyBackground(imageView,context, ((WidgetStyleBean)list.get(position)).getTitle_bg());
            }

            hasBackground = ((WidgetStyleBean)list.get(position)).getBottom_bg().length() > 0;
            if (hasBackground) {
                ImageView imageView =  holder.getImageView();
                ViewBackgroundKt.applyBackground(imageView,context, ((WidgetStyleBean)list.get(position)).getBottom_bg());
            }

            // The badge follows isVipBg, and GONE removes it from the layout entirely.
            if (((WidgetStyleBean)list.get(position)).isVipBg()) {
                holder.getVipImage().setVisibility(View.VISIBLE);
            } else {
                holder.getVipImage().setVisibility(View.GONE);
            }
        }

        // Only the row matching selectedPosition shows the overlay.
        if (this.selectedPosition == position) {
            holder.getSelectedView().setVisibility(View.VISIBLE);
        } else {
            holder.getSelectedView().setVisibility(View.GONE);
        }

        final WidgetThemesThumbnailAdapter adapter = this;
        // Rebinding replaces this listener, so each click uses the position from the most recent
        // bind of the holder.
        holder.getItemLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {

                OnItemClickListener listener;
                listener = adapter.onItemClickListener;
                if (listener != null) {
                    listener.onItemClick(position);
                }

                // Report the picked pattern for whichever theme list is shown
                List currentItems;
                currentItems = adapter.items;
                if (currentItems != null) {
                    WidgetThemes themes = WidgetThemes.INSTANCE;
                    // equals-based comparison: a list equal in content to getRvThemeTitles counts
                    // as a match. The report string comes from that WidgetThemes list at the same
                    // index.
                    if (Intrinsics.areEqual(currentItems, WidgetThemes.INSTANCE.getRvThemeTitles())) {
                       Bundle  click_bundle = new Bundle();
                        click_bundle.putString("key_pattern_click", ((WidgetStyleBean) themes.getRvThemeTitles().get(position)).getVipBgFirebaseReport());
                        AnalyticsLogger.Companion.getFirebaseAnalytics().logEventAndNewUser("widget_pattern_click", click_bundle);
                    }

                    if (Intrinsics.areEqual(currentItems, themes.getColorBgAcThemes())) {
                        Bundle click_bundle2 = new Bundle();
                        click_bundle2.putString("key_pattern_click", ((WidgetStyleBean) themes.getColorBgAcThemes().get(position)).getVipBgFirebaseReport());
                        AnalyticsLogger.Companion.getFirebaseAnalytics().logEventAndNewUser("widget_pattern_click", click_bundle2);
                    }

                    // These checks are independent ifs; when the list matches none of the three
                    // lists, no event is logged.
                    if (Intrinsics.areEqual(currentItems, themes.getSpecialBgRvThemes())) {
                        Bundle click_bundle3 = new Bundle();
                        click_bundle3.putString("key_pattern_click", ((WidgetStyleBean) themes.getSpecialBgRvThemes().get(position)).getVipBgFirebaseReport());
                        AnalyticsLogger.Companion.getFirebaseAnalytics().logEventAndNewUser("widget_pattern_click", click_bundle3);
                    }
                }

            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // attachToRoot is false because RecyclerView attaches the row itself; the parent only
        // supplies layout-param resolution.
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_widget_theme_small, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        List list = this.items;
        // Returns 0 until setItems supplies a list.
        return list != null ? list.size() : 0;
    }


    public final WidgetThemesThumbnailAdapter setOnItemClickListener(OnItemClickListener onClickListener) {
        // A null argument fails the Kotlin parameter check; returning this allows chained setup.
        Intrinsics.checkNotNullParameter(onClickListener, "onClickListener");
        this.onItemClickListener = onClickListener;
        return this;
    }

    public final WidgetThemesThumbnailAdapter setItems(List<WidgetStyleBean> items) {
        // Keeps the given reference, possibly null, and does not notify the RecyclerView; visible
        // rows update on the next notify, such as from setSelectPosition.
        this.items = items;
        return this;
    }

    public final void setSelectPosition(int position) {
        // A full notifyDataSetChanged rebinds every thumbnail, moving the overlay to the new row;
        // -1 hides it everywhere.
        this.selectedPosition = position;
        this.notifyDataSetChanged();
    }

    /**
     * Gets the position the tapped thumbnail was bound with.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
