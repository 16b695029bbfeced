// Stand-in for the B4A runtime's PanelWrapper: a panel that holds views at absolute positions.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class PanelWrapper extends ViewWrapper<ViewGroup> {
    @Override
    protected View newView(Context context) {
        return new BALayout(context);
    }

    public void AddView(View v, int left, int top, int width, int height) {
        BALayout.place(v, left, top, width, height);
        getObject().addView(v);
    }

    public void LoadLayout(String layout, BA ba) throws Exception {
        LayoutBuilder.load(layout, ba, getObject());
    }
}
