/*
 * Holds one fixed, ordered list of fifty drawing-background entries, built once when the class is
 * initialised and then only read through the static field. Catalogs B and C hold the same fifty
 * keys with the same resource, flag and trailing arguments. They differ only in how the middle
 * entries are ordered, and so in the position number each entry carries.
 */
package app.drawing;

import common.util.ListUtils;

import java.util.List;

import notepad.jishiben.riji.R;

import notes.pro.android.notepad.models.DrawingBg;

/**
 * The class is final and its constructor is private, so no subclass or second object can exist,
 * and every piece of data lives in static fields.
 */
public final class DrawingBgCatalogA {
    /**
     * Static fields initialise in textual order, so this instance exists before the list is
     * assigned. That is harmless only because the constructor reads nothing.
     */
    public static final DrawingBgCatalogA INSTANCE = new DrawingBgCatalogA();

    /**
     * The first argument of each entry equals its position in the list, 0 to 49, so reordering or
     * inserting entries means renumbering everything after them. For example, draw_bg28 sits at
     * position 13 here and therefore carries 13. Each entry pairs a string key with two drawable
     * ids from the generated R class, two booleans and a trailing 0 or 1. Only entries 0 and 1
     * pass false as the second boolean. The first boolean is true only for draw_bg28 and draw_bg48
     * to draw_bg51. draw_bg_white passes the same drawable id twice.
     */
    public static final List<DrawingBg> backgrounds = 
            ListUtils.toList(new DrawingBg[]{new DrawingBg(0, "draw_bg_white", R.drawable.a2k, R.drawable.a2k, false, false, 1), new DrawingBg(1, "draw_bg7", R.drawable.a23, R.drawable.a0p, false, false, 1), new DrawingBg(2, "draw_bg24", R.drawable.a25, R.drawable.a0h, false, true, 1), new DrawingBg(3, "draw_bg1", R.drawable.a2a, R.drawable.a07, false, true, 0), new DrawingBg(4, "draw_bg48", R.drawable.draw_view_bg48, R.drawable.draw_bg48, true, true, 1), new DrawingBg(5, "draw_bg49", R.drawable.draw_view_bg49, R.drawable.draw_bg49, true, true, 1), new DrawingBg(6, "draw_bg50", R.drawable.draw_view_bg50, R.drawable.draw_bg50, true, true, 1), new DrawingBg(7, "draw_bg51", R.drawable.draw_view_bg51, R.drawable.draw_bg51, true, true, 1), new DrawingBg(8, "draw_bg44", R.drawable.draw_view_bg44, R.drawable.draw_bg44, false, true, 1), new DrawingBg(9, "draw_bg45", R.drawable.draw_view_bg45, R.drawable.draw_bg45, false, true, 1), new DrawingBg(10, "draw_bg46", R.drawable.draw_view_bg46, R.drawable.draw_bg46, false, true, 1), new DrawingBg(11, "draw_bg47", R.drawable.draw_view_bg47, R.drawable.draw_bg47, false, true, 1), new DrawingBg(12, "draw_bg18", R.drawable.a22, R.drawable.a0a, false, true, 0), new DrawingBg(13, "draw_bg28", R.drawable.a2u, R.drawable.a29, true, true, 0), new DrawingBg(14, "draw_bg25", R.drawable.a26, R.drawable.a0i, false, true, 1), new DrawingBg(15, "draw_bg29", R.drawable.a2v, R.drawable.a2_, false, true, 0), new DrawingBg(16, "draw_bg41", R.drawable.draw_view_bg41, R.drawable.draw_bg41, false, true, 1), new DrawingBg(17, "draw_bg42", R.drawable.draw_view_bg42, R.drawable.draw_bg42, false, true, 1), new DrawingBg(18, "draw_bg20", R.drawable.a2q, R.drawable.a0d, false, true, 1), new DrawingBg(19, "draw_bg39", R.drawable.draw_view_bg39, R.drawable.draw_bg39, false, true, 1), new DrawingBg(20, "draw_bg3", R.drawable.a2e, R.drawable.a0l, false, true, 0), new DrawingBg(21, "draw_bg30", R.drawable.a2w, R.drawable.a2b, false, true, 0), new DrawingBg(22, "draw_bg37", R.drawable.draw_view_bg37, R.drawable.draw_bg37, false, true, 1), new DrawingBg(23, "draw_bg40", R.drawable.draw_view_bg40, R.drawable.draw_bg40, false, true, 1), new DrawingBg(24, "draw_bg14", R.drawable.a1t, R.drawable.a0t, false, true, 0), new DrawingBg(25, "draw_bg31", R.drawable.a2x, R.drawable.a2c, false, true, 0), new DrawingBg(26, "draw_bg35", R.drawable.draw_bg35, R.drawable.bg35, false, true, 1), new DrawingBg(27, "draw_bg43", R.drawable.draw_view_bg43, R.drawable.draw_bg43, false, true, 1), new DrawingBg(28, "draw_bg34", R.drawable.draw_bg34, R.drawable.bg34, false, true, 1), new DrawingBg(29, "draw_bg26", R.drawable.a27, R.drawable.a0j, false, true, 1), new DrawingBg(30, "draw_bg27", R.drawable.a28, R.drawable.a0k, false, true, 0), new DrawingBg(31, "draw_bg11", R.drawable.a2g, R.drawable.a0z, false, true, 0), new DrawingBg(32, "draw_bg22", R.drawable.a2s, R.drawable.a0f, false, true, 1), new DrawingBg(33, "draw_bg36", R.drawable.draw_view_bg36, R.drawable.draw_bg36, false, true, 1), new DrawingBg(34, "draw_bg38", R.drawable.draw_view_bg38, R.drawable.draw_bg38, false, true, 1), new DrawingBg(35, "draw_bg32", R.drawable.draw_bg32, R.drawable.bg32, false, true, 1), new DrawingBg(36, "draw_bg33", R.drawable.draw_bg33, R.drawable.bg33, false, true, 1), new DrawingBg(37, "draw_bg8", R.drawable.a1u, R.drawable.a0q, false, true, 0), new DrawingBg(38, "draw_bg4", R.drawable.a2f, R.drawable.a0m, false, true, 0), new DrawingBg(39, "draw_bg23", R.drawable.a2t, R.drawable.a0g, false, true, 0), new DrawingBg(40, "draw_bg6", R.drawable.a1v, R.drawable.a0o, false, true, 0), new DrawingBg(41, "draw_bg2", R.drawable.a2d, R.drawable.a0c, false, true, 0), new DrawingBg(42, "draw_bg21", R.drawable.a2r, R.drawable.a0e, false, true, 0), new DrawingBg(43, "draw_bg16", R.drawable.a20, R.drawable.a09, false, true, 0), new DrawingBg(44, "draw_bg17", R.drawable.a21, R.drawable.a0_, false, true, 0), new DrawingBg(45, "draw_bg13", R.drawable.a2i, R.drawable.a0x, false, true, 0), new DrawingBg(46, "draw_bg12", R.drawable.a2h, R.drawable.a0y, false, true, 1), new DrawingBg(47, "draw_bg15", R.drawable.a1x, R.drawable.a0v, false, true, 1), new DrawingBg(48, "draw_bg5", R.drawable.a1w, R.drawable.a0n, false, true, 0), new DrawingBg(49, "draw_bg10", R.drawable.a1z, R.drawable.a08, false, true, 0)});

    /**
     * The constructor is empty because all setup happens in the static initialisers above.
     */
    private DrawingBgCatalogA() {
    }
}
