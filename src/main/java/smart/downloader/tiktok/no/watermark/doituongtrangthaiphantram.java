/*
 * Draws a circular percentage indicator inside a designer-supplied container: a light gray full
 * ring, a teal arc that grows clockwise from the top in proportion to the value, and a centered
 * label showing the rounded percent. _designercreateview has to run before the other methods,
 * because it sets the base, label and arc view that _setvalue and _clearview use. _setvalue clamps
 * the shared _value, rewrites the label and invalidates the arc, so the arc's onDraw repaints from
 * that same field.
 */
package smart.downloader.tiktok.no.watermark;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.Map;

public class doituongtrangthaiphantram {
    private ViewGroup _base = null;
    private View _arc = null;
    public LabelWrapper _lbl = null;
    public float _value = 0;

    public String _initialize(BA _ba, Object _callback, String _eventname) throws Exception {
        return "";
    }

    public String _designercreateview(Object _base, LabelWrapper _lbl, Map _props) throws Exception {
        this._base = (ViewGroup) _base;
        this._lbl = _lbl;
        // The anonymous arc view captures this one Paint and switches its color between the ring
        // and the value arc on every draw.
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setStyle(Paint.Style.STROKE);
        p.setStrokeWidth(Common.DipToCurrent(5));
        _arc = new View(this._base.getContext()) {
            @Override
            protected void onDraw(Canvas c) {
                float m = p.getStrokeWidth();
                // Uses the largest centered square, shrunk by one stroke width so the stroke,
                // which is centered on the path, is not clipped; a 200x150 view with a 5px stroke
                // gives s=145, spanning 27.5..172.5 by 2.5..147.5.
                float s = Math.min(getWidth(), getHeight()) - m;
                RectF r = new RectF((getWidth() - s) / 2, (getHeight() - s) / 2, (getWidth() + s) / 2,
                        (getHeight() + s) / 2);
                p.setColor(Colors.LightGray);
                c.drawArc(r, 0, 360, false, p);
                p.setColor(Colors.RGB(0, 204, 197));
                // -90 degrees starts the sweep at 12 o'clock, and 3.6 degrees per percent maps
                // 0..100 onto a full circle, so 25 sweeps 90 degrees.
                c.drawArc(r, -90, _value * 3.6f, false, p);
            }
        };
        ViewGroup.LayoutParams fill = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The arc is added before the label so the label draws on top of it.
        this._base.addView(_arc, fill);
        TextView tv = _lbl.getObject();
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Colors.DarkGray);
        this._base.addView(tv, fill);
        _setvalue(0);
        return "";
    }

    public String _setvalue(float _percent) throws Exception {
        // Clamps to 0..100 (130 becomes 100, -5 becomes 0); the label shows Math.round of the
        // clamped value, so 42.6 reads "43%".
        _value = Math.max(0, Math.min(100, _percent));
        _lbl.setText(BA.ObjectToCharSequence(Math.round(_value) + "%"));
        _arc.invalidate();
        return "";
    }

    public String _clearview(boolean _show) throws Exception {
        _setvalue(0);
        // GONE also removes the indicator from layout; the value is reset to 0 in both cases.
        _base.setVisibility(_show ? View.VISIBLE : View.GONE);
        return "";
    }
}
