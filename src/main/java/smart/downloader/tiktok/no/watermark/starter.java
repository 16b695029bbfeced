/*
 * Boots the process-wide runtime as an Android service. On first creation it builds processBA,
 * loads its subs, runs main's process-globals setup and raises service_create, which lands in
 * _service_create and initializes the shared file provider. _process_globals must have created
 * _provider before that event. Each start command is forwarded as a service_start event carrying
 * the intent.
 */
package smart.downloader.tiktok.no.watermark;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;

public class starter extends Service {
    public static BA processBA;
    public static fileprovider _provider = null;

    public static Class<?> getObject() {
        return starter.class;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // processBA is static, so a service recreated in the same process keeps the existing
        // runtime and skips this setup.
        if (processBA == null) {
            processBA = new BA(this, null, null, "smart.downloader.tiktok.no.watermark",
                    "smart.downloader.tiktok.no.watermark.starter");
            processBA.loadHtSubs(getClass());
            main.initializeProcessGlobals();
            processBA.raiseEvent2(null, true, "service_create", false);
        }
        ServiceHelper.onCreated(starter.class);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        processBA.raiseEvent(null, "service_start", AbsObjectWrapper.ConvertToWrapper(new IntentWrapper(), intent));
        // START_NOT_STICKY: the system does not restart the service with a null intent after
        // killing it.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported.
        return null;
    }

    public static String _process_globals() throws Exception {
        _provider = new fileprovider();
        return "";
    }

    public static String _service_create() throws Exception {
        _provider._initialize(processBA);
        return "";
    }
}
