/*
 * Hosts media downloads as an Android service. _startdownload builds a taivejob whose target is
 * this service, attaches the request data and starts the GET. Progress goes from the job straight
 * to the requester. When the job ends, httpjob raises jobdone on this module, and _jobdone passes
 * the job on to the requester's "<EventName>_complete". onCreate builds processBA once per
 * process, so it must have run before _startdownload uses it.
 */
package smart.downloader.tiktok.no.watermark;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;

public class taivemainserver extends Service {
    public static BA processBA;

    /**
     * What a requester supplies: the link to fetch, the prefix for its _progress and _complete
     * subs, and the object that owns those subs.
     */
    public static class _downloaddata {
        public String url;
        public String EventName;
        public Object Target;
    }

    public static Class<?> getObject() {
        return taivemainserver.class;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (processBA == null) {
            processBA = new BA(this, null, null, "smart.downloader.tiktok.no.watermark",
                    "smart.downloader.tiktok.no.watermark.taivemainserver");
            processBA.loadHtSubs(getClass());
            main.initializeProcessGlobals();
        }
        ServiceHelper.onCreated(taivemainserver.class);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        processBA.raiseEvent(null, "service_start", AbsObjectWrapper.ConvertToWrapper(new IntentWrapper(), intent));
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static String _process_globals() throws Exception {
        return "";
    }

    public static String _startdownload(_downloaddata _dd) throws Exception {
        taivejob _j = new taivejob();
        // Targeting this service's class routes the job's jobdone event to _jobdone below; the job
        // name is left empty.
        _j._initialize(processBA, "", getObject());
        _j._dd = _dd;
        _j._download(_dd.url);
        return "";
    }

    public static String _jobdone(httpjob _job) throws Exception {
        // The cast holds for jobs started by _startdownload, the only path that targets this
        // module here.
        _downloaddata _dd = ((taivejob) _job)._dd;
        // Queues the call on the requester with the job as argument; the requester then reads the
        // result and is left to release the temp file.
        Common.CallSubDelayed2(processBA, _dd.Target, _dd.EventName + "_complete", _job);
        return "";
    }
}
