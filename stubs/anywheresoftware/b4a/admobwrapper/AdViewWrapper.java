// Stand-in for the B4A library for ads (AdViewWrapper): a plain stand-in for the ad service; blank view, no ads.
package anywheresoftware.b4a.admobwrapper;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

public class AdViewWrapper extends ViewWrapper<View> {
    public static final Object SIZE_BANNER = "BANNER";

    public void Initialize2(BA ba, String eventName, String adUnitId, Object size) {
        setObject(new View(ba.context));
    }

    public void LoadAd() {
    }

    // An interstitial that is never ready: no ad is ever loaded.
    public static class InterstitialAdWrapper {
        public void Initialize(BA ba, String eventName, String adUnitId) {
        }

        public boolean getReady() {
            return false;
        }

        public void Show() {
        }

        public void LoadAd() {
        }
    }
}
