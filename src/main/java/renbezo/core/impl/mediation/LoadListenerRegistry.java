/*
 * Keeps a synchronized list of load listeners and tells each one about every loaded ad.
 */
package renbezo.core.impl.mediation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LoadListenerRegistry
{
	
	private final List<LoadListener> listeners = Collections.synchronizedList( new ArrayList<LoadListener>() );
	
	public void removeListener(LoadListener adLoadListener)
	{
		listeners.remove( adLoadListener );
	}
	
	public void notifyLoaded(AdUnitConfig ad)
	{
		// Iterate over a snapshot so listeners may be added or removed during dispatch
		List<LoadListener> list = new ArrayList<>( listeners );
		for ( LoadListener listener : list )
		{
			listener.onLoaded( ad );
		}
	}
	
	/**
	 * A listener added twice is notified twice, and removeListener drops only one occurrence.
	 */
	public void addListener(LoadListener adLoadListener)
	{
		listeners.add( adLoadListener );
	}
	
	public interface LoadListener
	{
		void onLoaded(AdUnitConfig ad);
	}
}
