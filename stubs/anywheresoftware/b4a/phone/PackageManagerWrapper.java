// Stand-in for the B4A Phone library's PackageManager: an installed app's launch intent.
package anywheresoftware.b4a.phone;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.IntentWrapper;

public class PackageManagerWrapper {
    /** The package's launch intent; uninitialized when it has none. */
    public IntentWrapper GetApplicationIntent(String packageName) {
        IntentWrapper in = new IntentWrapper();
        in.setObject(BA.applicationContext.getPackageManager().getLaunchIntentForPackage(packageName));
        return in;
    }
}
