/*
 * A designer custom view that turns the base panel into a rounded teal button with centered white
 * text. _initialize stores the BA and event name. _designercreateview wraps the base, stretches
 * the label over it, installs a background that darkens while pressed and wires clicks. A click
 * raises "<eventname>_click" through the stored BA, so _initialize has to run before the first
 * click. _mbase is the wrapper other code uses to show, hide or tap the button.
 */
package smart.downloader.tiktok.no.watermark;

import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.Map;

public class swiftbutton {
    private BA ba;
    private String _eventname = "";
    public PanelWrapper _mbase = null;
    public LabelWrapper _xlbl = null;

    public String _initialize(BA _ba, Object _callback, String _eventname) throws Exception {
        ba = _ba;
        this._eventname = _eventname;
        return "";
    }

    public String _designercreateview(Object _base, LabelWrapper _lbl, Map _props) throws Exception {
        ViewGroup base = (ViewGroup) _base;
        _mbase = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), base);
        _xlbl = _lbl;
        TextView tv = _xlbl.getObject();
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Colors.White);
        // The label fills the panel, so with CENTER gravity the text sits in the middle of the
        // button.
        base.addView(tv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        StateListDrawable sld = new StateListDrawable();
        // StateListDrawable uses the first state set that matches, so the pressed entry must come
        // before the empty set, which matches every state; reversed, the pressed color would never
        // show.
        sld.addState(new int[]{android.R.attr.state_pressed}, _rounded(Colors.RGB(0, 153, 148)));
        sld.addState(new int[0], _rounded(Colors.RGB(0, 204, 197)));
        base.setBackground(sld);
        // The event name gets "_click" appended: an event name of "Save" raises "Save_click", with
        // the panel view as sender.
        base.setOnClickListener(v -> ba.raiseEvent(v, _eventname + "_click"));
        return "";
    }

    private static GradientDrawable _rounded(int _color) {
        // A new drawable is built for each call, so the two states do not share one mutable shape.
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(_color);
        // The corner radius is 8 dip, converted to pixels for the current screen.
        gd.setCornerRadius(Common.DipToCurrent(8));
        return gd;
    }
}
