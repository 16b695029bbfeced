// Stand-in for the B4A library UniversalImageLoader (options): builds the real library's DisplayImageOptions.
package de.donmanfred;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import anywheresoftware.b4a.BA;

public class uilOptions {
    private DisplayImageOptions.Builder builder;

    public void Initialize(BA ba) {
        builder = new DisplayImageOptions.Builder();
    }

    public uilOptions bitmapConfig565() {
        builder.bitmapConfig(Bitmap.Config.RGB_565);
        return this;
    }

    public uilOptions cacheInMemory(boolean cache) {
        builder.cacheInMemory(cache);
        return this;
    }

    public uilOptions cacheOnDisc(boolean cache) {
        builder.cacheOnDisk(cache);
        return this;
    }

    public uilOptions delayBeforeLoading(int ms) {
        builder.delayBeforeLoading(ms);
        return this;
    }

    public DisplayImageOptions build() {
        return builder.build();
    }
}
