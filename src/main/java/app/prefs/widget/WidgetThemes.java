/*
 * Builds eighteen fixed catalogues of widget style entries once, during class initialization, and
 * returns each one through a getter on a single shared instance. Every entry is a WidgetStyleBean
 * made with the defaults-aware constructor. In that call, a cleared bit in the mask means the
 * argument at that position is used, and a set bit means the bean's own default replaces it.
 * Several catalogues run in step with a partner: they list the same labels or image names in the
 * same order, so index i in one lines up with index i in the other. Nothing in the class changes
 * the lists after the static block has run.
 */
package app.prefs.widget;

import app.theme.model.WidgetStyleBean;

import kotlin.collections.CollectionsKt;

import java.util.List;

/**
 * The instance holds no state of its own. All data lives in static fields, and the instance
 * methods only return those fields.
 */
public final class WidgetThemes {

    /**
     * Java runs static initializers in textual order, so this instance is created before the
     * static block assigns any list. The constructor must therefore stay free of list reads,
     * because anything it read at that point would still be null.
     */
    public static final WidgetThemes INSTANCE = new WidgetThemes();

    /**
     * Nine labelled entries with the same labels, in the same order and with the same flag
     * pattern, as colorBgAcThemes. The first two carry their image at position 8 rather than
     * position 7, and the last two also set positions 12 and 13.
     */
    private static final List<WidgetStyleBean> colorBgWidgetThemes;

    /**
     * Nine unlabelled entries whose position 7 names match colorBgAcThemes index for index, as do
     * the position 8 names of the first two. Reordering only one of the two lists breaks that
     * alignment.
     */
    private static final List<WidgetStyleBean> acOrBackgroundThemes;

    /**
     * Nine labelled entries whose labels run in the same order as specialBtmBgThemes
     * (widget_special_theme_2, _7, _1 and so on). Each entry points at a single position 7 image.
     */
    private static final List<WidgetStyleBean> specialNestRvThemes;

    /**
     * Nine labelled entries. The flag is false only at indexes 2 and 4, the same pattern
     * colorBgWidgetThemes uses.
     */
    private static final List<WidgetStyleBean> colorBgAcThemes;

    /**
     * Eight entries pairing a header label with a title name. The flag is false only at indexes 0
     * and 2, matching widgetThemeTitles.
     */
    private static final List<WidgetStyleBean> rvThemeTitles;

    /**
     * Eighteen labelled entries that repeat the position 7 names of bgThemes in the same order and
     * add a label to each. No entry here sets positions 12 or 13.
     */
    private static final List<WidgetStyleBean> colorThemesBg;

    /**
     * Eighteen unlabelled image entries. Seven of them also set positions 12 and 13, and the rest
     * set position 7 alone.
     */
    private static final List<WidgetStyleBean> bgThemes;

    /**
     * Eight labelled entries, widget_special_bg_1 to _8, with the flag false only at indexes 0 and
     * 2. These are the same labels and flags that specialBgWidgetThemes uses.
     */
    private static final List<WidgetStyleBean> specialBgRvThemes;

    /**
     * Eight entries with the same header labels and flags as rvThemeTitles. Each also sets one
     * shared position 7 name and a position 12 string.
     */
    private static final List<WidgetStyleBean> widgetThemeTitles;

    /**
     * Eleven unlabelled entries. Depending on the entry, positions 6 and 7 hold either eight-digit
     * hex strings or image names. At every index, the slots set beyond position 7 match
     * widgetTitleThemes, including the same position 15 names.
     */
    private static final List<WidgetStyleBean> colorTitleThemes;

    /**
     * Nine labelled entries in the label order of specialNestRvThemes. They set varying mixes of
     * positions 9, 10, 12, 13, 15 and 16, and only the first entry gives position 16.
     */
    private static final List<WidgetStyleBean> specialBtmBgThemes;

    /**
     * Eight labelled entries that all share one position 9 name. Indexes 5 and 7 also set position
     * 12, just as nestAcThemes does at the same indexes.
     */
    private static final List<WidgetStyleBean> specialBgWidgetThemes;

    /**
     * Eight unlabelled entries that all share one position 9 name. The first four give hex strings
     * at position 7, and the last four give image names there.
     */
    private static final List<WidgetStyleBean> nestAcThemes;

    /**
     * Eight unlabelled entries that differ only in their position 6 name. Each also sets the same
     * position 12 string.
     */
    private static final List<WidgetStyleBean> acThemeTitles;

    /**
     * Eleven labelled entries, all flagged true, in the same label order as rvIconTitleThemes
     * (widget_title_theme_10, _11, _3 and so on).
     */
    private static final List<WidgetStyleBean> widgetTitleThemes;

    /**
     * Eleven labelled entries, all flagged true, that set only the label and position 7. The
     * position 7 names at indexes 0 and 1 reappear at the same indexes in widgetTitleThemes and
     * colorTitleThemes.
     */
    private static final List<WidgetStyleBean> rvIconTitleThemes;

    /**
     * Eighteen labelled entries with the labels of colorThemesBg in the same order. Position 7
     * matches too, except at index 10, which names widget_bg_widget_themes_12 and also sets
     * position 15.
     */
    private static final List<WidgetStyleBean> colorWidgetThemes;

    /**
     * Nine unlabelled entries that set the same slots as specialBtmBgThemes at every index. Their
     * position 7 values match at indexes 0 to 4 and 6, and the other three use hex strings there
     * instead.
     */
    private static final List<WidgetStyleBean> btmBgThemes;

