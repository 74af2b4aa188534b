/*
 * Coordinates mediated ad loads per ad unit. loadAd hands out a cached ad when caching is allowed,
 * then starts a load unless one is already running for the same unit and tag, recording the caller
 * as the pending listener. Each load collects signals on a format-specific queue, then runs a
 * fetch task whose outcome returns to a LoadCallback. That callback delivers the ad to the pending
 * listener, or caches it when nobody waits, and retries failures with growing delays. LoadState
 * objects keyed by unit and tag carry the in-flight flag, pending listener and retry count shared
 * by loadAd and the callback.
 */
package renbezo.core.impl.mediation;

import renbezo.core.common.DelayedExecutor;
import adsdk.impl.sdk.mediation.nativeads.NativeAdManager.ImpressionCallback;
import Ilil.Iu4e28iL.I1I.sdk.core.SdkContext;
import Ilil.Iu4e28iL.I1I.sdk.core.SdkLogger;
import lib.vendor.sdk.core.network.BaseAdTask;
import renbezo.core.impl.sdk.settings.MediationSettings;
import renbezo.core.impl.sdk.task.TaskManager;
import renbezo.core.impl.sdk.utils.CallbackUtils;
import Ilil.Iu4e28iL.I1I.sdk.util.DeviceRotation;
import Ilil.Iu4e28iL.I1I.sdk.util.StringUtils;
import adsdk.ads.api.AdError;
import adsdk.ads.api.AdFormat;
import adsdk.ads.api.AdSettings;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;

public class AdLoadManager
{
	// Ad Unit IDs -> Load State
	private final Map<String, LoadState> loadStates = new HashMap<>( 4 );
	/**
	 * Every read and write of loadStates happens under this lock, because HashMap is not
	 * thread-safe and loads are restarted from callback code as well as from loadAd.
	 */
	private final Object loadStateLock = new Object();
	// Ad Unit IDs -> Ads
	private final Map<String, AdUnitConfig> cachedAds = new HashMap<>( 4 );
	private final Object cachedAdsLock = new Object();
	
	private final SdkContext sdk;
	
	public AdLoadManager(final SdkContext context)
	{
		this.sdk = context;
	}

    public static SdkContext getSdk(AdLoadManager object)
    {
        return object.sdk;
    }

	/**
	 * Removes and returns the entry in one locked step, or returns null when nothing is cached, so
	 * each cached ad is handed out at most once.
	 */
	private AdUnitConfig pollCachedAd(final String adUnitId)
	{
		synchronized ( cachedAdsLock )
		{
			AdUnitConfig ad = cachedAds.get( adUnitId );
			cachedAds.remove( adUnitId );
			return ad;
		}
	}

	/**
	 * The key is the unit id alone, or the unit id, a dash and the tag when the tag has text; for
	 * example ("unit1", "home") gives "unit1-home" and ("unit1", null) gives "unit1". Lookup and
	 * creation share the lock, so concurrent callers get one state object per key. The new state
	 * stores the tag, which LoadCallback later copies onto each ad as its request tag.
	 */
	private LoadState getLoadState(String adUnitId, String str)
	{
		String id;
		synchronized ( loadStateLock )
		{
			StringBuilder builder = new StringBuilder().append( adUnitId );

			String param2 = str;

			if ( StringUtils.hasText(param2) )
			{
				id = "-" + param2;
			}
			else
			{
				id = "";
			}

			builder.append(id);
			String keyStr = builder.toString();
			LoadState loadSt = loadStates.get(keyStr);

			if ( loadSt == null )
			{
				loadSt = new LoadState(str, null);
				loadStates.put(keyStr, loadSt);
			}

			return loadSt;
		}
	}

    public static void putInCache(AdLoadManager object, AdUnitConfig ad)
    {
        object.putInCache(ad);
    }
	
	/**
	 * Ads are cached under their session id; an existing entry for that id is logged and then
	 * replaced, so the newest ad wins.
	 */
	private void putInCache(final AdUnitConfig ad)
	{
		synchronized ( cachedAdsLock )
		{
			if ( cachedAds.containsKey( ad.getSessionId() ) )
			{
				SdkLogger.logErrorMessage( "AppLovinSdk", "Ad in cache already: " + ad.getSessionId() );
			}
			
			cachedAds.put( ad.getSessionId(), ad );
		}
	}

