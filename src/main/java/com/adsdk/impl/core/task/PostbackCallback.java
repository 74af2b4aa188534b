/*
 * Sends the result of one postback HTTP request back to the TaskDispatchPostback that submitted
 * it. On success, a non-empty string response to a URL that starts with one of the configured
 * prefixes is parsed as JSON, and its settings, variables and events are applied to the host.
 * After that, and also on failure, the owner's listener is told the outcome. If the owner's
 * request asks for it, the result is also recorded with the host's postback reporter.
 */
package com.adsdk.impl.core.task;

import Ilil.Iu4e28iL.I1I.sdk.core.SdkContext;
import lib.vendor.sdk.core.network.HttpRequest;
import com.adsdk.impl.core.settings.ConfigKey;
import Ilil.Iu4e28iL.I1I.sdk.util.NetworkChecks;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request task that sends a postback and reports its result to the owning task's listener.
 */
public class PostbackCallback extends NetworkRequestTask<Object>
{
    public final TaskDispatchPostback  owner; 
    public final String             url;

    public PostbackCallback(TaskDispatchPostback owner, final HttpRequest request, final SdkContext host)
    {
        super(request, host);
        
        this.owner = owner;
        // The URL is read once from the owner's request, so both callbacks report the same value
        // that was dispatched.
        this.url = TaskDispatchPostback.getRequest( this.owner ).getUrl();
    }

    @Override
    public void onSuccess(final Object response, final int responseCode)
    {
        if ( response instanceof String )
        {
            // Each prefix from the host setting is checked in turn; the null check on url sits
            // inside the loop, so a null URL never matches.
            for ( final String message : host.getListSetting( ConfigKey.PROCESSED_RESPONSE_PREFIXES ) )
            {
                if ( url != null && url.startsWith(message) )
                {
                    final String flooderResponse = (String) response;

                    if ( ! TextUtils.isEmpty( flooderResponse ) )
                    {
                        try
                        {
                            final JSONObject flooderResponseObject = new JSONObject( flooderResponse );

                            // The settings are applied first, then the variables, then the events,
                            // all from the same parsed object.
                            NetworkChecks.processSettings(flooderResponseObject, host);
                            NetworkChecks.processVariables(flooderResponseObject, host);
                            NetworkChecks.processEvents(flooderResponseObject, host);
                            // Stops at the first prefix that matches and parses, so a URL that
                            // matches several prefixes is processed only once.
                            break;
                        }
                        catch ( JSONException e )
                        {
                            // Ignore parsing error
                        }
                    }
                }
            }
        }

        // The listener is told of success even if the response was not processed or failed to
        // parse.
        if ( TaskDispatchPostback.getListener( owner ) != null )
        {
            TaskDispatchPostback.getListener( owner ).onPostbackSuccess( url );
        }
        
        if ( TaskDispatchPostback.getRequest( owner ).shouldReportResult() )
        {
            host.getPostbackReporter().recordResult( TaskDispatchPostback.getRequest( owner ).getReportTag(), url, responseCode, response, null, true );
        }
    }

    @Override
    public void onFailure(final int errorCode, final String errorMessage, Object errorBody)
    {
        logDebug("Failed to dispatch postback. Error code: " + errorCode + " URL: " + url);
        
        if ( TaskDispatchPostback.getListener( owner ) != null )
        {
            TaskDispatchPostback.getListener( owner ).onPostbackFailure( url, errorCode );
        }

        if ( TaskDispatchPostback.getRequest( owner ).shouldReportResult() )
        {
            // The error body is passed where the success path passes the response, together with
            // the error message and a false success flag.
            host.getPostbackReporter().recordResult( TaskDispatchPostback.getRequest( owner ).getReportTag(), url, errorCode, errorBody, errorMessage, false );
        }
    }
}
