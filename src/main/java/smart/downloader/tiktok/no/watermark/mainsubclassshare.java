/*
 * Collects static helpers that the screens call: pulling and checking links in text, checking
 * whether a package is installed, listing a folder's files by date, making file names, reading tab
 * labels, drawing round and icon-font bitmaps, limiting label lines, scaling to screen width,
 * opening a mail composer and resolving a link's redirect target. Every helper takes a BA, but
 * only the package check, screen scale and mail helpers use it. None of them keeps state between
 * calls.
 */
package smart.downloader.tiktok.no.watermark;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.TabStripViewPager;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import java.net.URI;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class mainsubclassshare {
    /**
     * One file from a folder listing: its name and last-modified time in milliseconds.
     */
    public static class _filenameanddate {
        public String filenamestr;
        public long TimeStr;
    }

    public static String _process_globals() throws Exception {
        return "";
    }

    public static String _geturlfromstring(BA _ba, String _text) throws Exception {
        Matcher m = Pattern.compile("(?i)https?://\\S+").matcher(_text);
        return m.find() ? m.group() : "";
    }

    public static String _beautyurlfromstring(BA _ba, String _url) throws Exception {
        // Strips every whitespace character, including ones inside the link.
        return _url.replaceAll("\\s+", "");
    }

    public static boolean _checkisvalidurl(BA _ba, String _url) {
        try {
            URI u = new URI(_url);
            return u.getScheme() != null && u.getScheme().matches("(?i)https?") && u.getHost() != null;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean _checkmainappisinstalled(BA _ba, String _pkg) {
        try {
            // Asking for the package info throws NameNotFoundException when the package is not
            // installed, which maps to false.
            _ba.context.getPackageManager().getPackageInfo(_pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static List _sortfilebydateandname(BA _ba, String _dir, boolean _ascending) throws Exception {
        ArrayList<_filenameanddate> items = new ArrayList<>();
        // listFiles returns null for a missing folder or a non-folder, and that case yields an
        // empty list.
        java.io.File[] files = new java.io.File(_dir).listFiles();
        for (java.io.File f : files == null ? new java.io.File[0] : files) {
            // Subfolders are skipped; every regular file is listed, whatever its extension.
            if (f.isFile()) {
                _filenameanddate fd = new _filenameanddate();
                fd.filenamestr = f.getName();
                fd.TimeStr = f.lastModified();
                items.add(fd);
            }
        }
        Comparator<_filenameanddate> byDate = Comparator.comparingLong(fd -> fd.TimeStr);
        // Orders by modification time in the chosen direction and breaks ties by name in ascending
        // order both ways. Descending, clip.ts and song.mp3 at 2e9 followed by old.mp4 at 1e9 come
        // out clip.ts, song.mp3, old.mp4.
        items.sort((_ascending ? byDate : byDate.reversed()).thenComparing(fd -> fd.filenamestr));
        List l = new List();
        l.Initialize();
        for (_filenameanddate fd : items) {
            l.Add(fd);
        }
        return l;
    }

    public static String _getfilebasename(BA _ba, String _name) throws Exception {
        int i = _name.lastIndexOf('.');
        // Cuts at the last dot, but only past position 0: "a.b.mp4" gives "a.b", while ".nomedia"
        // and "video" come back whole.
        return i > 0 ? _name.substring(0, i) : _name;
    }

    public static String _randomstring(BA _ba, int _n) throws Exception {
        Random r = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < _n; i++) {
            // Each character is a lowercase letter a..z; _n of 0 gives "".
            sb.append((char) ('a' + r.nextInt(26)));
        }
        return sb.toString();
    }

    public static List _getalltablabels(BA _ba, TabStripViewPager _tsp) throws Exception {
        // Takes the pager view's first child as the tab strip and returns only its TextView
        // children, in order.
        ViewGroup strip = (ViewGroup) _tsp.getObject().getChildAt(0);
        List l = new List();
        l.Initialize();
        for (int i = 0; i < strip.getChildCount(); i++) {
            if (strip.getChildAt(i) instanceof TextView) {
                l.Add(strip.getChildAt(i));
            }
        }
        return l;
    }

    public static B4XViewWrapper.B4XBitmapWrapper _createroundbitmap(BA _ba, B4XViewWrapper.B4XBitmapWrapper _bmp,
            int _size) throws Exception {
        // The source is stretched to size x size, so its aspect ratio is not kept.
        Bitmap out = Bitmap.createBitmap(_size, _size, Bitmap.Config.ARGB_8888);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        p.setShader(new BitmapShader(Bitmap.createScaledBitmap(_bmp.getObject(), _size, _size, true),
                Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // Painting a circle of radius size/2 with the bitmap shader leaves the corners
        // transparent.
        new Canvas(out).drawCircle(_size / 2f, _size / 2f, _size / 2f, p);
        B4XViewWrapper.B4XBitmapWrapper res = new B4XViewWrapper.B4XBitmapWrapper();
        res.setObject(out);
        return res;
    }

    public static CanvasWrapper.BitmapWrapper _fontawesometobitmap(BA _ba, String _text, float _fontsize, int _color)
            throws Exception {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setTypeface(TypefaceWrapper.getFONTAWESOME());
        // _fontsize is in dip and is scaled by the screen density.
        p.setTextSize(_fontsize * Common.Density);
        p.setColor(_color);
        p.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = p.getFontMetrics();
        // The square side is the larger of text width and line height, rounded up and at least 1
        // pixel, so an empty string still makes a bitmap.
        int size = (int) Math.max(1, Math.ceil(Math.max(p.measureText(_text), fm.descent - fm.ascent)));
        Bitmap b = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        // Centers the glyph box vertically (ascent is negative): with ascent -30, descent 8 and
        // size 38 the baseline is (38+30-8)/2 = 30, so the box spans 0..38.
        new Canvas(b).drawText(_text, size / 2f, (size - fm.ascent - fm.descent) / 2f, p);
        CanvasWrapper.BitmapWrapper res = new CanvasWrapper.BitmapWrapper();
        res.setObject(b);
        return res;
    }

    public static String _setrowlines(BA _ba, LabelWrapper _lbl, int _n) throws Exception {
        TextView tv = _lbl.getObject();
        tv.setMaxLines(_n);
        // Text beyond _n lines is cut with an ellipsis at the end.
        tv.setEllipsize(TextUtils.TruncateAt.END);
        return "";
    }

    public static double _devicescalevalue(BA _ba) throws Exception {
        // Scales by smallest width over 360 dp and never drops below 1: 600 dp gives about 1.67,
        // 320 dp gives 1.0.
        return Math.max(1.0, _ba.context.getResources().getConfiguration().smallestScreenWidthDp / 360.0);
    }

    public static String _emailerror(BA _ba, String _subject, String _body) throws Exception {
        // SENDTO with a bare mailto: leaves the recipient empty and fills subject and body from
        // the extras.
        Intent i = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        i.putExtra(Intent.EXTRA_SUBJECT, _subject);
        i.putExtra(Intent.EXTRA_TEXT, _body);
        Common.StartActivity(_ba, i);
        return "";
    }

    public static String _getlinkredirect(BA _ba, String _url) {
        // OkHttp follows redirects by default, so the final request's URL is the end of the chain.
        // The response is closed by try-with-resources, and any failure returns the input
        // unchanged.
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(_url).build()).execute()) {
            return r.request().url().toString();
        } catch (Exception e) {
            return _url;
        }
    }
}
