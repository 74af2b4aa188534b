/*
 * Defines what each ad network adapter must provide: a load call that reports through an
 * AdListener, a View for display, a readiness check and a show call inside an Activity.
 */
package ad.mediation.base;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import ad.mediation.LoadTask;

public interface AdAdapter {
	/**
	 * Identifies the ad network; each adapter returns one of these from getAdSource.
	 */
	enum AdSource{
		prophet,
		admob,
		fb,
		pangle,
		mopub,
		lovin,
	}
	//广告请求 load
	void load(Context context, int screenOrientation, AdListener listener);
	//初始化 view
	View createView(Context context, LoadTask loadTask);
	AdAdapter.AdSource getAdSource();
	String getAdType();
	void setListener(AdListener listener);

	boolean isReady();
	//显示
	void show(String activityCanonicalName, Activity activity);


	String getPlacement();
	String getTitle();
	long getCacheDuration();
	long getLoadTime();
	String subtitle();

	String getNetworkName();
}