    // The trailing int of each constructor call is the default-argument mask, followed by its null marker.
    static {
        // Positions count from zero, and bit i of the mask stands for position i, so twenty
        // arguments with every bit set gives 1048575. Here, 1044415 is 1048575 minus 4096 and 64,
        // which leaves only bits 12 and 6 clear, so only the name at position 6 and the string at
        // position 12 are used. In every row of every list, positions 2 to 5, 11, 14 and 17 to 19
        // keep their bits set, so the zeros and nulls passed there are never used.
        acThemeTitles = CollectionsKt.listOf(new WidgetStyleBean[]{
                new WidgetStyleBean(false, null, null, 0, 0L, 0, "widget_title_ac_themes_1", null, null, null, null, null, "#ffffffff", null, 0, null, 0, 0, 0, 0, 1044415, null),
                new WidgetStyleBean(false, null, null, 0, 0L, 0, "widget_title_ac_themes_2", null, null, null, null, null, "#ffffffff", null, 0, null, 0, 0, 0, 0, 1044415, null),
                new WidgetStyleBean(false, null, null, 0, 0L, 0, "widget_title_ac_themes_3", null, null, null, null, null, "#ffffffff", null, 0, null, 0, 0, 0, 0, 1044415, null),
                new WidgetStyleBean(false, null, null, 0, 0L, 0, "widget_title_ac_themes_4", null, null, null, null, null, "#ffffffff", null, 0, null, 0, 0, 0, 0, 1044415, null),
                new WidgetStyleBean(false, null, null, 0, 0L, 0, "widget_title_ac_themes_5", null, null, null, null, null, "#ffffffff", null, 0, null, 0, 0, 0, 0, 1044415, null),
                new WidgetStyleBean(false, null, null, 0, 0L, 0, "widget_title_ac_themes_6", null, null, null, null, null, "#ffffffff", null, 0, null, 0, 0, 0, 0, 1044415, null),
                new WidgetStyleBean(false, null, null, 0, 0L, 0, "widget_title_ac_themes_7", null, null, null, null, null, "#ffffffff", null, 0, null, 0, 0, 0, 0, 1044415, null),
                new WidgetStyleBean(false, null, null, 0, 0L, 0, "widget_title_ac_themes_8", null, null, null, null, null, "#ffffffff", null, 0, null, 0, 0, 0, 0, 1044415, null)});
        // 1048508 is 1048575 minus 67 (64 + 2 + 1), which clears bits 0, 1 and 6. The flag, the
        // header label and the position 6 name are therefore the only arguments used, so the true
        // and false values here do take effect.
        rvThemeTitles = CollectionsKt.listOf(new WidgetStyleBean[]{
                new WidgetStyleBean(false, "widget_title_header_1", null, 0, 0L, 0, "widget_title_rv_themes_1", null, null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048508, null),
                new WidgetStyleBean(true, "widget_title_header_2", null, 0, 0L, 0, "widget_title_rv_themes_2", null, null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048508, null),
                new WidgetStyleBean(false, "widget_title_header_3", null, 0, 0L, 0, "widget_title_rv_themes_3", null, null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048508, null),
                new WidgetStyleBean(true, "widget_title_header_4", null, 0, 0L, 0, "widget_title_rv_themes_4", null, null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048508, null),
                new WidgetStyleBean(true, "widget_title_header_5", null, 0, 0L, 0, "widget_title_rv_themes_5", null, null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048508, null),
                new WidgetStyleBean(true, "widget_title_header_6", null, 0, 0L, 0, "widget_title_rv_themes_6", null, null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048508, null),
                new WidgetStyleBean(true, "widget_title_header_7", null, 0, 0L, 0, "widget_title_rv_themes_7", null, null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048508, null),
                new WidgetStyleBean(true, "widget_title_header_8", null, 0, 0L, 0, "widget_title_rv_themes_8", null, null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048508, null)});
        // 1048575 minus 1044284 is 4291, which is 4096 + 128 + 64 + 2 + 1. Bits 0, 1, 6, 7 and 12
        // are clear, so exactly the five non-null, non-zero arguments of each row are used.
        widgetThemeTitles = CollectionsKt.listOf(new WidgetStyleBean[]{
                new WidgetStyleBean(false, "widget_title_header_1", null, 0, 0L, 0, "widget_title_widget_themes_1", "widget_title_widget_themes_white", null, null, null, null, "#ffffffff", null, 0, null, 0, 0, 0, 0, 1044284, null),
                new WidgetStyleBean(true, "widget_title_header_2", null, 0, 0L, 0, "widget_title_widget_themes_2", "widget_title_widget_themes_white", null, null, null, null, "#ffffffff", null, 0, null, 0, 0, 0, 0, 1044284, null),
                new WidgetStyleBean(false, "widget_title_header_3", null, 0, 0L, 0, "widget_title_widget_themes_3", "widget_title_widget_themes_white", null, null, null, null, "#ffffffff", null, 0, null, 0, 0, 0, 0, 1044284, null),
                new WidgetStyleBean(true, "widget_title_header_4", null, 0, 0L, 0, "widget_title_widget_themes_4", "widget_title_widget_themes_white", null, null, null, null, "#ffffffff", null, 0, null, 0, 0, 0, 0, 1044284, null),
                new WidgetStyleBean(true, "widget_title_header_5", null, 0, 0L, 0, "widget_title_widget_themes_5", "widget_title_widget_themes_white", null, null, null, null, "#ffffffff", null, 0, null, 0, 0, 0, 0, 1044284, null),
                new WidgetStyleBean(true, "widget_title_header_6", null, 0, 0L, 0, "widget_title_widget_themes_6", "widget_title_widget_themes_white", null, null, null, null, "#ffffffff", null, 0, null, 0, 0, 0, 0, 1044284, null),
                new WidgetStyleBean(true, "widget_title_header_7", null, 0, 0L, 0, "widget_title_widget_themes_7", "widget_title_widget_themes_white", null, null, null, null, "#ffffffff", null, 0, null, 0, 0, 0, 0, 1044284, null),
                new WidgetStyleBean(true, "widget_title_header_8", null, 0, 0L, 0, "widget_title_widget_themes_8", "widget_title_widget_themes_white", null, null, null, null, "#ffffffff", null, 0, null, 0, 0, 0, 0, 1044284, null)});
        // Masks differ per row because each row sets different slots. For row 0, 1048575 minus
        // 1036095 is 12480, which is 8192 + 4096 + 128 + 64, clearing bits 6, 7, 12 and 13. For
        // row 2, the difference is 32960, which is 32768 + 128 + 64, so its position 15 name is
        // used. Adding or dropping an argument means recomputing the mask, because a value in a
        // slot whose bit stays set is replaced by the default.
        colorTitleThemes = CollectionsKt.listOf(new WidgetStyleBean[]{
                new WidgetStyleBean(false, null, null, 0, 0L, 0, "#FF2C3668", "ic_widget_title_rv_theme_10", null, null, null, null, "#ffffffff", "#ffffffff", 0, null, 0, 0, 0, 0, 1036095, null),
                new WidgetStyleBean(false, null, null, 0, 0L, 0, "#FFB3D3FD", "ic_widget_title_rv_theme_11", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048383, null),
                new WidgetStyleBean(false, null, null, 0, 0L, 0, "#FFC9E1E5", "#FFD9E7E9", null, null, null, null, null, null, 0, "ic_widget_btm_bg_04", 0, 0, 0, 0, 1015615, null),
                new WidgetStyleBean(false, null, null, 0, 0L, 0, "#FF8EBAD3", "ic_widget_title_widget_themes_15", null, null, null, null, "#ffffffff", null, 0, null, 0, 0, 0, 0, 1044287, null),
                new WidgetStyleBean(false, null, null, 0, 0L, 0, "ic_widget_title_widget_themes_14_title", "#FF2B2F87", null, null, null, null, "#ffffffff", "#ffffffff", 0, null, 0, 0, 0, 0, 1036095, null),
                new WidgetStyleBean(false, null, null, 0, 0L, 0, "ic_widget_themes_bg_top_1_02", "#FFE6F6FF", null, null, null, null, "#ffffffff", null, 0, null, 0, 0, 0, 0, 1044287, null),
                new WidgetStyleBean(false, null, null, 0, 0L, 0, "#FF91CFD3", "#FFEDEFEF", null, null, null, null, "#ffffffff", null, 0, "ic_widget_title_widget_themes_16", 0, 0, 0, 0, 1011519, null),
                new WidgetStyleBean(false, null, null, 0, 0L, 0, "#FFFFC7C5", "#FFFFE1E0", null, null, null, null, "#ffffffff", null, 0, "ic_widget_title_widget_themes_17", 0, 0, 0, 0, 1011519, null),
                new WidgetStyleBean(false, null, null, 0, 0L, 0, "ic_widget_themes_bg_top_1_03", "#FFFFF4FD", null, null, null, null, "#ffffffff", null, 0, null, 0, 0, 0, 0, 1044287, null),
                new WidgetStyleBean(false, null, null, 0, 0L, 0, "ic_widget_themes_bg_top_1_01", "#FFECFFEF", null, null, null, null, "#ffffffff", null, 0, null, 0, 0, 0, 0, 1044287, null),
                new WidgetStyleBean(false, null, null, 0, 0L, 0, "widget_title_ac_themes_1", "#FFCFE2FC", null, null, null, null, "#ffffffff", null, 0, null, 0, 0, 0, 0, 1044287, null)});
        // 1048444 leaves 131 (128 + 2 + 1) clear, so the flag, the label and position 7 are used.
        // Position 6 is passed as null but its bit, 64, stays set, so these rows get the bean's
        // default there.
        rvIconTitleThemes = CollectionsKt.listOf(new WidgetStyleBean[]{
                new WidgetStyleBean(true, "widget_title_theme_10", null, 0, 0L, 0, null, "ic_widget_title_rv_theme_10", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
                new WidgetStyleBean(true, "widget_title_theme_11", null, 0, 0L, 0, null, "ic_widget_title_rv_theme_11", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
                new WidgetStyleBean(true, "widget_title_theme_3", null, 0, 0L, 0, null, "ic_widget_title_rv_theme_03", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
                new WidgetStyleBean(true, "widget_title_theme_7", null, 0, 0L, 0, null, "ic_widget_title_rv_theme_07", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
                new WidgetStyleBean(true, "widget_title_theme_6", null, 0, 0L, 0, null, "ic_widget_title_rv_theme_06", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
                new WidgetStyleBean(true, "widget_title_theme_5", null, 0, 0L, 0, null, "ic_widget_title_rv_theme_05", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
                new WidgetStyleBean(true, "widget_title_theme_8", null, 0, 0L, 0, null, "ic_widget_title_rv_theme_08", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
                new WidgetStyleBean(true, "widget_title_theme_9", null, 0, 0L, 0, null, "ic_widget_title_rv_theme_09", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
                new WidgetStyleBean(true, "widget_title_theme_4", null, 0, 0L, 0, null, "ic_widget_title_rv_theme_04", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
                new WidgetStyleBean(true, "widget_title_theme_2", null, 0, 0L, 0, null, "ic_widget_title_rv_theme_02", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
                new WidgetStyleBean(true, "widget_title_theme_1", null, 0, 0L, 0, null, "ic_widget_title_rv_theme_01", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null)});
        // At every index, this mask is exactly 3 below the colorTitleThemes mask, for example
        // 1036095 minus 3 is 1036092 for row 0. The 3 is bits 0 and 1, adding the flag and the
        // label to the same set of slots. Rows using 1011516 clear 37059, which is 32768 + 4096 +
        // 128 + 64 + 2 + 1, and that includes position 15.
        widgetTitleThemes = CollectionsKt.listOf(new WidgetStyleBean[]{
                new WidgetStyleBean(true, "widget_title_theme_10", null, 0, 0L, 0, "widget_title_widget_themes_18_title", "ic_widget_title_rv_theme_10", null, null, null, null, "#ffffffff", "#ffffffff", 0, null, 0, 0, 0, 0, 1036092, null),
                new WidgetStyleBean(true, "widget_title_theme_11", null, 0, 0L, 0, "widget_title_widget_themes_19_title", "ic_widget_title_rv_theme_11", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048380, null),
                new WidgetStyleBean(true, "widget_title_theme_3", null, 0, 0L, 0, "widget_title_widget_themes_11_title", "widget_title_widget_themes_11", null, null, null, null, null, null, 0, "ic_widget_btm_bg_04", 0, 0, 0, 0, 1015612, null),
                new WidgetStyleBean(true, "widget_title_theme_7", null, 0, 0L, 0, "widget_title_widget_themes_15_title", "ic_widget_title_widget_themes_15", null, null, null, null, "#ffffffff", null, 0, null, 0, 0, 0, 0, 1044284, null),
                new WidgetStyleBean(true, "widget_title_theme_6", null, 0, 0L, 0, "ic_widget_title_widget_themes_14_title", "widget_title_widget_themes_14", null, null, null, null, "#ffffffff", "#ffffffff", 0, null, 0, 0, 0, 0, 1036092, null),
                new WidgetStyleBean(true, "widget_title_theme_5", null, 0, 0L, 0, "ic_widget_themes_bg_top_1_02", "widget_title_widget_themes_13", null, null, null, null, "#ffffffff", null, 0, null, 0, 0, 0, 0, 1044284, null),
                new WidgetStyleBean(true, "widget_title_theme_8", null, 0, 0L, 0, "widget_title_widget_themes_16_title", "widget_title_widget_themes_16", null, null, null, null, "#ffffffff", null, 0, "ic_widget_title_widget_themes_16", 0, 0, 0, 0, 1011516, null),
                new WidgetStyleBean(true, "widget_title_theme_9", null, 0, 0L, 0, "widget_title_widget_themes_17_title", "widget_title_widget_themes_17", null, null, null, null, "#ffffffff", null, 0, "ic_widget_title_widget_themes_17", 0, 0, 0, 0, 1011516, null),
                new WidgetStyleBean(true, "widget_title_theme_4", null, 0, 0L, 0, "ic_widget_themes_bg_top_1_03", "widget_title_widget_themes_12", null, null, null, null, "#ffffffff", null, 0, null, 0, 0, 0, 0, 1044284, null),
                new WidgetStyleBean(true, "widget_title_theme_2", null, 0, 0L, 0, "ic_widget_themes_bg_top_1_01", "widget_title_widget_themes_10", null, null, null, null, "#ffffffff", null, 0, null, 0, 0, 0, 0, 1044284, null),
                new WidgetStyleBean(true, "widget_title_theme_1", null, 0, 0L, 0, "widget_title_widget_themes_1", "widget_title_widget_themes_9", null, null, null, null, "#ffffffff", null, 0, null, 0, 0, 0, 0, 1044284, null)});
        // 1048447 clears only bit 7 (128), so most rows use just their position 7 name. 1048191
        // clears 128 + 256 to add position 8, and 1036159 clears 128 + 4096 + 8192 to add
        // positions 12 and 13.
        acOrBackgroundThemes = CollectionsKt.listOf(new WidgetStyleBean[]{
                new WidgetStyleBean(false, null, null, 0, 0L, 0, null, "ic_widget_bg_ac_rv_theme_01", "grid_bg9_home", null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048191, null),
                new WidgetStyleBean(false, null, null, 0, 0L, 0, null, "ic_widget_bg_ac_rv_theme_02", "grid_bg8_home", null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048191, null),
                new WidgetStyleBean(false, null, null, 0, 0L, 0, null, "widget_bg_ac_or_rv_themes_3", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048447, null),
                new WidgetStyleBean(false, null, null, 0, 0L, 0, null, "widget_bg_ac_or_rv_themes_4", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048447, null),
                new WidgetStyleBean(false, null, null, 0, 0L, 0, null, "widget_bg_ac_or_rv_themes_5", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048447, null),
                new WidgetStyleBean(false, null, null, 0, 0L, 0, null, "widget_bg_ac_or_rv_themes_6", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048447, null),
                new WidgetStyleBean(false, null, null, 0, 0L, 0, null, "widget_bg_ac_or_rv_themes_7", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048447, null),
                new WidgetStyleBean(false, null, null, 0, 0L, 0, null, "widget_bg_ac_or_rv_themes_8", null, null, null, null, "#ffffffff", "#ffffffff", 0, null, 0, 0, 0, 0, 1036159, null),
                new WidgetStyleBean(false, null, null, 0, 0L, 0, null, "widget_bg_ac_or_rv_themes_9", null, null, null, null, "#ffffffff", "#ffffffff", 0, null, 0, 0, 0, 0, 1036159, null)});
        // For the first seven rows, each mask is 3 below the acOrBackgroundThemes mask at the same
        // index (1048191 becomes 1048188, and 1048447 becomes 1048444), adding the flag and the
        // label. The last two rows do not set positions 12 and 13, although their partners do.
        colorBgAcThemes = CollectionsKt.listOf(new WidgetStyleBean[]{
                new WidgetStyleBean(true, "widget_color_bg_1", null, 0, 0L, 0, null, "ic_widget_bg_ac_rv_theme_01", "grid_bg9_home", null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048188, null),
                new WidgetStyleBean(true, "widget_color_bg_2", null, 0, 0L, 0, null, "ic_widget_bg_ac_rv_theme_02", "grid_bg8_home", null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048188, null),
                new WidgetStyleBean(false, "widget_color_bg_3", null, 0, 0L, 0, null, "widget_bg_ac_or_rv_themes_3", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
                new WidgetStyleBean(true, "widget_color_bg_4", null, 0, 0L, 0, null, "widget_bg_ac_or_rv_themes_4", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
                new WidgetStyleBean(false, "widget_color_bg_5", null, 0, 0L, 0, null, "widget_bg_ac_or_rv_themes_5", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
                new WidgetStyleBean(true, "widget_color_bg_6", null, 0, 0L, 0, null, "widget_bg_ac_or_rv_themes_6", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
                new WidgetStyleBean(true, "widget_color_bg_7", null, 0, 0L, 0, null, "widget_bg_ac_or_rv_themes_7", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
                new WidgetStyleBean(true, "widget_color_bg_8", null, 0, 0L, 0, null, "widget_bg_ac_or_rv_themes_8", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
                new WidgetStyleBean(true, "widget_color_bg_9", null, 0, 0L, 0, null, "widget_bg_ac_or_rv_themes_9", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null)});
        // 1048316 clears 256 + 2 + 1, so the first two rows use position 8, and their null
        // position 7 falls back to the default. The other rows use 1048444 for position 7, or
        // 1036156, which also clears 4096 and 8192 for positions 12 and 13.
        colorBgWidgetThemes = CollectionsKt.listOf(new WidgetStyleBean[]{
                new WidgetStyleBean(true, "widget_color_bg_1", null, 0, 0L, 0, null, null, "grid_bg9_home", null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048316, null),
                new WidgetStyleBean(true, "widget_color_bg_2", null, 0, 0L, 0, null, null, "grid_bg8_home", null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048316, null),
                new WidgetStyleBean(false, "widget_color_bg_3", null, 0, 0L, 0, null, "widget_bg_widget_themes_3", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
                new WidgetStyleBean(true, "widget_color_bg_4", null, 0, 0L, 0, null, "widget_bg_widget_themes_4", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
                new WidgetStyleBean(false, "widget_color_bg_5", null, 0, 0L, 0, null, "widget_bg_widget_themes_5", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
                new WidgetStyleBean(true, "widget_color_bg_6", null, 0, 0L, 0, null, "widget_bg_widget_themes_6", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
                new WidgetStyleBean(true, "widget_color_bg_7", null, 0, 0L, 0, null, "widget_bg_widget_themes_7", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
                new WidgetStyleBean(true, "widget_color_bg_8", null, 0, 0L, 0, null, "widget_bg_widget_themes_8", null, null, null, null, "#ffffffff", "#ffffffff", 0, null, 0, 0, 0, 0, 1036156, null),
                new WidgetStyleBean(true, "widget_color_bg_9", null, 0, 0L, 0, null, "widget_bg_widget_themes_9", null, null, null, null, "#ffffffff", "#ffffffff", 0, null, 0, 0, 0, 0, 1036156, null)});
        // Only two masks occur here: 1048447, which uses position 7 alone, and 1036159, which uses
        // positions 7, 12 and 13. A position 12 string placed in a row that keeps 1048447 would be
        // ignored.
        bgThemes = CollectionsKt.listOf(new WidgetStyleBean[]{
                new WidgetStyleBean(false, null, null, 0, 0L, 0, null, "ic_widget_bg_theme_19", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048447, null),
                new WidgetStyleBean(false, null, null, 0, 0L, 0, null, "ic_widget_bg_theme_20", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048447, null),
                new WidgetStyleBean(false, null, null, 0, 0L, 0, null, "ic_widget_bg_theme_17", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048447, null),
                new WidgetStyleBean(false, null, null, 0, 0L, 0, null, "ic_widget_bg_theme_18", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048447, null),
                new WidgetStyleBean(false, null, null, 0, 0L, 0, null, "ic_widget_bg_theme_16", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048447, null),
                new WidgetStyleBean(false, null, null, 0, 0L, 0, null, "ic_widget_bg_theme_13", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048447, null),
                new WidgetStyleBean(false, null, null, 0, 0L, 0, null, "ic_widget_special_new01", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048447, null),
                new WidgetStyleBean(false, null, null, 0, 0L, 0, null, "ic_widget_special_new02", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048447, null),
                new WidgetStyleBean(false, null, null, 0, 0L, 0, null, "ic_widget_bg_ac_rv_widget_theme_20", null, null, null, null, "#ffffffff", "#ffffffff", 0, null, 0, 0, 0, 0, 1036159, null),
                new WidgetStyleBean(false, null, null, 0, 0L, 0, null, "ic_widget_bg_ac_rv_widget_theme_19", null, null, null, null, "#ffffffff", "#ffffffff", 0, null, 0, 0, 0, 0, 1036159, null),
                new WidgetStyleBean(false, null, null, 0, 0L, 0, null, "ic_widget_bg_ac_rv_widget_theme_18", null, null, null, null, "#ffffffff", "#ffffffff", 0, null, 0, 0, 0, 0, 1036159, null),
                new WidgetStyleBean(false, null, null, 0, 0L, 0, null, "ic_widget_bg_ac_rv_widget_theme_14", null, null, null, null, "#ffffffff", "#ffffffff", 0, null, 0, 0, 0, 0, 1036159, null),
                new WidgetStyleBean(false, null, null, 0, 0L, 0, null, "ic_widget_bg_ac_rv_widget_theme_13", null, null, null, null, "#ffffffff", "#ffffffff", 0, null, 0, 0, 0, 0, 1036159, null),
                new WidgetStyleBean(false, null, null, 0, 0L, 0, null, "ic_widget_bg_ac_rv_widget_theme_15", null, null, null, null, "#ffffffff", "#ffffffff", 0, null, 0, 0, 0, 0, 1036159, null),
                new WidgetStyleBean(false, null, null, 0, 0L, 0, null, "ic_widget_bg_ac_rv_widget_theme_10", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048447, null),
                new WidgetStyleBean(false, null, null, 0, 0L, 0, null, "ic_widget_bg_ac_rv_widget_theme_16", null, null, null, null, "#ffffffff", "#ffffffff", 0, null, 0, 0, 0, 0, 1036159, null),
                new WidgetStyleBean(false, null, null, 0, 0L, 0, null, "ic_widget_bg_ac_rv_widget_theme_17", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048447, null),
                new WidgetStyleBean(false, null, null, 0, 0L, 0, null, "ic_widget_bg_ac_rv_widget_theme_11", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048447, null)});
        // Every row uses 1048444, so only the flag, the label and position 7 are read. This is the
        // bgThemes mask 1048447 with bits 0 and 1 also cleared, since 1048447 minus 3 is 1048444.
        colorThemesBg = CollectionsKt.listOf(new WidgetStyleBean[]{
                new WidgetStyleBean(true, "widget_color_theme_19", null, 0, 0L, 0, null, "ic_widget_bg_theme_19", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
                new WidgetStyleBean(true, "widget_color_theme_20", null, 0, 0L, 0, null, "ic_widget_bg_theme_20", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
                new WidgetStyleBean(true, "widget_color_theme_17", null, 0, 0L, 0, null, "ic_widget_bg_theme_17", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
                new WidgetStyleBean(true, "widget_color_theme_18", null, 0, 0L, 0, null, "ic_widget_bg_theme_18", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
                new WidgetStyleBean(true, "widget_color_theme_16", null, 0, 0L, 0, null, "ic_widget_bg_theme_16", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
                new WidgetStyleBean(true, "widget_color_theme_13", null, 0, 0L, 0, null, "ic_widget_bg_theme_13", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
                new WidgetStyleBean(true, "widget_color_theme_11", null, 0, 0L, 0, null, "ic_widget_special_new01", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
                new WidgetStyleBean(true, "widget_color_theme_12", null, 0, 0L, 0, null, "ic_widget_special_new02", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
                new WidgetStyleBean(true, "widget_color_theme_10", null, 0, 0L, 0, null, "ic_widget_bg_ac_rv_widget_theme_20", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
                new WidgetStyleBean(true, "widget_color_theme_9", null, 0, 0L, 0, null, "ic_widget_bg_ac_rv_widget_theme_19", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
                new WidgetStyleBean(true, "widget_color_theme_3", null, 0, 0L, 0, null, "ic_widget_bg_ac_rv_widget_theme_18", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
                new WidgetStyleBean(true, "widget_color_theme_5", null, 0, 0L, 0, null, "ic_widget_bg_ac_rv_widget_theme_14", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
                new WidgetStyleBean(true, "widget_color_theme_4", null, 0, 0L, 0, null, "ic_widget_bg_ac_rv_widget_theme_13", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
                new WidgetStyleBean(true, "widget_color_theme_6", null, 0, 0L, 0, null, "ic_widget_bg_ac_rv_widget_theme_15", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
                new WidgetStyleBean(true, "widget_color_theme_1", null, 0, 0L, 0, null, "ic_widget_bg_ac_rv_widget_theme_10", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
                new WidgetStyleBean(true, "widget_color_theme_7", null, 0, 0L, 0, null, "ic_widget_bg_ac_rv_widget_theme_16", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
                new WidgetStyleBean(true, "widget_color_theme_8", null, 0, 0L, 0, null, "ic_widget_bg_ac_rv_widget_theme_17", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
                new WidgetStyleBean(true, "widget_color_theme_2", null, 0, 0L, 0, null, "ic_widget_bg_ac_rv_widget_theme_11", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null)});
        // Index 10 uses 1003388. 1048575 minus 1003388 is 45187, which is 32768 + 8192 + 4096 +
        // 128 + 2 + 1, clearing bits 0, 1, 7, 12, 13 and 15. Apart from index 10, the rows using
        // 1036156 are exactly those whose bgThemes partner uses 1036159.
        colorWidgetThemes = CollectionsKt.listOf(new WidgetStyleBean[]{
                new WidgetStyleBean(true, "widget_color_theme_19", null, 0, 0L, 0, null, "ic_widget_bg_theme_19", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
                new WidgetStyleBean(true, "widget_color_theme_20", null, 0, 0L, 0, null, "ic_widget_bg_theme_20", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
                new WidgetStyleBean(true, "widget_color_theme_17", null, 0, 0L, 0, null, "ic_widget_bg_theme_17", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
                new WidgetStyleBean(true, "widget_color_theme_18", null, 0, 0L, 0, null, "ic_widget_bg_theme_18", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
                new WidgetStyleBean(true, "widget_color_theme_16", null, 0, 0L, 0, null, "ic_widget_bg_theme_16", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
                new WidgetStyleBean(true, "widget_color_theme_13", null, 0, 0L, 0, null, "ic_widget_bg_theme_13", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
                new WidgetStyleBean(true, "widget_color_theme_11", null, 0, 0L, 0, null, "ic_widget_special_new01", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
                new WidgetStyleBean(true, "widget_color_theme_12", null, 0, 0L, 0, null, "ic_widget_special_new02", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
                new WidgetStyleBean(true, "widget_color_theme_10", null, 0, 0L, 0, null, "ic_widget_bg_ac_rv_widget_theme_20", null, null, null, null, "#ffffffff", "#ffffffff", 0, null, 0, 0, 0, 0, 1036156, null),
                new WidgetStyleBean(true, "widget_color_theme_9", null, 0, 0L, 0, null, "ic_widget_bg_ac_rv_widget_theme_19", null, null, null, null, "#ffffffff", "#ffffffff", 0, null, 0, 0, 0, 0, 1036156, null),
                new WidgetStyleBean(true, "widget_color_theme_3", null, 0, 0L, 0, null, "widget_bg_widget_themes_12", null, null, null, null, "#ffffffff", "#ffffffff", 0, "ic_widget_bg_ac_rv_widget_theme_12", 0, 0, 0, 0, 1003388, null),
                new WidgetStyleBean(true, "widget_color_theme_5", null, 0, 0L, 0, null, "ic_widget_bg_ac_rv_widget_theme_14", null, null, null, null, "#ffffffff", "#ffffffff", 0, null, 0, 0, 0, 0, 1036156, null),
                new WidgetStyleBean(true, "widget_color_theme_4", null, 0, 0L, 0, null, "ic_widget_bg_ac_rv_widget_theme_13", null, null, null, null, "#ffffffff", "#ffffffff", 0, null, 0, 0, 0, 0, 1036156, null),
                new WidgetStyleBean(true, "widget_color_theme_6", null, 0, 0L, 0, null, "ic_widget_bg_ac_rv_widget_theme_15", null, null, null, null, "#ffffffff", "#ffffffff", 0, null, 0, 0, 0, 0, 1036156, null),
                new WidgetStyleBean(true, "widget_color_theme_1", null, 0, 0L, 0, null, "ic_widget_bg_ac_rv_widget_theme_10", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
                new WidgetStyleBean(true, "widget_color_theme_7", null, 0, 0L, 0, null, "ic_widget_bg_ac_rv_widget_theme_16", null, null, null, null, "#ffffffff", "#ffffffff", 0, null, 0, 0, 0, 0, 1036156, null),
                new WidgetStyleBean(true, "widget_color_theme_8", null, 0, 0L, 0, null, "ic_widget_bg_ac_rv_widget_theme_17", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
                new WidgetStyleBean(true, "widget_color_theme_2", null, 0, 0L, 0, null, "ic_widget_bg_ac_rv_widget_theme_11", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null)});
        // 1047935 clears 512 + 128, which are bits 9 and 7. Rows 5 and 7 use 1043839, which also
        // clears 4096 so that position 12 is used.
        nestAcThemes = CollectionsKt.listOf(new WidgetStyleBean[]{
                new WidgetStyleBean(false, null, null, 0, 0L, 0, null, "#FF6AA6F8", null, "widget_nest_ac_white_themes", null, null, null, null, 0, null, 0, 0, 0, 0, 1047935, null),
                new WidgetStyleBean(false, null, null, 0, 0L, 0, null, "#FF5ED4A4", null, "widget_nest_ac_white_themes", null, null, null, null, 0, null, 0, 0, 0, 0, 1047935, null),
                new WidgetStyleBean(false, null, null, 0, 0L, 0, null, "#FFD8A7FF", null, "widget_nest_ac_white_themes", null, null, null, null, 0, null, 0, 0, 0, 0, 1047935, null),
                new WidgetStyleBean(false, null, null, 0, 0L, 0, null, "#FFFDD35A", null, "widget_nest_ac_white_themes", null, null, null, null, 0, null, 0, 0, 0, 0, 1047935, null),
                new WidgetStyleBean(false, null, null, 0, 0L, 0, null, "widget_nest_ac_themes_5", null, "widget_nest_ac_white_themes", null, null, null, null, 0, null, 0, 0, 0, 0, 1047935, null),
                new WidgetStyleBean(false, null, null, 0, 0L, 0, null, "widget_nest_ac_themes_6", null, "widget_nest_ac_white_themes", null, null, "#ffffffff", null, 0, null, 0, 0, 0, 0, 1043839, null),
                new WidgetStyleBean(false, null, null, 0, 0L, 0, null, "widget_nest_ac_themes_7", null, "widget_nest_ac_white_themes", null, null, null, null, 0, null, 0, 0, 0, 0, 1047935, null),
                new WidgetStyleBean(false, null, null, 0, 0L, 0, null, "widget_nest_ac_themes_8", null, "widget_nest_ac_white_themes", null, null, "#ffffffff", null, 0, null, 0, 0, 0, 0, 1043839, null)});
        // All eight rows use 1048444, the same mask that colorThemesBg uses, so only the flag, the
        // label and position 7 matter.
        specialBgRvThemes = CollectionsKt.listOf(new WidgetStyleBean[]{
                new WidgetStyleBean(false, "widget_special_bg_1", null, 0, 0L, 0, null, "widget_nest_rv_themes_1", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
                new WidgetStyleBean(true, "widget_special_bg_2", null, 0, 0L, 0, null, "widget_nest_rv_themes_2", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
                new WidgetStyleBean(false, "widget_special_bg_3", null, 0, 0L, 0, null, "widget_nest_rv_themes_3", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
                new WidgetStyleBean(true, "widget_special_bg_4", null, 0, 0L, 0, null, "widget_nest_rv_themes_4", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
                new WidgetStyleBean(true, "widget_special_bg_5", null, 0, 0L, 0, null, "widget_nest_rv_themes_5", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
                new WidgetStyleBean(true, "widget_special_bg_6", null, 0, 0L, 0, null, "widget_nest_rv_themes_6", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
                new WidgetStyleBean(true, "widget_special_bg_7", null, 0, 0L, 0, null, "widget_nest_rv_themes_7", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
                new WidgetStyleBean(true, "widget_special_bg_8", null, 0, 0L, 0, null, "widget_nest_rv_themes_8", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null)});
        // 1047932 is the nestAcThemes mask 1047935 minus 3, adding the flag and the label to
        // positions 7 and 9. In the same way, 1043836 equals 1043839 minus 3 for the rows that
        // also set position 12.
        specialBgWidgetThemes = CollectionsKt.listOf(new WidgetStyleBean[]{
                new WidgetStyleBean(false, "widget_special_bg_1", null, 0, 0L, 0, null, "widget_nest_widget_themes_1", null, "widget_nest_widget_white_themes", null, null, null, null, 0, null, 0, 0, 0, 0, 1047932, null),
                new WidgetStyleBean(true, "widget_special_bg_2", null, 0, 0L, 0, null, "widget_nest_widget_themes_2", null, "widget_nest_widget_white_themes", null, null, null, null, 0, null, 0, 0, 0, 0, 1047932, null),
                new WidgetStyleBean(false, "widget_special_bg_3", null, 0, 0L, 0, null, "widget_nest_widget_themes_3", null, "widget_nest_widget_white_themes", null, null, null, null, 0, null, 0, 0, 0, 0, 1047932, null),
                new WidgetStyleBean(true, "widget_special_bg_4", null, 0, 0L, 0, null, "widget_nest_widget_themes_4", null, "widget_nest_widget_white_themes", null, null, null, null, 0, null, 0, 0, 0, 0, 1047932, null),
                new WidgetStyleBean(true, "widget_special_bg_5", null, 0, 0L, 0, null, "widget_nest_widget_themes_5", null, "widget_nest_widget_white_themes", null, null, null, null, 0, null, 0, 0, 0, 0, 1047932, null),
                new WidgetStyleBean(true, "widget_special_bg_6", null, 0, 0L, 0, null, "widget_nest_widget_themes_6", null, "widget_nest_widget_white_themes", null, null, "#ffffffff", null, 0, null, 0, 0, 0, 0, 1043836, null),
                new WidgetStyleBean(true, "widget_special_bg_7", null, 0, 0L, 0, null, "widget_nest_widget_themes_7", null, "widget_nest_widget_white_themes", null, null, null, null, 0, null, 0, 0, 0, 0, 1047932, null),
                new WidgetStyleBean(true, "widget_special_bg_8", null, 0, 0L, 0, null, "widget_nest_widget_themes_8", null, "widget_nest_widget_white_themes", null, null, "#ffffffff", null, 0, null, 0, 0, 0, 0, 1043836, null)});
        // Row 0 is the only row that sets position 16, to 1. Its mask, 981887, is 1048575 minus
        // 66688, and 66688 is 65536 + 1024 + 128, clearing bits 16, 10 and 7. Rows using 1014655
        // clear positions 15, 10 and 7, and rows using 1015167 clear positions 15, 9 and 7.
        btmBgThemes = CollectionsKt.listOf(new WidgetStyleBean[]{
                new WidgetStyleBean(false, null, null, 0, 0L, 0, null, "ic_widget_btm_bg_05", null, null, "grid_bg9_home", null, null, null, 0, null, 1, 0, 0, 0, 981887, null),
                new WidgetStyleBean(false, null, null, 0, 0L, 0, null, "ic_widget_btm_bg_10", null, null, "grid_bg24_home", null, null, null, 0, "ic_widget_btm_bg_13", 0, 0, 0, 0, 1014655, null),
                new WidgetStyleBean(false, null, null, 0, 0L, 0, null, "ic_widget_btm_bg_07", null, "widget_nest_ac_themes_9", null, null, null, null, 0, null, 0, 0, 0, 0, 1047935, null),
                new WidgetStyleBean(false, null, null, 0, 0L, 0, null, "ic_widget_btm_bg_08", null, "#942A8BB0", null, null, "#ffffffff", "#ffffffff", 0, null, 0, 0, 0, 0, 1035647, null),
                new WidgetStyleBean(false, null, null, 0, 0L, 0, null, "ic_widget_btm_bg_11", null, null, "grid_bg25_home", null, null, null, 0, "ic_widget_btm_bg_14", 0, 0, 0, 0, 1014655, null),
                new WidgetStyleBean(false, null, null, 0, 0L, 0, null, "#FFDCE0E8", null, null, "grid_bg9_home", null, null, null, 0, "ic_widget_btm_bg_06", 0, 0, 0, 0, 1014655, null),
                new WidgetStyleBean(false, null, null, 0, 0L, 0, null, "ic_widget_btm_bg_09", null, "#FFFFFDF9", null, null, null, null, 0, "ic_widget_btm_bg_12", 0, 0, 0, 0, 1015167, null),
                new WidgetStyleBean(false, null, null, 0, 0L, 0, null, "#FFFFD5DC", null, "#FFFFFAFB", null, null, null, null, 0, "ic_widget_btm_bg_15", 0, 0, 0, 0, 1015167, null),
                new WidgetStyleBean(false, null, null, 0, 0L, 0, null, "#FFD1D7BA", null, "ic_widget_btm_bg_02", null, null, null, null, 0, "ic_widget_btm_bg_03", 0, 0, 0, 0, 1015167, null)});
        // All nine rows share 1048444, so each uses only the flag, the label and position 7.
        specialNestRvThemes = CollectionsKt.listOf(new WidgetStyleBean[]{
                new WidgetStyleBean(true, "widget_special_theme_2", null, 0, 0L, 0, null, "ic_widget_nest_rv_theme_02", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
                new WidgetStyleBean(true, "widget_special_theme_7", null, 0, 0L, 0, null, "ic_widget_nest_rv_theme_07", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
                new WidgetStyleBean(true, "widget_special_theme_1", null, 0, 0L, 0, null, "ic_widget_nest_rv_theme_01", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
                new WidgetStyleBean(true, "widget_special_theme_5", null, 0, 0L, 0, null, "ic_widget_nest_rv_theme_05", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
                new WidgetStyleBean(true, "widget_special_theme_8", null, 0, 0L, 0, null, "ic_widget_nest_rv_theme_08", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
                new WidgetStyleBean(true, "widget_special_theme_4", null, 0, 0L, 0, null, "ic_widget_nest_rv_theme_04", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
                new WidgetStyleBean(true, "widget_special_theme_6", null, 0, 0L, 0, null, "ic_widget_nest_rv_theme_06", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
                new WidgetStyleBean(true, "widget_special_theme_9", null, 0, 0L, 0, null, "ic_widget_nest_rv_theme_09", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null),
                new WidgetStyleBean(true, "widget_special_theme_3", null, 0, 0L, 0, null, "ic_widget_nest_rv_theme_03", null, null, null, null, null, null, 0, null, 0, 0, 0, 0, 1048444, null)});
        // Each mask is the btmBgThemes mask at the same index minus 3, for example 981887 minus 3
        // is 981884 for row 0. The two lists therefore set identical slots apart from the flag and
        // the label.
        specialBtmBgThemes = CollectionsKt.listOf(new WidgetStyleBean[]{
                new WidgetStyleBean(true, "widget_special_theme_2", null, 0, 0L, 0, null, "ic_widget_btm_bg_05", null, null, "grid_bg9_home", null, null, null, 0, null, 1, 0, 0, 0, 981884, null),
                new WidgetStyleBean(true, "widget_special_theme_7", null, 0, 0L, 0, null, "ic_widget_btm_bg_10", null, null, "grid_bg24_home", null, null, null, 0, "ic_widget_btm_bg_13", 0, 0, 0, 0, 1014652, null),
                new WidgetStyleBean(true, "widget_special_theme_1", null, 0, 0L, 0, null, "ic_widget_btm_bg_07", null, "widget_nest_widget_themes_9_center", null, null, null, null, 0, null, 0, 0, 0, 0, 1047932, null),
                new WidgetStyleBean(true, "widget_special_theme_5", null, 0, 0L, 0, null, "ic_widget_btm_bg_08", null, "widget_nest_widget_themes_13", null, null, "#ffffffff", "#ffffffff", 0, null, 0, 0, 0, 0, 1035644, null),
                new WidgetStyleBean(true, "widget_special_theme_8", null, 0, 0L, 0, null, "ic_widget_btm_bg_11", null, null, "grid_bg25_home", null, null, null, 0, "ic_widget_btm_bg_14", 0, 0, 0, 0, 1014652, null),
                new WidgetStyleBean(true, "widget_special_theme_4", null, 0, 0L, 0, null, "widget_nest_widget_themes_12", null, null, "grid_bg9_home", null, null, null, 0, "ic_widget_btm_bg_06", 0, 0, 0, 0, 1014652, null),
                new WidgetStyleBean(true, "widget_special_theme_6", null, 0, 0L, 0, null, "ic_widget_btm_bg_09", null, "widget_nest_widget_themes_14", null, null, null, null, 0, "ic_widget_btm_bg_12", 0, 0, 0, 0, 1015164, null),
                new WidgetStyleBean(true, "widget_special_theme_9", null, 0, 0L, 0, null, "widget_nest_widget_themes_18", null, "widget_nest_widget_themes_17", null, null, null, null, 0, "ic_widget_btm_bg_15", 0, 0, 0, 0, 1015164, null),
                new WidgetStyleBean(true, "widget_special_theme_3", null, 0, 0L, 0, null, "widget_nest_widget_themes_11", null, "ic_widget_btm_bg_02", null, null, null, null, 0, "ic_widget_btm_bg_03", 0, 0, 0, 0, 1015164, null)});
    }

    /**
     * Because the constructor is private, INSTANCE is the only instance. The constructor runs
     * while INSTANCE is initialized, before any list is assigned, and it reads nothing.
     */
    private WidgetThemes() {}

    /**
     * Every getter returns the static list itself rather than building a new one, so repeated
     * calls return the identical object, shared by all callers.
     */
    public final List<WidgetStyleBean> getColorBgWidgetThemes() {
        return colorBgWidgetThemes;
    }

    /**
     * Getters called from outside the class never see null here, because the static block assigns
     * every field before class initialization completes.
     */
    public final List<WidgetStyleBean> getAcOrBackgroundThemes() {
        return acOrBackgroundThemes;
    }

    public final List<WidgetStyleBean> getSpecialNestRvThemes() {
        return specialNestRvThemes;
    }

    public final List<WidgetStyleBean> getColorBgAcThemes() {
        return colorBgAcThemes;
    }

    public final List<WidgetStyleBean> getRvThemeTitles() {
        return rvThemeTitles;
    }

    public final List<WidgetStyleBean> getColorThemesBg() {
        return colorThemesBg;
    }

    public final List<WidgetStyleBean> getBgThemes() {
        return bgThemes;
    }

    public final List<WidgetStyleBean> getSpecialBgRvThemes() {
        return specialBgRvThemes;
    }

    public final List<WidgetStyleBean> getWidgetThemeTitles() {
        return widgetThemeTitles;
    }

    /**
     * Index i here corresponds to index i of getWidgetTitleThemes, with the same slots set beyond
     * position 7.
     */
    public final List<WidgetStyleBean> getColorTitleThemes() {
        return colorTitleThemes;
    }

    public final List<WidgetStyleBean> getSpecialBtmBgThemes() {
        return specialBtmBgThemes;
    }

    public final List<WidgetStyleBean> getSpecialBgWidgetThemes() {
        return specialBgWidgetThemes;
    }

    public final List<WidgetStyleBean> getNestAcThemes() {
        return nestAcThemes;
    }

    public final List<WidgetStyleBean> getAcThemeTitles() {
        return acThemeTitles;
    }

    public final List<WidgetStyleBean> getWidgetTitleThemes() {
        return widgetTitleThemes;
    }

    public final List<WidgetStyleBean> getRvIconTitleThemes() {
        return rvIconTitleThemes;
    }

    public final List<WidgetStyleBean> getColorWidgetThemes() {
        return colorWidgetThemes;
    }

    /**
     * Reads line up with getSpecialBtmBgThemes: both lists have nine rows with matching mask
     * structure at each index.
     */
    public final List<WidgetStyleBean> getBtmBgThemes() {
        return btmBgThemes;
    }
}
