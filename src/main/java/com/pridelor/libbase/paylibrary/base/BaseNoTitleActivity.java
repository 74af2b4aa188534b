/*
 * Base for edge-to-edge payment screens. It makes the status bar transparent and lays content
 * under it, then decides from the cached pay config whether this screen shows a banner. onCreate
 * sets the window flags before super.onCreate and runs checkBannerState before inflating the
 * layout. The resulting showBanner flag then decides whether StatusBarHelper pads the view with id
 * view_top before initViews runs. The layout is found by name at runtime. Intent-extra getters and
 * startActivity overloads give defaults on a missing Intent and build Intents for a target class,
 * extra, Bundle or action with Uri.
 */
package com.pridelor.libbase.paylibrary.base;

import common.ui.statusbar.StatusBarHelper;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.pridelor.libbase.paylibrary.R;
import com.pridelor.libbase.paylibrary.net.data.PayConfigData;
import com.pridelor.libbase.paylibrary.PayDataCache;
import com.pridelor.libbase.paylibrary.ui.PayExecuteActivity;
import com.pridelor.libbase.paylibrary.ui.PaySuccessActivity;

import java.io.Serializable;
import java.util.ArrayList;

public abstract class BaseNoTitleActivity extends AppCompatActivity {

    /**
     * Set only by checkBannerState and only ever to true, so it stays false for every screen other
     * than the two payment screens.
     */
    private boolean showBanner = false;

    private int getLayoutResId(){
        return getLayoutId(getLayoutName());
    }

    // Name of the layout resource, resolved at runtime
    public abstract String getLayoutName();

    public void initViews(){}

    public int getLayoutId(String layoutName){
        // getIdentifier returns 0 when no layout of that name exists in this app's package.
        return getResources().getIdentifier(layoutName,"layout",getPackageName());
    }

    public int getStringId(String stringName){
        return getResources().getIdentifier(stringName,"string",getPackageName());
    }

    public final <T extends Parcelable> T getParcelableExtra(@NonNull String key) {
        Intent intent = this.getIntent();
        return intent == null ? null : intent.getParcelableExtra(key);
    }

    public final int getShortExtra(@NonNull String key, short defaultValue) {
        Intent intent = this.getIntent();
        // The stored short is widened to int on return.
        return intent == null ? defaultValue : intent.getShortExtra(key, defaultValue);
    }

    public final String getStringExtra(@NonNull String key, String defaultValue) {
        // Uses this class's getString(String), which reads an Intent extra, not a string resource.
        // An absent Intent or key gives defaultValue.
        String value = this.getString(key);
        return value == null ? defaultValue : value;
    }

    public void showToast(String str){
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
    }

    public final short getShort(@NonNull String key) {
        Intent intent = this.getIntent();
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

    public final ArrayList<String> getStringArrayList(@NonNull String key) {
        Intent intent = this.getIntent();
        return intent == null ? null : intent.getStringArrayListExtra(key);
    }

    public final ArrayList<Parcelable> getParcelableArrayList(@NonNull String key) {
        Intent intent = this.getIntent();
        return intent == null ? null : intent.getParcelableArrayListExtra(key);
    }

    public final boolean getBoolean(@NonNull String key) {
        boolean value = false;
        Intent intent = this.getIntent();
        if(intent != null) {
            value = intent.getBooleanExtra(key, false);
        }

        return value;
    }

    public final Parcelable[] getParcelableArray(@NonNull String key) {
        Intent intent = this.getIntent();
        return intent == null ? null : intent.getParcelableArrayExtra(key);
    }

    public final float getFloat(@NonNull String key) {
        // Delegates to getFloatExtra with default 0.0F. The result is 0.0F both for a missing
        // Intent and for a missing key.
        return this.getIntent() == null ? 0.0F : this.getFloatExtra(key, 0.0F);
    }

    public final <T extends Serializable> T getSerializableExtra(@NonNull String key) {
        Intent intent = this.getIntent();
        // Unchecked cast. A stored object of another Serializable type only fails where the caller
        // assigns it to T.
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

    public final int getInt(@NonNull String key) {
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

    public final float getFloatExtra(@NonNull String key, float defaultValue) {
        Intent intent = this.getIntent();
        return intent == null ? defaultValue : intent.getFloatExtra(key, defaultValue);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // LAYOUT_STABLE with LAYOUT_FULLSCREEN lets content draw under the status bar. Combined
        // with the transparent colour below, this is why the view_top view may need padding.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setStatusBarColor(getResources().getColor(android.R.color.transparent));
        super.onCreate(savedInstanceState);
        // Must run before setContentView so that isShowBanner is settled when the check below
        // reads it.
        checkBannerState();
        setContentView(getLayoutResId());

        // Status-bar handling is applied only when a banner is shown and the inflated layout
        // contains view_top. Layouts without that id are left alone.
        if (isShowBanner() && findViewById(R.id.view_top) != null){
            StatusBarHelper.getInstance(this)
                    .setTargetView(findViewById(R.id.view_top))
                    .apply();
        }
        // Called after the layout and status-bar padding, so subclasses see final views.
        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Home goes back and the event still reaches super.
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
        // Every entry of the Bundle is copied into the Intent's extras.
        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void startActivity(@NonNull String str,@NonNull Uri uri){
        // Implicit Intent from an action and Uri; the system chooses the handler.
        startActivity(new Intent(str,uri));
    }

    // Marks whether this page shows a banner from the pay config
    private void checkBannerState(){
        // Reads the pay configuration held by PayDataCache; a null config means nothing is cached.
        PayConfigData payConfig = PayDataCache.getInstance().getPayConfig();
        if (payConfig == null){
            // With no config the screen asks to go back and showBanner stays false. onCreate still
            // continues to inflate the layout after this returns.
            onBackPressed();
            return;
        }

        // Since && binds tighter than ||, this means (PayExecuteActivity with a non-empty buy
        // banner list) or (PaySuccessActivity with a non-empty success banner list). For example,
        // a PaySuccessActivity whose success list holds 2 banners gets true even if the buy list
        // is null. Any other subclass always stays false.
        if (this instanceof PayExecuteActivity && payConfig.getBuyInfo() != null
                && payConfig.getBuyInfo().getBannerList() != null
                && payConfig.getBuyInfo().getBannerList().size() > 0 ||
                this instanceof PaySuccessActivity && payConfig.getSuccessInfo() != null
                        && payConfig.getSuccessInfo().getBannerList() != null
                        && payConfig.getSuccessInfo().getBannerList().size() > 0 ){
            showBanner = true;
        }

    }

    /**
     * Read by onCreate and available to subclasses. It is only meaningful once checkBannerState
     * has run in onCreate.
     */
    public boolean isShowBanner() {
        return showBanner;
    }
}
