// Stand-in for the B4A library WebViewSettings: sets a WebView's WebSettings.
package uk.co.martinpearman.b4a.webviewsettings;

import android.webkit.WebView;

public class WebViewSettings {
    public static void setDatabaseEnabled(WebView webView, boolean enabled) {
        webView.getSettings().setDatabaseEnabled(enabled);
    }

    // Nothing to do: WebSettings.setDatabasePath has had no effect since API 19 (the WebView manages the path)
    // and is gone from the SDK since API 33.
    public static void setDatabasePath(WebView webView, String path) {
    }
}
