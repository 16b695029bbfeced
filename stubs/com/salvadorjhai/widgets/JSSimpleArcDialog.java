// Stand-in for the B4A library SimpleArcDialog: a modal loading dialog (spinning ProgressBar and text) on the activity.
package com.salvadorjhai.widgets;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import anywheresoftware.b4a.BA;

public class JSSimpleArcDialog {
    private BA ba;
    private AlertDialog dialog;

    public void Initialize(BA ba, String eventName) {
        this.ba = ba;
    }

    public void Show2(JSArcConfiguration config, boolean cancelable) {
        Dismiss();
        Context ctx = ba.uiContext();
        int pad = (int) (16 * ctx.getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(ctx);
        row.setPadding(pad, pad, pad, pad);
        row.setGravity(android.view.Gravity.CENTER_VERTICAL);
        ProgressBar bar = new ProgressBar(ctx);
        bar.setIndeterminate(true);
        // Only the first colour tints the spinner, while the library's arc loader cycles through
        // all the given colours.
        if (config.colors != null && config.colors.length > 0) {
            bar.setIndeterminateTintList(ColorStateList.valueOf(config.colors[0]));
        }
        TextView text = new TextView(ctx);
        text.setText(config.text);
        text.setPadding(pad, 0, 0, 0);
        row.addView(bar);
        row.addView(text);
        dialog = new AlertDialog.Builder(ctx).setView(row).setCancelable(cancelable).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public void Dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
