package c.d.b.b.d.q;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Helper that the share and ad code call, in place of the play-services one that is not served:
 * it draws a view to a bitmap, gives the folder for shared images and saves a JPEG there.
 */
public final class e_2 {

    /** The view as it is drawn now. */
    public static Bitmap a(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The folder for images to share: "images" in the app's cache, which the FileProvider serves. */
    public static File a(Activity activity) {
        File dir = new File(activity.getCacheDir(), "images");
        dir.mkdirs();
        return dir;
    }

    /** Saves the bitmap as a JPEG under the name in the folder; null when it cannot be written. */
    public static File a(Bitmap bitmap, String name, File dir) {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file;
        } catch (IOException e) {
            c("Could not save " + file, e);
            return null;
        }
    }

    /** Logs an error line. */
    public static void c(String message, Throwable error) {
        Log.e("Nfeed", message, error);
    }
}
