/*
 * Keeps every ad session and the subset that is resumed. EventLogger is started when the resumed
 * list goes from empty to non-empty, and stopped when removeView empties it.
 */
package ads.measurement.sdk.library.core.internal;

import ads.measurement.sdk.library.core.adsession.AdSessionImpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

public class ViewRegistry {

	private static ViewRegistry instance = new ViewRegistry();

	public static ViewRegistry getInstance() {
		return instance;
	}

	private final ArrayList<AdSessionImpl> allViews =
			new ArrayList<>();
	private final ArrayList<AdSessionImpl> resumedViews =
			new ArrayList<>();

	//enforce singleton
	private ViewRegistry() {
	}


	/**
	 * These are read-only views over the live lists, not copies.
	 */
	public Collection<AdSessionImpl> getAllViews() {
		return Collections.unmodifiableCollection(allViews);
	}

	public void addView(AdSessionImpl adSession) {
		allViews.add(adSession);
	}

	public Collection<AdSessionImpl> getResumedViews() {
		return Collections.unmodifiableCollection(resumedViews);
	}

	public void addResumedView(AdSessionImpl adSession) {
		boolean empty = !hasResumedViews();
		resumedViews.add(adSession);
		if(empty){
			EventLogger.getInstance().activate();
		}
	}

	public boolean hasResumedViews(){
		return resumedViews.size() > 0;
	}

	public void removeView(AdSessionImpl adSession) {
		boolean hadResumedViews = hasResumedViews();
		allViews.remove(adSession);
		// ArrayList.remove drops only the first match, so a session added twice stays resumed once
		// and stop is not called.
		resumedViews.remove(adSession);
		if(hadResumedViews && !hasResumedViews()){
			EventLogger.getInstance().stop();
		}
	}


}