	/**
	 * Works in two stages: a signal collection task runs on the queue chosen for the format, and
	 * once its signals arrive, a fetch task with those signals, the same parameters and the same
	 * listener is handed to the task manager's general executor.
	 */
	private void startLoad(String adUnitId, AdFormat format, Map<String, Object> extraParams, BaseAdTask task, Context context, ImpressionCallback listener)
	{
        SignalCollectionTask.Listener filt = new SignalCollectionTask.Listener()
        {
            @Override
            public void onCollected(JSONArray jsonArray)
            {
                AdFetchTask fetchTask = new AdFetchTask( adUnitId, format, extraParams, task, jsonArray,context, AdLoadManager.getSdk(AdLoadManager.this),listener);
                AdLoadManager.getSdk(AdLoadManager.this).getTaskManager().execute( fetchTask );
            }
        };

        SignalCollectionTask signalTask = new SignalCollectionTask( format, extraParams, context, sdk, filt );
		TaskManager.QueueType queue = AdFormatQueues.forAdFormat( format );
		sdk.getTaskManager().executeOnQueue( signalTask, queue );
	}

    public static void dispatchLoad(AdLoadManager object, String adUnitId, AdFormat adFormat, Map extraParams, BaseAdTask task, Context context, ImpressionCallback callback)
    {
        object.startLoad(adUnitId, adFormat, extraParams, task, context, callback);
    }
	
	/**
	 * Loads an ad for a given ad unit ID, or provides the listener with a cached ad if one exists.
	 */
	public void loadAd(String adUnitId, String str, AdFormat format, Map<String, Object> extraParams, BaseAdTask task, Context context, ImpressionCallback listener)
	{
        AdUnitConfig adWrapperId = null;

         // A cached ad is looked up only when caching is not restricted and
         // DeviceRotation.isActive reports false for the app context.
         if ( !this.sdk.getLoadRestrictions().isCacheDisabled() )
         {
             if ( !DeviceRotation.isActive( this.sdk.getContext() ) )
             {
                 adWrapperId = this.pollCachedAd( adUnitId );
             }
         }

         // A cached ad is delivered at once, and its callback relay is pointed at this listener so
         // later events reach it; revenue is reported immediately only when the ad's revenue event
         // ends in "load".
         if ( null != adWrapperId )
         {
             adWrapperId.setRequestTag( str );
             adWrapperId.getAdapterWrapper().getCallbackRelay().setListener( listener );

             listener.onAdLoaded( adWrapperId );

             if ( adWrapperId.getRevenueEvent().endsWith( "load" ) )
             {
                 listener.onAdRevenuePaid( adWrapperId );
             }
         }

         // A load still starts after a cached ad is served, which refills the unit; in that case
         // no pending listener is recorded, so the new ad goes to the cache.
         LoadState loadState = this.getLoadState( adUnitId, str );


         AtomicBoolean currState = LoadState.getLoading(loadState);

         // compareAndSet lets exactly one caller start a load per LoadState; the flag stays true
         // until LoadCallback clears it after delivery, caching or a final failure.
         if (currState.compareAndSet(false, true))
         {
             if (null == adWrapperId)
             {
                 LoadState.setPendingListener(loadState, listener);
             }

            AdLoadManager.dispatchLoad(this,adUnitId,format, extraParams, task, context,new LoadCallback(extraParams, task, loadState, format, this, this.sdk, context, null));
         }
         else
         {
             // While a load is in flight, a later caller replaces the pending listener, so only
             // the most recent listener gets the result; a warning is logged when a different
             // listener is displaced.
             if (LoadState.getPendingListener(loadState) != null && LoadState.getPendingListener(loadState) != listener)
             {
                 SdkLogger.logWarning("MediationAdLoadManager", "Attempting to load ad for same ad unit id (" + adUnitId + ") while another ad load is already in progress!");
             }

             LoadState.setPendingListener(loadState, listener);
         }
	}
	
	/**
	 * The loading flag is atomic and the pending listener volatile so that loadAd and the
	 * callback, running on different threads, see each other's updates.
	 */
	public static class LoadState
	{
        private final String adUnitId;
        private final AtomicBoolean loading = new AtomicBoolean();
		private volatile ImpressionCallback  pendingListener;
		private int retryCount;
		
		private LoadState(final String adUnitId)
		{
			this.adUnitId = adUnitId;
		}

        public LoadState(String adUnitId, AccessMarker marker)
        {
            this(adUnitId);
        }

        public static AtomicBoolean getLoading(LoadState loadState)
        {
            return loadState.loading;
        }

        public static int setRetryCount(LoadState loadState, int retryCnt)
        {
            loadState.retryCount = retryCnt;
            return retryCnt;
        }

        public static ImpressionCallback setPendingListener(LoadState loadState, ImpressionCallback callback)
        {
            loadState.pendingListener = callback;
            return callback;
        }

