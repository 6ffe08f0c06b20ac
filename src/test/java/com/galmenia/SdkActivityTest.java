/*
 * Confirms that SdkActivity's onCreate is native, so creation fails when no library is loaded. It
 * also confirms that the activity object still declares EventBus subscribers for GameEvent, String
 * and CdKeyRecord.
 */
package com.galmenia;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.branefen.api.CdKeyRecord;
import com.branefen.api.GameEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SdkActivityTest {

    @Test
    public void engineStartsBridgeWhoseCreateIsNativeAndWhoseHandlersRegister() {
        ActivityController<SdkActivity> controller = Robolectric.buildActivity(SdkActivity.class);
        // create calls into the native onCreate, so it fails with an UnsatisfiedLinkError that
        // names that method.
        UnsatisfiedLinkError stop = assertThrows(UnsatisfiedLinkError.class, controller::create);
        assertTrue(stop.getMessage().contains("onCreate"));

        // A separate EventBus instance rather than the default one, so registering here cannot
        // affect other tests.
        EventBus bus = new EventBus();
        // Registration needs no lifecycle state, so the activity whose create failed can still be
        // registered.
        bus.register(controller.get());
        assertTrue(bus.hasSubscriberForEvent(GameEvent.class));
        assertTrue(bus.hasSubscriberForEvent(String.class));
        assertTrue(bus.hasSubscriberForEvent(CdKeyRecord.class));
    }
}
