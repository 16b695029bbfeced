// Stand-in for the B4A library Threading: RunOnGuiThread calls a sub of the module on the main thread.
package anywheresoftware.b4a.agraham.threading;

import anywheresoftware.b4a.BA;

public class Threading {
    private BA ba;

    public void Initialise(BA ba, String eventName) {
        this.ba = ba;
    }

    public boolean RunOnGuiThread(String sub, Object[] args) {
        Object[] params = args == null ? new Object[0] : java.util.Arrays.copyOf(args, args.length, Object[].class);
        ba.raiseEventFromUI(this, sub, params);
        return true;
    }
}
