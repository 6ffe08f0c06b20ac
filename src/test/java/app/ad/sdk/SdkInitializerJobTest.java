/*
 * Checks that SdkInitializer refuses ID and state queries until initialize has run, and then hands
 * out a stable ouid of 36 characters.
 */
package app.ad.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SdkInitializerJobTest {

    @Test
    public void idOnlyAfterInit() {
        Context context = RuntimeEnvironment.getApplication();
        // initCalled is static, so it is cleared to start from the uninitialised state whatever
        // ran before.
        device.FileUtils2.initCalled = false;
        assertEquals("SDK Need Init First!", assertThrows(RuntimeException.class, () -> SdkInitializer.getOuid(context)).getMessage());
        assertThrows(RuntimeException.class, SdkInitializer::isInitialized);

        SdkInitializer.initialize(context);
        assertTrue(SdkInitializer.isInitialized());
        String id = SdkInitializer.getOuid(context);
        // 36 characters is the length of a hyphenated UUID string. A second call returns the same
        // value, so the id is kept rather than made anew.
        assertEquals(36, id.length());
        assertEquals(id, SdkInitializer.getOuid(context));
    }
}
