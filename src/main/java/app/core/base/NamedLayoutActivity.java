/*
 * Base activity that sets up its screen from a layout found by name at runtime, then lets
 * subclasses set up their views. It also adds shorthands for resource lookup, toasts, launching
 * activities and reading intent extras. onCreate gets the name from getLayoutName, turns it into
 * an id through getLayoutResId and sets it as the content view, and only then calls initViews, so
 * the views already exist when initViews runs. The extra readers all guard against a missing
 * launch intent by returning zero, false, null or the given default.
 */
package app.core.base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;

@SuppressWarnings("unused")
public abstract class NamedLayoutActivity extends Activity {

    /**
     * Turns the subclass's layout name into a resource id in this app's package, and gives 0 when
     * no layout of that name exists.
     */
    private int resolveLayoutId() {

        return getLayoutResId(getLayoutName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initViews, otherwise view lookups made in initViews find nothing.
        setContentView(resolveLayoutId());
        initViews();
    }

    /**
     * 初始化 views
     * 继承类若想实现 初始化 views 则覆盖 initViews
     */
    public void initViews() {

    }

    /**
     * Layout resource name without folder or extension, for example "activity_main" for
     * res/layout/activity_main.xml; it is read once, in onCreate.
     */
    public abstract String getLayoutName();

    /**
     * Looks up a drawable by name in this app's package at runtime; Resources.getIdentifier
     * returns 0 when nothing matches, so callers should check for 0 before using the id.
     */
    public int getDrawableResId(String drawableName) {

        Resources resources = getResources();
        return resources.getIdentifier(drawableName, "drawable", getPackageName());
    }
    
    /**
     * Same lookup for view ids, so a name such as "title" finds the id declared as @+id/title.
     */
    public int getIdResId(String idName) {
        
        Resources resources = getResources();
        return resources.getIdentifier(idName, "id", getPackageName());
    }
    
    public int getLayoutResId(String layoutName) {
        
        Resources resources = getResources();
        return resources.getIdentifier(layoutName, "layout", getPackageName());
    }
    
    /**
     * Same lookup for string resources, returning 0 when the name is unknown.
     */
    public int getStringResId(String stringName) {
        
        Resources resources = getResources();
        return resources.getIdentifier(stringName, "string", getPackageName());
    }

    public void showToast(String message) {

        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public void startActivity(@NonNull Class<?> activity) {

        Intent intent = new Intent(this, activity);
        startActivity(intent);
    }

    public void startActivity(@NonNull Class<?> activity, Bundle extras) {

        Intent intent = new Intent(this, activity);
        // Copies every entry of extras into the intent; the target reads them back with the
        // get...Extra methods.
        intent.putExtras(extras);
        startActivity(intent);
    }

    public void startActivity(@NonNull String action, @NonNull Uri uri) {

        // Builds an implicit intent, so the system picks the receiver from the action and URI, for
        // example Intent.ACTION_VIEW with a web URI opens a browser.
        Intent intent = new Intent(action, uri);
        startActivity(intent);
    }

    public void startActivity(@NonNull Class<?> cls, @NonNull String key, Parcelable p) {

        Intent intent = new Intent(this, cls);
        // The Parcelable and Serializable overloads differ only in which putExtra is chosen; read
        // the value back with getParcelableExtra or getSerializableExtra and the same key.
        intent.putExtra(key, p);
        startActivity(intent);
    }

    public void startActivity(@NonNull Class<?> cls, @NonNull String key, Serializable s) {

        Intent intent = new Intent(this, cls);
        intent.putExtra(key, s);
        startActivity(intent);
    }

    public void startActivityForResult(@NonNull Class<?> activityToLaunchClass, int requestCode) {

        Intent intent = new Intent(this, activityToLaunchClass);
        // The result arrives in onActivityResult with this requestCode, so each launch target
        // needs its own code.
        startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        //返回键
        if (id == android.R.id.home) {
            // The action bar's home button closes this screen; the item is still passed to super
            // afterwards, and super's result is returned.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public final String getStringExtra(@NonNull String key) {

        Intent intent = getIntent();
        // Returns null both when there is no intent and when the key is absent.
        return intent == null ? null : intent.getStringExtra(key);
    }

    public final String getStringExtraOrDefault(@NonNull String key, String defaultValue) {

        // A missing key and a key stored with a null value both give defaultValue.
        String value = getStringExtra(key);
        return value == null ? defaultValue : value;
    }

    public final short getShortExtra(@NonNull String key) {

        Intent intent = getIntent();
        // Returns 0 both for an absent key and for a stored 0, so the two can't be told apart; use
        // getShortExtraOrDefault with a sentinel when that matters.
        return intent == null ? 0 : intent.getShortExtra(key, (short) 0);
    }

    public final int getShortExtraOrDefault(@NonNull String key, short defaultValue) {

        Intent intent = getIntent();
        return intent == null ? defaultValue : intent.getShortExtra(key, defaultValue);
    }

    public final float getFloatExtra(@NonNull String key) {

        // Delegates to getFloatExtraOrDefault with 0, which makes its own null check as well.
        return getIntent() == null ? 0 : getFloatExtraOrDefault(key, 0);
    }

    public final float getFloatExtraOrDefault(@NonNull String key, float defaultValue) {

        Intent intent = getIntent();
        return intent == null ? defaultValue : intent.getFloatExtra(key, defaultValue);
    }

    public final boolean getBooleanExtra(@NonNull String key) {

        Intent intent = getIntent();
        // Gives false when there is no intent or the key is absent.
        return !(intent == null) && intent.getBooleanExtra(key, false);
    }

    public final boolean getBooleanExtraOrDefault(@NonNull String key, boolean defaultValue) {

        Intent intent = getIntent();
        return intent == null ? defaultValue : intent.getBooleanExtra(key, defaultValue);
    }

    public final int getIntExtra(@NonNull String key) {

        Intent intent = getIntent();
        return intent == null ? 0 : intent.getIntExtra(key, 0);
    }

    public final int getIntExtraOrDefault(@NonNull String key, int defaultValue) {

        Intent intent = getIntent();
        return intent == null ? defaultValue : intent.getIntExtra(key, defaultValue);
    }

    public final long getLongExtra(@NonNull String key) {

        Intent intent = getIntent();
        return intent == null ? 0 : intent.getLongExtra(key, 0);
    }

    public final long getLongExtraOrDefault(@NonNull String key, long defaultValue) {

        Intent intent = getIntent();
        return intent == null ? defaultValue : intent.getLongExtra(key, defaultValue);
    }

    public final double getDoubleExtra(@NonNull String key) {

        Intent intent = getIntent();
        return intent == null ? 0 : intent.getDoubleExtra(key, 0);
    }

    public final double getDoubleExtraOrDefault(@NonNull String key, double defaultValue) {

        Intent intent = getIntent();
        return intent == null ? defaultValue : intent.getDoubleExtra(key, defaultValue);
    }

    public final <T extends Serializable> T getSerializableExtra(@NonNull String key) {

        Intent intent = getIntent();
        // Unchecked cast: T is erased, so a stored value of another type fails with
        // ClassCastException where the caller assigns the result, not here.
        return intent == null ? null : (T) intent.getSerializableExtra(key);
    }

    public final <T extends Parcelable> T getParcelableExtra(@NonNull String key) {

        Intent intent = getIntent();
        // T is inferred from the caller's assignment target.
        return intent == null ? null : intent.getParcelableExtra(key);
    }

    public final Parcelable[] getParcelableArrayExtra(@NonNull String key) {

        Intent intent = getIntent();
        return intent == null ? null : intent.getParcelableArrayExtra(key);
    }

    public final ArrayList<Parcelable> getParcelableArrayListExtra(@NonNull String key) {

        Intent intent = getIntent();
        return intent == null ? null : intent.getParcelableArrayListExtra(key);
    }

    public final ArrayList<String> getStringArrayListExtra(@NonNull String key) {

        Intent intent = getIntent();
        return intent == null ? null : intent.getStringArrayListExtra(key);
    }
}
