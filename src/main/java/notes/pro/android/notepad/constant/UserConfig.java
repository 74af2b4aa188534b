/*
 * Wraps a single SharedPreferences store in typed getters and setters, so that each user setting,
 * flag, timestamp, counter and price string lives under a fixed string key with a fixed default. A
 * UserConfig is built from a Context, either directly or through the Factory object that several
 * static names point to. Every accessor then goes straight to the SharedPreferences handle fetched
 * at construction, and the object itself caches no value. Getters return the default passed to
 * getBoolean, getInt, getLong or getString until that key has been written, and each setter stores
 * its one key with apply(). Later in the class, alias methods read or write through the core
 * accessors or through keys of their own, so one stored value can be reached under several names.
 */
package notes.pro.android.notepad.constant;

import app.prefs.SharedPrefsKt;

import android.content.Context;
import android.content.SharedPreferences;

import qnet.note.app.R;

/**
 * Holds only a Context and a preferences handle; all reads and writes go through the handle. Any
 * two instances whose handles refer to the same preferences file see each other's writes at once,
 * because SharedPreferences keeps one in-memory map per file within a process.
 */
public final class UserConfig {
    /**
     * Used after construction only by getAppNotificationSwitch and getWidgetNotifySwitch, which
     * resolve their defaults from boolean resources each time they are read.
     */
    private final Context context;
    /**
     * Assigned once in the constructor and never replaced, so an instance stays bound to the store
     * it was created with.
     */
    private final SharedPreferences prefs;
    /**
     * The shown code creates no other Factory, so every alias below is the same object; for
     * example, factory == Companion evaluates to true.
     */
    public static final Factory factory = new Factory();
    /** Other names the factory is reached by. */
    public static final Factory companion = factory, Companion = factory, UserConfigProvider = factory, Factory = factory;

    /**
     * Every method here builds a new UserConfig on each call instead of returning a shared one.
     * Callers that hold different results share nothing but the underlying preferences.
     */
    public static final class Factory {
        /**
         * Private, so code outside UserConfig cannot create a second Factory.
         */
        private Factory() {
        }

        /**
         * The other Factory methods and the static getInstance all funnel into this method, so a
         * change to how instances are built here changes all of them.
         */
        public final UserConfig create(Context context) {
            return new UserConfig(context);
        }

        /**
         * This method and the next three are interchangeable names for create; each returns a
         * separate new instance.
         */
        public final UserConfig getInstance(Context context) { return create(context); }
        public final UserConfig get(Context context) { return create(context); }
        public final UserConfig instance(Context context) { return create(context); }
        public final UserConfig getHelp(Context context) { return create(context); }
    }

    /**
     * Static shortcut with the same result as factory.create(context). Like the Factory methods,
     * it allocates a new object on every call, so a long-lived caller can keep one instance to
     * avoid rebuilding it.
     */
    public static UserConfig getInstance(Context context) {
        return factory.create(context);
    }

    /**
     * Returns a constant without reading preferences, so no stored key and no resource can change
     * its answer.
     */
    public final boolean alwaysTrue() {
        return true;
    }

    /**
     * The context is both kept and passed to SharedPrefsKt.getSharedPrefs, whose result becomes
     * the handle that every accessor uses. The kept context is consulted again only for the two
     * resource-backed defaults.
     */
    public UserConfig(Context context) {
        this.context = context;
        this.prefs = SharedPrefsKt.getSharedPrefs(context);
    }

    /**
     * Each getter and setter pair uses the same literal key. SharedPreferences throws
     * ClassCastException when a key holds a different type from the one requested, so both sides
     * of a pair must keep the same key and the same type.
     */
    public final boolean getDrawPageBackgroundImgClick() {
        return this.prefs.getBoolean("drawPageBackgroundImgClick", false);
    }

    public final void setDrawPageBackgroundImgClick(boolean v) {
        // apply() updates the in-memory map immediately, so a getter called right afterwards sees
        // the new value; the disk write happens in the background and reports no failure. Each
        // setter opens its own editor, so two setter calls are two separate edits, not one atomic
        // change.
        this.prefs.edit().putBoolean("drawPageBackgroundImgClick", v).apply();
    }

    public final String getUnlockedBg() {
        // Returns the empty string while the key is absent, so callers must test for "" before
        // using the value.
        return this.prefs.getString("unlocked_bg", "");
    }

    /**
     * The -1 default lets a reader tell a position that was never stored from position 0, as long
     * as no caller stores -1 itself.
     */
    public final int getSelectColorPosition() {
        return this.prefs.getInt("select_color_position", -1);
    }

    public final void setSelectColorPosition(int v) {
        this.prefs.edit().putInt("select_color_position", v).apply();
    }

    /**
     * Defaults to 0, so an unset value and a stored index 0 read the same, unlike the -1 default
     * of getSelectColorPosition.
     */
    public final int getSettingsLanguage() {
        return this.prefs.getInt("settings_language", 0);
    }

    public final void setSettingsLanguage(int v) {
        this.prefs.edit().putInt("settings_language", v).apply();
    }

    /**
     * Price strings such as this one are stored verbatim and never parsed here. Formatting,
     * currency handling and the empty-string case on first read all belong to the caller.
     */
    public final String getFakePriceLife() {
        return this.prefs.getString("fake_price_life", "");
    }

    public final void setFakePriceLife(String v) {
        this.prefs.edit().putString("fake_price_life", v).apply();
    }

    public final String getLifetime1Fake90() {
        return this.prefs.getString("lifetime1_fake_90", "");
    }

    public final void setLifetime1Fake90(String v) {
        this.prefs.edit().putString("lifetime1_fake_90", v).apply();
    }

    /**
     * The key spelling yearr_fake_90 must stay exactly as written; renaming any key here leaves
     * values already saved under the old name unreadable through this class.
     */
    public final String getYearrFake90() {
        return this.prefs.getString("yearr_fake_90", "");
    }

    public final void setYearrFake90(String v) {
        this.prefs.edit().putString("yearr_fake_90", v).apply();
    }

    /**
     * The same pwd_code value is also returned by getLockPassword and getPinPwd, and written by
     * setPinPassword, so all those names share one stored string.
     */
    public final String getPwdCode() {
        return this.prefs.getString("pwd_code", "");
    }

    public final void setPwdCode(String v) {
        this.prefs.edit().putString("pwd_code", v).apply();
    }

    /**
     * Kept separately from the int read by getPwdQuestionPosition. The two are written by
     * independent setters, so nothing in this class keeps the text and the position consistent
     * with each other.
     */
    public final String getPwdQuestionContent() {
        return this.prefs.getString("pwd_question_content", "");
    }

    public final void setPwdQuestionContent(String v) {
        this.prefs.edit().putString("pwd_question_content", v).apply();
    }

    /**
     * Stored as a plain string under clipboardContent; it is independent of the clipboardSwitch
     * and show_clipboard flags, which do not clear it.
     */
    public final String getClipboardContent() {
        return this.prefs.getString("clipboardContent", "");
    }

    public final void setClipboardContent(String v) {
        this.prefs.edit().putString("clipboardContent", v).apply();
    }

    /**
     * Unlike most string getters here, this one defaults to a non-empty literal, so a caller on a
     * fresh install gets a usable value without checking for "".
     */
    public final String getRememberBgColor() {
        return this.prefs.getString("remember_bg_color", "#ffffffff");
    }

    public final void setRememberBgColor(String v) {
        this.prefs.edit().putString("remember_bg_color", v).apply();
    }

    /**
     * Stored beside the int read by getJsonVersion. Setting both takes two separate apply() calls,
     * so a reader in between can see the new config with the old version number.
     */
    public final String getJsonConfig() {
        return this.prefs.getString("json_config", "");
    }

    public final void setJsonConfig(String v) {
        this.prefs.edit().putString("json_config", v).apply();
    }

    /**
     * Defaults to 0, so an unset position reads the same as the first position.
     */
    public final int getPwdQuestionPosition() {
        return this.prefs.getInt("pwd_question_position", 0);
    }

    public final void setPwdQuestionPosition(int v) {
        this.prefs.edit().putInt("pwd_question_position", v).apply();
    }

    /**
     * getFirstUseTime and getInstallTime return this same value. A result of 0 means the key was
     * never written, so a caller that subtracts it from a current time must handle 0 first, or the
     * difference is simply the whole current value.
     */
    public final long getFirstTime() {
        return this.prefs.getLong("first_time", 0L);
    }

    public final void setFirstTime(long v) {
        this.prefs.edit().putLong("first_time", v).apply();
    }

    /**
     * Each banner, dialog and selection time in this group has its own long key defaulting to 0L;
     * writing one does not affect the others.
     */
    public final long getWidgetBannerSHowTime() {
        return this.prefs.getLong("widgetBannerSHowTime", 0L);
    }

    public final void setWidgetBannerSHowTime(long v) {
        this.prefs.edit().putLong("widgetBannerSHowTime", v).apply();
    }

    /**
     * Writes syncBannerSHowTime; the capitalisation of the key is part of its identity, so it must
     * match exactly wherever the key is read.
     */
    public final void setSyncBannerSHowTime(long v) {
        this.prefs.edit().putLong("syncBannerSHowTime", v).apply();
    }

    public final long getBackupBannerSHowTime() {
        return this.prefs.getLong("backupBannerSHowTime", 0L);
    }

    public final void setBackupBannerSHowTime(long v) {
        this.prefs.edit().putLong("backupBannerSHowTime", v).apply();
    }

    public final long getCalendarSelectionTime() {
        return this.prefs.getLong("calendarSelectionTime", 0L);
    }

    public final void setCalendarSelectionTime(long v) {
        this.prefs.edit().putLong("calendarSelectionTime", v).apply();
    }

    /**
     * The 0L default means the dialog time has not been recorded yet; a caller comparing against
     * it should treat 0 as that case rather than as an actual time.
     */
    public final long getHomePageDialogShowTime() {
        return this.prefs.getLong("homePageDialogShowTime", 0L);
    }

    public final void setHomePageDialogShowTime(long v) {
        this.prefs.edit().putLong("homePageDialogShowTime", v).apply();
    }

    /**
     * A boolean distinct from vip_dialog_shown and from the int read by getVipPageShow; each is
     * stored and reset independently.
     */
    public final boolean getVipHasShowed() {
        return this.prefs.getBoolean("vip_has_showed", false);
    }

    public final void setVipHasShowed(boolean v) {
        this.prefs.edit().putBoolean("vip_has_showed", v).apply();
    }

    /**
     * Each medal level keeps a reached flag and a separate showed flag, both defaulting to false.
     * Setting one does not touch the other, so a level can be recorded as reached before its
     * display is marked. isMedal1Unlocked returns this reached flag.
     */
    public final boolean getMedalL1Reached() {
        return this.prefs.getBoolean("medal_l1_reached", false);
    }

    public final void setMedalL1Reached(boolean v) {
        this.prefs.edit().putBoolean("medal_l1_reached", v).apply();
    }

    /**
     * isPatternPwdSet and isPatternLockType return this value, and setPatternLockEnabled writes
     * it. It is stored apart from pwd_set_ok, so as far as this class is concerned both lock flags
     * can be true at the same time.
     */
    public final boolean getPatternPwdSetOk() {
        return this.prefs.getBoolean("patternPwdSetOk", false);
    }

    public final void setPatternPwdSetOk(boolean v) {
        this.prefs.edit().putBoolean("patternPwdSetOk", v).apply();
    }

    public final boolean getMedalL1Showed() {
        return this.prefs.getBoolean("medal_l1_showed", false);
    }

    public final void setMedalL1Showed(boolean v) {
        this.prefs.edit().putBoolean("medal_l1_showed", v).apply();
    }

    public final boolean getMedalL2Showed() {
        return this.prefs.getBoolean("medal_l2_showed", false);
    }

    public final void setMedalL2Showed(boolean v) {
        this.prefs.edit().putBoolean("medal_l2_showed", v).apply();
    }

    public final boolean getMedalL3Reached() {
        return this.prefs.getBoolean("medal_l3_reached", false);
    }

    public final void setMedalL3Reached(boolean v) {
        this.prefs.edit().putBoolean("medal_l3_reached", v).apply();
    }

    public final boolean getMedalL2Reached() {
        return this.prefs.getBoolean("medal_l2_reached", false);
    }

    public final void setMedalL2Reached(boolean v) {
        this.prefs.edit().putBoolean("medal_l2_reached", v).apply();
    }

    /**
     * An int counter or mode under vip_page_show with default 0. The class only stores it; any
     * increment is a get followed by a set in the caller.
     */
    public final int getVipPageShow() {
        return this.prefs.getInt("vip_page_show", 0);
    }

    public final void setVipPageShow(int v) {
        this.prefs.edit().putInt("vip_page_show", v).apply();
    }

    public final boolean getMedalL3Showed() {
        return this.prefs.getBoolean("medal_l3_showed", false);
    }

    public final void setMedalL3Showed(boolean v) {
        this.prefs.edit().putBoolean("medal_l3_showed", v).apply();
    }

    /**
     * Defaults to false, so the medal entry reads as hidden until a caller stores true.
     */
    public final boolean getShowMedalEnter() {
        return this.prefs.getBoolean("show_medal_enter", false);
    }

    public final void setShowMedalEnter(boolean v) {
        this.prefs.edit().putBoolean("show_medal_enter", v).apply();
    }

    public final boolean getMedalL4Showed() {
        return this.prefs.getBoolean("medal_l4_showed", false);
    }

    public final void setMedalL4Showed(boolean v) {
        this.prefs.edit().putBoolean("medal_l4_showed", v).apply();
    }

    public final boolean getMedalL4Reached() {
        return this.prefs.getBoolean("medal_l4_reached", false);
    }

    public final void setMedalL4Reached(boolean v) {
        this.prefs.edit().putBoolean("medal_l4_reached", v).apply();
    }

