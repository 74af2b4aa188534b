/*
 * Maps a note background between its stored string and a catalogue WidgetItem, and draws it. Each
 * background has an integer type that decides which WidgetItem field holds its identifying string:
 * subtitle, iconUrl, key, hint or imagePath. getBackgroundString reads that field from an item.
 * getMatchingItem and findHomeBgString scan ItemRegistry.BG_LIST for the item of that type whose
 * field equals a stored string, and applyBackground loads and sets the colour or drawable on an
 * ImageView. getGradientColors and getColorType read the string prefixes that name gradients and
 * grid patterns. Every method lives on a Companion with no fields, so calls share only the static
 * ItemRegistry lists and App.userConfig.
 */
package app.util3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import java.util.ArrayList;

import app.theme.catalog.ItemRegistry;
import app.theme.model.WidgetItem;
import notes.pro.android.notepad.App;

public final class EditBgUtil {
    private static final String ALIGN_LEFT = "left";
    private static final String ALIGN_RIGHT = "right";
    private static final String ALIGN_WRAP = "wrap";
    /**
     * The one Companion instance; callers reach every method through EditBgUtil.Companion, since
     * the outer class declares no methods of its own.
     */
    public static final Companion Companion = new Companion();

    public static final class Companion {
        /**
         * The private constructor makes the static Companion field the only instance.
         */
        private Companion() {
        }

