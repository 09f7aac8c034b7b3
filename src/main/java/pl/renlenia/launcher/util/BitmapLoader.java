/*
 * Reads images from the app's assets and resizes bitmaps. An asset that can't be opened is logged
 * and reported as null instead of thrown.
 */
package pl.renlenia.launcher.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class BitmapLoader {

    /**
     * Returns null when the asset cannot be read.
     */
    public static Bitmap loadAsset(String path, Context context) {
        try {
            final InputStream input = context.getAssets().open(path);
            try {
                return BitmapFactory.decodeStream(input);
            } finally {
                // Closing in finally releases the stream whether decoding returns or throws. A
                // failing close is caught below as well, so it also gives null.
                input.close();
            }
        } catch (IOException e) {
            Logger.log(BitmapLoader.class.getSimpleName(), "No asset: " + path);
            return null;
        }
    }

    public static Bitmap scale(Bitmap bitmap, int height, int width) {
        // Height comes before width in this method, but createScaledBitmap takes width first;
        // filtering is on.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
