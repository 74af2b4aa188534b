/*
 * Holds a fixed table of 106 widget theme entries, written in code, and exposes it through one
 * public static list that callers read directly. Each entry is built from an int category first
 * (0, 1, 2, 3, 4, 5, 7 and 9 occur), then ten strings, then three booleans. The strings mix hex
 * color literals, resource-style names, "0" and empty values. Nothing here looks up, filters or
 * changes entries, so what each argument means is decided by WidgetItem and by the code that reads
 * the list. Static fields are set in source order when the class loads: INSTANCE first, then the
 * table.
 */
package app.theme.catalog;

import app.theme.model.WidgetItem;
import common.util.ListUtils;

import java.util.List;

/**
 * Final with a private constructor, so it can be neither subclassed nor built from outside; the
 * data is reached through the static themes field, not through INSTANCE. Row shapes in the table
 * follow the category. Every category 1 row has a grid_color_bg name as its fourth argument, and
 * every category 2 row has "0" there. Every category 9 row has "left", "wrap" or an empty string
 * there. Both category 0 rows repeat one color in their third and eleventh arguments. The second
 * trailing boolean is true on 8 rows, the landscape 31 to 34 and 23 to 26 entries, and the third
 * is true on 5 rows.
 */
public final class ThemeCatalog {
    /**
     * The only instance this code creates. It carries no state of its own, since the table is
     * static. It is built before themes is assigned because static initializers run top to bottom.
     * Any state or logic added here must not rely on the list being ready when the instance is
     * built. Color strings in the table use eight hex digits (for example "#FFECF6FF") or six (for
     * example "#FEFBFF"), in upper, lower or mixed case ("#FFEEE2Dc"), so code reading them must
     * accept every form.
     */
    public static final ThemeCatalog INSTANCE = new ThemeCatalog();

