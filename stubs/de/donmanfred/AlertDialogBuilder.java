// Stand-in for the B4A library AlertDialogBuilder: AlertDialog.Builder; buttons raise <event>_onclick(action, which).
package de.donmanfred;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import anywheresoftware.b4a.BA;

public class AlertDialogBuilder {
    private AlertDialog.Builder builder;
    private Context ctx;
    private DialogInterface.OnClickListener listener;

    public void Initialize(BA ba, String eventName) {
        ctx = ba.uiContext();
        builder = new AlertDialog.Builder(ctx);
        String event = eventName + "_onclick";
        // which is DialogInterface's BUTTON_POSITIVE -1, BUTTON_NEGATIVE -2 or BUTTON_NEUTRAL -3.
        listener = (dialog, which) -> ba.raiseEvent(this, event, which, which);
    }

    public AlertDialogBuilder setCancelable(boolean cancelable) {
        builder.setCancelable(cancelable);
        return this;
    }

    public AlertDialogBuilder setPositiveButton(CharSequence text) {
        if (text != null && text.length() > 0) {
            builder.setPositiveButton(text, listener);
        }
        return this;
    }

    public AlertDialogBuilder setNegativeButton(CharSequence text) {
        if (text != null && text.length() > 0) {
            builder.setNegativeButton(text, listener);
        }
        return this;
    }

    public AlertDialogBuilder setNeutralButton(CharSequence text) {
        if (text != null && text.length() > 0) {
            builder.setNeutralButton(text, listener);
        }
        return this;
    }

    public AlertDialogBuilder setIcon2(Bitmap icon) {
        builder.setIcon(new BitmapDrawable(ctx.getResources(), icon));
        return this;
    }

    public AlertDialogBuilder setTitle(CharSequence title) {
        builder.setTitle(title);
        return this;
    }

    public AlertDialogBuilder setMessage(CharSequence message) {
        builder.setMessage(message);
        return this;
    }

    public void show() {
        builder.show();
    }
}
