// Stand-in for the B4A library RSPopupMenu: an android.widget.PopupMenu raising <event>_menuitemclick(item id).
package com.rootsoft.rspopupmenu;

import android.content.Context;
import android.widget.PopupMenu;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;

public class RSPopupMenu extends AbsObjectWrapper<PopupMenu> {
    public void Initialize(BA ba, String eventName, ConcreteViewWrapper anchor) {
        Context ctx = ba.uiContext();
        PopupMenu menu = new PopupMenu(ctx, anchor.getObject());
        String event = eventName + "_menuitemclick";
        menu.setOnMenuItemClickListener(item -> {
            ba.raiseEvent(this, event, item.getItemId());
            return true;
        });
        setObject(menu);
    }

    public void Show() {
        getObject().show();
    }
}