    public final boolean getMedalL5Showed() {
        return this.prefs.getBoolean("medal_l5_showed", false);
    }

    public final void setMedalL5Showed(boolean v) {
        this.prefs.edit().putBoolean("medal_l5_showed", v).apply();
    }

    public final boolean getMedalL6Reached() {
        return this.prefs.getBoolean("medal_l6_reached", false);
    }

    public final void setMedalL6Reached(boolean v) {
        this.prefs.edit().putBoolean("medal_l6_reached", v).apply();
    }

    public final boolean getMedalL5Reached() {
        return this.prefs.getBoolean("medal_l5_reached", false);
    }

    public final void setMedalL5Reached(boolean v) {
        this.prefs.edit().putBoolean("medal_l5_reached", v).apply();
    }

    public final boolean getMedalL6Showed() {
        return this.prefs.getBoolean("medal_l6_showed", false);
    }

    public final void setMedalL6Showed(boolean v) {
        this.prefs.edit().putBoolean("medal_l6_showed", v).apply();
    }

    public final boolean getMedalL7Showed() {
        return this.prefs.getBoolean("medal_l7_showed", false);
    }

    public final void setMedalL7Showed(boolean v) {
        this.prefs.edit().putBoolean("medal_l7_showed", v).apply();
    }

    public final boolean getMedalL7Reached() {
        return this.prefs.getBoolean("medal_l7_reached", false);
    }

    public final void setMedalL7Reached(boolean v) {
        this.prefs.edit().putBoolean("medal_l7_reached", v).apply();
    }

    public final boolean getMedalL8Showed() {
        return this.prefs.getBoolean("medal_l8_showed", false);
    }

    public final void setMedalL8Showed(boolean v) {
        this.prefs.edit().putBoolean("medal_l8_showed", v).apply();
    }

    public final boolean getMedalL8Reached() {
        return this.prefs.getBoolean("medal_l8_reached", false);
    }

    public final void setMedalL8Reached(boolean v) {
        this.prefs.edit().putBoolean("medal_l8_reached", v).apply();
    }

    public final boolean getMedalL9Showed() {
        return this.prefs.getBoolean("medal_l9_showed", false);
    }

    public final void setMedalL9Showed(boolean v) {
        this.prefs.edit().putBoolean("medal_l9_showed", v).apply();
    }

    /**
     * Unlike the per-level boolean flags around it, last_medal_reached holds a long, so it has to
     * be read with getLong; the level flags are read with getBoolean.
     */
    public final long getLastMedalReached() {
        return this.prefs.getLong("last_medal_reached", 0L);
    }

    public final void setLastMedalReached(long v) {
        this.prefs.edit().putLong("last_medal_reached", v).apply();
    }

    public final boolean getMedalL9Reached() {
        return this.prefs.getBoolean("medal_l9_reached", false);
    }

    public final void setMedalL9Reached(boolean v) {
        this.prefs.edit().putBoolean("medal_l9_reached", v).apply();
    }

    /**
     * getOneTimePriceTenOff returns this same string, so a value written here appears under both
     * names.
     */
    public final String getLifePriceDiscount10() {
        return this.prefs.getString("life_price_discount10", "");
    }

    public final void setLifePriceDiscount10(String v) {
        this.prefs.edit().putString("life_price_discount10", v).apply();
    }

    public final String getLifePriceDiscount30() {
        return this.prefs.getString("life_price_discount30", "");
    }

    public final void setLifePriceDiscount30(String v) {
        this.prefs.edit().putString("life_price_discount30", v).apply();
    }

    /**
     * time_vip_03 is a long key separate from time_vip_02, time_vip_1, time_vip_2 and
     * time_vip_after9; each starts at 0L and is written only through its own setter.
     */
    public final long getTimeVip03() {
        return this.prefs.getLong("time_vip_03", 0L);
    }

    public final void setTimeVip03(long v) {
        this.prefs.edit().putLong("time_vip_03", v).apply();
    }

    /**
     * symble_mon holds a String while symble_umn below holds a long. The near-identical names are
     * distinct keys of different types, and currency_symbol is a third, separate key.
     */
    public final String getSymbleMon() {
        return this.prefs.getString("symble_mon", "");
    }

    public final void setSymbleMon(String v) {
        this.prefs.edit().putString("symble_mon", v).apply();
    }

    /**
     * Defaults to false; it is a separate key from backup_auto_switch and backup_auto_red, so
     * setting one changes none of the others.
     */
    public final boolean getBackupLocaled() {
        return this.prefs.getBoolean("backup_localed", false);
    }

    public final void setBackupLocaled(boolean v) {
        this.prefs.edit().putBoolean("backup_localed", v).apply();
    }

    /**
     * With a -1 default, any stored version of 0 or more compares greater than the unset state.
     * For example, a first stored version of 0 is still greater than the initial -1, whereas
     * font_json_version defaults to 0.
     */
    public final int getJsonVersion() {
        return this.prefs.getInt("json_version", -1);
    }

    public final void setJsonVersion(int v) {
        this.prefs.edit().putInt("json_version", v).apply();
    }

    public final String getLifePriceDiscount() {
        return this.prefs.getString("life_price_discount", "");
    }

    public final void setLifePriceDiscount(String v) {
        this.prefs.edit().putString("life_price_discount", v).apply();
    }

    /**
     * getOneTimePrice returns this same string. The discounted variants have their own keys and
     * are not computed from it.
     */
    public final String getLifePrice() {
        return this.prefs.getString("life_price", "");
    }

    public final void setLifePrice(String v) {
        this.prefs.edit().putString("life_price", v).apply();
    }

    /**
     * A boolean recorded under noSetPasswordBuriedPoint with default false; once set to true it
     * stays true until a caller stores false.
     */
    public final boolean getNoSetPasswordBuriedPoint() {
        return this.prefs.getBoolean("noSetPasswordBuriedPoint", false);
    }

    public final void setNoSetPasswordBuriedPoint(boolean v) {
        this.prefs.edit().putBoolean("noSetPasswordBuriedPoint", v).apply();
    }

    /**
     * force_friday is a different key from force_black_friday_shown, read by
     * isForceBlackFridayShown, so setting one does not mark the other.
     */
    public final boolean getForceFriday() {
        return this.prefs.getBoolean("force_friday", false);
    }

    public final void setForceFriday(boolean v) {
        this.prefs.edit().putBoolean("force_friday", v).apply();
    }

    /**
     * time_vip_1 stores a long, while the similarly named time_vip_1_showed is a separate boolean
     * key read by getTimeVip1Showed.
     */
    public final long getTimeVip1() {
        return this.prefs.getLong("time_vip_1", 0L);
    }

    public final void setTimeVip1(long v) {
        this.prefs.edit().putLong("time_vip_1", v).apply();
    }

    public final long getTimeVip2() {
        return this.prefs.getLong("time_vip_2", 0L);
    }

    public final void setTimeVip2(long v) {
        this.prefs.edit().putLong("time_vip_2", v).apply();
    }

    public final long getTimeVipAfter9() {
        return this.prefs.getLong("time_vip_after9", 0L);
    }

    public final void setTimeVipAfter9(long v) {
        this.prefs.edit().putLong("time_vip_after9", v).apply();
    }

    /**
     * has_create_new_note is distinct from has_create, read by getHasCreate; the two are written
     * by different setters.
     */
    public final boolean getHasCreateNewNote() {
        return this.prefs.getBoolean("has_create_new_note", false);
    }

    public final void setHasCreateNewNote(boolean v) {
        this.prefs.edit().putBoolean("has_create_new_note", v).apply();
    }

    /**
     * Defaults to true, so the flag reads as set on a fresh install until a caller stores false.
     */
    public final boolean getShowFaceBookDialog() {
        return this.prefs.getBoolean("showFaceBookDialog", true);
    }

    public final void setShowFaceBookDialog(boolean v) {
        this.prefs.edit().putBoolean("showFaceBookDialog", v).apply();
    }

    public final boolean getWidgetDialogShow() {
        return this.prefs.getBoolean("widgetDialogShow", false);
    }

    public final void setWidgetDialogShow(boolean v) {
        this.prefs.edit().putBoolean("widgetDialogShow", v).apply();
    }

    /**
     * Also defaults to true, so the red flag starts out raised until a caller clears it.
     */
    public final boolean getFacebookRedFlag() {
        return this.prefs.getBoolean("facebookRedFlag", true);
    }

    public final void setFacebookRedFlag(boolean v) {
        this.prefs.edit().putBoolean("facebookRedFlag", v).apply();
    }

    /**
     * The 0L default marks a time that was never recorded; callers comparing it with a current
     * time get the full clock value as the difference until it is written.
     */
    public final long getTimeVip02() {
        return this.prefs.getLong("time_vip_02", 0L);
    }

    public final void setTimeVip02(long v) {
        this.prefs.edit().putLong("time_vip_02", v).apply();
    }

    /**
     * welcom_show is written here as a long, while show_welcom is a separate boolean key handled
     * by getShowWelcom and setShowWelcom.
     */
    public final void setWelcomShow(long v) {
        this.prefs.edit().putLong("welcom_show", v).apply();
    }

    /**
     * Returns 0L while admob_show has not been written.
     */
    public final long getAdmobShow() {
        return this.prefs.getLong("admob_show", 0L);
    }

    /**
     * A long under symble_umn; symble_umn_30 below is a separate long key with the same 0L
     * default.
     */
    public final long getSymbleUmn() {
        return this.prefs.getLong("symble_umn", 0L);
    }

    public final void setSymbleUmn(long v) {
        this.prefs.edit().putLong("symble_umn", v).apply();
    }

    public final long getSymbleUmn30() {
        return this.prefs.getLong("symble_umn_30", 0L);
    }

    public final void setSymbleUmn30(long v) {
        this.prefs.edit().putLong("symble_umn_30", v).apply();
    }

    /**
     * has_subscribe is stored apart from has_m_subscribe and has_y_subscribe, and nothing here
     * derives it from them, so callers must keep the three in step themselves.
     */
    public final boolean getHasSubscribe() {
        return this.prefs.getBoolean("has_subscribe", false);
    }

    public final void setHasSubscribe(boolean v) {
        this.prefs.edit().putBoolean("has_subscribe", v).apply();
    }

    public final long getEnterVipTime() {
        return this.prefs.getLong("enter_vip_time", 0L);
    }

    public final void setEnterVipTime(long v) {
        this.prefs.edit().putLong("enter_vip_time", v).apply();
    }

    public final boolean getHasWrite() {
        return this.prefs.getBoolean("has_write", false);
    }

    public final void setHasWrite(boolean v) {
        this.prefs.edit().putBoolean("has_write", v).apply();
    }

    /**
     * Read back by getHasBuy and by isAlwaysEnabled, which both use has_buy with a false default,
     * so those two always agree with each other.
     */
    public final void setHasBuy(boolean v) {
        this.prefs.edit().putBoolean("has_buy", v).apply();
    }

    /**
     * The trailing underscore is part of the key hand_guide_, so any other reader must use the
     * same spelling.
     */
    public final boolean getHandGuide() {
        return this.prefs.getBoolean("hand_guide_", false);
    }

    public final void setHandGuide(boolean v) {
        this.prefs.edit().putBoolean("hand_guide_", v).apply();
    }

    /**
     * hasInitCategories and setHasInitCategories use this same key; first_cate_cr and
     * category_init_started are separate flags.
     */
    public final boolean getInitCate() {
        return this.prefs.getBoolean("init_cate", false);
    }

    public final void setInitCate(boolean v) {
        this.prefs.edit().putBoolean("init_cate", v).apply();
    }

    /**
     * Defaults to true. isClipboardNotifyEnabled and setClipNotificationSwitch go through this
     * key, which is separate from clipboardSwitch read by getClipboardSwitch.
     */
    public final boolean getShowClipboard() {
        return this.prefs.getBoolean("show_clipboard", true);
    }

    public final void setShowClipboard(boolean v) {
        this.prefs.edit().putBoolean("show_clipboard", v).apply();
    }

    /**
     * This and the other button click flags default to false and are set one key at a time;
     * nothing in the class resets them as a group.
     */
    public final boolean getPencilBtnClick() {
        return this.prefs.getBoolean("pencilBtnClick", false);
    }

    public final void setPencilBtnClick(boolean v) {
        this.prefs.edit().putBoolean("pencilBtnClick", v).apply();
    }

    public final boolean getDrawBtnClick() {
        return this.prefs.getBoolean("drawBtnClick", false);
    }

    public final void setDrawBtnClick(boolean v) {
        this.prefs.edit().putBoolean("drawBtnClick", v).apply();
    }

    public final boolean getEmojiBtnClick() {
        return this.prefs.getBoolean("emojiBtnClick", false);
    }

    public final void setEmojiBtnClick(boolean v) {
        this.prefs.edit().putBoolean("emojiBtnClick", v).apply();
    }

    public final boolean getFountainPenClick() {
        return this.prefs.getBoolean("fountainPenClick", false);
    }

    public final void setFountainPenClick(boolean v) {
        this.prefs.edit().putBoolean("fountainPenClick", v).apply();
    }

    public final void setChecklistBtnClick(boolean v) {
        this.prefs.edit().putBoolean("checklistBtnClick", v).apply();
    }

    public final boolean getChoosePicBtnClick() {
        return this.prefs.getBoolean("choosePicBtnClick", false);
    }

    public final void setChoosePicBtnClick(boolean v) {
        this.prefs.edit().putBoolean("choosePicBtnClick", v).apply();
    }

    public final boolean getReminderClick() {
        return this.prefs.getBoolean("reminderClick", false);
    }

    public final void setReminderClick(boolean v) {
        this.prefs.edit().putBoolean("reminderClick", v).apply();
    }

    public final boolean getLockClick() {
        return this.prefs.getBoolean("lockClick", false);
    }

