// Stands in for AgentWeb's WebViewClient (com.just.agentweb): the platform client, pages stay in the WebView.
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
