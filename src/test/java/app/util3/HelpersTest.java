/*
 * Spot-checks small shared helpers in the way their callers use them: rounding, a listener
 * registry, an app-info factory, an int search, a clock, and an ad entry built from a request
 * context. The registry and the factory are process-wide singletons, so state left by one check
 * can be seen by later ones in the same run.
 */
package app.util3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

import app.info.AppInfoFactory;
import app.params.AdEntry;
import app.params.AdRequestContext;
import app.rounding.ScaledRounder;
import app.util2.ArrayUtils;
import app.util2.SystemClock2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void helpersWorkAsTheirCallersUseThem() {
        // Before any scale is assigned, values round at scale 1, half away from zero.
        assertEquals(3, ScaledRounder.roundScaled(2.5));
        // Half away from zero: -2.5 goes to -3, where Math.round would give -2.
        assertEquals(-3, ScaledRounder.roundScaled(-2.5));

        ListenerRegistry registry = ListenerRegistry.getInstance();
        ListenerRegistry.Listener listener = new ListenerRegistry.Listener() { };
        // An empty key is not stored, so of the two registrations only the one under a keeps the
        // listener.
        registry.registerListener("", listener);
        registry.registerListener("a", listener);
        assertEquals(1, registry.listeners.size());
        assertSame(listener, registry.listeners.get("a"));

        AppInfoFactory factory = AppInfoFactory.getInstance();
        // Repeated lookups of 2 return one shared instance, while 9 yields a new object on every
        // call.
        assertSame(factory.getAppInfo(2), factory.getAppInfo(2));
        assertNotSame(factory.getAppInfo(9), factory.getAppInfo(9));

        assertTrue(ArrayUtils.containsInt(new int[]{4, 7}, 7));
        // A null array counts as not containing the value rather than throwing.
        assertFalse(ArrayUtils.containsInt(null, 7));
        long now = System.currentTimeMillis();
        // The clock follows wall time to within 5 s of System.currentTimeMillis.
        assertTrue(Math.abs(SystemClock2.getClock().nowMillis() - now) < 5000);

        AdRequestContext request = new AdRequestContext(5, 2);
        // The entry's data takes its position from the request's second argument, 2.
        assertEquals(2, new AdEntry("k", request, null).data.getPosition());
    }
}