    public final void setLockClick(boolean v) {
        this.prefs.edit().putBoolean("lockClick", v).apply();
    }

    public final boolean getWidgetClick() {
        return this.prefs.getBoolean("widgetClick", false);
    }

    public final void setWidgetClick(boolean v) {
        this.prefs.edit().putBoolean("widgetClick", v).apply();
    }

    public final boolean getFontBtnClick() {
        return this.prefs.getBoolean("fontBtnClick", false);
    }

    public final void setFontBtnClick(boolean v) {
        this.prefs.edit().putBoolean("fontBtnClick", v).apply();
    }

    public final boolean getRecordBtnClick() {
        return this.prefs.getBoolean("recordBtnClick", false);
    }

    public final void setRecordBtnClick(boolean v) {
        this.prefs.edit().putBoolean("recordBtnClick", v).apply();
    }

    public final boolean getPdfClick() {
        return this.prefs.getBoolean("pdfClick", false);
    }

    public final void setPdfClick(boolean v) {
        this.prefs.edit().putBoolean("pdfClick", v).apply();
    }

    /**
     * current_discount is separate from discount_level, written by setDiscountLevel, and from the
     * per-price discount keys; writing one does not update the others.
     */
    public final String getCurrentDiscount() {
        return this.prefs.getString("current_discount", "");
    }

    public final void setCurrentDiscount(String v) {
        this.prefs.edit().putString("current_discount", v).apply();
    }

    public final boolean getPUsed() {
        return this.prefs.getBoolean("p_used", false);
    }

    public final void setPUsed(boolean v) {
        this.prefs.edit().putBoolean("p_used", v).apply();
    }

    public final boolean getFUsed() {
        return this.prefs.getBoolean("f_used", false);
    }

    public final void setFUsed(boolean v) {
        this.prefs.edit().putBoolean("f_used", v).apply();
    }

    public final boolean getImgUsed() {
        return this.prefs.getBoolean("img_used", false);
    }

    public final void setImgUsed(boolean v) {
        this.prefs.edit().putBoolean("img_used", v).apply();
    }

    public final boolean getBgUsed() {
        return this.prefs.getBoolean("bg_used", false);
    }

    public final void setBgUsed(boolean v) {
        this.prefs.edit().putBoolean("bg_used", v).apply();
    }

    public final boolean getAutoClick() {
        return this.prefs.getBoolean("auto_click", false);
    }

    public final void setAutoClick(boolean v) {
        this.prefs.edit().putBoolean("auto_click", v).apply();
    }

    /**
     * tag_show is a boolean, separate from the tag string stored under get_tags.
     */
    public final boolean getTagShow() {
        return this.prefs.getBoolean("tag_show", false);
    }

    public final void setTagShow(boolean v) {
        this.prefs.edit().putBoolean("tag_show", v).apply();
    }

    /**
     * The stored key is get_tags; getSavedTags returns the same string, and an unset key gives "".
     */
    public final String getTags() {
        return this.prefs.getString("get_tags", "");
    }

    public final void setTags(String v) {
        this.prefs.edit().putString("get_tags", v).apply();
    }

    /**
     * time_vip_3_showed is a boolean alongside the time_vip_1_showed and time_vip_2_showed flags;
     * each level is marked on its own.
     */
    public final boolean getTimeVip3Showed() {
        return this.prefs.getBoolean("time_vip_3_showed", false);
    }

    public final void setTimeVip3Showed(boolean v) {
        this.prefs.edit().putBoolean("time_vip_3_showed", v).apply();
    }

    /**
     * This and the following *_first flags default to false, so false means the first time has not
     * been recorded yet for that feature.
     */
    public final boolean getDrawFirst() {
        return this.prefs.getBoolean("draw_first", false);
    }

    public final void setDrawFirst(boolean v) {
        this.prefs.edit().putBoolean("draw_first", v).apply();
    }

    public final boolean getFontFirst() {
        return this.prefs.getBoolean("font_first", false);
    }

    public final void setFontFirst(boolean v) {
        this.prefs.edit().putBoolean("font_first", v).apply();
    }

    public final boolean getRemindFirst() {
        return this.prefs.getBoolean("remind_first", false);
    }

    public final void setRemindFirst(boolean v) {
        this.prefs.edit().putBoolean("remind_first", v).apply();
    }

    public final boolean getPicFirst() {
        return this.prefs.getBoolean("pic_first", false);
    }

    public final void setPicFirst(boolean v) {
        this.prefs.edit().putBoolean("pic_first", v).apply();
    }

    public final boolean getPdfFirst() {
        return this.prefs.getBoolean("pdf_first", false);
    }

    public final void setPdfFirst(boolean v) {
        this.prefs.edit().putBoolean("pdf_first", v).apply();
    }

    public final boolean getLockFirst() {
        return this.prefs.getBoolean("lock_first", false);
    }

    public final void setLockFirst(boolean v) {
        this.prefs.edit().putBoolean("lock_first", v).apply();
    }

    public final boolean getRecFirst() {
        return this.prefs.getBoolean("rec_first", false);
    }

    public final void setRecFirst(boolean v) {
        this.prefs.edit().putBoolean("rec_first", v).apply();
    }

    public final boolean getSaveNoteFirst() {
        return this.prefs.getBoolean("save_note_first", false);
    }

    public final void setSaveNoteFirst(boolean v) {
        this.prefs.edit().putBoolean("save_note_first", v).apply();
    }

    /**
     * Defaults to true, so every install starts as a new user until setNewUser(false) is stored;
     * isNewUser returns this same value.
     */
    public final boolean getNewUser() {
        return this.prefs.getBoolean("newUser_", true);
    }

    public final void setNewUser(boolean v) {
        this.prefs.edit().putBoolean("newUser_", v).apply();
    }

    /**
     * isPasswordSet, isPinPwdSet and isPinLockType all return this flag, and setPinLockEnabled
     * writes it, so it is the one source for those names.
     */
    public final boolean getPwdSetOk() {
        return this.prefs.getBoolean("pwd_set_ok", false);
    }

    public final void setPwdSetOk(boolean v) {
        this.prefs.edit().putBoolean("pwd_set_ok", v).apply();
    }

    /**
     * isFingerprintLockEnabled returns this flag and setFingerprintEnabled writes it; it defaults
     * to false.
     */
    public final boolean getIsEnableFingerprintSwitch() {
        return this.prefs.getBoolean("isEnableFingerprintSwitch", false);
    }

    public final void setIsEnableFingerprintSwitch(boolean v) {
        this.prefs.edit().putBoolean("isEnableFingerprintSwitch", v).apply();
    }

    /**
     * getLockPattern, getPatternPwd and getPatternPassword return this string, and
     * setPatternPassword writes it. Before any write they all return "".
     */
    public final String getSavePatternPassword() {
        return this.prefs.getString("savePatternPassword", "");
    }

    public final void setSavePatternPassword(String v) {
        this.prefs.edit().putString("savePatternPassword", v).apply();
    }

    public final boolean getNeverRemind() {
        return this.prefs.getBoolean("never_remind", false);
    }

    public final void setNeverRemind(boolean v) {
        this.prefs.edit().putBoolean("never_remind", v).apply();
    }

    /**
     * The class stores only the value. A caller that counts clicks must read, add and write back,
     * and two such sequences running at once can lose one increment.
     */
    public final int getNotesClick() {
        return this.prefs.getInt("notes_click", 0);
    }

    public final void setNotesClick(int v) {
        this.prefs.edit().putInt("notes_click", v).apply();
    }

    /**
     * The guide show flags here default to false and are independent of the int read by
     * getLockGuideState.
     */
    public final boolean getLockGuideShow() {
        return this.prefs.getBoolean("lock_guide_show", false);
    }

    public final void setLockGuideShow(boolean v) {
        this.prefs.edit().putBoolean("lock_guide_show", v).apply();
    }

    public final boolean getPicGuideShow() {
        return this.prefs.getBoolean("pic_guide_show", false);
    }

    public final void setPicGuideShow(boolean v) {
        this.prefs.edit().putBoolean("pic_guide_show", v).apply();
    }

    public final boolean getEditGuideShow() {
        return this.prefs.getBoolean("edit_guide_show", false);
    }

    public final void setEditGuideShow(boolean v) {
        this.prefs.edit().putBoolean("edit_guide_show", v).apply();
    }

    public final boolean getEditEmojiGuidShow() {
        return this.prefs.getBoolean("edit_emoji_guid_show", false);
    }

    public final void setEditEmojiGuidShow(boolean v) {
        this.prefs.edit().putBoolean("edit_emoji_guid_show", v).apply();
    }

    public final boolean getEditRecommendLayoutShow() {
        return this.prefs.getBoolean("edit_recommend_layout_show", false);
    }

    public final void setEditRecommendLayoutShow(boolean v) {
        this.prefs.edit().putBoolean("edit_recommend_layout_show", v).apply();
    }

    public final boolean getImgUsedClick() {
        return this.prefs.getBoolean("img_used_click", false);
    }

    public final void setImgUsedClick(boolean v) {
        this.prefs.edit().putBoolean("img_used_click", v).apply();
    }

    /**
     * getDateFormatIndex and getDateFormat return this same int, with 0 both as the default and as
     * a possible stored index.
     */
    public final int getSettingsDate() {
        return this.prefs.getInt("settings_date", 0);
    }

    public final void setSettingsDate(int v) {
        this.prefs.edit().putInt("settings_date", v).apply();
    }

    /**
     * A long under remind_id that starts at 0L; whether 0 is a valid id is decided by the caller.
     */
    public final long getRemindId() {
        return this.prefs.getLong("remind_id", 0L);
    }

    public final void setRemindId(long v) {
        this.prefs.edit().putLong("remind_id", v).apply();
    }

    /**
     * getNotificationSound returns this same string, so "" comes back from both names until a
     * ringtone name is stored.
     */
    public final String getRingtonName() {
        return this.prefs.getString("rington_name", "");
    }

    public final void setRingtonName(String v) {
        this.prefs.edit().putString("rington_name", v).apply();
    }

    /**
     * Returns 0L until last_push_time is written; a caller measuring elapsed time must handle 0
     * before subtracting.
     */
    public final long getLastPushTime() {
        return this.prefs.getLong("last_push_time", 0L);
    }

    public final void setLastPushTime(long v) {
        this.prefs.edit().putLong("last_push_time", v).apply();
    }

    /**
     * The method name says AutoBackupToast, but the stored key is backup_auto_toast; any other
     * reader must use the key.
     */
    public final long getAutoBackupToast() {
        return this.prefs.getLong("backup_auto_toast", 0L);
    }

    public final void setAutoBackupToast(long v) {
        this.prefs.edit().putLong("backup_auto_toast", v).apply();
    }

    /**
     * An int under push_on_tuesday; push_on_friday below is separate, and both default to 0.
     */
    public final int getPushOnTuesday() {
        return this.prefs.getInt("push_on_tuesday", 0);
    }

    public final void setPushOnTuesday(int v) {
        this.prefs.edit().putInt("push_on_tuesday", v).apply();
    }

    public final int getPushOnFriday() {
        return this.prefs.getInt("push_on_friday", 0);
    }

    public final void setPushOnFriday(int v) {
        this.prefs.edit().putInt("push_on_friday", v).apply();
    }

    /**
     * When the key is absent, the default is the boolean resource appNotificationSwitchCheck. It
     * is resolved through the kept context on every call, so it follows resource qualifiers; once
     * a value is stored, the resource no longer matters. isNotificationEnabled returns the same
     * result.
     */
    public final boolean getAppNotificationSwitch() {
        return this.prefs.getBoolean("appNotificationSwitch", this.context.getResources().getBoolean(R.bool.appNotificationSwitchCheck));
    }

    public final void setAppNotificationSwitch(boolean v) {
        this.prefs.edit().putBoolean("appNotificationSwitch", v).apply();
    }

    /**
     * Uses the same pattern as getAppNotificationSwitch, with the widgetNotifySwitchCheck resource
     * as the default until widget_notify_switch is written.
     */
    public final boolean getWidgetNotifySwitch() {
        return this.prefs.getBoolean("widget_notify_switch", this.context.getResources().getBoolean(R.bool.widgetNotifySwitchCheck));
    }

    public final void setWidgetNotifySwitch(boolean v) {
        this.prefs.edit().putBoolean("widget_notify_switch", v).apply();
    }

    public final boolean getWidgetSiderbar() {
        return this.prefs.getBoolean("widget_siderbar", false);
    }

    /**
     * The flags 1 and 2 are separate keys, and setting one leaves the other at its stored value or
     * false.
     */
    public final boolean getNoteNotCreateNotification1() {
        return this.prefs.getBoolean("noteNotCreateNotification1", false);
    }

    public final void setNoteNotCreateNotification1(boolean v) {
        this.prefs.edit().putBoolean("noteNotCreateNotification1", v).apply();
    }

    public final boolean getNoteNotCreateNotification2() {
        return this.prefs.getBoolean("noteNotCreateNotification2", false);
    }

    public final void setNoteNotCreateNotification2(boolean v) {
        this.prefs.edit().putBoolean("noteNotCreateNotification2", v).apply();
    }

    public final boolean getTimeShopShowed() {
        return this.prefs.getBoolean("time_shop_showed", false);
    }

    public final void setTimeShopShowed(boolean v) {
        this.prefs.edit().putBoolean("time_shop_showed", v).apply();
    }

    public final boolean getTimeSchoolShowed() {
        return this.prefs.getBoolean("time_school_showed", false);
    }

    public final void setTimeSchoolShowed(boolean v) {
        this.prefs.edit().putBoolean("time_school_showed", v).apply();
    }

    public final boolean getTimeDiscountShowed() {
        return this.prefs.getBoolean("time_discount_showed", false);
    }

    public final void setTimeDiscountShowed(boolean v) {
        this.prefs.edit().putBoolean("time_discount_showed", v).apply();
    }

