/*
 * Runs as a JUnit test. Native graphics mode makes drawing produce real pixels, and the qualifiers
 * give the window a 360 x 640 dp size at xhdpi. The decor view is drawn into a bitmap of its own
 * size and saved as a PNG.
 */
package pl.renlenia.launcher;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: launches MainActivity in Robolectric, its host here, and writes a picture of its
 * window to target/app.png. Only the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        final View window = TestApp.launch().get().getWindow().getDecorView();
        // The window's size is in pixels: at xhdpi, 360 x 640 dp gives 720 x 1280.
        final Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));

        // The relative path resolves against the working directory; if the target folder doesn't
        // exist, FileOutputStream throws.
        final File file = new File("target/app.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of the app: " + file.getAbsolutePath());
    }
}
