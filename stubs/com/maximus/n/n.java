// Stand-in for the B4A library that makes video thumbnails: Android's ThumbnailUtils (null when none can be made).
package com.maximus.n;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

public class n {
    public static Bitmap CreateVideoThumb(String path) {
        return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
    }
}
