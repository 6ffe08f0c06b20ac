/*
 * Loads and instantiates a class named at run time, then runs a follow-up task. A missing name or
 * a failed load never stops that task.
 */
package com.vivo.unionsdk.dynamic.client.hook;

import android.content.Context;

import com.vivo.unionsdk.utils.LOG;

// Installs the hook class named in the game's parameters (a plugin's own), then runs the task.
public class HookInstaller {

    public static void install(Context context, String hookClass, Runnable then) {
        if (hookClass != null && !hookClass.isEmpty()) {
            try {
                // Class.forName uses this class's own loader, and newInstance needs a public
                // no-argument constructor. The object is dropped, so any hook work happens while
                // it is constructed.
                Class.forName(hookClass).newInstance();
            } catch (Exception e) {
                LOG.e("HookInstaller", "hook not installed: " + hookClass, e);
            }
        }
        // Reached after the skip path and the failure path alike; a null task throws here.
        then.run();
    }
}
