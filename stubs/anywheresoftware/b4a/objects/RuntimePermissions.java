// Stand-in for the B4A runtime's RuntimePermissions: checks and asks for dangerous permissions.
package anywheresoftware.b4a.objects;

import android.content.pm.PackageManager;

import anywheresoftware.b4a.BA;

public class RuntimePermissions {
    public boolean Check(String permission) {
        return BA.applicationContext.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** The answer comes as Activity_PermissionResult: at once when granted, else after the system's dialog. */
    public void CheckAndRequest(BA ba, String permission) {
        if (Check(permission)) {
            ba.raiseEventFromUI(null, "activity_permissionresult", permission, true);
        } else {
            ba.getActivity().requestPermissions(new String[]{permission}, 1);
        }
    }
}
