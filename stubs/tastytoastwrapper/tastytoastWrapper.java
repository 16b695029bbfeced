// Stand-in for the B4A library TastyToast: success, warning and error messages as plain long Android toasts.
package tastytoastwrapper;

import android.content.Context;
import android.widget.Toast;

import anywheresoftware.b4a.BA;

public class tastytoastWrapper {
    private Context ctx;

    public void Initialize(BA ba) {
        ctx = ba.context;
    }

    public void showSuccessToast(String text) {
        Toast.makeText(ctx, text, Toast.LENGTH_LONG).show();
    }

    public void showWarningToast(String text) {
        Toast.makeText(ctx, text, Toast.LENGTH_LONG).show();
    }

    public void showErrorToast(String text) {
        Toast.makeText(ctx, text, Toast.LENGTH_LONG).show();
    }
}
