/*
 * Represents one HTTP GET job. _initialize stores the job name, the object to notify and a fresh
 * request. _download sets the URL and hands the job to httputils2service, which runs it on a
 * worker thread, writes the body into _tempfile, sets _success or _errormessage and then calls
 * _complete. _complete raises "jobdone" on the target's module. After that, _getstring or
 * _getinputstream read the saved body, and _release deletes it.
 */
package smart.downloader.tiktok.no.watermark;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;

import okio.BufferedSource;
import okio.Okio;

public class httpjob {
    public boolean _success = false;
    public String _jobname = "";
    public String _errormessage = "";
    public Object _target = null;
    public OkHttpClientWrapper.OkHttpRequest _req = null;
    /**
     * Set by httputils2service._submitjob to the job's number; the file lives in
     * httputils2service._tempfolder.
     */
    public String _tempfile = "";

    public String _initialize(BA _ba, String _name, Object _target) throws Exception {
        _jobname = _name;
        this._target = _target;
        _req = new OkHttpClientWrapper.OkHttpRequest();
        return "";
    }

    public String _download(String _link) throws Exception {
        _req.InitializeGet(_link);
        httputils2service._submitjob(this);
        return "";
    }

    public OkHttpClientWrapper.OkHttpRequest _getrequest() throws Exception {
        return _req;
    }

    public String _getstring() throws Exception {
        // Reads the whole saved body as UTF-8, so it is meaningful only after a successful job;
        // try-with-resources closes the file.
        try (BufferedSource s = Okio.buffer(Okio.source(new java.io.File(httputils2service._tempfolder, _tempfile)))) {
            return s.readUtf8();
        }
    }

    public File.InputStreamWrapper _getinputstream() throws Exception {
        return File.OpenInput(httputils2service._tempfolder, _tempfile);
    }

    public String _release() throws Exception {
        // Deletes the temp file, so it must follow any read through _getstring or _getinputstream.
        File.Delete(httputils2service._tempfolder, _tempfile);
        return "";
    }

    // Worker thread hooks.
    public void _onprogress(long _current, long _total) throws Exception {
    }

    public void _complete() throws Exception {
        // _complete runs on the worker thread, so the event is handed across threads to the
        // target's module with the job as its only argument.
        BA.moduleBA(_target).raiseEventFromDifferentThread(this, null, 0, "jobdone", false, new Object[]{this});
    }
}