    /* 主题数据源 */
    public static final List<WidgetItem> themes = ListUtils.listOf(new WidgetItem[]{
            new WidgetItem(0, "", "#ffffffff", "0", "0", "0", "0", "", "", "", "#ffffffff", false, false, false),
            new WidgetItem(0, "", "#B3FCDD86", "0", "0", "0", "0", "", "", "", "#B3FCDD86", false, false, false),
            new WidgetItem(2, "", "", "0", "grid_bg7", "0", "0", "0", "", "", "grid_view_03", false, false, false),
            new WidgetItem(2, "", "", "0", "grid_bg12", "0", "0", "0", "", "", "grid_view_08", false, false, false),
            new WidgetItem(1, "", "", "grid_color_bg10", "", "0", "0", "0", "", "", "gradtion_view_10", false, false, false),
            new WidgetItem(1, "", "", "grid_color_bg2", "", "0", "0", "0", "", "", "gradtion_view_02", true, false, false),
            new WidgetItem(7, "#FFF3EBE9", "", "", "", "img_special34_bg", "", "0", "", "img_special34_select", "spring_view_04", false, false, false),
            new WidgetItem(9, "#FFFCF1E6", "", "left", "img_landscape_31_top", "#FFFCF1E6", "img_landscape_31", "0", "", "img_landview_31", "img_landscape_31", true, true, false),
            new WidgetItem(9, "#FFFCFFD4", "", "left", "img_landscape_32_top", "#FFFCFFD4", "img_landscape_32", "0", "", "img_landview_32", "img_landscape_32", true, true, false),
            new WidgetItem(9, "#FFE4F2FF", "", "wrap", "img_landscape_33_top", "#FFE4F2FF", "img_landscape_33", "0", "", "img_landview_33", "img_landscape_33", true, true, false),
            new WidgetItem(3, "#FFECF6FF", "", "", "", "#FFEDF5FF", "img_landscape_34", "", "", "img_landview_34", "img_landview_34", true, true, false),
            new WidgetItem(7, "#FF025463", "", "", "", "landscape_bg17", "", "0", "", "land17_thmub", "landscape_bg_17", true, false, false),
            new WidgetItem(7, "#FFE1EDEB", "", "", "", "landscape_bg_06", "", "0", "", "landscape_view_06", "landscape_view_06", true, false, false),
            new WidgetItem(7, "#FFD7E4E7", "", "", "", "landscape_bg_01", "", "0", "", "landscape_view_01", "landscape_view_01", true, false, false),
            new WidgetItem(2, "", "#FEFBFF", "0", "grid_bg19", "0", "0", "0", "", "grid_bg19_select", "grid_view_10", true, false, false),
            new WidgetItem(9, "#FF121022", "", "wrap", "", "#FF121022", "img_dream_bottom_06", "0", "", "dream_view_06", "dream_06", true, false, false),
            new WidgetItem(9, "#FF0F0E2E", "", "wrap", "", "#FF0F0E2E", "img_dream_bottom_07", "0", "", "dream_view_07", "dream_07", true, false, false),
            new WidgetItem(7, "", "", "", "", "img_special26_bg", "", "", "", "img_special26_select", "anime_view_04", true, false, false),
            new WidgetItem(5, "#FF030F38", "", "", "", "#FF05173E", "darking_bottom04", "", "", "darking_select04", "darking_view_04", true, false, false),
            new WidgetItem(7, "grid_color_bg_28", "", "", "", "gradtion_bg_24", "", "0", "", "gradtion_view_24", "gradtion_view_24", true, false, false),
            new WidgetItem(1, "", "", "grid_color_bg8", "", "0", "0", "0", "", "", "gradtion_view_08", true, false, false),
            new WidgetItem(7, "grid_color_bg_25", "", "", "", "gradtion_bg_21", "", "0", "", "gradtion_view_21", "gradtion_view_21", true, false, false),
            new WidgetItem(1, "grid_color_bg13", "", "grid_color_bg13", "", "0", "0", "0", "", "", "gradtion_view_13", true, false, false),
            new WidgetItem(7, "#FF696DB2", "", "", "", "landscape_bg18", "", "0", "", "land18_thmub", "landscape_bg_18", true, false, false),
            new WidgetItem(7, "#FFAEE7DD", "", "", "", "landscape_bg15", "", "0", "", "land15_thmub", "landscape_bg_15", true, false, false),
            new WidgetItem(7, "#FFFDCAB3", "", "", "", "landscape_bg16", "", "0", "", "land16_thmub", "landscape_bg_16", true, false, false),
            new WidgetItem(7, "#FF003B45", "", "", "", "img_land_bg_13", "", "0", "", "img_land13_thmub", "img_land_bg_13", true, false, false),
            new WidgetItem(2, "grid_bg11_home", "", "0", "grid_bg11", "0", "0", "0", "", "", "grid_view_07", false, false, false),
            new WidgetItem(2, "grid_bg20_home", "", "0", "grid_bg20", "0", "0", "0", "", "", "grid_view_11", false, false, false),
            new WidgetItem(2, "grid_bg23_home", "", "0", "grid_bg23", "0", "0", "0", "", "", "grid_view_14", false, false, false),
            new WidgetItem(1, "", "", "grid_color_bg16", "", "0", "0", "0", "", "", "gradtion_view_16", false, false, false),
            new WidgetItem(9, "#FF071A38", "", "wrap", "", "#FF071A38", "img_dream_bottom_08", "0", "", "dream_view_08", "dream_08", true, false, false),
            new WidgetItem(2, "", "", "0", "grid_home_view_21", "0", "0", "0", "", "grid_bg21_view", "grid_view_21", true, false, false),
            new WidgetItem(2, "", "#FEFBF0", "0", "grid_bg18", "0", "0", "0", "", "grid_bg18_select", "grid_view_09", true, false, false),
            new WidgetItem(2, "grid_bg_19_small", "#2F2F2F", "0", "grid_bg_19_small", "0", "0", "0", "", "grid_bg_19", "grid_bg_19", true, false, false),
            new WidgetItem(9, "grid_bg_paper03", "", "left", "img_paper_bg_top03", "grid_bg_img_paper_bg03", "img_paper_bottom03", "0", "", "paper_thumb03", "paper_bg03", true, false, false),
            new WidgetItem(2, "", "", "0", "grid_bg9", "0", "0", "0", "", "", "grid_view_05", true, false, false),
            new WidgetItem(7, "#FF114e75", "", "", "", "img_land_bg_12", "", "0", "", "img_land12_thmub", "img_land_bg_12", true, false, false),
            new WidgetItem(9, "grid_bg_paper02", "", "wrap", "img_paper_bg_top02", "grid_bg_img_paper_bg02", "img_paper_bottom02", "0", "", "paper_thumb02", "paper_bg02", true, false, false),
            new WidgetItem(9, "#FFFDF1DB", "", "", "", "#FFFDF1DB", "shopping_bg_pic_21", "", "", "shopping_view_21", "shopping_21", false, false, false),
            new WidgetItem(3, "#FFBAE7FC", "", "", "", "#FFBAE7FC", "child_bottom03", "", "", "child_view_03", "child_select03", false, false, false),
            new WidgetItem(9, "", "", "wrap", "", "#ff9eeef7", "img_special_summer03_bottom", "shape_round_16dp_e6fd", "", "img_special_summer03_select", "summer03", true, false, true),
            new WidgetItem(7, "#FFBDDEFF", "", "", "", "img_dream_bg_05", "img_dream_bg_bottom_05", "0", "", "dream_view_05", "dream_05", true, false, false),
            new WidgetItem(2, "", "grid_color_bg12", "0", "graident_line", "0", "0", "0", "", "graident_line", "graident_line", true, false, false),
            new WidgetItem(9, "#FF97C8E7", "", "", "", "#FF97C8E7", "anime_bg_pic_06", "", "", "anime_view_06", "anime06", true, false, false),
            new WidgetItem(1, "", "", "grid_color_bg19", "", "0", "0", "0", "", "", "gradtion_view_19", true, false, false),
            new WidgetItem(7, "#FF10203A", "", "", "", "img_land_bg_14", "", "0", "", "img_land14_thmub", "img_land_bg_14", true, false, false),
            new WidgetItem(7, "#FF17668F", "", "", "", "img_land_bg_15", "", "0", "", "img_land15_thmub", "img_land_bg_15", true, false, false),
            new WidgetItem(7, "", "", "", "", "img_special35_bg", "img_special35_img", "0", "", "img_special35_select", "school_view_05", true, false, false),
            new WidgetItem(7, "", "", "", "", "img_special25_bg", "", "", "", "img_special25_select", "anime_view_03", true, false, false),
            new WidgetItem(9, "#FFE1E3E9", "", "wrap", "", "#FFE1E3E9", "img_anima_bottom19", "0", "", "anima19_thumb", "anima_01", true, false, false),
            new WidgetItem(9, "#FFEEF8FB", "", "wrap", "", "#FFEEF8FB", "img_anima_bottom20", "0", "", "anima20_thumb", "anima_02", true, false, false),
            new WidgetItem(9, "#FFD1D8E4", "", "wrap", "", "#FFD1D8E4", "img_anima_bottom21", "0", "", "anima21_thumb", "anima_03", true, false, false),
            new WidgetItem(9, "#FF007AD9", "", "wrap", "", "#FF007AD9", "img_anima_bottom22", "0", "", "anima22_thumb", "anima_04", true, false, false),
            new WidgetItem(2, "", "", "0", "grid_bg20_view", "0", "0", "0", "", "", "grid_view_20", true, false, false),
            new WidgetItem(3, "#FFF5C28E", "", "", "", "img_shopping_bg16", "img_shopping_bottom16", "", "", "img_shopping_thumb16", "shopping_view_16", true, false, true),
            new WidgetItem(9, "#2C3668", "", "", "", "dream_bg_03", "dream_bg_bottom_03", "", "", "dream_view_bg_03", "dream_bg_03", true, false, false),
            new WidgetItem(7, "#00769C", "", "", "", "dream_bg_04", "", "0", "", "dream_view_bg_04", "dream_bg_04", true, false, false),
            new WidgetItem(9, "#E1C0F5", "", "", "", "dream_bg_01", "dream_bg_bottom_01", "", "", "dream_view_bg_01", "dream_bg_01", true, false, false),
            new WidgetItem(7, "grid_color_bg21", "", "grid_color_bg21", "", "landscape_bg_02", "", "0", "", "landscape_view_02", "landscape_view_02", false, false, false),
            new WidgetItem(7, "grid_color_bg23", "", "", "", "landscape_bg_03", "", "0", "", "landscape_view_03", "landscape_view_03", true, false, false),
            new WidgetItem(7, "#FF0068C0", "", "", "", "landscape_bg_10", "", "0", "", "landscape_view_10", "landscape_view_10", false, false, false),
            new WidgetItem(1, "", "", "grid_color_bg3", "", "0", "0", "0", "", "", "gradtion_view_03", true, false, true),
            new WidgetItem(7, "grid_color_bg22", "", "grid_color_bg22", "", "landscape_bg_04", "", "0", "", "landscape_view_04", "landscape_view_04", true, false, false),
            new WidgetItem(7, "#FF282A4E", "", "", "", "landscape_bg_12", "", "0", "", "landscape_view_12", "landscape_view_12", true, false, false),
            new WidgetItem(7, "#FF002962", "", "", "", "landscape_bg_11", "", "0", "", "landscape_view_11", "landscape_view_11", true, false, false),
            new WidgetItem(3, "", "", "", "", "#FFFFD5DC", "img_special11_img", "", "", "img_special11_select", "shopping_view_01", true, false, false),
            new WidgetItem(7, "#C3AEFF", "", "", "", "dream_bg_02", "", "0", "", "dream_view_bg_02", "dream_bg_02", true, false, false),
            new WidgetItem(7, "grid_color_bg24", "", "", "", "landscape_bg_07", "", "0", "", "landscape_view_07", "landscape_view_07", true, false, false),
            new WidgetItem(7, "#FF106E7B", "", "", "", "landscape_bg_08", "", "0", "", "landscape_view_08", "landscape_view_08", true, false, false),
            new WidgetItem(2, "", "", "0", "grid_bg_17", "0", "0", "0", "", "grid_view_17", "grid_view_17", true, false, false),
            new WidgetItem(1, "", "", "grid_color_bg17", "", "0", "0", "0", "", "", "gradtion_view_17", true, false, false),
            new WidgetItem(1, "", "", "grid_color_bg14", "", "0", "0", "0", "", "", "gradtion_view_14", true, false, false),
            new WidgetItem(1, "", "", "grid_color_bg11", "", "0", "0", "0", "", "", "gradtion_view_11", true, false, false),
            new WidgetItem(5, "", "", "", "", "#FFFFC670", "img_special_pet03", "", "", "img_pet_select03", "pet_view_03", false, false, true),
            new WidgetItem(3, "#FFFFECBC", "", "", "", "#FFFFECBC", "shopping_bg_pic_23", "0", "", "shopping_view_23", "shopping_23", true, false, false),
            new WidgetItem(3, "", "", "", "", "#FFFFDECB", "img_special12_img", "0", "", "img_special12_select", "shopping_view_02", true, false, false),
            new WidgetItem(4, "", "", "", "", "img_special22_bg", "img_special22_img", "shape_round_16dp_white_edit", "", "img_special22_select", "shopping_view_06", true, false, false),
            new WidgetItem(7, "", "", "", "", "img_special37_bg", "img_special37_img", "0", "", "img_special37_select", "school_view_07", true, false, false),
            new WidgetItem(3, "", "", "", "", "#FFEDEFEF", "img_special15_img", "", "", "img_special15_select", "school_view_01", true, false, false),
            new WidgetItem(7, "", "", "", "", "img_special33_bg", "img_special33_img", "0", "", "img_special33_select", "spring_view_03", true, false, false),
            new WidgetItem(7, "#FFD8F2F4", "", "", "", "img_special31_bg", "img_special31_img", "0", "", "img_special31_select", "spring_view_01", true, false, false),
            new WidgetItem(7, "#FF445A9D", "", "", "", "landscape_bg_09", "", "0", "", "landscape_view_09", "landscape_view_09", true, false, false),
            new WidgetItem(2, "", "", "0", "grid_bg_15", "0", "0", "0", "", "grid_view_15", "grid_view_15", true, false, false),
            new WidgetItem(2, "", "", "0", "grid_bg_16", "0", "0", "0", "", "grid_view_16", "grid_view_16", true, false, false),
            new WidgetItem(2, "", "", "0", "grid_bg6", "0", "0", "0", "", "", "grid_view_02", true, false, false),
            new WidgetItem(9, "", "", "wrap", "", "#FF2472F4", "img_special_school01_bottom", "0", "", "img_special_school01_select", "school_view_09", true, false, true),
            new WidgetItem(7, "#FF010334", "", "", "", "newyear_bg_01", "", "0", "", "newyear_view_01", "newyear_bg_01", true, false, false),
            new WidgetItem(7, "#FF15103A", "", "", "", "newyear_bg_02", "", "0", "", "newyear_view_02", "newyear_bg_02", true, false, false),
            new WidgetItem(7, "#FFEEE2Dc", "", "", "", "newyear_bg_03", "", "0", "", "newyear_view_03", "newyear_bg_03", true, false, false),
            new WidgetItem(7, "#FFFFECE3", "", "", "", "newyear_bg_04", "", "0", "", "newyear_view_04", "newyear_bg_04", true, false, false),
            new WidgetItem(7, "", "", "", "", "img_special38_bg", "img_special38_img", "0", "", "img_special38_select", "school_view_08", true, false, false),
            new WidgetItem(3, "grid_bg_paper01", "", "", "", "grid_bg_img_paper_bg01", "img_paper_bottom01", "", "", "paper_thumb01", "paper_bg01", true, false, false),
            new WidgetItem(9, "grid_bg_paper04", "", "left", "img_paper_bg_top04", "grid_bg_img_paper_bg04", "img_paper_bottom04", "0", "", "paper_thumb04", "paper_bg4", true, false, false),
            new WidgetItem(3, "#FFFFF1A6", "", "", "", "#FFFFF1A6", "img_shopping_bg13", "0", "", "img_shopping_thumb13", "shopping_view_13", true, false, false),
            new WidgetItem(1, "", "", "grid_color_bg12", "", "0", "0", "0", "", "", "gradtion_view_12", false, false, false),
            new WidgetItem(3, "#FFFBE691", "", "", "", "#FFFBE691", "img_shopping_bottom18", "0", "", "shopping18_select", "shopping_view_18", true, false, false),
            new WidgetItem(3, "", "", "", "", "#FFE7EBDE", "img_special13_img", "", "", "img_special13_select", "shopping_view_03", true, false, false),
            new WidgetItem(3, "#FFECF8E0", "", "", "", "#FFECF8E0", "child_bottom02", "", "", "child_view_02", "child_select02", false, false, false),
            new WidgetItem(3, "#FFE4D1F2", "", "", "", "#FFE4D1F2", "img_mother_bottom_02", "0", "", "img_mum_thumb02", "mum_02", false, false, false),
            new WidgetItem(9, "", "", "left", "", "#ffffd5cd", "img_special_love01_bottom", "0", "", "lover_view_thumb_01", "love_view_01", false, false, false),
            new WidgetItem(9, "#FFB6D4F3", "", "wrap", "", "#FFB6D4F3", "landscape_bottom_23", "0", "", "landscape_bg_23", "landscape_bg_23", true, true, false),
            new WidgetItem(9, "#FFADC4CE", "", "wrap", "", "#FFADC4CE", "landscape_bottom_24", "0", "", "landscape_bg_24", "landscape_bg_24", true, true, false),
            new WidgetItem(9, "#FF4A92B3", "", "wrap", "", "#FF4A92B3", "landscape_bottom_25", "0", "", "landscape_bg_25", "landscape_bg_25", true, true, false),
            new WidgetItem(9, "#FFCEDBFF", "", "wrap", "", "#FFCEDBFF", "landscape_bottom_26", "0", "", "landscape_bg_26", "landscape_bg_26", true, true, false),
            new WidgetItem(9, "#FFECB6BA", "", "left", "", "img_special_love03_bg", "img_special_love03_bottom", "0", "", "lover_view_thumb_03", "love_view_03", false, false, false)
    });

    /**
     * Kept private so no second catalog can be made, and kept empty because it runs while INSTANCE
     * is being set, before themes is assigned. If a line here read themes, it would see null and
     * throw on first use. A list's position is each entry's index, so inserting a row mid-table
     * moves every later row up by one. Appending at the end, just before the closing bracket,
     * leaves the indices of existing rows unchanged.
     */
    private ThemeCatalog() {
    }
}
