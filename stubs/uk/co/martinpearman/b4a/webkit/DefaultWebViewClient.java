// Stand-in for the B4A library WebViewExtras (view client): a WebViewClient raising <event>_pagefinished(url).
package uk.co.martinpearman.b4a.webkit;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class DefaultWebViewClient extends AbsObjectWrapper<WebViewClient> {
    public void Initialize(BA ba, String eventName) {
        String event = eventName + "_pagefinished";
        // Only onPageFinished is overridden, so every other page callback keeps Android's default
        // behaviour and raises no event here, unlike the library's client, which raises events for
        // more of them.
        setObject(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                ba.raiseEvent(view, event, url);
            }
        });
    }
}