    public final boolean getTimeLandShowed() {
        return this.prefs.getBoolean("time_land_showed", false);
    }

    public final void setTimeLandShowed(boolean v) {
        this.prefs.edit().putBoolean("time_land_showed", v).apply();
    }

    /**
     * Despite the time prefix in its name, this key is a boolean with default false.
     */
    public final boolean getTimeHomeShareDialog() {
        return this.prefs.getBoolean("time_home_share_dialog", false);
    }

    public final void setTimeHomeShareDialog(boolean v) {
        this.prefs.edit().putBoolean("time_home_share_dialog", v).apply();
    }

    public final boolean getSiderMedalRed() {
        return this.prefs.getBoolean("sider_medal_red", false);
    }

    public final void setSiderMedalRed(boolean v) {
        this.prefs.edit().putBoolean("sider_medal_red", v).apply();
    }

    /**
     * last_notes_time and last_notes_report are independent longs; writing the time does not
     * update the report value.
     */
    public final long getLastNotesTime() {
        return this.prefs.getLong("last_notes_time", 0L);
    }

    public final void setLastNotesTime(long v) {
        this.prefs.edit().putLong("last_notes_time", v).apply();
    }

    public final long getLastNotesReport() {
        return this.prefs.getLong("last_notes_report", 0L);
    }

    public final void setLastNotesReport(long v) {
        this.prefs.edit().putLong("last_notes_report", v).apply();
    }

    /**
     * The -1 default distinguishes a category index that was never stored from index 0, provided
     * no caller stores -1.
     */
    public final int getCateIndex() {
        return this.prefs.getInt("cate_index", -1);
    }

    public final void setCateIndex(int v) {
        this.prefs.edit().putInt("cate_index", v).apply();
    }

    public final boolean getBackupAutoRed() {
        return this.prefs.getBoolean("backup_auto_red", false);
    }

    public final void setBackupAutoRed(boolean v) {
        this.prefs.edit().putBoolean("backup_auto_red", v).apply();
    }

    public final boolean getHasCreate() {
        return this.prefs.getBoolean("has_create", false);
    }

    public final void setHasCreate(boolean v) {
        this.prefs.edit().putBoolean("has_create", v).apply();
    }

    /**
     * backup_image_quality and backup_image_quality_l are separate boolean keys, so setting one
     * does not affect the other.
     */
    public final boolean getBackupImageQuality() {
        return this.prefs.getBoolean("backup_image_quality", false);
    }

    public final void setBackupImageQuality(boolean v) {
        this.prefs.edit().putBoolean("backup_image_quality", v).apply();
    }

    /**
     * isBackupEnabled returns this flag. It is separate from auto_backup_unlocked, read by
     * isAutoBackupUnlocked.
     */
    public final boolean getBackupAutoSwitch() {
        return this.prefs.getBoolean("backup_auto_switch", false);
    }

    public final void setBackupAutoSwitch(boolean v) {
        this.prefs.edit().putBoolean("backup_auto_switch", v).apply();
    }

    public final boolean getSyncClick() {
        return this.prefs.getBoolean("sync_click", false);
    }

    public final void setSyncClick(boolean v) {
        this.prefs.edit().putBoolean("sync_click", v).apply();
    }

    /**
     * last_open_time is written here as a long; it is a separate key from last_show_time and
     * last_push_time.
     */
    public final void setLastOpenTime(long v) {
        this.prefs.edit().putLong("last_open_time", v).apply();
    }

    /**
     * note_lock_switch is separate from app_lock, read by getAppLock, so locking notes and locking
     * the app are stored independently.
     */
    public final boolean getNoteLockSwitch() {
        return this.prefs.getBoolean("note_lock_switch", false);
    }

    public final void setNoteLockSwitch(boolean v) {
        this.prefs.edit().putBoolean("note_lock_switch", v).apply();
    }

    /**
     * Defaults to true, so this switch reads as on until a caller stores false.
     */
    public final boolean getRememberSwitch() {
        return this.prefs.getBoolean("remember_switch", true);
    }

    public final void setRememberSwitch(boolean v) {
        this.prefs.edit().putBoolean("remember_switch", v).apply();
    }

    /**
     * An int type under remember_bg_color_type, separate from the remember_bg_color string; the
     * two are written independently.
     */
    public final int getRememberBgColorType() {
        return this.prefs.getInt("remember_bg_color_type", 0);
    }

    public final void setRememberBgColorType(int v) {
        this.prefs.edit().putInt("remember_bg_color_type", v).apply();
    }

    /**
     * Defaults to true and is independent of show_clipboard; a caller that sets one of them does
     * not change what the other returns.
     */
    public final boolean getClipboardSwitch() {
        return this.prefs.getBoolean("clipboardSwitch", true);
    }

    public final void setClipboardSwitch(boolean v) {
        this.prefs.edit().putBoolean("clipboardSwitch", v).apply();
    }

    /**
     * Defaults to false, so a fresh install reads as not having seen version 19 until the flag is
     * stored.
     */
    public final boolean getNewReleaseVersion19() {
        return this.prefs.getBoolean("new_release_version19", false);
    }

    public final void setNewReleaseVersion19(boolean v) {
        this.prefs.edit().putBoolean("new_release_version19", v).apply();
    }

    /**
     * Each theme-shown time is its own long key with default 0L, so recording one theme leaves the
     * others at their previous values.
     */
    public final long getTimeShopThemeShowedTime() {
        return this.prefs.getLong("timeShopThemeShowedTime", 0L);
    }

    public final void setTimeShopThemeShowedTime(long v) {
        this.prefs.edit().putLong("timeShopThemeShowedTime", v).apply();
    }

    public final long getTimeDarkThemeShowedTime() {
        return this.prefs.getLong("timeDarkThemeShowedTime", 0L);
    }

    public final void setTimeDarkThemeShowedTime(long v) {
        this.prefs.edit().putLong("timeDarkThemeShowedTime", v).apply();
    }

    public final long getTimeSchoolThemeShowedTime() {
        return this.prefs.getLong("timeSchoolThemeShowedTime", 0L);
    }

    public final void setTimeSchoolThemeShowedTime(long v) {
        this.prefs.edit().putLong("timeSchoolThemeShowedTime", v).apply();
    }

    public final long getTimePaThemeShowedTime() {
        return this.prefs.getLong("timePaThemeShowedTime", 0L);
    }

    public final void setTimePaThemeShowedTime(long v) {
        this.prefs.edit().putLong("timePaThemeShowedTime", v).apply();
    }

    /**
     * new_drawbg_release1 and new_drawpen_release1 default to false, while new_font_release1 in
     * the next getter defaults to true.
     */
    public final boolean getNewDrawbgRelease1() {
        return this.prefs.getBoolean("new_drawbg_release1", false);
    }

    public final boolean getNewDrawpenRelease1() {
        return this.prefs.getBoolean("new_drawpen_release1", false);
    }

    /**
     * Reads new_font_release1 with a true default. getNewFontRelease1DefaultOff and
     * getNewFontRelease1Alt read the same key with false, so before any write they disagree (true
     * here, false there); after setNewFontRelease1 they agree.
     */
    public final boolean getNewFontRelease1() {
        return this.prefs.getBoolean("new_font_release1", true);
    }

    public final void setNewFontRelease1(boolean v) {
        this.prefs.edit().putBoolean("new_font_release1", v).apply();
    }

    /**
     * still_show_newyear and still_show_christmas are separate from the promo flags
     * new_year_promo_active and christmas_promo_active.
     */
    public final boolean getStillShowNewyear() {
        return this.prefs.getBoolean("still_show_newyear", false);
    }

    public final void setStillShowNewyear(boolean v) {
        this.prefs.edit().putBoolean("still_show_newyear", v).apply();
    }

    public final boolean getStillShowChristmas() {
        return this.prefs.getBoolean("still_show_christmas", false);
    }

    public final void setStillShowChristmas(boolean v) {
        this.prefs.edit().putBoolean("still_show_christmas", v).apply();
    }

    /**
     * An int counter under free_try starting at 0; increments are the caller's read-then-write.
     */
    public final int getFreeTry() {
        return this.prefs.getInt("free_try", 0);
    }

    public final void setFreeTry(int v) {
        this.prefs.edit().putInt("free_try", v).apply();
    }

    /**
     * getYearlyPrice returns this same string. The discounted yearly prices have their own keys
     * and are not computed from it.
     */
    public final String getYearPrice() {
        return this.prefs.getString("year_price", "");
    }

    public final void setYearPrice(String v) {
        this.prefs.edit().putString("year_price", v).apply();
    }

    public final String getYearPriceDiscount() {
        return this.prefs.getString("year_price_discount", "");
    }

    public final void setYearPriceDiscount(String v) {
        this.prefs.edit().putString("year_price_discount", v).apply();
    }

    /**
     * getYearlyPriceTenOff returns this same string, and getYearlyPriceThirtyOff reads
     * year_price_discount30 in the same way.
     */
    public final String getYearPriceDiscount10() {
        return this.prefs.getString("year_price_discount10", "");
    }

    public final void setYearPriceDiscount10(String v) {
        this.prefs.edit().putString("year_price_discount10", v).apply();
    }

    /**
     * Despite Double in its name, the value is stored and returned as a String, so parsing it is
     * up to the caller.
     */
    public final String getYearPriceOriginDouble() {
        return this.prefs.getString("year_price_origin_double", "");
    }

    public final void setYearPriceOriginDouble(String v) {
        this.prefs.edit().putString("year_price_origin_double", v).apply();
    }

    public final String getMonthPrice() {
        return this.prefs.getString("month_price", "");
    }

    public final void setMonthPrice(String v) {
        this.prefs.edit().putString("month_price", v).apply();
    }

    /**
     * month_price_new is a separate key from month_price, so writing one does not replace the
     * other.
     */
    public final String getMonthPriceNew() {
        return this.prefs.getString("month_price_new", "");
    }

    public final void setMonthPriceNew(String v) {
        this.prefs.edit().putString("month_price_new", v).apply();
    }

    /**
     * has_m_subscribe and has_y_subscribe are separate from has_subscribe; nothing here combines
     * them.
     */
    public final boolean getHasMSubscribe() {
        return this.prefs.getBoolean("has_m_subscribe", false);
    }

    public final void setHasMSubscribe(boolean v) {
        this.prefs.edit().putBoolean("has_m_subscribe", v).apply();
    }

    public final boolean getHasYSubscribe() {
        return this.prefs.getBoolean("has_y_subscribe", false);
    }

    public final void setHasYSubscribe(boolean v) {
        this.prefs.edit().putBoolean("has_y_subscribe", v).apply();
    }

    /**
     * getLocalSubs returns this same string, which is "" before the first write.
     */
    public final String getSubsActiveList() {
        return this.prefs.getString("subs_active_list", "");
    }

    public final void setSubsActiveList(String v) {
        this.prefs.edit().putString("subs_active_list", v).apply();
    }

    public final boolean getIsShowPaperBackground() {
        return this.prefs.getBoolean("isShowPaperBackground", false);
    }

    public final void setIsShowPaperBackground(boolean v) {
        this.prefs.edit().putBoolean("isShowPaperBackground", v).apply();
    }

    /**
     * Read back by getDrawPaintSize, which falls back to 50 until this setter runs.
     */
    public final void setDrawPaintSize(int v) {
        this.prefs.edit().putInt("draw_paint_size", v).apply();
    }

    public final boolean getTimeAutoBackupDialog() {
        return this.prefs.getBoolean("time_auto_backup_dialog", false);
    }

    public final boolean getFirstWrite() {
        return this.prefs.getBoolean("first_write", false);
    }

    public final void setBackupImageQualityL(boolean v) {
        this.prefs.edit().putBoolean("backup_image_quality_l", v).apply();
    }

    public final void setFirstSplash(boolean v) {
        this.prefs.edit().putBoolean("first_splash", v).apply();
    }

    public final void setFirstOldEnterTime(boolean v) {
        this.prefs.edit().putBoolean("first_old_enter_time", v).apply();
    }

    public final boolean getTimeVip1Showed() {
        return this.prefs.getBoolean("time_vip_1_showed", false);
    }

    public final void setSyncAutoSwitch(boolean v) {
        this.prefs.edit().putBoolean("sync_auto_switch", v).apply();
    }

    /**
     * Defaults to 1 rather than 0, so an unset reminder setting reads as 1.
     */
    public final int getShowCheckListReminder() {
        return this.prefs.getInt("showCheckListReminder", 1);
    }

    /**
     * Returns the fixed int default until setDrawPaintPenColor writes this key. Colors here are
     * stored as plain ints, unlike remember_bg_color, which is a string.
     */
    public final int getDrawPaintPenColor() {
        return this.prefs.getInt("draw_paint_pen_color", -17599);
    }

    /**
     * Read back by getDrawDotteSize, whose default is 40.
     */
    public final void setDrawDotteSize(int v) {
        this.prefs.edit().putInt("draw_dotte_size", v).apply();
    }

    /**
     * time_edit_lock_red is separate from lock_red_state, read by getLockRedState, so updating one
     * int does not update the other.
     */
    public final void setTimeEditLockRed(int v) {
        this.prefs.edit().putInt("time_edit_lock_red", v).apply();
    }

    /**
     * Returns 0L until setOldCountDown stores a value.
     */
    public final long getOldCountDown() {
        return this.prefs.getLong("old_count_down", 0L);
    }

    public final boolean getNewFontRelease11() {
        return this.prefs.getBoolean("new_font_release11", false);
    }

    public final int getDrawDotteColor() {
        return this.prefs.getInt("draw_dotte_color", -14701465);
    }

    public final boolean getTimeBackupNotification() {
        return this.prefs.getBoolean("time_backup_notification", false);
    }

    /**
     * getTimeEditSketchRedState reads this same key, and both sketch setters write it;
     * time_edit_sketch_red_alt is a different key.
     */
    public final int getTimeEditSketchRed() {
        return this.prefs.getInt("time_edit_sketch_red", 0);
    }

