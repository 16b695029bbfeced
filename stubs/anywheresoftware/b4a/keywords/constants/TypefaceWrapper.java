// Stand-in for the B4A runtime's Typeface keyword; the icon fonts are not shipped, so they are plain typefaces.
package anywheresoftware.b4a.keywords.constants;

import android.graphics.Typeface;

import anywheresoftware.b4a.BA;

public class TypefaceWrapper {
    public static Typeface getMATERIALICONS() {
        return Typeface.DEFAULT;
    }

    public static Typeface getFONTAWESOME() {
        return Typeface.DEFAULT;
    }

    public static Typeface LoadFromAssets(String file) {
        return Typeface.createFromAsset(BA.applicationContext.getAssets(), file);
    }
}
