/*
 * Groups the option types; BundleOptions keeps the bundle it is given.
 */
package app.drive.model;

import android.os.Bundle;

/** The options the drive client factories take. */
public final class DriveOptions {
    /** No options: the app-data factory takes only these, as null. */
    public static final class NoOptions {}

    /** Options handed to the drive client as a bundle. */
    public static final class BundleOptions {
        public final Bundle bundle;

        public BundleOptions(Bundle bundle) {
            this.bundle = bundle;
        }

        /**
         * Returns the very bundle passed in, so changes made to it after construction show up
         * here.
         */
        public Bundle toBundle() {
            return bundle;
        }
    }
}
