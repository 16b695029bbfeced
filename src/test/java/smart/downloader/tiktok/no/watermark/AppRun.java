package smart.downloader.tiktok.no.watermark;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;


import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Runs the app under Robolectric as Android would: starts main and creates each service that the app starts. */
public class AppRun {
    /** Launches main after clearing what an earlier launch in this JVM left in the modules' static fields. */
    public static main launch() throws Exception {
        main.processBA = null;
        main.mostCurrent = null;
        main.isFirst = true;
        main.afterFirstLayout = false;
        java.lang.reflect.Field run = main.class.getDeclaredField("processGlobalsRun");
        run.setAccessible(true);
        run.set(null, false);
        starter.processBA = null;
        taivemainserver.processBA = null;
        main m = Robolectric.buildActivity(main.class).setup().get();
        pump(20);
        return m;
    }

    /** Lets the looper run for about steps * 10 ms, creating the services that the app starts meanwhile. */
    public static void pump(int steps) throws Exception {
        for (int i = 0; i < steps; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Intent in;
            while ((in = shadowOf(RuntimeEnvironment.getApplication())
                    .getNextStartedService()) != null) {
                Robolectric.buildService(Class.forName(in.getComponent().getClassName()).asSubclass(
                        android.app.Service.class), in).create().startCommand(0, 1);
            }
        }
    }

    /** Pumps until the condition holds (work on other threads, such as downloads, takes real time). */
    public static void await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            pump(1);
            Thread.sleep(10);
        }
        pump(5);
    }
}
