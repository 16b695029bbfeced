// Stand-in for the B4A runtime's Common: the language's keywords (Sleep, Wait For, CallSubDelayed, Msgbox ...).
package anywheresoftware.b4a.keywords;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.io.InputStream;
import java.util.Arrays;

public class Common {
    public static final Object Null = null;
    public static float Density = 1;
    static ProgressDialog progressDialog;

    public static void Sleep(BA ba, BA.ResumableSub rs, int ms) {
        BA.handler.postDelayed(() -> {
            try {
                rs.resume(ba, null);
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }, ms);
    }

    public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object sender) {
        ba.addWaiter(event, rs, sender);
    }

    public static void ReturnFromResumableSub(BA.ResumableSub rs, Object value) {
        BA.handler.post(() -> BA.raiseOnWaiters("complete", rs, value));
    }

    public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
    }

    public static void CallSubDelayed2(BA ba, Object target, String sub, Object arg) {
        CallSubDelayed3(ba, target, sub, arg, null, 1);
    }

    public static void CallSubDelayed3(BA ba, Object target, String sub, Object arg1, Object arg2) {
        CallSubDelayed3(ba, target, sub, arg1, arg2, 2);
    }

    private static void CallSubDelayed3(BA ba, Object target, String sub, Object arg1, Object arg2, int count) {
        Object[] args = Arrays.copyOf(new Object[]{arg1, arg2}, count);
        Runnable call = () -> BA.moduleBA(target).raiseEvent(null, sub, args);
        if (target instanceof Class && Service.class.isAssignableFrom((Class<?>) target)) {
            ServiceHelper.startThen(ba.context, (Class<?>) target, call);
        } else {
            BA.handler.post(call);
        }
    }

    public static void StartActivity(BA ba, Object activity) {
        Intent in = activity instanceof Class ? new Intent(ba.context, (Class<?>) activity) : (Intent) activity;
        Context c = ba.uiContext();
        if (!(c instanceof android.app.Activity)) {
            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        c.startActivity(in);
    }

    public static void ToastMessageShow(CharSequence text, boolean longDuration) {
        Toast.makeText(BA.applicationContext, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void LogImpl(String id, String message, int color) {
        Log.i("B4A", message);
    }

    /**
     * Returns as soon as the dialog is shown, whereas B4A's Msgbox is modal and waits until the
     * user closes it.
     */
    public static void Msgbox(CharSequence message, CharSequence title, BA ba) {
        Msgbox.show(new AlertDialog.Builder(ba.uiContext()).setTitle(title).setMessage(message)
                .setPositiveButton("OK", null).create());
    }

    public static void MsgboxAsync(CharSequence message, CharSequence title, BA ba) {
        Msgbox2Async(message, title, "OK", "", "", null, ba, true);
    }

    /**
     * Returns nothing and raises msgbox_result with a null sender, so the dialog cannot serve as
     * the object a Wait For is keyed on. B4A's Msgbox2Async returns an object for that purpose.
     */
    public static void Msgbox2Async(CharSequence message, CharSequence title, String positive, String cancel,
            String negative, CanvasWrapper.BitmapWrapper icon, BA ba, boolean cancelable) {
        android.content.DialogInterface.OnClickListener click = (d, which) -> ba.raiseEventFromUI(null,
                "msgbox_result", which);
        AlertDialog.Builder b = new AlertDialog.Builder(ba.uiContext()).setTitle(title).setMessage(message)
                .setCancelable(cancelable);
        if (positive.length() > 0) {
            b.setPositiveButton(positive, click);
        }
        if (cancel.length() > 0) {
            b.setNeutralButton(cancel, click);
        }
        if (negative.length() > 0) {
            b.setNegativeButton(negative, click);
        }
        if (icon != null && icon.IsInitialized()) {
            b.setIcon(new BitmapDrawable(ba.context.getResources(), icon.getObject()));
        }
        b.setOnCancelListener(d -> ba.raiseEventFromUI(null, "msgbox_result", DialogResponse.CANCEL));
        b.show();
    }

    public static void ProgressDialogShow(BA ba, CharSequence text) {
        ProgressDialogShow2(ba, text, true);
    }

    @SuppressWarnings("deprecation")
    public static void ProgressDialogShow2(BA ba, CharSequence text, boolean cancelable) {
        ProgressDialogHide();
        progressDialog = new ProgressDialog(ba.uiContext());
        progressDialog.setMessage(text);
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
    }

    public static void ProgressDialogHide() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public static Object Sender(BA ba) {
        return ba.getSender();
    }

    public static Exception LastException(BA ba) {
        return ba.getLastException();
    }

    /** Lets the looper run the messages that wait; here a sub never blocks the looper, so there are none to run. */
    public static void DoEvents() {
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String file) throws java.io.IOException {
        CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
        try (InputStream in = File.OpenInput(dir, file).getObject()) {
            b.setObject(BitmapFactory.decodeStream(in));
        }
        return b;
    }

    static DisplayMetrics metrics() {
        return BA.applicationContext.getResources().getDisplayMetrics();
    }

    public static int DipToCurrent(int dip) {
        return (int) (dip * metrics().density);
    }

    public static int PerXToCurrent(float percent, BA ba) {
        return (int) (metrics().widthPixels * percent / 100);
    }

    public static LayoutValues GetDeviceLayoutValues(BA ba) {
        return new LayoutValues();
    }

    public static class LayoutValues {
        public double getApproximateScreenSize() {
            DisplayMetrics m = metrics();
            return Math.hypot(m.widthPixels / m.xdpi, m.heightPixels / m.ydpi);
        }
    }

    public static char Chr(int code) {
        return (char) code;
    }

    public static double Floor(double d) {
        return Math.floor(d);
    }

    public static List ArrayToList(Object[] array) {
        List l = new List();
        l.setObject(new java.util.ArrayList<>(Arrays.asList(array)));
        return l;
    }

    public static Map createMap(Object[] keysAndValues) {
        Map m = new Map();
        m.Initialize();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.Put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    /**
     * The format is ignored and the value is only turned into a string, whereas B4A applies the
     * format, for example to set the digits of a number.
     */
    public static String SmartStringFormatter(String format, Object value) {
        return BA.ObjectToString(value);
    }
}
