// Stand-in for the B4A library WebViewExtras: JavaScript interfaces, clients, settings and scripts for a WebView.
package uk.co.martinpearman.b4a.webkit;

import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewExtras {
    private WebView webView;

    public void Initialize(WebView webView) {
        this.webView = webView;
    }

    public void AddJavascriptInterface(Object iface, String name) {
        webView.addJavascriptInterface(iface, name);
    }

    public void SetWebChromeClient(WebChromeClient client) {
        webView.setWebChromeClient(client);
    }

    public void SetWebViewClient(WebViewClient client) {
        webView.setWebViewClient(client);
    }

    public Settings GetSettings() {
        return new Settings(webView.getSettings());
    }

    public void LoadUrl(String url) {
        webView.loadUrl(url);
    }

    public void ExecuteJavascript(String js) {
        webView.evaluateJavascript(js, null);
    }

    public static class Settings {
        private final WebSettings settings;

        Settings(WebSettings settings) {
            this.settings = settings;
        }

        public void SetBlockNetworkImage(boolean block) {
            settings.setBlockNetworkImage(block);
        }

        public void SetJavaScriptCanOpenWindowsAutomatically(boolean can) {
            settings.setJavaScriptCanOpenWindowsAutomatically(can);
        }
    }
}
