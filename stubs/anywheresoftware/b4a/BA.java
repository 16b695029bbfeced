// Stand-in for the B4A runtime's BA: finds a module's subs by name and raises events on them.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class BA {
    public static Handler handler = new Handler(Looper.getMainLooper());
    public static Locale cul = Locale.US;
    public static Application applicationContext;
    public final Context context;
    public Activity activity;
    public final String packageName;
    public final String className;
    public final BALayout vg;
    public final SharedProcessBA sharedProcessBA;

    /** What a module's process BA and activity BA share: the subs, the waiting ResumableSubs and the sender. */
    public static class SharedProcessBA {
        public WeakReference<BA> activityBA;
        final HashMap<String, Method> subs = new HashMap<>();
        final ArrayList<Waiter> waiters = new ArrayList<>();
        Object sender;
        Exception lastException;
    }

    static class Waiter {
        String event;
        BA ba;
        ResumableSub rs;
        Object sender;

        /** The object whose event is awaited: a wrapper (a ResumableSubWrapper) stands for what it wraps. */
        Object awaited() {
            return sender instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) sender).getObject() : sender;
        }
    }

    static final ArrayList<SharedProcessBA> allShared = new ArrayList<>();

    public BA(Context context, BALayout vg, BA processBA, String packageName, String className) {
        this.context = context;
        this.packageName = packageName;
        this.className = className;
        this.vg = vg;
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        applicationContext = (Application) context.getApplicationContext();
        if (processBA != null) {
            sharedProcessBA = processBA.sharedProcessBA;
        } else {
            sharedProcessBA = new SharedProcessBA();
            allShared.add(sharedProcessBA);
        }
    }

    /** A module class's BA (its static processBA; null while the module has not started), or an object's field ba. */
    public static BA moduleBA(Object target) {
        try {
            if (target instanceof Class) {
                return (BA) ((Class<?>) target).getField("processBA").get(null);
            }
            java.lang.reflect.Field f = target.getClass().getDeclaredField("ba");
            f.setAccessible(true);
            return (BA) f.get(target);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    public Activity getActivity() {
        if (activity != null) {
            return activity;
        }
        BA a = sharedProcessBA.activityBA == null ? null : sharedProcessBA.activityBA.get();
        return a == null ? null : a.activity;
    }

    /** The activity to show views and dialogs on, else the context. */
    public Context uiContext() {
        return getActivity() != null ? getActivity() : context;
    }

    public void loadHtSubs(Class<?> cls) {
        for (Method m : cls.getDeclaredMethods()) {
            if (m.getName().startsWith("_") && java.lang.reflect.Modifier.isStatic(m.getModifiers())) {
                sharedProcessBA.subs.put(m.getName().substring(1).toLowerCase(cul), m);
            }
        }
    }

    public boolean subExists(String sub) {
        return sharedProcessBA.subs.containsKey(sub.toLowerCase(cul));
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    /**
     * allowDuringPause and throwErrorIfMissingSub are ignored in this stub, so the event always
     * runs and a missing sub gives null. B4A skips events for a paused activity unless
     * allowDuringPause is set, and it raises an error for a missing sub when
     * throwErrorIfMissingSub is true.
     */
    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub,
            Object... params) {
        event = event.toLowerCase(cul);
        Waiter w = takeWaiter(sharedProcessBA, event, sender);
        Object previous = sharedProcessBA.sender;
        sharedProcessBA.sender = sender;
        try {
            if (w != null) {
                w.rs.resume(w.ba, params);
                return null;
            }
            Method m = sharedProcessBA.subs.get(event);
            return m == null ? null : m.invoke(null, params);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause()
                    : new RuntimeException(e.getCause());
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        } finally {
            sharedProcessBA.sender = previous;
        }
    }

    /** The first ResumableSub that waits for this event from this sender (or from any sender), taken off the list. */
    static Waiter takeWaiter(SharedProcessBA shared, String event, Object sender) {
        for (Waiter w : shared.waiters) {
            Object ws = w.awaited();
            if (w.event.equals(event) && (ws == null || ws == sender)) {
                shared.waiters.remove(w);
                return w;
            }
        }
        return null;
    }

    public void addWaiter(String event, ResumableSub rs, Object sender) {
        Waiter w = new Waiter();
        w.event = event.toLowerCase(cul);
        w.ba = this;
        w.rs = rs;
        w.sender = sender;
        sharedProcessBA.waiters.add(w);
    }

    /** Raises the event on every module that has a ResumableSub waiting for it from this sender. */
    public static void raiseOnWaiters(String event, Object sender, Object... params) {
        for (SharedProcessBA shared : new ArrayList<>(allShared)) {
            for (Waiter w : shared.waiters) {
                if (w.event.equals(event) && w.awaited() == sender) {
                    w.ba.raiseEvent(sender, event, params);
                    return;
                }
            }
        }
    }

    public void raiseEventFromUI(Object sender, String event, Object... params) {
        handler.post(() -> raiseEvent(sender, event, params));
    }

    public void raiseEventFromDifferentThread(Object sender, Object container, int taskId, String event,
            boolean throwErrorIfMissingSub, Object[] params) {
        handler.post(() -> raiseEvent(sender, event, params));
    }

    public boolean runHook(String hook, Object target, Object[] args) {
        return false;
    }

    public void setActivityPaused(boolean paused) {
    }

    /**
     * An activity result reaches nothing in this stub, while B4A passes it on to the object that
     * started the activity for a result.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }

    public void setLastException(Exception e) {
        sharedProcessBA.lastException = e;
        if (e != null) {
            Log.w("B4A", e.toString());
        }
    }

    public Exception getLastException() {
        return sharedProcessBA.lastException;
    }

    public Object getSender() {
        return sharedProcessBA.sender;
    }

    public static void LogInfo(String s) {
        Log.i("B4A", s);
    }

    public static String ObjectToString(Object o) {
        return String.valueOf(o);
    }

    public static CharSequence ObjectToCharSequence(Object o) {
        return o instanceof CharSequence ? (CharSequence) o : String.valueOf(o);
    }

    public static double ObjectToNumber(Object o) {
        return o instanceof Number ? ((Number) o).doubleValue() : Double.parseDouble(String.valueOf(o));
    }

    public static String NumberToString(double d) {
        return d == Math.floor(d) && !Double.isInfinite(d) ? String.valueOf((long) d) : String.valueOf(d);
    }

    public static String NumberToString(int i) {
        return String.valueOf(i);
    }

    public static String NumberToString(long l) {
        return String.valueOf(l);
    }

    public static int switchObjectToInt(Object test, Object... values) {
        for (int i = 0; i < values.length; i++) {
            if (values[i].equals(test)) {
                return i;
            }
        }
        return -1;
    }

    public abstract static class ResumableSub {
        public int state;
        public int catchState;

        public abstract void resume(BA ba, Object[] result) throws Exception;
    }

    public interface IterableList {
        Object Get(int index);

        int getSize();
    }
}
