package smart.downloader.tiktok.no.watermark;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.LinkedHashSet;
import java.util.function.BooleanSupplier;

/** Runs the app under Robolectric as Android would: starts main and creates each service that the app starts. */
public class AppRun {
    /** Launches main after clearing what an earlier launch in this JVM left in static fields (each test has new folders). */
    public static main launch() throws Exception {
        main.processBA = null;
        main.mostCurrent = null;
        main.isFirst = true;
        main.afterFirstLayout = false;
        java.lang.reflect.Field run = main.class.getDeclaredField("processGlobalsRun");
        run.setAccessible(true);
        run.set(null, false);
        java.lang.reflect.Field paths = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((java.util.Map<?, ?>) paths.get(null)).clear();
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

    /** The texts that the visible views show (a field's hint while it is empty), one a line. */
    public static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v.getVisibility() == View.VISIBLE) {
            CharSequence text = v instanceof TextView ? ((TextView) v).getText() : "";
            text = text.length() > 0 || !(v instanceof TextView) ? text : ((TextView) v).getHint();
            if (text != null && text.length() > 0) {
                sb.append(text).append('\n');
            }
            for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /** The dialogs that are showing, oldest first. */
    public static java.util.List<Dialog> dialogs() {
        java.util.List<Dialog> shown = new java.util.ArrayList<>(new LinkedHashSet<>(ShadowDialog.getShownDialogs()));
        shown.removeIf(d -> !d.isShowing());
        return shown;
    }

    /** The texts of the dialogs that are showing. */
    public static String dialogTexts() {
        StringBuilder sb = new StringBuilder();
        dialogs().forEach(d -> sb.append(texts(d.getWindow().getDecorView())));
        return sb.toString();
    }
}
