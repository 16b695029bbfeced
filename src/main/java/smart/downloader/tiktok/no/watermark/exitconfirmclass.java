/*
 * Implements press-back-twice-to-exit: the first tap records its time and shows _message as a
 * toast, and a second tap within 2000 ms finishes the activity held by the BA passed to
 * _initialize.
 */
package smart.downloader.tiktok.no.watermark;

import android.os.SystemClock;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class exitconfirmclass {
    private BA ba;
    public String _message = "";
    public long _lasttap = -1;

    public String _initialize(BA _ba, String _message) throws Exception {
        ba = _ba;
        this._message = _message;
        return "";
    }

    public String _taptoclose() throws Exception {
        long _now = SystemClock.uptimeMillis();
        // -1 means no earlier tap. With a first tap at 5000 ms, a tap at 6500 finishes the
        // activity, while a tap at 7200 shows the toast again and starts a new window.
        if (_lasttap >= 0 && _now - _lasttap < 2000) {
            ba.getActivity().finish();
        } else {
            _lasttap = _now;
            Common.ToastMessageShow(BA.ObjectToCharSequence(_message), false);
        }
        return "";
    }
}