        // Gradient stops for a "grid_color_bgN" key; a missing key falls back to the bg10 colours.
        public final ArrayList<Integer> getGradientColors(WidgetItem editBgModel) {
            // Stops are appended in drawing order. Most keys give two stops; bg13, bg14, bg16 and
            // bg18 give three, so callers must not assume a fixed length.
            ArrayList<Integer> list = new ArrayList<>();

            String iconUrl = editBgModel.getIconUrl();
            String name = iconUrl;
            if (name != null) {
                // The switch dispatches on String.hashCode and then confirms with equals, because
                // different strings can share a hash. A non-null key that matches no case, e.g.
                // "grid_color_bg24" or "grid_bg3", leaves the list empty, so callers must handle a
                // zero-length result.
                switch (name.hashCode()) {
                    case -2061494281:
                        if (name.equals("grid_color_bg1")) {
                            list.add(Integer.valueOf(Color.parseColor("#FFFAD0C4")));
                            list.add(Integer.valueOf(Color.parseColor("#FFFFD1FF")));
                            break;
                        }
                        break;
                    case -2061494280:
                        if (name.equals("grid_color_bg2")) {
                            list.add(Integer.valueOf(Color.parseColor("#FFFED6E3")));
                            list.add(Integer.valueOf(Color.parseColor("#FFA8EDEA")));
                            break;
                        }
                        break;
                    case -2061494279:
                        if (name.equals("grid_color_bg3")) {
                            list.add(Integer.valueOf(Color.parseColor("#FFC2E9FB")));
                            list.add(Integer.valueOf(Color.parseColor("#FFA1C4FD")));
                            break;
                        }
                        break;
                    case -2061494278:
                        if (name.equals("grid_color_bg4")) {
                            list.add(Integer.valueOf(Color.parseColor("#FFE0C3FC")));
                            list.add(Integer.valueOf(Color.parseColor("#FF8EC5FC")));
                            break;
                        }
                        break;
                    case -2061494277:
                        if (name.equals("grid_color_bg5")) {
                            list.add(Integer.valueOf(Color.parseColor("#FFFFECD2")));
                            list.add(Integer.valueOf(Color.parseColor("#FFFCB69F")));
                            break;
                        }
                        break;
                    case -2061494276:
                        if (name.equals("grid_color_bg6")) {
                            list.add(Integer.valueOf(Color.parseColor("#FFFFECD2")));
                            list.add(Integer.valueOf(Color.parseColor("#FF8EC5FC")));
                            break;
                        }
                        break;
                    case -2061494275:
                        if (name.equals("grid_color_bg7")) {
                            list.add(Integer.valueOf(Color.parseColor("#FFABECD6")));
                            list.add(Integer.valueOf(Color.parseColor("#FFFBED96")));
                            break;
                        }
                        break;
                    case -2061494274:
                        if (name.equals("grid_color_bg8")) {
                            list.add(Integer.valueOf(Color.parseColor("#FFFFAFBD")));
                            list.add(Integer.valueOf(Color.parseColor("#FFC9FFBF")));
                            break;
                        }
                        break;
                    case -2061494273:
                        if (name.equals("grid_color_bg9")) {
                            list.add(Integer.valueOf(Color.parseColor("#FFFAED6A")));
                            list.add(Integer.valueOf(Color.parseColor("#FFFCB69F")));
                            break;
                        }
                        break;
                    case 518186777:
                        if (name.equals("grid_color_bg10")) {
                            list.add(Integer.valueOf(Color.parseColor("#FFFFD6A5")));
                            list.add(Integer.valueOf(Color.parseColor("#FFFF80BD")));
                            break;
                        }
                        break;
                    case 518186778:
                        if (name.equals("grid_color_bg11")) {
                            list.add(Integer.valueOf(Color.parseColor("#FFC5FFDF")));
                            list.add(Integer.valueOf(Color.parseColor("#FF4FB67D")));
                            break;
                        }
                        break;
                    case 518186779:
                        if (name.equals("grid_color_bg12")) {
                            list.add(Integer.valueOf(Color.parseColor("#FFFFECD2")));
                            list.add(Integer.valueOf(Color.parseColor("#FFCD9CF2")));
                            break;
                        }
                        break;
                    case 518186780:
                        if (name.equals("grid_color_bg13")) {
                            list.add(Integer.valueOf(Color.parseColor("#FF7260FF")));
                            list.add(Integer.valueOf(Color.parseColor("#FFECC4FF")));
                            list.add(Integer.valueOf(Color.parseColor("#FF7BFFDF")));
                            break;
                        }
                        break;
                    case 518186781:
                        if (name.equals("grid_color_bg14")) {
                            list.add(Integer.valueOf(Color.parseColor("#FFB47AFF")));
                            list.add(Integer.valueOf(Color.parseColor("#FFFF83B4")));
                            list.add(Integer.valueOf(Color.parseColor("#FFE5BA47")));
                            break;
                        }
                        break;
                    case 518186782:
                        if (name.equals("grid_color_bg15")) {
                            list.add(Integer.valueOf(Color.parseColor("#FF33E3E5")));
                            list.add(Integer.valueOf(Color.parseColor("#FFFD5BFF")));
                            break;
                        }
                        break;
                    case 518186783:
                        if (name.equals("grid_color_bg16")) {
                            list.add(Integer.valueOf(Color.parseColor("#FF1AECFF")));
                            list.add(Integer.valueOf(Color.parseColor("#FF00A4EE")));
                            list.add(Integer.valueOf(Color.parseColor("#FF1877F2")));
                            break;
                        }
                        break;
                    case 518186784:
                        if (name.equals("grid_color_bg17")) {
                            list.add(Integer.valueOf(Color.parseColor("#FFB7B5FF")));
                            list.add(Integer.valueOf(Color.parseColor("#FFFFC1D0")));
                            break;
                        }
                        break;
                    case 518186785:
                        if (name.equals("grid_color_bg18")) {
                            list.add(Integer.valueOf(Color.parseColor("#FFFFB68C")));
                            list.add(Integer.valueOf(Color.parseColor("#FFAF7AC7")));
                            list.add(Integer.valueOf(Color.parseColor("#FF3E44D4")));
                            break;
                        }
                        break;
                    case 518186786:
                        if (name.equals("grid_color_bg19")) {
                            list.add(Integer.valueOf(Color.parseColor("#FF000E54")));
                            list.add(Integer.valueOf(Color.parseColor("#FF882EEA")));
                            break;
                        }
                        break;
                    case 518186808:
                        if (name.equals("grid_color_bg20")) {
                            list.add(Integer.valueOf(Color.parseColor("#FF0E177E")));
                            list.add(Integer.valueOf(Color.parseColor("#FF469AFF")));
                            break;
                        }
                        break;
                    case 518186809:
                        if (name.equals("grid_color_bg21")) {
                            list.add(Integer.valueOf(Color.parseColor("#FF9DE2E2")));
                            list.add(Integer.valueOf(Color.parseColor("#FFF5BDBE")));
                            break;
                        }
                        break;
                    case 518186810:
                        if (name.equals("grid_color_bg22")) {
                            list.add(Integer.valueOf(Color.parseColor("#FF04B0C8")));
                            list.add(Integer.valueOf(Color.parseColor("#FF003344")));
                            break;
                        }
                        break;
                    case 518186811:
                        if (name.equals("grid_color_bg23")) {
                            list.add(Integer.valueOf(Color.parseColor("#FFEB915F")));
                            list.add(Integer.valueOf(Color.parseColor("#FF9644E7")));
                            break;
                        }
                        break;
                }
            } else {
                // Only a null iconUrl reaches this default pair; an unknown non-null key does not.
                list.add(Integer.valueOf(Color.parseColor("#FFFFD6A5")));
                list.add(Integer.valueOf(Color.parseColor("#FFFF80BD")));
            }

            return list;
        }

