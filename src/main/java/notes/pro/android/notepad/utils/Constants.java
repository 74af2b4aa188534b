package notes.pro.android.notepad.utils;

/**
 * Intent keys shared between screens.
 */
public class Constants {
    /** Extra asking MainActivity to open its settings page. */
    public static final String INTENT_ITEM_SETTING = "intent_item_setting";
}
