/*
 * Checks that, while the download manager is not yet initialised, the connectivity checker reports
 * no network and check returns without throwing. It then checks that init marks the manager as
 * initialised.
 */
package com.vivo.ic.dm;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.vivo.ic.dm.config.ConnectivityChecker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConnectivityJobTest {

    @Test
    public void noCheckRunsBeforeTheDownloadManagerIsSetUp() {
        ConnectivityChecker checker = ConnectivityChecker.getInstance();
        // The singleton must still be uninitialised here, so this relies on nothing earlier in the
        // process having called init.
        assertFalse(DownloadManager.getInstance().isInit());
        assertFalse(checker.isNetworkAvailable(RuntimeEnvironment.getApplication()));
        checker.check(RuntimeEnvironment.getApplication());
        DownloadManager.getInstance().init(RuntimeEnvironment.getApplication());
        assertTrue(DownloadManager.getInstance().isInit());
    }
}