        public final boolean isColorMatch(String colorString, int type) {
            // getMatchingItem builds or finds an item on every path (catalogue entry, new type-10
            // item or placeholder), so the checked flag is read without a null test.
            WidgetItem matchingItem = getMatchingItem(colorString, type);
            return matchingItem.isChecked();
        }

        /**
         * Each type compares colorString against one fixed field: 0 the subtitle, 1 the iconUrl, 2
         * the key, 6 the hint (the special image), and 3, 4, 5, 7 and 9 the imagePath. getMatchingItem uses
         * the same mapping, so a change to one switch must be made in the other.
         */
        public final String findHomeBgString(String colorString, int type) {
            // Scans BG_LIST in order and returns on the first item whose type and field both
            // match, so if two items of one type share a string, the earlier one's title wins.
            for (WidgetItem model : ItemRegistry.BG_LIST) {
                // Filtering by type first means a string that appears under two types only matches
                // within the requested type.
                if (model.getType() != type) {
                    continue;
                }

                // Type 8, type 10 and any other value without a case fall out of the switch, so
                // items of those types are scanned but never matched.
                switch (type) {

                    case 0:
                        // TextUtils.equals treats two nulls as equal, so a null colorString
                        // matches an item whose compared field is also null.
                        if (TextUtils.equals(colorString, model.getSubtitle())) {
                            return model.getTitle();
                        }
                        break;
                    case 1:
                        if (TextUtils.equals(colorString, model.getIconUrl())) {
                            return model.getTitle();
                        }
                        break;
                    case 2:
                        if (TextUtils.equals(colorString, model.getKey())) {
                            return model.getTitle();
                        }
                        break;
                    case 3:
                        if (TextUtils.equals(colorString, model.getImagePath())) {
                            return model.getTitle();
                        }
                        break;
                    case 4:
                        if (TextUtils.equals(colorString, model.getImagePath())) {
                            return model.getTitle();
                        }
                        break;
                    case 5:
                        if (TextUtils.equals(colorString, model.getImagePath())) {
                            return model.getTitle();
                        }
                        break;
                    case 6:
                        if (TextUtils.equals(colorString, model.getHint())) {
                            return model.getTitle();
                        }
                        break;
                    case 7:
                        if (TextUtils.equals(colorString, model.getImagePath())) {
                            return model.getTitle();
                        }
                        break;
                    case 9:
                        if (TextUtils.equals(colorString, model.getImagePath())) {
                            // a custom "#..." colour is returned as is
                            if (!TextUtils.isEmpty(colorString) && colorString.startsWith("#")) {
                                return colorString;
                            }

                            return model.getTitle();
                        }
                        break;
                }
            }

            // The empty string signals no match; getStickyColorName relies on it to fall back to
            // the stored string.
            return "";
        }

        /**
         * The name a home card draws for a note's background: the catalogue item's home name (its
         * title) where it has one, else the colour, gradient, grid or picture the note stores.
         */
        public final String getStickyColorName(String colorString, int type) {
            // Example: if findHomeBgString finds nothing for an unknown "grid_bg99" with type 2,
            // it returns "", and the stored "grid_bg99" comes back unchanged.
            String home = findHomeBgString(colorString, type);
            return TextUtils.isEmpty(home) ? colorString : home;
        }

