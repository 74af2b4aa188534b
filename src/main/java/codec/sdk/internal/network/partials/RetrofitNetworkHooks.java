/*
 * Hooks that stand in for OkHttp and Retrofit call points to track requests in the shared
 * ConnectionStreamMap.requests map, keyed by System.identityHashCode of the request, response or
 * body object. enqueueCall and executeCall record a RequestInfo under the request's identity
 * before dispatching, and createRawCall replaces an existing entry for the new raw call's request.
 * unwrapResponseBody moves an entry from the response's key to its body's key, so that wrapSource
 * can later find it by body identity and wrap the body's source. Each hook catches any Throwable
 * from tracking, logs it, and still performs the real operation.
 */
package codec.sdk.internal.network.partials;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import sdk.ads.core.response.parser.markup.AdFormatResolver;
import app.common.util.log.Logger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSource;

public class RetrofitNetworkHooks {

	/**
	 * Per-request record: a tag, the current URL and the response bytes gathered so far.
	 */
	public static class RequestInfo {
		
		private String tag = null;
		private String url = null;
		private String body = null;
		private ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		
		public RequestInfo( String tag, String url ) {
			this.tag = tag;
			this.url = url;
		}
		
		/**
		 * Only the first length bytes of buf are copied; a length larger than buf, or a negative
		 * one after the int cast, makes ByteArrayOutputStream.write throw.
		 */
		public void writeBytes( byte[] buf, long length ) {
			buffer.write( buf, 0, (int)length );
		}
		
		public String getTag() {
			return tag;
		}
		
		public void setUrl( String url ) {
			this.url = url;
		}
		
		/**
		 * Decodes with the platform default charset and caches the result on first call, so bytes
		 * written after that call do not show up in later results.
		 */
		public String bodyString() {
			if ( body == null ) {
				body = buffer.toString();
			}
			return body;
		}
		
		public String getUrl() {
			return url;
		}
		
		@Override
		public String toString() {
			return "Info{" + tag + " " + url + "}";
		}
		
	}
	
	public static ResponseBody unwrapResponseBody( Response response ) {
		Logger.debugPiped("RetrofitNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/RetrofitNetworkBridge;->okhttp3Response_body(Lokhttp3/Response;)Lokhttp3/ResponseBody;" );
		
		ResponseBody result = response.body();

		try {
			// Keys are object identities, not equals, so an entry is found only if it was stored
			// against this exact Response instance.
			int responseId = System.identityHashCode( response );
			// Removing and re-putting moves the entry: with response id 17 and body id 42, the
			// info stored under 17 ends up under 42 only.
			RequestInfo info = ConnectionStreamMap.requests.remove( responseId );
			Logger.debug( "SafeDKNetwork", "retrofitokhttp3Response_body response id " + responseId + ", info " + info );
			// Without an entry, nothing is recorded and the body is returned unchanged.
			if ( info != null ) {
				// Re-key the tracked request from the response to its body
				int bodyId = System.identityHashCode( result );
				
				ConnectionStreamMap.requests.put( bodyId, info );
				Logger.debug( "SafeDKNetwork", "retrofitokhttp3Response_body, removing response Id:" + responseId + ", adding  responseBodyId:" + bodyId + ", RequestInfo:" + info );
			}
		} catch (Throwable t) {
			Logger.debug( "SafeDKNetwork", "retrofitokhttp3Response_body error " + t.getMessage() );
		}

		return result;
		
	}
	

	public static void enqueueCall( Call call, Callback callback ) {
		Logger.debugPiped("RetrofitNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/RetrofitNetworkBridge;->okhttp3CallEnqueue(Lokhttp3/Call;Lokhttp3/Callback;)V" );
		
		try {
			Request r = call.request();
			int reqid = System.identityHashCode( r );
			String url = r.url().toString();
			
			// An existing entry keeps its tag and only gets the current URL; otherwise a new entry
			// tagged "retrofit2" is created.
			RequestInfo info = ConnectionStreamMap.requests.get( reqid );
			if ( info == null ) {
				info = new RequestInfo( "retrofit2", url );
			} else {
				info.setUrl( url );
			}

			ConnectionStreamMap.requests.put( reqid, info );
			Logger.debug( "SafeDKNetwork", "retrofitokhttp3Call_enqueue request id:" + reqid + ", RequestInfo:" + info );
		} catch (Throwable t) {
			Logger.debug( "SafeDKNetwork", "retrofit|okhttp3.Call enqueue error " + t.getMessage() );
		}
		
		// Enqueue runs outside the try, so the real call is dispatched even if tracking failed,
		// and its own exceptions reach the caller.
		call.enqueue( callback );
	}
	