    /**
     * The pen size default of 50 equals the draw_paint_size default, but the two keys are stored
     * separately.
     */
    public final int getDrawPaintPenSize() {
        return this.prefs.getInt("draw_paint_pen_size", 50);
    }

    public final void setTimeEditRecRed(int v) {
        this.prefs.edit().putInt("time_edit_rec_red", v).apply();
    }

    public final boolean getTimeVip2Showed() {
        return this.prefs.getBoolean("time_vip_2_showed", false);
    }

    public final void setTimeEditPdfRed(int v) {
        this.prefs.edit().putInt("time_edit_pdf_red", v).apply();
    }

    public final void setDrawPaintFountainSize(int v) {
        this.prefs.edit().putInt("draw_paint_fountain_size", v).apply();
    }

    public final boolean getBlackPageShowed() {
        return this.prefs.getBoolean("black_page_showed", false);
    }

    public final void setShowCheckListReminder(int v) {
        this.prefs.edit().putInt("showCheckListReminder", v).apply();
    }

    /**
     * Read back by getDefaultStartWeek and getWeekStart, which fall back to 1 until this setter
     * runs.
     */
    public final void setDefaultStartWeek(int v) {
        this.prefs.edit().putInt("defaultStartWeek", v).apply();
    }

    public final boolean getTimeSecondRateDialog() {
        return this.prefs.getBoolean("time_second_rate_dialog", false);
    }

    public final void setDrawPaintColor(int v) {
        this.prefs.edit().putInt("draw_paint_color", v).apply();
    }

    /**
     * recent_color is stored as a single string; any list structure inside it is up to the caller
     * to encode and decode.
     */
    public final String getRecentColor() {
        return this.prefs.getString("recent_color", "");
    }

    public final boolean getTimeHomeBackupDialog() {
        return this.prefs.getBoolean("time_home_backup_dialog", false);
    }

    public final void setSplashSwitch(boolean v) {
        this.prefs.edit().putBoolean("splash_switch", v).apply();
    }

    public final void setTimeSecondRateDialog(boolean v) {
        this.prefs.edit().putBoolean("time_second_rate_dialog", v).apply();
    }

    public final int getTimeEditPdfRed() {
        return this.prefs.getInt("time_edit_pdf_red", 0);
    }

    /**
     * Defaults to 1, so an unset week start reads as 1 rather than 0; getWeekStart returns this
     * value.
     */
    public final int getDefaultStartWeek() {
        return this.prefs.getInt("defaultStartWeek", 1);
    }

    public final void setDrawDotteColor(int v) {
        this.prefs.edit().putInt("draw_dotte_color", v).apply();
    }

    /**
     * isAppLockEnabled returns this same flag.
     */
    public final boolean getAppLock() {
        return this.prefs.getBoolean("app_lock", false);
    }

    public final void setFirstOpen(boolean v) {
        this.prefs.edit().putBoolean("first_open", v).apply();
    }

    /**
     * setDefaultCategoriesCreated writes this key through setFirstCateCr; it is distinct from
     * init_cate.
     */
    public final boolean getFirstCateCr() {
        return this.prefs.getBoolean("first_cate_cr", false);
    }

    public final boolean getSplashSwitch() {
        return this.prefs.getBoolean("splash_switch", false);
    }

    public final void setViewTimes(int v) {
        this.prefs.edit().putInt("view_times", v).apply();
    }

    /**
     * Defaults to true; it is separate from calendar_guide_enabled and from the int
     * calendar_guide_count.
     */
    public final boolean getIsCalendarGuideDialogShow() {
        return this.prefs.getBoolean("isCalendarGuideDialogShow", true);
    }

    /**
     * An int under pictureEditingABTest with default 0, so an unassigned value and a stored 0 read
     * the same.
     */
    public final int getPictureEditingABTest() {
        return this.prefs.getInt("pictureEditingABTest", 0);
    }

    /**
     * getSpeechLanguageIndex returns this value. The -1 default separates an unset language from
     * index 0, and setDefaultSpeechLanguageIndex writes a different key.
     */
    public final int getSttLanguage() {
        return this.prefs.getInt("stt_language", -1);
    }

    public final boolean getHasClickAdded() {
        return this.prefs.getBoolean("has_click_added", false);
    }

    public final void setNewFontRelease11(boolean v) {
        this.prefs.edit().putBoolean("new_font_release11", v).apply();
    }

    /**
     * show_welcom is a boolean; welcom_show, written by setWelcomShow, is a separate long.
     */
    public final boolean getShowWelcom() {
        return this.prefs.getBoolean("show_welcom", false);
    }

    public final int getDrawPaintFountainColor() {
        return this.prefs.getInt("draw_paint_fountain_color", -10312968);
    }

    public final int getTimeEditFontRed() {
        return this.prefs.getInt("time_edit_font_red", 0);
    }

    public final void setDrawPaintQianColor(int v) {
        this.prefs.edit().putInt("draw_paint_qian_color", v).apply();
    }

    public final boolean getNewDrawbgRelease11() {
        return this.prefs.getBoolean("new_drawbg_release11", false);
    }

    public final void setTimeBackupLastTime(long v) {
        this.prefs.edit().putLong("time_backup_last_time", v).apply();
    }

    /**
     * A long counter starting at 0L; setSeriesNotesNum stores the caller's new total.
     */
    public final long getSeriesNotesNum() {
        return this.prefs.getLong("series_notes_num", 0L);
    }

    public final void setNewEmojiRelease11(boolean v) {
        this.prefs.edit().putBoolean("new_emoji_release11", v).apply();
    }

    public final boolean getHomeWidgetMgtSinglenoteClick() {
        return this.prefs.getBoolean("home_widget_mgt_singlenote_click", false);
    }

    public final boolean getTimeDarkShowed() {
        return this.prefs.getBoolean("time_dark_showed", false);
    }

    /**
     * Defaults to true, so the sidebar calendar red mark reads as shown until a caller stores
     * false.
     */
    public final boolean getIsShowSidebarCalendarRed() {
        return this.prefs.getBoolean("isShowSidebarCalendarRed", true);
    }

    /**
     * Defaults to 1, so an unset draw type reads as 1.
     */
    public final int getDrawType() {
        return this.prefs.getInt("draw_type", 1);
    }

    public final void setIsShowSidebarCalendarRed(boolean v) {
        this.prefs.edit().putBoolean("isShowSidebarCalendarRed", v).apply();
    }

    /**
     * An int counter under draw_times with default 0; increments are done by the caller through
     * setDrawTimes.
     */
    public final int getDrawTimes() {
        return this.prefs.getInt("draw_times", 0);
    }

    public final int getTimeEditBgRed() {
        return this.prefs.getInt("time_edit_bg_red", 0);
    }

    /**
     * isAutoSync returns this same flag; auto_sync_unlocked is a separate key read by
     * isAutoSyncUnlocked.
     */
    public final boolean getSyncAutoSwitch() {
        return this.prefs.getBoolean("sync_auto_switch", false);
    }

    public final boolean getChecklistSort() {
        return this.prefs.getBoolean("checklist_sort", false);
    }

    /**
     * Returns the fixed int default until setDrawPaintQianColor writes this key.
     */
    public final int getDrawPaintQianColor() {
        return this.prefs.getInt("draw_paint_qian_color", -14342875);
    }

    public final boolean getNewDrawpenRelease11() {
        return this.prefs.getBoolean("new_drawpen_release11", false);
    }

    public final void setNewReleaseVersion30(boolean v) {
        this.prefs.edit().putBoolean("new_release_version30", v).apply();
    }

    public final void setTimeEditSketchRed(int v) {
        this.prefs.edit().putInt("time_edit_sketch_red", v).apply();
    }

    public final void setNewDrawpenRelease11(boolean v) {
        this.prefs.edit().putBoolean("new_drawpen_release11", v).apply();
    }

    public final void setAppLock(boolean v) {
        this.prefs.edit().putBoolean("app_lock", v).apply();
    }

    public final void setDrawTimes(int v) {
        this.prefs.edit().putInt("draw_times", v).apply();
    }

    public final void setTimeEditFontRed(int v) {
        this.prefs.edit().putInt("time_edit_font_red", v).apply();
    }

    /**
     * Defaults to 30; the pen, paint, qian, dotte and eraser sizes each have their own key and
     * default.
     */
    public final int getDrawPaintFountainSize() {
        return this.prefs.getInt("draw_paint_fountain_size", 30);
    }

    /**
     * Shares the default of 50 with getDrawPaintPenSize, but stores under draw_paint_size.
     */
    public final int getDrawPaintSize() {
        return this.prefs.getInt("draw_paint_size", 50);
    }

    public final boolean getTimeClickRateNow() {
        return this.prefs.getBoolean("time_click_rate_now", false);
    }

    public final int getTimeEditPicRed() {
        return this.prefs.getInt("time_edit_pic_red", 0);
    }

    /**
     * The _l variant is independent of backup_image_quality, read by getBackupImageQuality.
     */
    public final boolean getBackupImageQualityL() {
        return this.prefs.getBoolean("backup_image_quality_l", false);
    }

    public final void setNewWidget4(boolean v) {
        this.prefs.edit().putBoolean("new_widget4", v).apply();
    }

    public final boolean getTimeHomeBackupRed() {
        return this.prefs.getBoolean("time_home_backup_red", false);
    }

    public final void setTimeHomeBackupDialog(boolean v) {
        this.prefs.edit().putBoolean("time_home_backup_dialog", v).apply();
    }

    public final void setMoveList(boolean v) {
        this.prefs.edit().putBoolean("move_list", v).apply();
    }

    public final void setSeventyOff(boolean v) {
        this.prefs.edit().putBoolean("seventy_off", v).apply();
    }

    public final void setDrawEraserSize(int v) {
        this.prefs.edit().putInt("draw_eraser_size", v).apply();
    }

    /**
     * view_times defaults to 0; setViewTimes stores whatever total the caller computes.
     */
    public final int getViewTimes() {
        return this.prefs.getInt("view_times", 0);
    }

    public final void setSymbleMon30(String v) {
        this.prefs.edit().putString("symble_mon_30", v).apply();
    }

    /**
     * Read back by getDailyLocle, which returns 0L until this runs.
     */
    public final void setDailyLocle(long v) {
        this.prefs.edit().putLong("daily_locle", v).apply();
    }

    public final void setShowWelcom(boolean v) {
        this.prefs.edit().putBoolean("show_welcom", v).apply();
    }

    public final boolean getSeventyOff() {
        return this.prefs.getBoolean("seventy_off", false);
    }

    /**
     * A write here changes what every mode and theme alias getter below returns, since they all
     * delegate to getThemeState.
     */
    public final void setThemeState(int v) {
        this.prefs.edit().putInt("theme_state", v).apply();
    }

    public final void setFirstWrite(boolean v) {
        this.prefs.edit().putBoolean("first_write", v).apply();
    }

    public final int getTimeEditEmojiRed() {
        return this.prefs.getInt("time_edit_emoji_red", 0);
    }

    /**
     * Defaults to 35 until setDrawPaintQianSize writes this key.
     */
    public final int getDrawPaintQianSize() {
        return this.prefs.getInt("draw_paint_qian_size", 35);
    }

    public final void setDrawType(int v) {
        this.prefs.edit().putInt("draw_type", v).apply();
    }

    public final int getTimeEditRecRed() {
        return this.prefs.getInt("time_edit_rec_red", 0);
    }

    public final void setTimeBackupNotification(boolean v) {
        this.prefs.edit().putBoolean("time_backup_notification", v).apply();
    }

    public final boolean getNewReleaseVersion30() {
        return this.prefs.getBoolean("new_release_version30", false);
    }

    public final boolean getWidgetPromoteSinglenoteAdd() {
        return this.prefs.getBoolean("widget_promote_singlenote_add", false);
    }

    public final void setSttLanguage(int v) {
        this.prefs.edit().putInt("stt_language", v).apply();
    }

    /**
     * Returns 0L while daily_locle is unset.
     */
    public final long getDailyLocle() {
        return this.prefs.getLong("daily_locle", 0L);
    }

    public final void setTimeVip2Showed(boolean v) {
        this.prefs.edit().putBoolean("time_vip_2_showed", v).apply();
    }

    public final boolean getTimeFamilyAppRed() {
        return this.prefs.getBoolean("time_family_app_red", false);
    }

    public final boolean getMoveList() {
        return this.prefs.getBoolean("move_list", false);
    }

    public final void setTimeClickRateNow(boolean v) {
        this.prefs.edit().putBoolean("time_click_rate_now", v).apply();
    }

    public final void setStickTest(boolean v) {
        this.prefs.edit().putBoolean("stick_test", v).apply();
    }

    public final void setTimeFamilyAppRed(boolean v) {
        this.prefs.edit().putBoolean("time_family_app_red", v).apply();
    }

    public final boolean getFirstSplash() {
        return this.prefs.getBoolean("first_splash", false);
    }

    public final void setVipReverse(boolean v) {
        this.prefs.edit().putBoolean("vip_reverse", v).apply();
    }

    /**
     * Stores the total as a long under series_notes_num; getSeriesNotesNum returns it.
     */
    public final void setSeriesNotesNum(long v) {
        this.prefs.edit().putLong("series_notes_num", v).apply();
    }

    // Same key as getNewFontRelease1, but defaults to false.
    public final boolean getNewFontRelease1DefaultOff() {
        return this.prefs.getBoolean("new_font_release1", false);
    }

    /**
     * new_emoji_release11 defaults to false, while new_emoji_release1 in getNewEmojiRelease1
     * defaults to true; they are separate keys.
     */
    public final boolean getNewEmojiRelease11() {
        return this.prefs.getBoolean("new_emoji_release11", false);
    }

