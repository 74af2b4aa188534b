/*
 * Feeds a RecyclerView with a fixed row of eleven font sizes, each shown as a 48dp card whose
 * label is drawn at its own size in sp. The highlighted index starts at 2 and is changed through
 * setSelectPosition, which rebinds every row. The highlighted card shows its marker view and a
 * fixed colour, and the others take a background picked by the dark-mode flag from construction.
 * Tapping a card hands its position and size, as a float, to the listener from setClickListener.
 * Each card gets a 16dp gap if first and 8dp otherwise, on the left unless the default language is
 * fa, ar or ur.
 */
package notes.pro.android.notepad.ui.adapters;

import app.util3.ThemeHelper;
import app.util3.ContextUtilsKt;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ResourceIds;

import kotlin.collections.CollectionsKt;

import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.math.MathKt;

import notepad.jishiben.riji.R;

import notes.pro.android.notepad.App;

/**
 * 小组件主题设置界面的字体大小列表适配器
 */
public final class WidgetThemesFontSizeAdapter extends RecyclerView.Adapter<WidgetThemesFontSizeAdapter.ViewHolder> {
   /**
    * Used to inflate rows and to resolve card colours.
    */
   private final Context context;

   /**
    * Set only in the constructor, so a theme change after the adapter is built is not reflected in
    * unselected card colours.
    */
   private boolean darkMode;
   /**
    * Sizes in sp, in row order; also gives the item count.
    */
   private List<Integer> fontSizes;
   /**
    * An index outside 0..10 matches no row, so no card is highlighted.
    */
   private int selectedPosition;
   /**
    * Receives (position, size); while null, taps do nothing.
    */
   private Function2<? super Integer, ? super Float, Unit> clickListener;

   public final List<Integer> getFontSizes() {
      return this.fontSizes;
   }

