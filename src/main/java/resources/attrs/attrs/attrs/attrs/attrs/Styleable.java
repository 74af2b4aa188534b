package resources.attrs.attrs.attrs.attrs.attrs;

import qnet.note.app.R;

/**
 * Attribute arrays of RadiusCardView and TextBanner, in the order of their declare-styleable
 * entries in attrs_screens.xml.
 */
public final class Styleable {
    public static final int[] radiusCardViewAttrs = R.styleable.RadiusCardView;
    public static final int[] textBannerAttrs = R.styleable.TextBanner;
}