    public final void setTimeDarkShowed(boolean v) {
        this.prefs.edit().putBoolean("time_dark_showed", v).apply();
    }

    public final void setNewDrawbgRelease11(boolean v) {
        this.prefs.edit().putBoolean("new_drawbg_release11", v).apply();
    }

    /**
     * Defaults to true, so this flag reads as set until a caller stores false.
     */
    public final boolean getNewEmojiRelease1() {
        return this.prefs.getBoolean("new_emoji_release1", true);
    }

    /**
     * Returns 0L until setTimeBackupLastTime writes a value.
     */
    public final long getTimeBackupLastTime() {
        return this.prefs.getLong("time_backup_last_time", 0L);
    }

    public final void setStartRecTimes(boolean v) {
        this.prefs.edit().putBoolean("start_rec_times", v).apply();
    }

    public final void setIsCalendarGuideDialogShow(boolean v) {
        this.prefs.edit().putBoolean("isCalendarGuideDialogShow", v).apply();
    }

    /**
     * vip_id is "" until setVipId stores a value.
     */
    public final String getVipId() {
        return this.prefs.getString("vip_id", "");
    }

    public final void setHasClickAdded(boolean v) {
        this.prefs.edit().putBoolean("has_click_added", v).apply();
    }

    /**
     * theme_state defaults to 0; getAppMode, getDarkMode, getMode, getNightMode, getThemeMode and
     * the other mode aliases below all return this value.
     */
    public final int getThemeState() {
        return this.prefs.getInt("theme_state", 0);
    }

    public final void setTimeEditEmojiRed(int v) {
        this.prefs.edit().putInt("time_edit_emoji_red", v).apply();
    }

    /**
     * getYearlyPriceThirtyOff returns this same string.
     */
    public final String getYearPriceDiscount30() {
        return this.prefs.getString("year_price_discount30", "");
    }

    public final void setTimeHomeBackupRed(boolean v) {
        this.prefs.edit().putBoolean("time_home_backup_red", v).apply();
    }

    public final void setYearPriceDiscount30(String v) {
        this.prefs.edit().putString("year_price_discount30", v).apply();
    }

    public final void setTimeVip1Showed(boolean v) {
        this.prefs.edit().putBoolean("time_vip_1_showed", v).apply();
    }

    /**
     * Defaults to 40 until setDrawDotteSize writes this key.
     */
    public final int getDrawDotteSize() {
        return this.prefs.getInt("draw_dotte_size", 40);
    }

    /**
     * Returns the fixed int default until setDrawPaintColor writes draw_paint_color.
     */
    public final int getDrawPaintColor() {
        return this.prefs.getInt("draw_paint_color", -6275594);
    }

    public final void setBlackPageShowed(boolean v) {
        this.prefs.edit().putBoolean("black_page_showed", v).apply();
    }

    public final void setPictureEditingABTest(int v) {
        this.prefs.edit().putInt("pictureEditingABTest", v).apply();
    }

    public final void setDrawPaintPenSize(int v) {
        this.prefs.edit().putInt("draw_paint_pen_size", v).apply();
    }

    /**
     * Read back by getNewDrawReleaseVersion6, which defaults to false.
     */
    public final void setNewDrawReleaseVersion6(boolean v) {
        this.prefs.edit().putBoolean("new_draw_release_version6", v).apply();
    }

    public final boolean getNewWidget4() {
        return this.prefs.getBoolean("new_widget4", false);
    }

    public final void setTimeEditBgRed(int v) {
        this.prefs.edit().putInt("time_edit_bg_red", v).apply();
    }

    public final void setChecklistSort(boolean v) {
        this.prefs.edit().putBoolean("checklist_sort", v).apply();
    }

    public final void setVipId(String v) {
        this.prefs.edit().putString("vip_id", v).apply();
    }

    /**
     * Stored as an int rather than a boolean, so the caller can keep a count or state number under
     * this key.
     */
    public final int getNewUserClickHomepageCreateNoteButton() {
        return this.prefs.getInt("newUserClickHomepageCreateNoteButton", 0);
    }

    public final boolean getIsHomepageCalendarViewClick() {
        return this.prefs.getBoolean("isHomepageCalendarViewClick", false);
    }

    public final boolean getStickTest() {
        return this.prefs.getBoolean("stick_test", false);
    }

    public final void setTimeEditRemindRed(int v) {
        this.prefs.edit().putInt("time_edit_remind_red", v).apply();
    }

    public final void setTimeAutoBackupDialog(boolean v) {
        this.prefs.edit().putBoolean("time_auto_backup_dialog", v).apply();
    }

    public final int getTimeEditRemindRed() {
        return this.prefs.getInt("time_edit_remind_red", 0);
    }

    public final void setFirstCateCr(boolean v) {
        this.prefs.edit().putBoolean("first_cate_cr", v).apply();
    }

    // Writes the same key as setTimeEditSketchRed.
    public final void setTimeEditSketchRedState(int v) {
        this.prefs.edit().putInt("time_edit_sketch_red", v).apply();
    }

    public final boolean getNewDrawReleaseVersion6() {
        return this.prefs.getBoolean("new_draw_release_version6", false);
    }

    public final boolean getFirstOpen() {
        return this.prefs.getBoolean("first_open", false);
    }

    public final void setOldCountDown(long v) {
        this.prefs.edit().putLong("old_count_down", v).apply();
    }

    /**
     * Paired with getTimeHomeLockDialog, which returns 0 until this runs.
     */
    public final void setTimeHomeLockDialog(int v) {
        this.prefs.edit().putInt("time_home_lock_dialog", v).apply();
    }

    public final void setIsHomepageCalendarViewClick(boolean v) {
        this.prefs.edit().putBoolean("isHomepageCalendarViewClick", v).apply();
    }

    public final int getTimeEditLockRed() {
        return this.prefs.getInt("time_edit_lock_red", 0);
    }

    public final void setDrawPaintPenColor(int v) {
        this.prefs.edit().putInt("draw_paint_pen_color", v).apply();
    }

    public final void setNewUserClickHomepageCreateNoteButton(int v) {
        this.prefs.edit().putInt("newUserClickHomepageCreateNoteButton", v).apply();
    }

    public final String getSymbleMon30() {
        return this.prefs.getString("symble_mon_30", "");
    }

    /**
     * Despite the time prefix in its name, the value is an int with default 0.
     */
    public final int getTimeHomeLockDialog() {
        return this.prefs.getInt("time_home_lock_dialog", 0);
    }

    // Reads the same key as getTimeEditSketchRed.
    public final int getTimeEditSketchRedState() {
        return this.prefs.getInt("time_edit_sketch_red", 0);
    }

    public final void setRecentColor(String v) {
        this.prefs.edit().putString("recent_color", v).apply();
    }

    public final boolean getStartRecTimes() {
        return this.prefs.getBoolean("start_rec_times", false);
    }

    public final void setDrawPaintQianSize(int v) {
        this.prefs.edit().putInt("draw_paint_qian_size", v).apply();
    }

    public final void setTimeEditPicRed(int v) {
        this.prefs.edit().putInt("time_edit_pic_red", v).apply();
    }

    public final void setDrawPaintFountainColor(int v) {
        this.prefs.edit().putInt("draw_paint_fountain_color", v).apply();
    }

    /**
     * Defaults to 48 until setDrawEraserSize writes this key.
     */
    public final int getDrawEraserSize() {
        return this.prefs.getInt("draw_eraser_size", 48);
    }

    // The names the screens read and write these settings by; each name with no key of its own
    // above gets one.
    public final int getAppMode() {
        // Returns the theme_state int (default 0). The mode and theme names below all resolve to
        // this one key, so they can never disagree.
        return getThemeState();
    }

    /**
     * Written by setCalendarGuideCount; the count starts at 0, and increments are up to the
     * caller.
     */
    public final int getCalendarGuideCount() {
        return this.prefs.getInt("calendar_guide_count", 0);
    }

    /**
     * currency_symbol is its own key and is not read from symble_mon or symble_mon_30.
     */
    public final String getCurrencySymbol() {
        return this.prefs.getString("currency_symbol", "");
    }

    /**
     * Paired with getDailyNoteCount. The two are separate keys written by separate setters, so a
     * caller that resets the count when the time changes must write both.
     */
    public final long getDailyCountTime() {
        return this.prefs.getLong("daily_count_time", 0L);
    }

    public final int getDailyNoteCount() {
        return this.prefs.getInt("daily_note_count", 0);
    }

    public final int getDarkMode() {
        return getThemeState();
    }

    public final int getDarkModeSetting() {
        return getThemeState();
    }

    /**
     * Returns the settings_date int, the same value as getSettingsDate and getDateFormat.
     */
    public final int getDateFormatIndex() {
        return getSettingsDate();
    }

    /**
     * Written by setDefaultFont; 0 is both the default and a possible stored index.
     */
    public final int getDefaultFont() {
        return this.prefs.getInt("default_font", 0);
    }

    public final long getDiscountCheckTime() {
        return this.prefs.getLong("discount_check_time", 0L);
    }

    /**
     * Written by setDiscountTime and kept apart from discount_check_time.
     */
    public final long getDiscountTime() {
        return this.prefs.getLong("discount_time", 0L);
    }

    /**
     * An int counter with default 0, written back by setEditCount.
     */
    public final int getEditCount() {
        return this.prefs.getInt("edit_count", 0);
    }

    public final int getEmojiRedState() {
        return this.prefs.getInt("emoji_red_state", 0);
    }

    /**
     * The promo stages keep their times under separate keys such as first_promo_time and
     * second_promo_time, and their shown flags under others; writing a time does not mark its
     * stage as shown.
     */
    public final long getFirstPromoTime() {
        return this.prefs.getLong("first_promo_time", 0L);
    }

    public final long getFirstShareTime() {
        return this.prefs.getLong("first_share_time", 0L);
    }

    /**
     * Returns the first_time long, the same value as getFirstTime and getInstallTime.
     */
    public final long getFirstUseTime() {
        return getFirstTime();
    }

    /**
     * getFontsConfig returns this same string. font_json_version, read by getFontJsonVersion,
     * defaults to 0, unlike the -1 default of json_version.
     */
    public final String getFontJson() {
        return this.prefs.getString("font_json", "");
    }

    public final int getFontJsonVersion() {
        return this.prefs.getInt("font_json_version", 0);
    }

    public final int getFontRedState() {
        return this.prefs.getInt("font_red_state", 0);
    }

    /**
     * Delegates to getFontJson, so the two names always return the same string.
     */
    public final String getFontsConfig() {
        return getFontJson();
    }

    public final long getFourthPromoTime() {
        return this.prefs.getLong("fourth_promo_time", 0L);
    }

    public final int getGuideStep() {
        return this.prefs.getInt("guide_step", 0);
    }

    /**
     * Returns the first_time long, identical to getFirstUseTime.
     */
    public final long getInstallTime() {
        return getFirstTime();
    }

    public final int getLanguageIndex() {
        return getSettingsDate();
    }

    public final long getLastBackupTipTime() {
        return this.prefs.getLong("last_backup_tip_time", 0L);
    }

    /**
     * Returns subs_active_list through getSubsActiveList.
     */
    public final String getLocalSubs() {
        return getSubsActiveList();
    }

    /**
     * An int state with default 0, written by setLockGuideState; it is separate from the
     * lock_guide_show boolean.
     */
    public final int getLockGuideState() {
        return this.prefs.getInt("lock_guide_state", 0);
    }

    /**
     * Returns pwd_code through getPwdCode, so it equals getPinPwd.
     */
    public final String getLockPassword() {
        return getPwdCode();
    }

    /**
     * Returns savePatternPassword through getSavePatternPassword, matching getPatternPwd and
     * getPatternPassword.
     */
    public final String getLockPattern() {
        return getSavePatternPassword();
    }

    /**
     * Written by setLockRedState; distinct from time_edit_lock_red.
     */
    public final int getLockRedState() {
        return this.prefs.getInt("lock_red_state", 0);
    }

    public final int getMode() {
        return getThemeState();
    }

    /**
     * Reads new_font_release1 with a false default, through getNewFontRelease1DefaultOff.
     */
    public final boolean getNewFontRelease1Alt() {
        return getNewFontRelease1DefaultOff();
    }

    public final int getNightMode() {
        return getThemeState();
    }

    /**
     * Returns rington_name through getRingtonName.
     */
    public final String getNotificationSound() {
        return getRingtonName();
    }

    /**
     * Returns life_price through getLifePrice.
     */
    public final String getOneTimePrice() {
        return getLifePrice();
    }

    public final String getOneTimePriceTenOff() {
        return getLifePriceDiscount10();
    }

    public final String getOneTimePriceThirtyOff() {
        return getLifePriceDiscount30();
    }

    /**
     * Written by setPaintRedState; it defaults to 0 and is separate from the paint_red_shown
     * boolean.
     */
    public final int getPaintRedState() {
        return this.prefs.getInt("paint_red_state", 0);
    }

    /**
     * Returns the same stored pattern string as getLockPattern.
     */
    public final String getPatternPwd() {
        return getSavePatternPassword();
    }

    /**
     * Written by setPdfRedState and separate from time_edit_pdf_red.
     */
    public final int getPdfRedState() {
        return this.prefs.getInt("pdf_red_state", 0);
    }

    public final int getPicRedState() {
        return this.prefs.getInt("pic_red_state", 0);
    }

    /**
     * Returns pwd_code, the same string as getLockPassword.
     */
    public final String getPinPwd() {
        return getPwdCode();
    }

    public final int getPromoStage() {
        return this.prefs.getInt("promo_stage", 0);
    }

    public final int getRemindRedState() {
        return this.prefs.getInt("remind_red_state", 0);
    }

    /**
     * A long version under reminder_channel_version with default 0L, written back by
     * setReminderChannelVersion.
     */
    public final long getReminderChannelVersion() {
        return this.prefs.getLong("reminder_channel_version", 0L);
    }

