package app.theme.catalog;

import app.theme.model.WidgetItem;
import java.util.List;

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
}