        public final WidgetItem getMatchingItem(String colorString, int type) {
            // This check comes before any type test, so an empty or null string yields the fourth
            // entry of BG_PURE_LIST whatever type is passed.
            if (TextUtils.isEmpty(colorString)) {
                WidgetItem pureItem = ItemRegistry.BG_PURE_LIST.get(3);
                return pureItem;
            } else if (type == 10) {
                return new WidgetItem(
                    type, "", "#B3FFACBC", "0", "0",
                    colorString, "0", "0", "", "",
                    "#B3FFACBC", false, false, false
                );
            } else {
                // Uses the same first-match scan and field mapping as findHomeBgString, but
                // returns the item itself instead of its title.
                for (WidgetItem model : ItemRegistry.BG_LIST) {
                    if (model.getType() != type) {
                        continue;
                    }

                    switch (type) {
                        case 0:
                            if (TextUtils.equals(colorString, model.getSubtitle())) {
                                return model;
                            }
                            break;

                        case 1:
                            if (TextUtils.equals(colorString, model.getIconUrl())) {
                                return model;
                            }
                            break;

                        case 2:
                            if (TextUtils.equals(colorString, model.getKey())) {
                                return model;
                            }
                            break;

                        case 3:
                            if (TextUtils.equals(colorString, model.getImagePath())) {
                                return model;
                            }
                            break;

                        case 4:
                            if (TextUtils.equals(colorString, model.getImagePath())) {
                                return model;
                            }
                            break;

                        case 5:
                            if (TextUtils.equals(colorString, model.getImagePath())) {
                                return model;
                            }
                            break;

                        case 6:
                            if (TextUtils.equals(colorString, model.getHint())) {
                                return model;
                            }
                            break;

                        case 7:
                            if (TextUtils.equals(colorString, model.getImagePath())) {
                                return model;
                            }
                            break;

                        case 9:
                            if (TextUtils.equals(colorString, model.getImagePath())) {
                                return model;
                            }
                            break;
                    }
                }

                // No match gives a new placeholder item instead of null, so isColorMatch can read
                // it directly. The placeholder reports type 0 even when a different type was
                // requested.
                return new WidgetItem(
                    0, "", "#B3FFACBC", "0", "0", "0",
                    "0", "0", "", "", "#B3FFACBC", false, false,
                    false
                );
            }
        }

        public final int getColorType(String colorString) {
            // Empty, null and "#"-prefixed strings are plain colours, type 0. Example: "grid_bg7"
            // gives 2, "grid_color_bg3" gives 1, and both "#FF000000" and "color_select2" give 0.
            if (!TextUtils.isEmpty(colorString) && !colorString.startsWith("#")) {
                if (colorString.startsWith("grid_bg")) {
                    return 2;
                }
                if (colorString.startsWith("grid_color")) {
                    return 1;
                }
                colorString.startsWith("color_select");
            }
            return 0;
        }

