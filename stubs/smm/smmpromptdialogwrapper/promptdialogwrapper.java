// Stand-in for the B4A library PromptDialog: an AlertDialog whose positive button raises <event>_promptclick.
package smm.smmpromptdialogwrapper;

import android.app.AlertDialog;
import android.content.Context;

import anywheresoftware.b4a.BA;

public class promptdialogwrapper {
    private BA ba;
    private String event;
    private int type;
    private String title = "";
    private String content = "";
    private boolean animate;

    public void Initialize(BA ba, String eventName) {
        this.ba = ba;
        event = eventName + "_promptclick";
    }

    public int getDIALOG_TYPE_INFO() {
        return 0;
    }

    public void setDialogType(int type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAnimationEnable(boolean animate) {
        this.animate = animate;
    }

    public void setContentText(String content) {
        this.content = content;
    }

    public void Show(String positive, String negative) {
        Context ctx = ba.uiContext();
        AlertDialog.Builder b = new AlertDialog.Builder(ctx).setTitle(title).setMessage(content);
        // Only the info type gets an icon here, and any other type shows a plain dialog, while the
        // library styles each dialog type with its own colour and icon.
        if (type == getDIALOG_TYPE_INFO()) {
            b.setIcon(android.R.drawable.ic_dialog_info);
        }
        if (positive != null && positive.length() > 0) {
            b.setPositiveButton(positive, (d, which) -> ba.raiseEvent(this, event));
        }
        if (negative != null && negative.length() > 0) {
            b.setNegativeButton(negative, null);
        }
        AlertDialog dialog = b.create();
        if (!animate && dialog.getWindow() != null) {
            dialog.getWindow().setWindowAnimations(0);
        }
        dialog.show();
    }
}