   @Override
   public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
      View view = LayoutInflater.from(this.context).inflate(qnet.note.app.R.layout.gi, viewGroup, false);
      return new ViewHolder(view);
   }

   @Override
   public void onBindViewHolder(ViewHolder viewHolder, int position) {
      Resources system = Resources.getSystem();
      // Converted with the system density, e.g. density 2.0 gives a 96 x 96 px card.
      float dp = (float) 48;
      FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
              MathKt.roundToInt(system.getDisplayMetrics().density * dp),
              MathKt.roundToInt(dp * Resources.getSystem().getDisplayMetrics().density)
      );
      Locale locale = Locale.getDefault();
      // The locale is read on every bind, so a change of default language shows on the next
      // rebind.
      boolean isFarsi = "fa".equals(locale.getLanguage());
      int margin;
      boolean isRtl;
      // The first card gets a wider 16dp outer gap, and every later card gets 8dp.
      if (position == 0) {
         isRtl = isFarsi;
         if (!isFarsi) {
            locale = Locale.getDefault();
            isRtl = "ar".equals(locale.getLanguage());
         }

         if (!isRtl) {
            locale = Locale.getDefault();
            isRtl = "ur".equals(locale.getLanguage());
         }

         isRtl = !isRtl ? true : false;
         Resources system1 = Resources.getSystem();
         // 16dp in pixels, e.g. density 3.0 gives 48.
         margin = MathKt.roundToInt((system1.getDisplayMetrics().density * (float)16));
         // 取反后为 true 表示不是 fa/ar/ur 语言，间距放在左侧
         if (isRtl) {
            params.setMargins(margin, 0, 0, 0);
         } else {
            params.setMargins(0, 0, margin, 0);
         }
      } else {
         // Same language test as the first branch; only the margin width differs.
         isRtl = isFarsi;
         if (!isFarsi) {
            locale = Locale.getDefault();
            isRtl = "ar".equals(locale.getLanguage());
         }

         if (!isRtl) {
            locale = Locale.getDefault();
            isRtl = "ur".equals(locale.getLanguage());
         }

         isRtl = !isRtl ? true : false;
         Resources system1 = Resources.getSystem();
         // 8dp in pixels, e.g. density 2.75 gives 22.
         margin = MathKt.roundToInt(system1.getDisplayMetrics().density * 8);
         // True means the language is not fa, ar or ur, so the gap goes on the left; otherwise it
         // goes on the right.
         if (isRtl) {
            params.setMargins(margin, 0, 0, 0);
         } else {
            params.setMargins(0, 0, margin, 0);
         }
      }

      // The params are replaced on every bind, so a recycled card never keeps the margin of its
      // earlier position.
      viewHolder.getItemLayout().setLayoutParams(params);
      // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the label previews the size it names.
      viewHolder.getTextSizeView().setTextSize(2, (float)((Number)this.fontSizes.get(position)).intValue());
      viewHolder.getTextSizeView().setText(String.valueOf(((Number)this.fontSizes.get(position)).intValue()));
      // Both branches set visibility and colour, so a recycled card does not keep an old
      // highlight.
      if (this.selectedPosition == position) {
         viewHolder.getSelectedView().setVisibility(View.VISIBLE);
         viewHolder.getItemLayout().setCardBackgroundColor(ContextUtilsKt.getCompatColor(this.context, R.color.br))
         ;
      } else {
         viewHolder.getSelectedView().setVisibility(View.GONE);
         viewHolder.getItemLayout().setCardBackgroundColor(
                 ContextUtilsKt.getCompatColor(
                         this.context,
                         this.darkMode ? qnet.note.app.R.color.dt : qnet.note.app.R.color.cj
                 )
         );
      }

      // A fresh listener per bind reports the position from this bind.
      viewHolder.getItemLayout().setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            // The listener is looked up at tap time, so one set after binding still gets taps.
            Function2 listener = WidgetThemesFontSizeAdapter.getClickListener(WidgetThemesFontSizeAdapter.this);
            if (listener != null) {
               listener.invoke(
                       position,
                       (float) ((Number) WidgetThemesFontSizeAdapter.this.getFontSizes().get(position)).intValue()
               );
            }
         }
      }));
   }

   @Override
   public int getItemCount() {
      return this.fontSizes.size();
   }

   /**
    * Static accessor the anonymous click listener uses to reach the field.
    */
   public static final Function2 getClickListener(WidgetThemesFontSizeAdapter adapter) {
      return adapter.clickListener;
   }

   /**
    * Returns the adapter so the call can be chained after construction.
    */
   public final WidgetThemesFontSizeAdapter setClickListener(Function2<? super Integer, ? super Float, Unit> onClickListener) {
      this.clickListener = onClickListener;
      return this;
   }

   /**
    * Only redraws; it does not call the click listener.
    */
   public final void setSelectPosition(int position) {
      this.selectedPosition = position;
      this.notifyDataSetChanged();
   }

   public WidgetThemesFontSizeAdapter(Context context) {
      super();
      this.context = context;
      boolean isDark;
      // Theme mode 1 means dark, and 2 means dark only when getUiMode returns 33. Any other mode
      // is light.
      if (App.userConfig.getThemeMode() != 1) {
         if (App.userConfig.getThemeMode() == 2) {
            App app = App.app;
            if (ThemeHelper.getUiMode(app) == 33) {
               isDark = true;
            } else {
               isDark = false;
            }
         } else {
            isDark = false;
         }
      } else {
         isDark = true;
      }

      this.darkMode = isDark;
      // Ascending sizes; the default index 2 selects 12.
      this.fontSizes = CollectionsKt.listOf(new Integer[]{10, 11, 12, 14, 16, 18, 20, 24, 28, 32, 34});
      this.selectedPosition = 2;
   }


   /**
    * Looks up the three child views once per inflated row so binding does no lookups.
    */
   public final class ViewHolder extends RecyclerView.ViewHolder {
      private final CardView itemLayout;
      private final TextView textSizeView;
      private final View selectedView;

      public final CardView getItemLayout() {
         return this.itemLayout;
      }

      public final TextView getTextSizeView() {
         return this.textSizeView;
      }

      public final View getSelectedView() {
         return this.selectedView;
      }

      public ViewHolder(View itemView) {
         super(itemView);
         // These ids must exist in the inflated layout, or the fields are null and the first bind
         // throws.
         CardView item = itemView.findViewById(ResourceIds.item_layout);
         this.itemLayout = item;
         TextView textView = itemView.findViewById(ResourceIds.text_size_tv);
         this.textSizeView = textView;
         View view = itemView.findViewById(ResourceIds.selected_view);
         this.selectedView = view;
      }

   }
}