        public static String getAdUnitId(LoadState loadState)
        {
            return loadState.adUnitId;
        }

        public static ImpressionCallback getPendingListener(LoadState loadState)
        {
            return loadState.pendingListener;
        }

        /**
         * Returns the count from before the increment; the callers here ignore it and read the new
         * value through getRetryCount.
         */
        public static int incrementRetryCount(LoadState loadState)
        {
            return loadState.retryCount++;
        }

        public static int getRetryCount(LoadState loadState)
        {
            return loadState.retryCount;
        }
	}

    /**
     * The same instance handles the first load, any automatic preload and every retry, so all of
     * them share one LoadState, one set of extra parameters and the current task parameters.
     */
    public static class LoadCallback implements ImpressionCallback
    {
        private final SdkContext sdk;
        private final Context context;
        private final AdLoadManager manager;
        private final LoadState loadState;
        private final AdFormat adSpec;
        /**
         * Not final because each retry replaces it with a copy that carries retry_delay_sec and
         * retry_attempt.
         */
        private BaseAdTask parameters;
        private final Map<String, Object> extraParams;

        private LoadCallback(Map<String, Object> extraParams, BaseAdTask parameters, LoadState loadState, AdFormat adSpec, AdLoadManager manager, SdkContext sdk, Context context)
        {
            this.sdk = sdk;
            this.context = context;
            this.manager = manager;
            this.loadState = loadState;
            this.adSpec = adSpec;
            this.parameters = parameters;
            this.extraParams = extraParams;
        }

        public LoadCallback(Map map, BaseAdTask task, LoadState loadState, AdFormat adFormat, AdLoadManager manager, SdkContext sdk, Context context, AccessMarker marker)
        {
            this(map, task, loadState, adFormat, manager, sdk, context);
        }

        public static BaseAdTask setParameters(AdLoadManager.LoadCallback callback, BaseAdTask parameters)
        {
            callback.parameters = parameters;
            return parameters;
        }

        public static Map getExtraParams(AdLoadManager.LoadCallback callback)
        {
            return callback.extraParams;
        }

        public static AdLoadManager.LoadState getLoadState(AdLoadManager.LoadCallback callback)
        {
            return callback.loadState;
        }

        public static BaseAdTask getParameters(AdLoadManager.LoadCallback callback)
        {
            return callback.parameters;
        }

        public static AdLoadManager getManager(AdLoadManager.LoadCallback loadCallback)
        {
            return loadCallback.manager;
        }

        public static Context getContext(AdLoadManager.LoadCallback callback)
        {
            return callback.context;
        }

        public static AdFormat getAdSpec(AdLoadManager.LoadCallback callback)
        {
            return callback.adSpec;
        }

        /**
         * The display and revenue callbacks do nothing, because this listener acts only on load
         * results.
         */
        @Override
        public void onAdDisplayed(AdSettings ad) {

        }

        @Override
        public void onAdRevenuePaid(AdSettings ad) {

        }

        @Override
        public void onAdDisplayFailed(AdSettings ad, AdError adError2) {

        }

        @Override
        public void onAdLoaded(AdSettings ad)
        {
            final AdUnitConfig adWrapper = (AdUnitConfig) ad;

            // Every loaded ad is stamped with the tag held by the LoadState before it is delivered
            // or cached.
            adWrapper.setRequestTag( AdLoadManager.LoadState.getAdUnitId(this.loadState) );

            // A success resets the count, so the next failure starts again with a 2-second delay.
            AdLoadManager.LoadState.setRetryCount(this.loadState, 0);

            if ( AdLoadManager.LoadState.getPendingListener( this.loadState) != null )
            {
                adWrapper.getAdapterWrapper().getCallbackRelay().setListener( AdLoadManager.LoadState.getPendingListener( this.loadState) );
                AdLoadManager.LoadState.getPendingListener(this.loadState).onAdLoaded( adWrapper );

                if ( adWrapper.getRevenueEvent().endsWith( "load" ) )
                {
                    AdLoadManager.LoadState.getPendingListener( this.loadState ).onAdRevenuePaid( adWrapper );
                }

                // Clearing the pending listener means the next result nobody asks for goes to the
                // cache.
                AdLoadManager.LoadState.setPendingListener( this.loadState, null );

                List extraParams = this.sdk.getListSetting( MediationSettings.AUTO_PRELOAD_AD_UNIT_IDS );

                boolean autoRequesting = extraParams.contains( ad.getSessionId() );

                // Start loading the next ad right away when preloading applies to this ad unit or format
                if ( ( autoRequesting || this.sdk.isEnabledForFormat( MediationSettings.AUTO_PRELOAD_FORMATS, ad.getIdentity() ) ) && !this.sdk.getLoadRestrictions().isPreloadDisabled() && !this.sdk.getLoadRestrictions().isCacheDisabled() )
                {
                    AdLoadManager.dispatchLoad(AdLoadManager.LoadCallback.this.manager, ad.getSessionId(), ad.getIdentity(), AdLoadManager.LoadCallback.getExtraParams(AdLoadManager.LoadCallback.this), AdLoadManager.LoadCallback.getParameters(AdLoadManager.LoadCallback.this), AdLoadManager.LoadCallback.getContext(AdLoadManager.LoadCallback.this), AdLoadManager.LoadCallback.this);
                    // Returning here leaves the loading flag set, because the preload reports back
                    // to this same callback; its ad is cached unless a new loadAd call registers a
                    // listener first.
                    return;
                }
            }
            else
            {
                // With no listener waiting, the ad is kept for the next loadAd call on this unit.
                AdLoadManager.putInCache(AdLoadManager.LoadCallback.this.manager, adWrapper);
            }

            // Clearing the flag lets the next loadAd call start a fresh load.
            AdLoadManager.LoadState.getLoading(this.loadState).set(false);
        }

