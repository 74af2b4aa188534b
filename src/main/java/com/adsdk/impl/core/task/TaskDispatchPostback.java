/*
 * Task that sends one postback request. Its run method checks the URL first, and an empty one is
 * reported to the listener as failure code -900. Otherwise the request goes either to
 * AlternatePostbackDispatcher or straight to a PostbackCallback, which is submitted on the host's
 * task manager with the stored queue type. If the alternate path fails, it falls back to that
 * direct submission. The static accessors let PostbackCallback and the anonymous listener reach
 * the private fields.
 */
package com.adsdk.impl.core.task;

import com.adsdk.api.ProductTypeParams;
import Ilil.Iu4e28iL.I1I.sdk.core.SdkContext;
import lib.vendor.sdk.core.network.JsonResponse;
import Ilil.Iu4e28iL.I1I.sdk.util.StringUtils;
import com.adsdk.impl.dispatch.AlternatePostbackDispatcher;

/**
 * This task sends postback HTTP requests.
 */
public class TaskDispatchPostback extends BaseTask
{
    private final JsonResponse             request;
    private final ProductTypeParams           listener;
    /**
     * Holds the queue type for the submitted request, not a callback object.
     */
    private final TaskManager.QueueType callback;

    public TaskDispatchPostback(JsonResponse request, TaskManager.QueueType callback, SdkContext host, ProductTypeParams listener)
    {
        super( "TaskDispatchPostback", host );

        // Only the request is required; the listener may be null and is checked before each use.
        if ( request == null )
        {
            throw new IllegalArgumentException( "No request specified" );
        }

        this.request = request;
        this.listener = listener;
        this.callback = callback;
    }

    public static ProductTypeParams getListener(TaskDispatchPostback  taskDispatchPostback) {
		return taskDispatchPostback.listener;
	}

	/**
	 * Lets the anonymous listener in run start a normal dispatch from inside its own scope.
	 */
	public static void  fallbackToPostback(TaskDispatchPostback taskDispatchPostback) {
		taskDispatchPostback.dispatchPostback();
	}

	public static JsonResponse getRequest(TaskDispatchPostback taskDispatchPostback) {
		return taskDispatchPostback.request;
	}
    
    private void dispatchPostback()
    {
        final PostbackCallback postbackCallback = new PostbackCallback(this, request, getHost());
        // The queue type must be set before submitting so the task manager places the request in
        // the intended queue.
        postbackCallback.setQueueType(callback);

        getHost().getTaskManager().submit( postbackCallback );
    }

    @Override
    public void run()
    {
        if ( !StringUtils.hasText( request.getUrl() ) )
        {
            logInfo("Requested URL is not valid; nothing to do...");
            
            if ( listener != null )
            {
                // The URL passed may itself be null or blank.
                listener.onPostbackFailure( request.getUrl(), -900 );
            }
            
            return;
        }
        
        if ( request.useAlternateDispatch() )
        {
            // Captured because inside the anonymous class `this` refers to the listener object,
            // not this task.
            final TaskDispatchPostback postback = this;
        	AlternatePostbackDispatcher.dispatch( request, getHost(), new ProductTypeParams()
            {
                @Override
                public void onPostbackSuccess(final String url)
                {
                    if ( getListener(postback) != null )
                    	getListener(postback).onPostbackSuccess(getRequest(postback).getUrl());
                }

                @Override
                public void onPostbackFailure(final String url, final int errorCode)
                {
                    // Dispatch request immediately on any error
                    fallbackToPostback(postback);
                }
            } );
        }
        else
        {
            dispatchPostback();
        }
    }
}
