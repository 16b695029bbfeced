// Stand-in for the B4A JavaObject library: calls Java members by name through reflection.
package anywheresoftware.b4j.object;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;

public class JavaObject extends AbsObjectWrapper<Object> {
    private Class<?> cls;

    /** The module's activity when it has one, else its context. */
    public void InitializeContext(BA ba) {
        setObject(ba.uiContext());
    }

    public JavaObject InitializeStatic(String className) throws ClassNotFoundException {
        cls = classFor(className);
        setObject(null);
        return this;
    }

    public JavaObject InitializeNewInstance(String className, Object[] args) throws Exception {
        cls = classFor(className);
        for (java.lang.reflect.Constructor<?> c : cls.getConstructors()) {
            if (fits(c.getParameterTypes(), args)) {
                setObject(c.newInstance(args == null ? new Object[0] : args));
                return this;
            }
        }
        throw new NoSuchMethodException(className);
    }

    /** "a.b.Outer.Inner" names a nested class as a.b.Outer$Inner. */
    private static Class<?> classFor(String name) throws ClassNotFoundException {
        while (true) {
            try {
                return Class.forName(name);
            } catch (ClassNotFoundException e) {
                int dot = name.lastIndexOf('.');
                if (dot < 0) {
                    throw e;
                }
                name = name.substring(0, dot) + "$" + name.substring(dot + 1);
            }
        }
    }

    private Class<?> type() {
        return getObject() != null ? getObject().getClass() : cls;
    }

    private static boolean fits(Class<?>[] types, Object[] args) {
        int n = args == null ? 0 : args.length;
        if (types.length != n) {
            return false;
        }
        for (int i = 0; i < n; i++) {
            Class<?> t = types[i].isPrimitive() ? java.lang.invoke.MethodType.methodType(types[i]).wrap().returnType()
                    : types[i];
            if (args[i] != null && !t.isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    public Object RunMethod(String name, Object[] args) throws Exception {
        for (Method m : type().getMethods()) {
            if (m.getName().equals(name) && fits(m.getParameterTypes(), args)) {
                m.setAccessible(true);
                return m.invoke(Modifier.isStatic(m.getModifiers()) ? null : getObject(), args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    public JavaObject RunMethodJO(String name, Object[] args) throws Exception {
        Object result = RunMethod(name, args);
        JavaObject jo = new JavaObject();
        jo.setObject(result);
        return jo;
    }

    public Object GetField(String name) throws Exception {
        return type().getField(name).get(getObject());
    }

    /** An implementation of the interface whose calls raise <eventName>_event(method, args) on the looper. */
    public Object CreateEventFromUI(BA ba, String interfaceName, String eventName, Object returnValue)
            throws ClassNotFoundException {
        String event = eventName + "_event";
        Class<?> iface = classFor(interfaceName);
        return Proxy.newProxyInstance(iface.getClassLoader(), new Class<?>[]{iface}, (proxy, m, a) -> {
            if (m.getDeclaringClass() == Object.class) {
                return m.getName().equals("equals") ? proxy == a[0] : m.getName().equals("hashCode")
                        ? System.identityHashCode(proxy) : interfaceName;
            }
            ba.raiseEventFromUI(proxy, event, m.getName(), a);
            return returnValue;
        });
    }
}
