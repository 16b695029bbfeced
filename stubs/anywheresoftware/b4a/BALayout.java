// Stand-in for the B4A runtime's BALayout: a panel whose children stand at absolute positions.
package anywheresoftware.b4a;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class BALayout extends FrameLayout {
    public BALayout(Context context) {
        super(context);
    }

    public static void setDeviceScale(float scale) {
        anywheresoftware.b4a.keywords.Common.Density = scale;
    }

    /**
     * Uses FrameLayout margins; B4A's BALayout has its own LayoutParams with left and top.
     */
    public static void place(View v, int left, int top, int width, int height) {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(width, height);
        lp.leftMargin = left;
        lp.topMargin = top;
        v.setLayoutParams(lp);
    }

    public void addView(View v, int left, int top, int width, int height) {
        place(v, left, top, width, height);
        addView(v);
    }
}
