/*
 * Base for titled screens that find their layout, strings, drawables and view ids by resource name
 * at runtime rather than by compiled R constants. onCreate runs in a fixed order: it inflates the
 * layout named by the subclass, sets up the action bar with an up button and getTitleText, then
 * calls initViews. The many extra getters read the launching Intent and return a default when the
 * Intent or key is absent. The startActivity overloads build and send Intents for a target class,
 * an extra, a Bundle or an action with a Uri.
 */
package com.pridelor.libbase.paylibrary.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Resolves getLayoutName through getLayoutId; a name with no matching layout gives 0.
     */
    private int getLayoutResId(){
        return getLayoutId(getLayoutName());
    }

    // Name of the layout resource, resolved at runtime
    public abstract String getLayoutName();



    public void initViews(){}

    /**
     * Resources.getIdentifier searches this app's package and returns 0 when no resource of type
     * layout has that name.
     */
    public int getLayoutId(String layoutName){
        return getResources().getIdentifier(layoutName,"layout",getPackageName());
    }

    public void setActionBarTitle(String title){
        // Screens themed without an action bar get null here, so the title change is skipped
        // instead of failing.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }
    public int getStringId(String stringName){
        return getResources().getIdentifier(stringName,"string",getPackageName());
    }

    public final <T extends Parcelable> T getParcelableExtra(@NonNull String key) {
        Intent intent = this.getIntent();
        return intent == null ? null : intent.getParcelableExtra(key);
    }

    /**
     * The short extra is widened to int on return, so a stored (short) 5 comes back as 5.
     */
    public final int getShortExtra(@NonNull String key, short defaultValue) {
        Intent intent = this.getIntent();
        return intent == null ? defaultValue : intent.getShortExtra(key, defaultValue);
    }

    public final String getStringExtra(@NonNull String key, String defaultValue) {
        // This calls the class's own getString(String), which reads an Intent extra, not
        // Context.getString(int) for a resource. A missing Intent or key therefore falls back to
        // defaultValue.
        String value = this.getString(key);
        return value == null ? defaultValue : value;
    }

    public void showToast(String str){
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
    }

    public final short getShort(@NonNull String key) {
        Intent intent = this.getIntent();
        // With no Intent or no such key the result is (short) 0, which is indistinguishable from a
        // stored zero.
        return intent == null ? 0 : intent.getShortExtra(key, (short)0);
    }

    public final boolean getBooleanExtra(@NonNull String key, boolean defaultValue) {
        Intent intent = this.getIntent();
        return intent == null ? defaultValue : intent.getBooleanExtra(key, defaultValue);
    }

    public final int getIntExtra(@NonNull String key, int defaultValue) {
        Intent intent = this.getIntent();
        return intent == null ? defaultValue : intent.getIntExtra(key, defaultValue);
    }

    public final double getDouble(@NonNull String key) {
        Intent intent = this.getIntent();
        return intent == null ? 0.0D : intent.getDoubleExtra(key, 0.0D);
    }

    public final ArrayList<String> getStringArrayListExtra(@NonNull String key) {
        Intent intent = this.getIntent();
        return intent == null ? null : intent.getStringArrayListExtra(key);
    }

    public final ArrayList<Parcelable> getParcelableArrayListExtra(@NonNull String key) {
        Intent intent = this.getIntent();
        return intent == null ? null : intent.getParcelableArrayListExtra(key);
    }

    public final boolean getBoolean(@NonNull String key) {
        // Starts false so a missing Intent yields false without a separate branch.
        boolean value = false;
        Intent intent = this.getIntent();
        if(intent != null) {
            value = intent.getBooleanExtra(key, false);
        }

        return value;
    }

    public final Parcelable[] getParcelableArrayExtra(@NonNull String key) {
        Intent intent = this.getIntent();
        return intent == null ? null : intent.getParcelableArrayExtra(key);
    }

    public final float getFloat(@NonNull String key, float defaultValue) {
        Intent intent = this.getIntent();
        return intent == null ? defaultValue : intent.getFloatExtra(key, defaultValue);
    }

    public final <T extends Serializable> T getSerializableExtra(@NonNull String key) {
        Intent intent = this.getIntent();
        // The cast to T is unchecked. A stored value of a different Serializable type passes here
        // and fails only where the caller assigns it.
        return (T) (intent == null ? null : intent.getSerializableExtra(key));
    }

    public int getDrawableId(String drawableName){
        return getResources().getIdentifier(drawableName,"drawable",getPackageName());
    }

    public int getViewId(String viewIdName){
        return getResources().getIdentifier(viewIdName,"id",getPackageName());
    }

    public final long getLongExtra(@NonNull String key, long defaultValue) {
        Intent intent = this.getIntent();
        return intent == null ? defaultValue : intent.getLongExtra(key, defaultValue);
    }

    public final long getLong(@NonNull String key) {
        Intent intent = this.getIntent();
        return intent == null ? 0L : intent.getLongExtra(key, 0L);
    }

    public final int getIntExtra(@NonNull String key) {
        Intent intent = this.getIntent();
        return intent == null ? 0 : intent.getIntExtra(key, 0);
    }

    public final double getDoubleExtra(@NonNull String key, double defaultValue) {
        Intent intent = this.getIntent();
        return intent == null ? defaultValue : intent.getDoubleExtra(key, defaultValue);
    }

    public final String getString(@NonNull String key) {
        Intent intent = this.getIntent();
        return intent == null ? null : intent.getStringExtra(key);
    }

    public final float getFloatExtra(@NonNull String key) {
        // Delegates to getFloat with default 0.0F. The Intent null test here repeats the one
        // getFloat already makes.
        return this.getIntent() == null?0.0F:this.getFloat(key, 0.0F);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews runs, so that subclasses can look up views by id
        // there.
        setContentView(getLayoutResId());
        if (getSupportActionBar() != null) {
            // Enables the up arrow, whose clicks onOptionsItemSelected turns into onBackPressed.
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            // Uses the subclass title. The default empty string leaves a blank title.
            getSupportActionBar().setTitle(getTitleText());
        }
        // Subclass hook, called last, once the content view and action bar are ready.
        initViews();
    }

    public String getTitleText(){
        return "";
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Home goes back, and the event still passes to super afterwards, so its return value
            // decides whether the item counts as handled.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    public void startActivity(@NonNull Class<?> clazz){
        startActivity(new Intent(this,clazz));
    }

    public void startActivityForResult(@NonNull Class<?> clazz,int requestCode){
        startActivityForResult(new Intent(this,clazz),requestCode);
    }

    public void startActivity(@NonNull Class<?> clazz, @NonNull String keyStr, Serializable obj){
        Intent intent = new Intent(this,clazz);
        intent.putExtra(keyStr,obj);
        startActivity(intent);
    }

    public void startActivity(@NonNull Class<?> clazz, @NonNull String keyStr, Parcelable obj){
        Intent intent = new Intent(this,clazz);
        intent.putExtra(keyStr,obj);
        startActivity(intent);
    }

    public void startActivity(@NonNull Class<?> clazz, Bundle bundle){
        Intent intent = new Intent(this,clazz);
        // putExtras copies every entry of the Bundle into the Intent's extras.
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void startActivity(@NonNull String str, @NonNull Uri uri){
        // Builds an implicit Intent from an action string and data Uri, so the system picks the
        // receiving app.
        startActivity(new Intent(str,uri));
    }


}
