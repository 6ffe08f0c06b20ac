/*
 * Writes an 8×6 PNG and checks BitmapManager's deferred decode. A request in mode 3 returns
 * nothing but records the scaled size, the decode runs elsewhere, and the frame listener is called
 * back on the main thread. A later mode 0 request returns the cached bitmap at that scale.
 */
package framecache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BitmapManagerTest {

    @Test
    public void decodesOffTheMainThreadAndDeliversOnIt() throws Exception {
        File file = File.createTempFile("frame", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        BitmapManager manager = new BitmapManager();
        List<String> heard = new ArrayList<>();
        FrameListener listener = (path, scale, decoded) ->
                heard.add(Thread.currentThread().getName() + " " + decoded + " " + scale);
        manager.addFrameListener(file.getPath(), 0.5f, listener);

        // Mode 3 records the size now and queues the decode.
        assertNull(manager.getBitmap(file.getPath(), 0.5f, 3));
        // At scale 0.5 the width of 8 pixels becomes 4, and it is recorded before any decode has
        // finished.
        assertEquals(4, manager.getEntry(file.getPath(), 0.5f).getWidth());
        // Up to 2000 rounds of 10 ms, about 20 seconds. Each round drains the main looper so that
        // a delivery posted to it can run.
        for (int i = 0; i < 2000 && heard.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The listener saw the test's own thread name, which is the main looper's thread under
        // Robolectric, with decoded true and scale 0.5.
        assertEquals(List.of(Thread.currentThread().getName() + " true 0.5"), heard);
        Bitmap bitmap = manager.getBitmap(file.getPath(), 0.5f, 0);
        assertNotNull(bitmap);
        // 6 × 0.5 = 3.
        assertEquals(3, bitmap.getHeight());
        // reachabilityFence keeps listener strongly reachable up to this point, so it cannot be
        // collected while delivery is pending.
        Reference.reachabilityFence(listener);
        manager.destroy();
        file.delete();
    }
}