	public static Response executeCall( Call call ) throws IOException {
		Logger.debugPiped("RetrofitNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/RetrofitNetworkBridge;->okhttp3CallExecute(Lokhttp3/Call;)Lokhttp3/Response;" );

		try {
			Request r = call.request();
			int reqid = System.identityHashCode( r );
			String url = r.url().toString();
			
			RequestInfo info = ConnectionStreamMap.requests.get( reqid );
			if ( info == null ) {
				info = new RequestInfo( "retrofit2", url );
			} else {
				info.setUrl( url );
			}

			ConnectionStreamMap.requests.put( reqid, info );
			Logger.debug( "SafeDKNetwork", "retrofitCall_execute request id:" + reqid + ", RequestInfo:" + info );
		} catch (Throwable t) {
			Logger.debug( "SafeDKNetwork", "retrofit|okhttp3 okhttp3.Call execute error " + t.getMessage() );
		}

		// As in enqueueCall, the real execute always runs and its IOException propagates.
		return call.execute();
	}
		

	public static Call createRawCall( Object okHttpCall ) throws IOException {
		Logger.debugPiped("RetrofitNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/RetrofitNetworkBridge;->retrofitOKHTTPCall_createRawCall(Ljava/lang/Object;)Lokhttp3/Call;" );
		// Calls the private retrofit2.OkHttpCall.createRawCall() reflectively
		Call c = (Call)ConnectionStreamMap.invoke( "retrofit2.OkHttpCall", "createRawCall", okHttpCall, null, null );
		Logger.debug( "SafeDKNetwork", "retrofitOKHTTPCall_createRawCall " + c );
		try {
			Request r = c.request();
			int reqid = System.identityHashCode( r );
			Logger.debug( "SafeDKNetwork", "retrofitOKHTTPCall_createRawCall reqId " + reqid
					+ " url: " + r.url().toString() );		
			// Only requests already tracked are touched; the fresh RequestInfo keeps the tag but
			// starts with an empty buffer and no cached body.
			RequestInfo req = ConnectionStreamMap.requests.get( reqid );
			if ( req != null ) {
				RequestInfo newreq = new RequestInfo( req.getTag(), r.url().toString() );
				ConnectionStreamMap.requests.put( reqid, newreq );
				Logger.debug( "SafeDKNetwork", "retrofitOKHTTPCall_createRawCall, updating reqId:" + reqid + ", RequestInfo:" + newreq );
			}
		} catch (Throwable t) {
			Logger.debug( "SafeDKNetwork", "retrofit|retrofitOKHTTPCall_createRawCall error " + t.getMessage() );
		}
		return c;
	}	
	
	public static BufferedSource wrapSource( ResponseBody responseBody ) {
		Logger.debugPiped("RetrofitNetwork|SafeDK: Partial-Network> Lcom/safedk/android/internal/partials/RetrofitNetworkBridge;->retrofitExceptionCatchingRequestBody_source(Lokhttp3/ResponseBody;)Lokio/BufferedSource;" );
		BufferedSource b = responseBody.source();
		try {
			int bodyId = System.identityHashCode( responseBody );		
			
			Logger.debug( "SafeDKNetwork", "retrofit|retrofitExceptionCatchingRequestBody_source bodyId " + bodyId
					+ " retroReq " + ConnectionStreamMap.requests );
			// This lookup succeeds only after unwrapResponseBody has moved the entry from the
			// response key to this body's identity.
			RequestInfo newreq = ConnectionStreamMap.requests.get( bodyId );
			
			if ( newreq != null ) {
				// The wrapped source replaces the original and is what the caller reads; with no
				// entry the original source is returned.
				b = AdFormatResolver.wrapSource( newreq.getTag(), newreq.getUrl(), b, bodyId );
				Logger.debug( "SafeDKNetwork", "retrofit|retrofitExceptionCatchingRequestBody_source found responseBodyId:" + bodyId + ", RequestInfo:" + newreq + ", returning Source: " + b );
			}
		} catch ( Throwable t ) {
			Logger.debug( "SafeDKNetwork", "retrofit|retrofitExceptionCatchingRequestBody_source error " + t.getMessage() );
		}

		return b;
	}	
	
}