    /**
     * Returns the get_tags string through getTags.
     */
    public final String getSavedTags() {
        return getTags();
    }

    public final long getSecondPromoTime() {
        return this.prefs.getLong("second_promo_time", 0L);
    }

    public final long getSecondShareTime() {
        return this.prefs.getLong("second_share_time", 0L);
    }

    /**
     * Written by setShareShowCount; starts at 0.
     */
    public final int getShareShowCount() {
        return this.prefs.getInt("share_show_count", 0);
    }

    public final long getShareStartTime() {
        return this.prefs.getLong("share_start_time", 0L);
    }

    /**
     * Returns theme_state through getThemeState.
     */
    public final int getStyleType() {
        return getThemeState();
    }

    public final int getThemeMode() {
        return getThemeState();
    }

    public final int getThemeSetting() {
        return getThemeState();
    }

    public final long getThirdPromoTime() {
        return this.prefs.getLong("third_promo_time", 0L);
    }

    public final long getThirdShareTime() {
        return this.prefs.getLong("third_share_time", 0L);
    }

    /**
     * The _alt key is separate from time_edit_sketch_red, so this value is not shared with
     * getTimeEditSketchRed or getTimeEditSketchRedState.
     */
    public final int getTimeEditSketchRedAlt() {
        return this.prefs.getInt("time_edit_sketch_red_alt", 0);
    }

    /**
     * Stored as its own string, not derived from year_price or month_price.
     */
    public final String getYearlyMonthlyPrice() {
        return this.prefs.getString("yearly_monthly_price", "");
    }

    public final String getYearlyPrice() {
        return getYearPrice();
    }

    /**
     * Stored as a long under its own key; nothing here keeps it in step with the year_price
     * string.
     */
    public final long getYearlyPriceMicros() {
        return this.prefs.getLong("yearly_price_micros", 0L);
    }

    public final String getYearlyPriceTenOff() {
        return getYearPriceDiscount10();
    }

    public final String getYearlyPriceThirtyOff() {
        return getYearPriceDiscount30();
    }

    /**
     * had_vip is separate from has_subscribe and has_buy; reading it says nothing about those
     * keys.
     */
    public final boolean hadVip() {
        return this.prefs.getBoolean("had_vip", false);
    }

    /**
     * Returns init_cate through getInitCate.
     */
    public final boolean hasInitCategories() {
        return getInitCate();
    }

    public final boolean hasUsedCustomColor() {
        return this.prefs.getBoolean("used_custom_color", false);
    }

    /** The one-time purchase, written by BillingManager as has_buy. */
    public final boolean isAlwaysEnabled() {
        // Uses the same key and default as getHasBuy, so the two always return the same value.
        return this.prefs.getBoolean("has_buy", false);
    }

    /**
     * Returns app_lock through getAppLock.
     */
    public final boolean isAppLockEnabled() {
        return getAppLock();
    }

    /**
     * Stored apart from backup_auto_switch, so unlocking does not switch backup on.
     */
    public final boolean isAutoBackupUnlocked() {
        return this.prefs.getBoolean("auto_backup_unlocked", false);
    }

    /**
     * Returns sync_auto_switch through getSyncAutoSwitch.
     */
    public final boolean isAutoSync() {
        return getSyncAutoSwitch();
    }

    public final boolean isAutoSyncUnlocked() {
        return this.prefs.getBoolean("auto_sync_unlocked", false);
    }

    /**
     * Written by setBackupDialogShown with the same key.
     */
    public final boolean isBackupDialogShown() {
        return this.prefs.getBoolean("backup_dialog_shown", false);
    }

    /**
     * Returns backup_auto_switch through getBackupAutoSwitch.
     */
    public final boolean isBackupEnabled() {
        return getBackupAutoSwitch();
    }

    public final boolean isBackupNotifyShown() {
        return this.prefs.getBoolean("backup_notify_shown", false);
    }

    public final boolean isBackupReminderEnabled() {
        return this.prefs.getBoolean("backup_reminder_enabled", false);
    }

    /**
     * Written by setCalendarEntryClicked with the same key.
     */
    public final boolean isCalendarEntryClicked() {
        return this.prefs.getBoolean("calendar_entry_clicked", false);
    }

    public final boolean isCalendarGuideEnabled() {
        return this.prefs.getBoolean("calendar_guide_enabled", false);
    }

    public final boolean isCategoryEntryEnabled() {
        return this.prefs.getBoolean("category_entry_enabled", false);
    }

    public final boolean isCategoryGuideShown() {
        return this.prefs.getBoolean("category_guide_shown", false);
    }

    public final boolean isChristmasPromoShown() {
        return this.prefs.getBoolean("christmas_promo_shown", false);
    }

    /**
     * Returns show_clipboard, which defaults to true, not clipboardSwitch.
     */
    public final boolean isClipboardNotifyEnabled() {
        return getShowClipboard();
    }

    public final boolean isCoverGuideShown() {
        return this.prefs.getBoolean("cover_guide_shown", false);
    }

    public final boolean isCreateNotesOn() {
        return this.prefs.getBoolean("create_notes_on", false);
    }

    public final boolean isDailyCountDisabled() {
        return this.prefs.getBoolean("daily_count_disabled", false);
    }

    public final boolean isDailyReminderOn() {
        return this.prefs.getBoolean("daily_reminder_on", false);
    }

    /**
     * Reads a dark_theme boolean that is separate from the theme_state int behind getDarkMode and
     * getNightMode, so the two answers come from different keys.
     */
    public final boolean isDarkTheme() {
        return this.prefs.getBoolean("dark_theme", false);
    }

    public final boolean isDefaultEnabled() {
        return this.prefs.getBoolean("default_enabled", false);
    }

    public final boolean isDefaultEventLogged() {
        return this.prefs.getBoolean("default_event_logged", false);
    }

    public final boolean isDefaultShowLogged() {
        return this.prefs.getBoolean("default_show_logged", false);
    }

    public final boolean isDiscount30Shown() {
        return this.prefs.getBoolean("discount30_shown", false);
    }

    public final boolean isDiscountShown() {
        return this.prefs.getBoolean("discount_shown", false);
    }

    public final boolean isEmojiGuideShown() {
        return this.prefs.getBoolean("emoji_guide_shown", false);
    }

    public final boolean isEmojiUsed() {
        return this.prefs.getBoolean("emoji_used", false);
    }

    public final boolean isFamilyRedShown() {
        return this.prefs.getBoolean("family_red_shown", false);
    }

    public final boolean isFifthPromoShown() {
        return this.prefs.getBoolean("fifth_promo_shown", false);
    }

    /**
     * Returns isEnableFingerprintSwitch through getIsEnableFingerprintSwitch.
     */
    public final boolean isFingerprintLockEnabled() {
        return getIsEnableFingerprintSwitch();
    }

    public final boolean isFirstPromoShown() {
        return this.prefs.getBoolean("first_promo_shown", false);
    }

    public final boolean isFirstShareShown() {
        return this.prefs.getBoolean("first_share_shown", false);
    }

    public final boolean isFontCountReset() {
        return this.prefs.getBoolean("font_count_reset", false);
    }

    public final boolean isFontUsed() {
        return this.prefs.getBoolean("font_used", false);
    }

    /**
     * Written by setForceBlackFridayShown; separate from force_friday.
     */
    public final boolean isForceBlackFridayShown() {
        return this.prefs.getBoolean("force_black_friday_shown", false);
    }

    public final boolean isFourthPromoShown() {
        return this.prefs.getBoolean("fourth_promo_shown", false);
    }

    public final boolean isFourthShareShown() {
        return this.prefs.getBoolean("fourth_share_shown", false);
    }

    public final boolean isGuideEnabled() {
        return this.prefs.getBoolean("guide_enabled", false);
    }

    public final boolean isInterstitialEnabled() {
        return this.prefs.getBoolean("interstitial_enabled", false);
    }

    public final boolean isKeyboardPinned() {
        return this.prefs.getBoolean("keyboard_pinned", false);
    }

    public final boolean isLockCountReset() {
        return this.prefs.getBoolean("lock_count_reset", false);
    }

    public final boolean isLockUsed() {
        return this.prefs.getBoolean("lock_used", false);
    }

    /**
     * isMedal1Unlocked through isMedal9Unlocked each return the matching medal_lN_reached flag,
     * not the showed flag.
     */
    public final boolean isMedal1Unlocked() {
        return getMedalL1Reached();
    }

    public final boolean isMedal2Unlocked() {
        return getMedalL2Reached();
    }

    public final boolean isMedal3Unlocked() {
        return getMedalL3Reached();
    }

    public final boolean isMedal4Unlocked() {
        return getMedalL4Reached();
    }

    public final boolean isMedal5Unlocked() {
        return getMedalL5Reached();
    }

    public final boolean isMedal6Unlocked() {
        return getMedalL6Reached();
    }

    public final boolean isMedal7Unlocked() {
        return getMedalL7Reached();
    }

    public final boolean isMedal8Unlocked() {
        return getMedalL8Reached();
    }

    public final boolean isMedal9Unlocked() {
        return getMedalL9Reached();
    }

    /**
     * Returns newUser_ through getNewUser, so it defaults to true.
     */
    public final boolean isNewUser() {
        return getNewUser();
    }

    public final boolean isNewYearPromoShown() {
        return this.prefs.getBoolean("new_year_promo_shown", false);
    }

    /**
     * Returns getAppNotificationSwitch, including its resource-backed default.
     */
    public final boolean isNotificationEnabled() {
        return getAppNotificationSwitch();
    }

    /**
     * Each feature keeps a count-reset flag and a used flag under separate keys, both false by
     * default and written independently.
     */
    public final boolean isPaintCountReset() {
        return this.prefs.getBoolean("paint_count_reset", false);
    }

    public final boolean isPaintUsed() {
        return this.prefs.getBoolean("paint_used", false);
    }

    /**
     * Returns pwd_set_ok through getPwdSetOk.
     */
    public final boolean isPasswordSet() {
        return getPwdSetOk();
    }

    /**
     * Returns patternPwdSetOk through getPatternPwdSetOk.
     */
    public final boolean isPatternPwdSet() {
        return getPatternPwdSetOk();
    }

    public final boolean isPdfCountReset() {
        return this.prefs.getBoolean("pdf_count_reset", false);
    }

    public final boolean isPdfUsed() {
        return this.prefs.getBoolean("pdf_used", false);
    }

    public final boolean isPicCountReset() {
        return this.prefs.getBoolean("pic_count_reset", false);
    }

    public final boolean isPicUsed() {
        return this.prefs.getBoolean("pic_used", false);
    }

    /**
     * Returns pwd_set_ok, the same as isPasswordSet and isPinLockType.
     */
    public final boolean isPinPwdSet() {
        return getPwdSetOk();
    }

    public final boolean isRateClicked() {
        return this.prefs.getBoolean("rate_clicked", false);
    }

    public final boolean isRated() {
        return this.prefs.getBoolean("rated", false);
    }

    public final boolean isRecordCountReset() {
        return this.prefs.getBoolean("record_count_reset", false);
    }

    public final boolean isRecordUsed() {
        return this.prefs.getBoolean("record_used", false);
    }

    public final boolean isRemindCountReset() {
        return this.prefs.getBoolean("remind_count_reset", false);
    }

    public final boolean isRemindUsed() {
        return this.prefs.getBoolean("remind_used", false);
    }

    public final boolean isReminderEnabled() {
        return this.prefs.getBoolean("reminder_enabled", false);
    }

    /**
     * The second promo stage's shown flag; setSecondPromoShown writes the same key.
     */
    public final boolean isSecondPromoShown() {
        return this.prefs.getBoolean("second_promo_shown", false);
    }

    public final boolean isSecondRateEnabled() {
        return this.prefs.getBoolean("second_rate_enabled", false);
    }

    public final boolean isSecondRateShown() {
        return this.prefs.getBoolean("second_rate_shown", false);
    }

    public final boolean isSecondShareShown() {
        return this.prefs.getBoolean("second_share_shown", false);
    }

    public final boolean isShareAppShown() {
        return this.prefs.getBoolean("share_app_shown", false);
    }

    public final boolean isSidebarQuickstart() {
        return this.prefs.getBoolean("sidebar_quickstart", false);
    }

    public final boolean isThemeGuideShown() {
        return this.prefs.getBoolean("theme_guide_shown", false);
    }

    public final boolean isThirdPromoShown() {
        return this.prefs.getBoolean("third_promo_shown", false);
    }

    public final boolean isThirdShareShown() {
        return this.prefs.getBoolean("third_share_shown", false);
    }

    /**
     * A boolean under time_backup_due, separate from the time_backup_last_time long.
     */
    public final boolean isTimeBackupDue() {
        return this.prefs.getBoolean("time_backup_due", false);
    }

    public final boolean isWidgetPromoteQuickstart() {
        return this.prefs.getBoolean("widget_promote_quickstart", false);
    }

    /**
     * auto_backup_done is written here and kept separate from backup_auto_switch.
     */
    public final void setAutoBackupDone(boolean v) {
        this.prefs.edit().putBoolean("auto_backup_done", v).apply();
    }

    public final void setBackupDialogShown(boolean v) {
        this.prefs.edit().putBoolean("backup_dialog_shown", v).apply();
    }

    public final void setBackupNotifyShown(boolean v) {
        this.prefs.edit().putBoolean("backup_notify_shown", v).apply();
    }

    public final void setBackupPromoShowTime(long v) {
        this.prefs.edit().putLong("backup_promo_show_time", v).apply();
    }

    public final void setBackupTipShown(boolean v) {
        this.prefs.edit().putBoolean("backup_tip_shown", v).apply();
    }

    public final void setCalendarEntryClicked(boolean v) {
        this.prefs.edit().putBoolean("calendar_entry_clicked", v).apply();
    }

