// Stand-in for the B4A runtime's ServiceHelper: starts service modules and runs what waits for their Service_Create.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.content.Intent;

import anywheresoftware.b4a.BA;

import java.util.ArrayList;
import java.util.HashMap;

public class ServiceHelper {
    private static final HashMap<Class<?>, ArrayList<Runnable>> waiting = new HashMap<>();

    /** Runs r on the looper once the service has been created. */
    public static void waitFor(Class<?> service, Runnable r) {
        if (BA.moduleBA(service) != null) {
            BA.handler.post(r);
        } else {
            waiting.computeIfAbsent(service, k -> new ArrayList<>()).add(r);
        }
    }

    public static void onCreated(Class<?> service) {
        ArrayList<Runnable> calls = waiting.remove(service);
        if (calls != null) {
            calls.forEach(BA.handler::post);
        }
    }

    public static class StarterHelper {
        /** True when the starter service runs already; else starts it, and the layout step waits for it. */
        public static boolean startFromActivity(Activity activity, BA ba, Runnable waitForLayout, boolean fromService) {
            Class<?> starter;
            try {
                starter = Class.forName(ba.packageName + ".starter");
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            }
            if (BA.moduleBA(starter) != null) {
                return true;
            }
            waitFor(starter, waitForLayout);
            activity.startService(new Intent(activity, starter));
            return false;
        }
    }
}
