// Stand-in for the B4A runtime's Msgbox: the message box that Common.Msgbox shows.
package anywheresoftware.b4a;

import android.app.Dialog;

public class Msgbox {
    public static boolean isDismissing;
    static Dialog current;

    public static void show(Dialog d) {
        current = d;
        d.show();
    }

    public static void dismiss(boolean closeAll) {
        if (current != null && current.isShowing()) {
            current.dismiss();
        }
        current = null;
    }
}