    /**
     * calendar_guide_pending is a separate key from calendar_guide_enabled and
     * isCalendarGuideDialogShow.
     */
    public final void setCalendarGuidePending(boolean v) {
        this.prefs.edit().putBoolean("calendar_guide_pending", v).apply();
    }

    public final void setCategoryGuideShown(boolean v) {
        this.prefs.edit().putBoolean("category_guide_shown", v).apply();
    }

    public final void setCategoryInitStarted(boolean v) {
        this.prefs.edit().putBoolean("category_init_started", v).apply();
    }

    /**
     * Read back by isChristmasPromoActive; separate from christmas_promo_shown and
     * still_show_christmas.
     */
    public final void setChristmasPromoActive(boolean v) {
        this.prefs.edit().putBoolean("christmas_promo_active", v).apply();
    }

    /**
     * Writes show_clipboard through setShowClipboard, so isClipboardNotifyEnabled reads the
     * result.
     */
    public final void setClipNotificationSwitch(boolean v) {
        setShowClipboard(v);
    }

    /**
     * Paired with setDailyNoteCount; the two calls are separate apply() edits.
     */
    public final void setDailyCountTime(long v) {
        this.prefs.edit().putLong("daily_count_time", v).apply();
    }

    public final void setDailyNoteCount(int v) {
        this.prefs.edit().putInt("daily_note_count", v).apply();
    }

    /**
     * Writes first_cate_cr through setFirstCateCr, not init_cate.
     */
    public final void setDefaultCategoriesCreated(boolean v) {
        setFirstCateCr(v);
    }

    public final void setDefaultFont(int v) {
        this.prefs.edit().putInt("default_font", v).apply();
    }

    public final void setDiscount30Shown(boolean v) {
        this.prefs.edit().putBoolean("discount30_shown", v).apply();
    }

    /**
     * Stores a string under discount_level, separate from current_discount.
     */
    public final void setDiscountLevel(String v) {
        this.prefs.edit().putString("discount_level", v).apply();
    }

    public final void setDiscountShown(boolean v) {
        this.prefs.edit().putBoolean("discount_shown", v).apply();
    }

    public final void setDiscountTime(long v) {
        this.prefs.edit().putLong("discount_time", v).apply();
    }

    public final void setEditCount(int v) {
        this.prefs.edit().putInt("edit_count", v).apply();
    }

    public final void setEmojiGuideShown(boolean v) {
        this.prefs.edit().putBoolean("emoji_guide_shown", v).apply();
    }

    public final void setFifthPromoShown(boolean v) {
        this.prefs.edit().putBoolean("fifth_promo_shown", v).apply();
    }

    /**
     * Writes isEnableFingerprintSwitch through setIsEnableFingerprintSwitch.
     */
    public final void setFingerprintEnabled(boolean v) {
        setIsEnableFingerprintSwitch(v);
    }

    public final void setFirstPromoShown(boolean v) {
        this.prefs.edit().putBoolean("first_promo_shown", v).apply();
    }

    public final void setFirstPromoTime(long v) {
        this.prefs.edit().putLong("first_promo_time", v).apply();
    }

    public final void setFirstShareShown(boolean v) {
        this.prefs.edit().putBoolean("first_share_shown", v).apply();
    }

    public final void setFirstShareTime(long v) {
        this.prefs.edit().putLong("first_share_time", v).apply();
    }

    /**
     * Writes first_write through setFirstWrite.
     */
    public final void setFirstWriteNote(boolean v) {
        setFirstWrite(v);
    }

    public final void setFontCountReset(boolean v) {
        this.prefs.edit().putBoolean("font_count_reset", v).apply();
    }

    /**
     * setFontJsonVersion writes the version separately, so a caller updating both issues two
     * apply() calls.
     */
    public final void setFontJson(String v) {
        this.prefs.edit().putString("font_json", v).apply();
    }

    public final void setFontJsonVersion(int v) {
        this.prefs.edit().putInt("font_json_version", v).apply();
    }

    public final void setForceBlackFridayShown(boolean v) {
        this.prefs.edit().putBoolean("force_black_friday_shown", v).apply();
    }

    public final void setFourthPromoShown(boolean v) {
        this.prefs.edit().putBoolean("fourth_promo_shown", v).apply();
    }

    public final void setFourthPromoTime(long v) {
        this.prefs.edit().putLong("fourth_promo_time", v).apply();
    }

    public final void setFourthShareShown(boolean v) {
        this.prefs.edit().putBoolean("fourth_share_shown", v).apply();
    }

    public final void setFourthShareTime(long v) {
        this.prefs.edit().putLong("fourth_share_time", v).apply();
    }

    /**
     * Writes init_cate through setInitCate, so hasInitCategories and getInitCate read the result.
     */
    public final void setHasInitCategories(boolean v) {
        setInitCate(v);
    }

    public final void setLastBackupTipTime(long v) {
        this.prefs.edit().putLong("last_backup_tip_time", v).apply();
    }

    /**
     * Read back by getLastShowTime, which defaults to 0L.
     */
    public final void setLastShowTime(long v) {
        this.prefs.edit().putLong("last_show_time", v).apply();
    }

    public final void setLockCountReset(boolean v) {
        this.prefs.edit().putBoolean("lock_count_reset", v).apply();
    }

    public final void setLockGuideState(int v) {
        this.prefs.edit().putInt("lock_guide_state", v).apply();
    }

    public final void setLockRedState(int v) {
        this.prefs.edit().putInt("lock_red_state", v).apply();
    }

    public final void setNewYearPromoActive(boolean v) {
        this.prefs.edit().putBoolean("new_year_promo_active", v).apply();
    }

    public final void setPaintCountReset(boolean v) {
        this.prefs.edit().putBoolean("paint_count_reset", v).apply();
    }

    public final void setPaintRedShown(boolean v) {
        this.prefs.edit().putBoolean("paint_red_shown", v).apply();
    }

    public final void setPaintRedState(int v) {
        this.prefs.edit().putInt("paint_red_state", v).apply();
    }

    /**
     * Writes patternPwdSetOk through setPatternPwdSetOk.
     */
    public final void setPatternLockEnabled(boolean v) {
        setPatternPwdSetOk(v);
    }

    /**
     * Writes savePatternPassword through setSavePatternPassword.
     */
    public final void setPatternPassword(String v) {
        setSavePatternPassword(v);
    }

    public final void setPdfCountReset(boolean v) {
        this.prefs.edit().putBoolean("pdf_count_reset", v).apply();
    }

    public final void setPdfRedState(int v) {
        this.prefs.edit().putInt("pdf_red_state", v).apply();
    }

    public final void setPicCountReset(boolean v) {
        this.prefs.edit().putBoolean("pic_count_reset", v).apply();
    }

    /**
     * Writes pwd_set_ok through setPwdSetOk; it does not change patternPwdSetOk.
     */
    public final void setPinLockEnabled(boolean v) {
        setPwdSetOk(v);
    }

    /**
     * Writes pwd_code through setPwdCode, so getLockPassword and getPinPwd return the new value.
     */
    public final void setPinPassword(String v) {
        setPwdCode(v);
    }

    public final void setRateShow(boolean v) {
        this.prefs.edit().putBoolean("rate_show", v).apply();
    }

    public final void setRecordCountReset(boolean v) {
        this.prefs.edit().putBoolean("record_count_reset", v).apply();
    }

    public final void setRemindCountReset(boolean v) {
        this.prefs.edit().putBoolean("remind_count_reset", v).apply();
    }

    public final void setRemindRedState(int v) {
        this.prefs.edit().putInt("remind_red_state", v).apply();
    }

    /**
     * Stores the long that getReminderChannelVersion returns.
     */
    public final void setReminderChannelVersion(long v) {
        this.prefs.edit().putLong("reminder_channel_version", v).apply();
    }

    public final void setSecondPromoShown(boolean v) {
        this.prefs.edit().putBoolean("second_promo_shown", v).apply();
    }

    public final void setSecondPromoTime(long v) {
        this.prefs.edit().putLong("second_promo_time", v).apply();
    }

    public final void setSecondRateShown(boolean v) {
        this.prefs.edit().putBoolean("second_rate_shown", v).apply();
    }

    public final void setSecondShareShown(boolean v) {
        this.prefs.edit().putBoolean("second_share_shown", v).apply();
    }

    public final void setSecondShareTime(long v) {
        this.prefs.edit().putLong("second_share_time", v).apply();
    }

    public final void setShareAppShown(boolean v) {
        this.prefs.edit().putBoolean("share_app_shown", v).apply();
    }

    public final void setShareDialogShown(boolean v) {
        this.prefs.edit().putBoolean("share_dialog_shown", v).apply();
    }

    public final void setThemeGuideShown(boolean v) {
        this.prefs.edit().putBoolean("theme_guide_shown", v).apply();
    }

    public final void setThirdPromoShown(boolean v) {
        this.prefs.edit().putBoolean("third_promo_shown", v).apply();
    }

    public final void setThirdPromoTime(long v) {
        this.prefs.edit().putLong("third_promo_time", v).apply();
    }

    public final void setThirdShareShown(boolean v) {
        this.prefs.edit().putBoolean("third_share_shown", v).apply();
    }

    public final void setThirdShareTime(long v) {
        this.prefs.edit().putLong("third_share_time", v).apply();
    }

    /**
     * Writes the _alt key only; the time_edit_sketch_red value stays unchanged.
     */
    public final void setTimeEditSketchRedAlt(int v) {
        this.prefs.edit().putInt("time_edit_sketch_red_alt", v).apply();
    }

    public final void setWelcomeTime(long v) {
        this.prefs.edit().putLong("welcome_time", v).apply();
    }

    public final boolean shouldCountEdits() {
        return this.prefs.getBoolean("count_edits", false);
    }

    public final boolean shouldKeepTitleFocus() {
        return this.prefs.getBoolean("keep_title_focus", false);
    }

    /**
     * Returns stt_language through getSttLanguage, so -1 means unset.
     */
    public final int getSpeechLanguageIndex() {
        return getSttLanguage();
    }

    public final void setSpeechLanguageIndex(int v) {
        setSttLanguage(v);
    }

    /**
     * default_speech_language_index is a separate key from stt_language; this setter does not
     * change getSpeechLanguageIndex.
     */
    public final void setDefaultSpeechLanguageIndex(int v) {
        this.prefs.edit().putInt("default_speech_language_index", v).apply();
    }

    /**
     * Returns defaultStartWeek through getDefaultStartWeek, defaulting to 1.
     */
    public final int getWeekStart() {
        return getDefaultStartWeek();
    }

    /**
     * Returns the same stored pattern string as getLockPattern and getPatternPwd.
     */
    public final String getPatternPassword() {
        return getSavePatternPassword();
    }

    /**
     * Returns pwd_set_ok, the same flag as isPasswordSet.
     */
    public final boolean isPinLockType() {
        return getPwdSetOk();
    }

    /**
     * Returns patternPwdSetOk, the same flag as isPatternPwdSet.
     */
    public final boolean isPatternLockType() {
        return getPatternPwdSetOk();
    }

    /**
     * Returns theme_state, matching the other mode aliases.
     */
    public final int getNightModeSetting() {
        return getThemeState();
    }

    /**
     * Returns settings_date through getSettingsDate.
     */
    public final int getDateFormat() {
        return getSettingsDate();
    }

    /**
     * Reads the has_buy key written by setHasBuy, with the same default as isAlwaysEnabled.
     */
    public final boolean getHasBuy() {
        return this.prefs.getBoolean("has_buy", false);
    }

    /**
     * Written by setVipReverse with the same key and default false.
     */
    public final boolean getVipReverse() {
        return this.prefs.getBoolean("vip_reverse", false);
    }

    /**
     * Stores the share count that getShareShowCount returns.
     */
    public final void setShareShowCount(int v) {
        this.prefs.edit().putInt("share_show_count", v).apply();
    }

    /**
     * Stores the count that getCalendarGuideCount returns.
     */
    public final void setCalendarGuideCount(int v) {
        this.prefs.edit().putInt("calendar_guide_count", v).apply();
    }

    /**
     * Returns 0L until setLastShowTime stores a value.
     */
    public final long getLastShowTime() {
        return this.prefs.getLong("last_show_time", 0L);
    }

    /**
     * Reads the key written by setChristmasPromoActive.
     */
    public final boolean isChristmasPromoActive() {
        return this.prefs.getBoolean("christmas_promo_active", false);
    }

    /**
     * promo_shown is a single flag separate from the numbered first_promo_shown through
     * fifth_promo_shown keys.
     */
    public final boolean isPromoShown() {
        return this.prefs.getBoolean("promo_shown", false);
    }

    public final void setPromoShown(boolean v) {
        this.prefs.edit().putBoolean("promo_shown", v).apply();
    }

    /**
     * vip_dialog_shown is separate from vip_has_showed, read by getVipHasShowed.
     */
    public final boolean isVipDialogShown() {
        return this.prefs.getBoolean("vip_dialog_shown", false);
    }

    public final void setVipDialogShown(boolean v) {
        this.prefs.edit().putBoolean("vip_dialog_shown", v).apply();
    }

    /**
     * promo_dialog_shown is separate from promo_shown, so marking one does not mark the other.
     */
    public final boolean isPromoDialogShown() {
        return this.prefs.getBoolean("promo_dialog_shown", false);
    }

    public final void setPromoDialogShown(boolean v) {
        this.prefs.edit().putBoolean("promo_dialog_shown", v).apply();
    }

    /**
     * This and the other share text getters below return "" until their keys are written.
     */
    public final String getShareTitle() {
        return this.prefs.getString("share_title", "");
    }

    public final String getShareContent() {
        return this.prefs.getString("share_content", "");
    }

    public final String getShareTip() {
        return this.prefs.getString("share_tip", "");
    }

    public final String getShareButton() {
        return this.prefs.getString("share_button", "");
    }
}
