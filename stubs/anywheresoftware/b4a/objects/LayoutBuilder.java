// Stand-in for the B4A runtime's layout loader: inflates res/layout/<name>.xml and binds its views to the module's fields.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class LayoutBuilder {
    public static void load(String name, BA ba, ViewGroup parent) throws Exception {
        Context c = parent.getContext();
        View root = LayoutInflater.from(c).inflate(c.getResources().getIdentifier(name, "layout", c.getPackageName()),
                parent, false);
        parent.addView(root);
        bind(root, ba, ba.getActivity());
    }

    private static void bind(View v, BA ba, Object module) throws Exception {
        View[] children = new View[v instanceof ViewGroup ? ((ViewGroup) v).getChildCount() : 0];
        for (int i = 0; i < children.length; i++) {
            children[i] = ((ViewGroup) v).getChildAt(i);
        }
        if (v.getId() != View.NO_ID) {
            String id = v.getResources().getResourceEntryName(v.getId()).toLowerCase(BA.cul);
            Field f = field(module.getClass(), "_" + id);
            if (f != null) {
                Object value = f.get(module);
                if (value == null) {
                    value = f.getType().getDeclaredConstructor().newInstance();
                }
                if (!designerCreate(value, v, ba, module, id)) {
                    ((AbsObjectWrapper<Object>) value).setObject(v);
                    if (value instanceof ViewWrapper) {
                        ((ViewWrapper<?>) value).innerInitialize(ba, id);
                    } else {
                        ViewWrapper.hookEvents(v, ba, id);
                    }
                }
                f.set(module, value);
            }
        }
        for (View child : children) {
            bind(child, ba, module);
        }
    }

    private static Field field(Class<?> cls, String name) {
        try {
            return cls.getField(name);
        } catch (NoSuchFieldException e) {
            return null;
        }
    }

    /** A custom view: _initialize(ba, module, id), then _designercreateview(placeholder, label, props). */
    private static boolean designerCreate(Object view, View base, BA ba, Object module, String id) throws Exception {
        Method create = null;
        Method init = null;
        for (Method m : view.getClass().getMethods()) {
            if (m.getName().equals("_designercreateview")) {
                create = m;
            } else if (m.getName().equals("_initialize") && m.getParameterCount() == 3) {
                init = m;
            }
        }
        if (create == null) {
            return false;
        }
        init.invoke(view, ba, module, id);
        Class<?> baseType = create.getParameterTypes()[0];
        Object b = base;
        if (AbsObjectWrapper.class.isAssignableFrom(baseType)) {
            b = AbsObjectWrapper.ConvertToWrapper((AbsObjectWrapper) baseType.getDeclaredConstructor().newInstance(), base);
        }
        // The props map stays empty and the label is a new blank TextView, so a custom view gets
        // none of the custom properties, text or font that B4A's designer passes to
        // _designercreateview.
        Map props = new Map();
        props.Initialize();
        create.invoke(view, b, AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), new TextView(base.getContext())),
                props);
        return true;
    }
}
