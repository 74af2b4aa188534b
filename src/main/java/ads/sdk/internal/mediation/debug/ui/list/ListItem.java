/*
 * Describes one row of a sectioned list: its kind, texts, colours, icons and enabled state, which
 * a view holder reads through the getters when the row is drawn. Rows come either from the
 * Builder, which collects values and copies all of them in build, or from the view-type
 * constructor, which leaves every other field at its default. Each getter only returns a field, so
 * a subclass can override one to compute its value at bind time. ViewType ties each row kind to an
 * adapter view-type number and a layout.
 */
package ads.sdk.internal.mediation.debug.ui.list;

import Ilil.Iu4e28iL.I1I.sdk.util.ColorUtils;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannedString;
import android.text.TextUtils;

import com.applovin.sdk.R;

public class ListItem
{
    public boolean enabled;
    public SpannedString title;
    public SpannedString detailText;
    public String plainTitle;
    public int detailIconResId = 0;
    public int iconResId = 0;
    public int titleColor = Color.BLACK;
    public int detailColor = Color.BLACK;
    public int iconTint = 0;
    public int detailIconTint = 0;
    public boolean detailBold;
    public String message;
    public ViewType type;

    /**
     * Copies every Builder field, so later setter calls on the Builder do not reach this item.
     */
    private ListItem(Builder builder)
    {
        this.type = builder.type;
        this.enabled = builder.enabled;
        this.title = builder.title;
        this.detailText = builder.detailText;
        this.plainTitle = builder.plainTitle;
        this.message = builder.message;
        this.iconResId = builder.iconResId;
        this.detailIconResId = builder.detailIconResId;
        this.titleColor = builder.titleColor;
        this.detailColor = builder.detailColor;
        this.iconTint = builder.iconTint;
        this.detailIconTint = builder.detailIconTint;
        this.detailBold = builder.detailBold;
    }

    public static Builder builder(ViewType type)
    {
        return new Builder(type);
    }

    /**
     * Leaves enabled false, colours black and icon ids and tints 0; section headers are made this
     * way, so they start disabled.
     */
    public ListItem(ViewType view) {
      this.type = view;
    }

    /**
     * COUNT's value, 5, is the number of row kinds declared before it, which the adapter reports
     * as its view-type count.
     */
    public static int getViewTypeCount()
    {
        return ViewType.COUNT.getValue();
    }

    public static Builder rightDetailBuilder()
    {
        return builder(ViewType.RIGHT_DETAIL);
    }

    public int getDetailColor()
    {
        return detailColor;
    }

    public int getLayoutResId()
    {
      return type.getLayoutResId();
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    public String getMessage() {
        return message;
    }

    public boolean isDetailBold()
    {
        return this.detailBold;
    }

    public SpannedString getDetailText()
    {
        return this.detailText;
    }

    public int getDetailIconTint()
    {
        return this.detailIconTint;
    }

    public int getTitleColor()
    {
        return titleColor;
    }

    public int getIconTint()
    {
        return iconTint;
    }

    public SpannedString getTitle()
    {
        return this.title;
    }

    public String getPlainTitle() {
        return plainTitle;
    }

    public int getIconRes()
    {
        return this.iconResId;
    }

    /**
     * The adapter returns this as the row's view type, so ListView recycles a view only between
     * rows of the same kind.
     */
    public int getViewType()
    {
        return this.type.getValue();
    }

    public int getDetailIconRes() {
      return this.detailIconResId;
    }

    /**
     * Each setter returns this for chaining, and build has no side effects, so it can be called
     * again to make another item. Public fields without a setter, such as iconResId, titleColor
     * and iconTint, can be assigned directly.
     */
    public static class Builder
    {
        public final ViewType type;
        public boolean enabled;
        public SpannedString title;
        public SpannedString detailText;
        public String message;
        public String plainTitle;
        public int detailIconResId = 0;
        public int iconResId = 0;
        public int titleColor = Color.BLACK;
        public int detailColor = Color.BLACK;
        public int iconTint = 0;
        public int detailIconTint = 0;
        public boolean detailBold;

        public Builder(ViewType type) { this.type = type; }

        public Builder setTitle(SpannedString spannedString) {
            title = spannedString;
            return this;
        }

        public Builder setDetailIconRes(int resId) {
            detailIconResId = resId;
            return this;
        }

        public Builder setDetailIconTint(int tintedColor) {
            detailIconTint = tintedColor;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        /**
         * Points the detail icon at the disclosure-arrow drawable and resolves its tint from a
         * colour resource through ColorUtils with the given context.
         */
        public Builder withDisclosureArrow(Context context)
        {
            this.detailIconResId = R.drawable.applovin_ic_disclosure_arrow;
            this.detailIconTint = ColorUtils.getColor(R.color.applovin_sdk_disclosureButtonColor, context);
            return this;
        }

        /**
         * Null or empty text gives a null title rather than an empty span; for example
         * setTitle("") stores null.
         */
        public Builder setTitle(String text)
        {
            if (!TextUtils.isEmpty(text)) {
              return setTitle(new SpannedString(text));
            }
            return setTitle((SpannedString)null);
        }

        public Builder setDetail(SpannedString text) {
            detailText = text;
            return this;
        }

        public Builder setPlainTitle(String text) {
          this.plainTitle = text;
          return this;
        }

        /**
         * Same rule as setTitle: null or empty text stores null, and the view holder then hides
         * the detail view.
         */
        public Builder setDetail(String text)
        {
            if (!TextUtils.isEmpty(text)) {
              return setDetail(new SpannedString(text));
            }
            return setDetail((SpannedString)null);
        }

        public Builder setDetailColor(int detailColor)
        {
          this.detailColor = detailColor;
          return this;
        }

        public Builder setMessage(String message)
        {
          this.message = message;
          return this;
        }

        public ListItem build()
        {
            return new ListItem(this);
        }

        public Builder setDetailBold(boolean detailBold) {
          this.detailBold = detailBold;
          return this;
        }
    }

    /**
     * Numbered row kinds; the numbers of real kinds must stay 0 to COUNT-1 with no gaps, because a
     * list adapter requires each view type to be below its view-type count.
     */
    public static enum ViewType
    {
        SECTION(0),
        SECTION_CENTERED(1),
        SIMPLE(2),
        DETAIL(3),
        RIGHT_DETAIL(4),
        COUNT(5);

        private static final ViewType[] ITEM_TYPES = { SECTION, SECTION_CENTERED, SIMPLE, DETAIL, RIGHT_DETAIL, COUNT };
        private final int value;

        private ViewType(int value)
        {
            this.value = value;
        }

        public int getValue()
        {
            return this.value;
        }

        /**
         * Every value not tested here, which is RIGHT_DETAIL and also COUNT, falls through to the
         * right-detail layout.
         */
        public int getLayoutResId()
        {
          int layoutResId;
          if (this == SECTION){
            layoutResId = R.layout.list_section;
          } else {
            if (this == SECTION_CENTERED){
              layoutResId = R.layout.list_section_centered;
            } else {
              if (this == SIMPLE){
                // android.R.layout.simple_list_item_1
                layoutResId = 17367043;
              } else {
                if (this == DETAIL){
                  layoutResId = R.layout.list_item_detail;
                } else {
                  layoutResId = R.layout.list_item_right_detail;
                }
              }
            }
          }
          return layoutResId;
        }
    }
}
