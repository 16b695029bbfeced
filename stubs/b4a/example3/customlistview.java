// Stand-in for the B4A library xCustomListView: a vertical scrolling list; a tap raises <event>_itemclick(i, value).
package b4a.example3;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.Map;

public class customlistview {
    private BA ba;
    public String _eventname = "";
    public ViewGroup _base;
    public ScrollView _sv;
    public LinearLayout _items;
    public final ArrayList<Object> _values = new ArrayList<>();

    public String _initialize(BA ba, Object callback, String eventname) {
        // The callback is ignored, so item clicks are raised on the module of the given BA.
        // xCustomListView instead calls <event>_ItemClick on the callback object.
        this.ba = ba;
        _eventname = eventname;
        return "";
    }

    public String _designercreateview(Object base, LabelWrapper lbl, Map props) {
        _base = (ViewGroup) base;
        Context ctx = _base.getContext();
        _sv = new ScrollView(ctx);
        _items = new LinearLayout(ctx);
        _items.setOrientation(LinearLayout.VERTICAL);
        _sv.addView(_items, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        _base.addView(_sv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return "";
    }

    public String _add(B4XViewWrapper pnl, Object value) {
        View item = (View) pnl.getObject();
        ViewGroup.LayoutParams lp = item.getLayoutParams();
        int height = lp != null ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT;
        if (item.getParent() instanceof ViewGroup) {
            ((ViewGroup) item.getParent()).removeView(item);
        }
        _items.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        _values.add(value);
        item.setOnClickListener(v -> {
            int index = _items.indexOfChild(v);
            ba.raiseEvent(v, _eventname + "_itemclick", index, _values.get(index));
        });
        return "";
    }

    public String _clear() {
        _items.removeAllViews();
        _values.clear();
        return "";
    }

    public int _getsize() {
        return _values.size();
    }

    public String _jumptoitem(int index) {
        if (index >= 0 && index < _items.getChildCount()) {
            View item = _items.getChildAt(index);
            _sv.post(() -> _sv.scrollTo(0, item.getTop()));
        }
        return "";
    }

    public B4XViewWrapper _asview() {
        return (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _base);
    }
}
