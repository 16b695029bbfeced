// Stand-in for the B4A runtime's B4XViewWrapper (B4XView) and XUI: a cross-platform view of any kind.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.streams.File;

import java.io.InputStream;

public class B4XViewWrapper extends AbsObjectWrapper<Object> {
    private View view() {
        return (View) getObject();
    }

    public int getWidth() {
        return ViewWrapper.width(view());
    }

    public int getHeight() {
        return ViewWrapper.height(view());
    }

    public Object getTag() {
        return view().getTag();
    }

    public void setTag(Object tag) {
        view().setTag(tag);
    }

    /**
     * The duration is ignored, so the view takes its new place and size at once, whereas B4X's
     * SetLayoutAnimated animates the change over that many milliseconds.
     */
    public void SetLayoutAnimated(int duration, int left, int top, int width, int height) {
        ViewGroup.LayoutParams lp = view().getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).leftMargin = left;
            ((ViewGroup.MarginLayoutParams) lp).topMargin = top;
        }
        ViewWrapper.setSize(view(), width, height);
    }

    public void LoadLayout(String layout, BA ba) throws Exception {
        LayoutBuilder.load(layout, ba, (ViewGroup) view());
    }

    public void SetBitmap(Bitmap bitmap) {
        ((ImageView) view()).setImageBitmap(bitmap);
    }

    public static class B4XBitmapWrapper extends AbsObjectWrapper<Bitmap> {
        public int getWidth() {
            return getObject().getWidth();
        }

        public int getHeight() {
            return getObject().getHeight();
        }
    }

    public static class XUI {
        public static B4XViewWrapper CreatePanel(BA ba, String eventName) {
            BALayout panel = new BALayout(ba.uiContext());
            ViewWrapper.hookEvents(panel, ba, eventName);
            return (B4XViewWrapper) ConvertToWrapper(new B4XViewWrapper(), panel);
        }

        public static B4XBitmapWrapper LoadBitmap(String dir, String file) throws java.io.IOException {
            try (InputStream in = File.OpenInput(dir, file).getObject()) {
                return (B4XBitmapWrapper) ConvertToWrapper(new B4XBitmapWrapper(), BitmapFactory.decodeStream(in));
            }
        }
    }
}
