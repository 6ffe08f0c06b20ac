/*
 * Decodes the file on the caller's thread at full size with BitmapFactory. A missing file or a
 * failed decode leaves the placeholder, or the view's earlier image, showing.
 */
package imaging;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;

/**
 * Shows an image in a view: the placeholder first, then the image stored at the given path when
 * there is one.
 */
public final class ImageFetcher {
    private static final ImageFetcher INSTANCE = new ImageFetcher();

    public static ImageFetcher getInstance() {
        return INSTANCE;
    }

    public void display(String path, ImageView target, Object listener, Bitmap placeholder) {
        if (placeholder != null) target.setImageBitmap(placeholder);
        // A null path, a directory or a missing file skips decoding entirely.
        if (path != null && new File(path).isFile()) {
            Bitmap image = BitmapFactory.decodeFile(path);
            if (image != null) target.setImageBitmap(image);
        }
    }
}