        public final void applyBackground(Context context, WidgetItem editBgModel, ImageView view) {
            // Dispatches on the item's type rather than on any string, so the item must already be
            // resolved, e.g. by getMatchingItem.
            switch (editBgModel.getType()) {
                case 0:
                    // The try covers Color.parseColor for both branches. Any exception it throws
                    // on a malformed or missing subtitle is swallowed here.
                    try {
                        // Theme modes other than 1 draw the subtitle colour unchanged.
                        if (App.userConfig.getThemeMode() != 1) {
                            if (App.userConfig.getThemeMode() == 2) {
                                App app = App.instance2;
                                ThemeHelper.getUiMode(app);
                            }

                            view.setBackgroundColor(Color.parseColor(editBgModel.getSubtitle()));
                        } else if ("#ffffffff".equals(editBgModel.getSubtitle())) {
                            // in theme mode 1 plain white is drawn as translucent white
                            view.setBackgroundColor(Color.parseColor("#29FFFFFF"));
                        } else {
                            // In mode 1, only the exact lowercase string "#ffffffff" is swapped.
                            // "#FFFFFFFF" in capitals fails the equals test and is drawn as is.
                            view.setBackgroundColor(Color.parseColor(editBgModel.getSubtitle()));
                        }
                    } catch (Exception e) {
                        // an unparsable colour leaves the view unchanged
                    }
                    return;

                case 1: {
                    Drawable drawable;
                    // An iconUrl with the "grid_color" prefix names its own drawable, the same
                    // keys that getGradientColors reads. Any other iconUrl defers to extra for the
                    // drawable name.
                    if (editBgModel.getIconUrl().startsWith("grid_color")) {
                        drawable = DrawableLoader.load(context, editBgModel.getIconUrl());
                    } else {
                        drawable = DrawableLoader.load(context, editBgModel.getExtra());
                    }

                    view.setImageDrawable(drawable);
                    return;
                }
                case 2: {
                    Drawable drawable;

                    // When extra is set, it overrides key as the drawable name for grids.
                    if (!TextUtils.isEmpty(editBgModel.getExtra())) {
                        drawable = DrawableLoader.load(context, editBgModel.getExtra());
                    } else {
                        String key = editBgModel.getKey();
                        if (key != null) {
                            // these grids also load their "_home" variant
                            switch (key) {
                                case "grid_bg20":
                                    DrawableLoader.load(context, "grid_bg20_home");
                                    break;

                                case "grid_bg21":
                                    DrawableLoader.load(context, "grid_bg21_home");
                                    break;

                                case "grid_bg22":
                                    DrawableLoader.load(context, "grid_bg22_home");
                                    break;

                                case "grid_bg23":
                                    DrawableLoader.load(context, "grid_bg23_home");
                                    break;

                                default:
                                    break;
                            }
                        }

                        // With extra empty, the key itself names the grid drawable.
                        drawable = DrawableLoader.load(context, editBgModel.getKey());
                    }

                    // The loaded drawable is cast to BitmapDrawable, so the named resource must
                    // decode to a bitmap. Its bitmap is passed through Bitmap.createBitmap and
                    // then tiled by BitmapUtils.createRepeatingDrawable.
                    BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                    view.setImageDrawable(BitmapUtils.createRepeatingDrawable(Bitmap.createBitmap(bitmapDrawable.getBitmap())));
                    return;
                }

                case 3:
                    // Types 3, 4, 5, 7 and 9 draw their preview, the hint (the catalogs set no
                    // extra for them), though they are matched and saved by imagePath elsewhere.
                    view.setImageDrawable(DrawableLoader.load(context, editBgModel.getHint()));
                    return;
                case 4:
                    view.setImageDrawable(DrawableLoader.load(context, editBgModel.getHint()));
                    return;
                case 5:
                    view.setImageDrawable(DrawableLoader.load(context, editBgModel.getHint()));
                    return;
                case 6: {
                    // Type 6 tiles its hint image the same way type 2 tiles a grid, so the hint
                    // must also name a bitmap resource.
                    BitmapDrawable special = (BitmapDrawable) DrawableLoader.load(context, editBgModel.getHint());
                    view.setImageDrawable(
                        BitmapUtils.createRepeatingDrawable(
                            Bitmap.createBitmap(special.getBitmap())
                        )
                    );
                    return;
                }

                case 7:
                    view.setImageDrawable(DrawableLoader.load(context, editBgModel.getHint()));
                    return;
                case 9:
                    view.setImageDrawable(DrawableLoader.load(context, editBgModel.getHint()));
                    return;
                // Type 8, type 10 and any other type leave the view untouched.
                default:
                    return;
            }
        }

        /**
         * Returns the string that findHomeBgString and getMatchingItem match against for the same
         * type. Type 10 and unknown types return the empty string.
         */
        public final String getBackgroundString(Context context, WidgetItem editBgModel) {
            // Round-trip example: a type-2 item with key "grid_bg5" yields "grid_bg5", and
            // getMatchingItem("grid_bg5", 2) then returns the first type-2 BG_LIST item with that
            // key.
            switch (editBgModel.getType()) {
                case 1:
                    return editBgModel.getIconUrl();
                case 2:
                    return editBgModel.getKey();
                case 3:
                    return editBgModel.getImagePath();
                case 4:
                    return editBgModel.getImagePath();
                case 5:
                    return editBgModel.getImagePath();
                case 6:
                    return editBgModel.getHint();
                case 7:
                    return editBgModel.getImagePath();
                case 9:
                    return editBgModel.getImagePath();
                // Only a throw from getSubtitle leaves the switch, through the break, to reach the
                // iconUrl return; every other case returns inside the switch.
                case 0:
                    try {
                        return editBgModel.getSubtitle();
                    } catch (Exception exception) {
                        break;
                    }

                // Type-10 items land here and return "", although getMatchingItem builds them from
                // a colour string.
                default:
                    return "";
            }

            // type 0 falls back to the gradient key when reading the colour fails
            return editBgModel.getIconUrl();
        }
    }
}
