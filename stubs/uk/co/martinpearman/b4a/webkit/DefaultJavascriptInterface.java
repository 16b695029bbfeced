// Stand-in for the B4A library WebViewExtras (JavaScript interface): the page's CallSub raises a sub on the BA.
package uk.co.martinpearman.b4a.webkit;

import android.webkit.JavascriptInterface;

import anywheresoftware.b4a.BA;

public class DefaultJavascriptInterface {
    private BA ba;

    public void Initialize(BA ba) {
        this.ba = ba;
    }

    @JavascriptInterface
    public String CallSub(String sub, boolean callUIThread, String arg) {
        if (callUIThread) {
            ba.raiseEventFromDifferentThread(this, null, 0, sub, false, new Object[]{arg});
            return null;
        }
        Object result = ba.raiseEvent(this, sub, arg);
        return result == null ? null : String.valueOf(result);
    }
}
