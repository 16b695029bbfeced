// Stand-in for the B4A runtime's ServiceHelper: starts service modules and runs what waits for their Service_Create.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;

import java.util.ArrayList;
import java.util.HashMap;

public class ServiceHelper {
    private static final HashMap<Class<?>, ArrayList<Runnable>> waiting = new HashMap<>();

    /** Runs r on the looper once the service has been created, starting it when it has not been. */
    public static void startThen(Context context, Class<?> service, Runnable r) {
        if (BA.moduleBA(service) != null) {
            BA.handler.post(r);
        } else {
            waiting.computeIfAbsent(service, k -> new ArrayList<>()).add(r);
            context.startService(new Intent(context, service));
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
            startThen(activity, starter, waitForLayout);
            return false;
        }
    }
}
