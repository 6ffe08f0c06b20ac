/*
 * Checks ImageDecoder against real files written to a temporary folder. A PNG is decoded down to
 * its ImageView's layout size, and the GIF and AVIF checks go by what the file holds. Repeated
 * AVIF failures push AdLoadController to its limit, after which decodeImage also gives null.
 */
package app.ad.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ImagesJobTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File image(String format, int w, int h) throws Exception {
        // TemporaryFolder refuses a name that already exists, so each format can be written only
        // once per test.
        File file = tmp.newFile("img." + format);
        ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), format, file);
        return file;
    }

    @Test
    public void bitmapIsSampledToTheViewAndGifIsTold() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView view = new ImageView(activity);
        view.setLayoutParams(new FrameLayout.LayoutParams(100, 50));
        File png = image("png", 400, 200);
        // A 400×200 image for a 100×50 view comes back at exactly 100×50.
        Bitmap bitmap = ImageDecoder.decodeImage(png, view, false);
        assertEquals(100, bitmap.getWidth());
        assertEquals(50, bitmap.getHeight());

        assertTrue(ImageDecoder.isGifFile(image("gif", 4, 4)));
        assertFalse(ImageDecoder.isGifFile(png));
        assertNull(ImageDecoder.decodeMovie(png));

        // AVIF goes to the decoding library, which is not to be had; failures count towards the limit.
        File avif = tmp.newFile("a.avif");
        // Four size bytes, then an ftyp box naming the avif brand; isAvifFile accepts this header
        // alone.
        Files.write(avif.toPath(), new byte[]{0, 0, 0, 0, 'f', 't', 'y', 'p', 'a', 'v', 'i', 'f'});
        assertTrue(ImageDecoder.isAvifFile(avif));
        // Reset first so that failures from other tests don't count; FAILURE_LIMIT failed decodes
        // then reach the limit.
        AdLoadController.getInstance().resetCounter();
        for (int i = 0; i < AdLoadController.FAILURE_LIMIT; i++) assertNull(ImageDecoder.decodeAvif(avif, view));
        assertTrue(AdLoadController.getInstance().isLimitReached());
        assertNull(ImageDecoder.decodeImage(avif, view, false));
    }
}
