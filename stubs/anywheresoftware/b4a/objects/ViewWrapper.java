// Stand-in for the B4A runtime's ViewWrapper: the members that every view wrapper shares.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
    public static int lastId;

    @SuppressWarnings("unchecked")
    public void Initialize(BA ba, String eventName) {
        setObject((T) newView(ba.uiContext()));
        innerInitialize(ba, eventName);
    }

    protected View newView(Context context) {
        return new View(context);
    }

    /** Hooks the view's events; called for views made in code and for views that a layout binds. */
    public void innerInitialize(BA ba, String eventName) {
        hookEvents(getObject(), ba, eventName);
    }

    public static void hookEvents(View v, BA ba, String eventName) {
        if (ba.subExists(eventName + "_click")) {
            v.setOnClickListener(x -> ba.raiseEvent(x, eventName + "_click"));
        }
    }

    /** The size that the layout sets, as B4A's designer gives it; the measured size where it sets none. */
    public static int width(View v) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        return lp != null && lp.width >= 0 ? lp.width : v.getWidth();
    }

    public static int height(View v) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        return lp != null && lp.height >= 0 ? lp.height : v.getHeight();
    }

    /** Sets the layout size; a negative value leaves that side as it is. */
    public static void setSize(View v, int width, int height) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        lp.width = width < 0 ? lp.width : width;
        lp.height = height < 0 ? lp.height : height;
        v.setLayoutParams(lp);
    }

    public int getWidth() {
        return width(getObject());
    }

    public int getHeight() {
        return height(getObject());
    }

    public void setWidth(int width) {
        setSize(getObject(), width, -1);
    }

    public void setVisible(boolean visible) {
        getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public boolean getVisible() {
        return getObject().getVisibility() == View.VISIBLE;
    }

    public void setColor(int color) {
        getObject().setBackgroundColor(color);
    }

    public void setBackground(Drawable d) {
        getObject().setBackground(d);
    }

    public Object getTag() {
        return getObject().getTag();
    }

    public void setTag(Object tag) {
        getObject().setTag(tag);
    }

    public void setEnabled(boolean enabled) {
        getObject().setEnabled(enabled);
    }
}
