/*
 * Ensures one headless fragment per owner and forwards its lifecycle to named helpers in the order
 * they were added. Each helper's saved state goes into outState under the helper's name, so
 * onCreate hands every helper only its own bundle. The state field records the last lifecycle step
 * reached, and addFragment reads it to decide whether a late helper needs a catch-up runnable
 * posted to the main thread.
 */
package api.manager;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.content.Intent;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Supplier;

/**
 * A headless fragment that keeps lifecycle helpers by name, hands its lifecycle on to them, and
 * replays the state it has reached to a helper added late. State: 0 none, 1 created, 2 started,
 * 3 resumed, 4 stopped, 5 destroyed.
 */
public class StartHolder extends Fragment implements LifecycleHost {
    static final String TAG = "LifecycleFragmentImpl";
    /**
     * Keys are weak, so an owner's entry goes away once the owner is garbage collected.
     */
    private static final Map<Object, StartHolder> ATTACHED = new WeakHashMap<>();

    private final Map<String, LifecycleFragmentHelper> helpers = new LinkedHashMap<>();
    private int state;
    private Bundle savedState;

    public static int getState(StartHolder holder) {
        return holder.state;
    }

    public static Bundle getSavedState(StartHolder holder) {
        return holder.savedState;
    }

    /** Finds the holder under {@code owner}'s fragment manager, adding a new one the first time. */
    static <T extends StartHolder> T attach(Object owner, FragmentManager manager, Supplier<T> factory) {
        // A repeat call for the same owner returns the recorded holder and adds nothing, whatever
        // manager or factory it passes.
        synchronized (ATTACHED) {
            @SuppressWarnings("unchecked")
            T holder = (T) ATTACHED.get(owner);
            if (holder == null) {
                holder = factory.get();
                // The holder is recorded at once even though the transaction runs later, so a
                // second attach adds no second fragment.
                manager.beginTransaction().add(holder, TAG).commitAllowingStateLoss();
                ATTACHED.put(owner, holder);
            }
            return holder;
        }
    }

    Runnable replay(LifecycleFragmentHelper helper, String name) {
        return new LifecycleStartRunnable(this, helper, name);
    }

    @Override
    public <T extends LifecycleFragmentHelper> T findOrAddFragment(String name, Class<T> type) {
        // Only looks up: it returns null for an unknown name and throws ClassCastException when
        // the helper is of another type.
        synchronized (helpers) {
            return type.cast(helpers.get(name));
        }
    }

    @Override
    public void addFragment(String name, LifecycleFragmentHelper helper) {
        synchronized (helpers) {
            // A duplicate name throws, and the first helper stays.
            if (helpers.containsKey(name)) {
                throw new IllegalArgumentException("LifecycleCallback with tag " + name + " already added to this fragment.");
            }
            helpers.put(name, helper);
        }
        // Any state above 0 means onCreate has run; posting lets the new helper catch up after
        // this call returns.
        if (state > 0) {
            new Handler(Looper.getMainLooper()).post(replay(helper, name));
        }
    }

    private LifecycleFragmentHelper[] helpers() {
        synchronized (helpers) {
            // Callbacks run on this copy outside the lock, so a helper added during one is not
            // called in that round.
            return helpers.values().toArray(new LifecycleFragmentHelper[0]);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        state = 1;
        savedState = savedInstanceState;
        synchronized (helpers) {
            for (Map.Entry<String, LifecycleFragmentHelper> entry : helpers.entrySet()) {
                // On a fresh start every helper gets null; after recreation each gets the
                // sub-bundle saved under its name.
                entry.getValue().onCreate(savedInstanceState != null ? savedInstanceState.getBundle(entry.getKey()) : null);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        state = 2;
        for (LifecycleFragmentHelper helper : helpers()) {
            helper.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        state = 3;
        for (LifecycleFragmentHelper helper : helpers()) {
            helper.onResume();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (LifecycleFragmentHelper helper : helpers()) {
            helper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        synchronized (helpers) {
            for (Map.Entry<String, LifecycleFragmentHelper> entry : helpers.entrySet()) {
                // Each helper gets its own bundle even if it writes nothing.
                Bundle bundle = new Bundle();
                entry.getValue().onSaveInstanceState(bundle);
                outState.putBundle(entry.getKey(), bundle);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        state = 4;
        for (LifecycleFragmentHelper helper : helpers()) {
            helper.onStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        state = 5;
        for (LifecycleFragmentHelper helper : helpers()) {
            helper.onDestroy();
        }
    }
}
