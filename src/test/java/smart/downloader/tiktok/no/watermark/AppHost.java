/*
 * Launches the app through AppRun and prints the screen's texts. It then renders the window into a
 * bitmap the size of the decor view and draws each open dialog on top, centered over a dimming
 * layer, before writing the PNG. Dialogs are layered in the order AppRun.dialogs returns them.
 */
package smart.downloader.tiktok.no.watermark;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** The start: runs the app under Robolectric, prints the texts that the screen shows and saves target/screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
    @Test
    public void start() throws Exception {
        main m = AppRun.launch();
        View screen = m.getWindow().getDecorView();
        System.out.print("== screen ==\n" + AppRun.texts(screen));
        // The bitmap takes the decor view's current size, so the screen must be laid out by the
        // time AppRun.launch returns.
        Bitmap b = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        screen.draw(c);
        for (Dialog d : AppRun.dialogs()) {
            View dv = d.getWindow().getDecorView();
            System.out.print("== dialog ==\n" + AppRun.texts(dv));
            // Half-transparent black dims everything drawn so far, including earlier dialogs,
            // before the next one is drawn.
            c.drawColor(0x80000000);
            // save and restore keep each dialog's centering translation from adding up across
            // dialogs.
            c.save();
            // Offsets by half the size difference so the dialog's decor view lands in the middle
            // of the screen.
            c.translate((b.getWidth() - dv.getWidth()) / 2f, (b.getHeight() - dv.getHeight()) / 2f);
            dv.draw(c);
            c.restore();
        }
        // The PNG is written relative to the working directory, and "target" must already exist
        // there.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/screen.png");
    }
}
