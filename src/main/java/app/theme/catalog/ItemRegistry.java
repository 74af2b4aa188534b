package app.theme.catalog;

import app.theme.model.WidgetItem;
import app.util3.NoteThemes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ItemRegistry {

    /**
     * Assigned first in textual order, so anything run while building it would still see the lists
     * below as null.
     */
    public static final ItemRegistry instance = new ItemRegistry();

    /**
     * These are static rather than per-instance, so every reader shares the same sixteen lists,
     * and each must be assigned exactly once while the class initializes.
     */
    public static final List<WidgetItem> entryList01;
    public static final List<WidgetItem> entryList02;
    public static final List<WidgetItem> entryList03;
    public static final List<WidgetItem> entryList04;
    public static final List<WidgetItem> entryList05;
    public static final List<WidgetItem> entryList06;
    public static final List<WidgetItem> entryList07;
    public static final List<WidgetItem> entryList08;
    public static final List<WidgetItem> entryList09;
    public static final List<WidgetItem> entryList10;
    public static final List<WidgetItem> entryList11;
    public static final List<WidgetItem> entryList12;
    public static final List<WidgetItem> entryList13;
    public static final List<WidgetItem> entryList14;
    public static final List<WidgetItem> entryList15;
    public static final List<WidgetItem> entryList16;

    /** The plain colours of NoteThemes.COLORS, as colour items (type 0). */
    public static final List<WidgetItem> BG_PURE_LIST;
    /** Every background the catalogs hold, looked up by EditBgUtil. */
    public static final List<WidgetItem> BG_LIST;

    /**
     * The sources hold the background catalogs by country only. The device-default first page
     * (entryList01 to 03) gets all of them, each entry once (by its preview, the hint); the colour
     * dialog's other tabs get one kind each: plain colours (07), gradients (08, type 1), grids
     * (04, type 2), whole pictures (10, type 7), scenes (09, type 9) and colours with a picture at
     * the bottom (06, types 3 to 5). The rest have no entries in the sources, so they stay empty.
     */
    static {
        List<WidgetItem> pure = new ArrayList<>();
        for (String color : NoteThemes.COLORS) {
            pure.add(new WidgetItem(0, "", color, "0", "0", "0", "0", "", "", "", color, false, false, false));
        }
        BG_PURE_LIST = Collections.unmodifiableList(pure);
        Map<String, WidgetItem> catalog = new LinkedHashMap<>();
        for (List<WidgetItem> list : java.util.Arrays.asList(TemplateRegistry.templates, ThemeTemplates.templates,
                MexicoThemeCatalog.items, TemplateCatalog.templates, ThemeCatalog.themes, IndonesiaThemeTemplates.templates,
                PhilippinesTemplateCatalog.templates, ThailandThemeTemplates.templates, JapanThemeCatalog.themes, IndiaThemeTemplates.TEMPLATES)) {
            for (WidgetItem item : list) {
                if (!catalog.containsKey(item.getHint())) {
                    catalog.put(item.getHint(), item);
                }
            }
        }
        List<WidgetItem> all = Collections.unmodifiableList(new ArrayList<>(catalog.values()));
        List<WidgetItem> backgrounds = new ArrayList<>(pure);
        backgrounds.addAll(all);
        BG_LIST = Collections.unmodifiableList(backgrounds);
        entryList01 = all;
        entryList02 = all;
        entryList03 = all;
        List<WidgetItem> none = Collections.emptyList();
        entryList04 = ofTypes(all, 2);
        entryList05 = none;
        entryList06 = ofTypes(all, 3, 4, 5);
        entryList07 = BG_PURE_LIST;
        entryList08 = ofTypes(all, 1);
        entryList09 = ofTypes(all, 9);
        entryList10 = ofTypes(all, 7);
        entryList11 = none;
        entryList12 = none;
        entryList13 = none;
        entryList14 = none;
        entryList15 = none;
        entryList16 = none;
    }

    private static List<WidgetItem> ofTypes(List<WidgetItem> items, Integer... types) {
        List<WidgetItem> list = new ArrayList<>();
        for (WidgetItem item : items) {
            if (java.util.Arrays.asList(types).contains(item.getType())) {
                list.add(item);
            }
        }
        return Collections.unmodifiableList(list);
    }
}