        @Override
        public void onAdHidden(AdSettings ad) {

        }

        @Override
        public void onAdClicked(AdSettings ad) {
            // A click should never reach a load callback, so one is treated as a programming
            // error.
            String str = String.valueOf(ad);
            throw new IllegalStateException( "Wrong callback invoked for ad: " + str );
        }

        @Override
        public void onAdLoadFailed(final String adUnitId, AdError adError2)
        {
            // A retry is made when retries are enabled for the format and fewer retries than the
            // configured maximum have run. With a maximum of 3, failures are retried after 2, 4
            // and 8 seconds, and the fourth failure gives up. The loading flag stays set
            // throughout, so loadAd calls made meanwhile only update the pending listener.
            if ( ( this.sdk.isEnabledForFormat( MediationSettings.RETRY_FORMATS, this.adSpec ) ) && ( AdLoadManager.LoadState.getRetryCount(this.loadState) <  ( ( this.sdk.getSetting( MediationSettings.MAX_RETRY_ATTEMPTS ) ).intValue() ) ) )
            {
                AdLoadManager.LoadState.incrementRetryCount(this.loadState);

                // Exponential backoff: 2^attempt seconds
                final int retryDelaySec = (int) Math.pow( 2.0d, AdLoadManager.LoadState.getRetryCount(this.loadState) );

                final AdLoadManager.LoadCallback self = this;

                DelayedExecutor.schedule( new Runnable()
                                                         {
                                                             @Override
                                                             public void run() {

                                                                 // The parameters are rebuilt from the previous ones
                                                                 // with the delay and attempt number added, so the
                                                                 // second retry carries retry_delay_sec "4" and
                                                                 // retry_attempt "2".
                                                                 AdLoadManager.LoadCallback.setParameters(self, new BaseAdTask.Builder(AdLoadManager.LoadCallback.getParameters(self)).put("retry_delay_sec", String.valueOf(retryDelaySec)).put("retry_attempt", String.valueOf(AdLoadManager.LoadState.getRetryCount(AdLoadManager.LoadCallback.getLoadState(self)))).build());
                                                                 AdLoadManager.dispatchLoad(AdLoadManager.LoadCallback.getManager(self), adUnitId, AdLoadManager.LoadCallback.getAdSpec(self), AdLoadManager.LoadCallback.getExtraParams(self), AdLoadManager.LoadCallback.getParameters(self), AdLoadManager.LoadCallback.getContext(self), self);
                                                             }
                                                         }, TimeUnit.SECONDS.toMillis( retryDelaySec )
                );
            }
            else {
                // On giving up, the count is reset and the unit freed for a new load before the
                // failure reaches the pending listener; with no listener the failure is not
                // reported.
                AdLoadManager.LoadState.setRetryCount(this.loadState, 0);
                AdLoadManager.LoadState.getLoading(this.loadState).set(false);

                if (AdLoadManager.LoadState.getPendingListener(this.loadState) != null) {
                    ((MediationErrorImpl) adError2).setRequestTag(AdLoadManager.LoadState.getAdUnitId(this.loadState));

                    CallbackUtils.notifyLoadFailed( AdLoadManager.LoadState.getPendingListener(this.loadState), adUnitId, adError2);

                    AdLoadManager.LoadState.setPendingListener(this.loadState, null);
                }
            }
        }
    }
}
