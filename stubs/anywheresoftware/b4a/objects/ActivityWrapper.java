// Stand-in for the B4A runtime's ActivityWrapper: the activity's root panel.
package anywheresoftware.b4a.objects;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class ActivityWrapper extends ViewWrapper<BALayout> {
    private final BA ba;

    public ActivityWrapper(BA ba, String eventName) {
        this.ba = ba;
        setObject(ba.vg);
    }

    /** Used by B4A's debugging shell only, which this runtime does not have. */
    public void reinitializeForShell(BA ba, String eventName) {
    }

    public void LoadLayout(String layout, BA ba) throws Exception {
        LayoutBuilder.load(layout, ba, getObject());
    }

    public void AddView(View v, int left, int top, int width, int height) {
        getObject().addView(v, left, top, width, height);
    }

    public void Finish() {
        ba.activity.finish();
    }
}
