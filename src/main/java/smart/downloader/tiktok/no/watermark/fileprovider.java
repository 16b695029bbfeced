package smart.downloader.tiktok.no.watermark;

import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.streams.File;

public class fileprovider {
    private BA ba;
    public String _sharedfolder = "";

    public String _initialize(BA _ba) throws Exception {
        ba = _ba;
        File.MakeDir(File.getDirInternal(), "shared");
        // Only the name is resolved against this folder, so callers must put files here before
        // asking for their URI.
        _sharedfolder = File.Combine(File.getDirInternal(), "shared");
        return "";
    }

    public Object _getfileuri(String _name) throws Exception {
        return FileProvider.getUriForFile(ba.context, ba.context.getPackageName() + ".provider",
                new java.io.File(_sharedfolder, _name));
    }

    public String _setfileuriasintentdata(IntentWrapper _intent, String _name) throws Exception {
        Intent i = _intent.getObject();
        // Passes the intent's current type back in, because setting data alone clears the type on
        // an Intent.
        i.setDataAndType((Uri) _getfileuri(_name), i.getType());
        // Lets the receiving app read the content URI without holding storage permission.
        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return "";
    }
}
