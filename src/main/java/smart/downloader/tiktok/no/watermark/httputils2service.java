/*
 * Runs httpjob downloads with one shared OkHttp client built in _process_globals, which must be
 * called before any submit. _submitjob picks the temp folder on first use, numbers the job and
 * starts one thread per job. _run executes the request. For a 2xx reply it streams the body to the
 * job's temp file through _savebody, reporting progress along the way; otherwise it records an
 * error message. Either way it ends by calling the job's _complete.
 */
package smart.downloader.tiktok.no.watermark;

import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class httputils2service {
    public static OkHttpClientWrapper _hc = null;
    public static String _tempfolder = "";
    private static int _taskcounter = 0;

    public static String _process_globals() throws Exception {
        _hc = new OkHttpClientWrapper();
        _hc.Initialize("hc");
        _tempfolder = "";
        return "";
    }

    public static String _submitjob(httpjob _job) throws Exception {
        // An empty folder means none chosen yet, so the first submit falls back to the internal
        // files directory.
        if (_tempfolder.length() == 0) {
            _tempfolder = File.getDirInternal();
        }
        // Jobs are named "1", "2" and so on in submit order, so temp files of concurrent jobs
        // don't collide.
        _job._tempfile = String.valueOf(++_taskcounter);
        new Thread(() -> _run(_job)).start();
        return "";
    }

    private static void _run(httpjob _job) {
        try {
            OkHttpClientWrapper.OkHttpResponse _res = _hc.Execute(_job._req);
            try {
                // Integer division accepts 200..299; a 404 gives "HTTP status 404" and leaves
                // _success false.
                if (_res.getStatusCode() / 100 == 2) {
                    _savebody(_job, _res);
                    _job._success = true;
                } else {
                    _job._errormessage = "HTTP status " + _res.getStatusCode();
                }
            } finally {
                // Released in finally so the response is freed on error statuses and when saving
                // throws.
                _res.Release();
            }
        } catch (Exception e) {
            // Network or file errors become the job's message instead of escaping the thread.
            _job._errormessage = String.valueOf(e);
        }
        try {
            // Completion is raised on success and failure alike, so the target always gets
            // jobdone.
            _job._complete();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static void _savebody(httpjob _job, OkHttpClientWrapper.OkHttpResponse _res) throws Exception {
        // The reported length is passed through unchanged as the total for every progress call.
        long _total = _res.getContentLength();
        long _current = 0;
        long _reported = 0;
        try (InputStream in = _res.getInputStream();
             OutputStream out = new FileOutputStream(new java.io.File(_tempfolder, _job._tempfile))) {
            byte[] buf = new byte[8192];
            // Stops as soon as read returns no bytes, which at end of stream is -1.
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
                _current += n;
                // Throttles progress to one call per 64 KiB written. A 300000-byte body read in
                // full 8192-byte chunks reports at 65536, 131072, 196608 and 262144.
                if (_current - _reported >= 65536) {
                    _reported = _current;
                    _job._onprogress(_current, _total);
                }
            }
        }
        // Sends a last report for the tail (300000 in that example) unless the final chunk already
        // landed exactly on a report.
        if (_current > _reported) {
            _job._onprogress(_current, _total);
        }
    }
}
