package app.resources;

import qnet.note.app.R;

/**
 * The attribute arrays the custom views read their XML attributes through; each index the views
 * use is the attribute's position in the matching declare-styleable of attrs_screens.xml.
 */
public final class LockPatternStyleable {
    public static final int[] LOCK_PATTERN_VIEW = R.styleable.LockPatternView;
    public static final int[] AutoSizeTextView = R.styleable.AutoSizeTextView;
    public static final int[] CustomRoundAngleImageView = R.styleable.CustomRoundAngleImageView;
    public static final int[] VipPriceViewAttrs = R.styleable.VipPriceView;
    public static final int[] tabItemAttrs = R.styleable.TabItem2;
    public static final int[] ATTRS = R.styleable.SnowView;
    public static final int[] StringScrollPicker = R.styleable.StringScrollPicker;
}
