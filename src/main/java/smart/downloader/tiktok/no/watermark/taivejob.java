/*
 * An httpjob that carries its download request and sends each progress step to the requester's
 * "<EventName>_progress" sub, with bytes so far and the total, from the worker thread.
 */
package smart.downloader.tiktok.no.watermark;

import anywheresoftware.b4a.BA;

public class taivejob extends httpjob {
    public taivemainserver._downloaddata _dd = null;

    @Override
    public void _onprogress(long _current, long _total) throws Exception {
        BA.moduleBA(_dd.Target).raiseEventFromDifferentThread(this, null, 0, _dd.EventName + "_progress", false,
                new Object[]{_current, _total});
    }
}
