/*
 * Checks that ConsentComponent reads its status from shared preferences and hands back the same
 * ConsentScope on later calls. It also checks that VisibilityCreator searches a list of
 * InstanceCache sources for an implementation and skips a source that fails with a link error.
 */
package app.consent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Context;
import android.util.SparseArray;

import app.registry.InstanceCache;
import app.registry.VisibilityCreator;

import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConsentComponentTest {

    @Test
    public void consentStatusComesFromItsStorage() {
        Application app = RuntimeEnvironment.getApplication();
        ConsentComponent component = new ConsentComponent(app, null);
        // With nothing stored, the status code is 0.
        assertEquals(0, component.getConsentStatus().getStatusCode());

        // commit writes synchronously, so the next getConsentStatus call already sees code 3.
        app.getSharedPreferences(ParcelWriter.PREFERENCES, Context.MODE_PRIVATE).edit()
                .putInt(ParcelWriter.KEY_STATUS, 3).commit();
        ConsentScope scope = component.getConsentStatus();
        assertEquals(3, scope.getStatusCode());
        // The scope from this call is returned again, not rebuilt.
        assertSame(scope, component.getConsentStatus());
        // The scope, its manager and its loader share one storage, and the loader points back to
        // the component.
        assertSame(scope.consentStorage, scope.consentManagerRef.storage);
        assertSame(component, scope.consentLoader.component);
    }

    @Test
    public void registryLocatorGivesTheFirstRegisteredImplementation() {
        Runnable service = () -> { };
        SparseArray<Object> implementations = new SparseArray<>();
        implementations.put(0, service);
        HashMap<Class, SparseArray<Object>> map = new HashMap<>();
        map.put(Runnable.class, implementations);
        // This source fails with UnsatisfiedLinkError, and the locator goes on to the next source
        // instead of failing.
        InstanceCache nativeOnly = () -> {
            throw new UnsatisfiedLinkError("ooO0OOoo");
        };
        VisibilityCreator locator = new VisibilityCreator(List.of(nativeOnly, () -> map));
        // Runnable resolves to the object at index 0 of its SparseArray, and a class with no entry
        // in any source gives null.
        assertSame(service, locator.create(Runnable.class));
        assertNull(locator.create(Context.class));
    }
}
