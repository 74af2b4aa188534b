// Stand-in for AgentWeb's WebChromeClient (not served): the platform client.
package com.just.agentweb;

public class WebChromeClient extends android.webkit.WebChromeClient {
}
