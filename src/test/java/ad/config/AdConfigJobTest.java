/*
 * Checks that every activity and service name AdConfig hands out is declared in the app manifest
 * under that exact name. It also checks that setting AppConfig.appId overrides the ad activity
 * name.
 */
package ad.config;

import static org.junit.Assert.assertEquals;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdConfigJobTest {

    @Test
    public void componentNamesAreDeclaredInTheManifest() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PackageManager pm = context.getPackageManager();
        // getActivityInfo throws NameNotFoundException for an undeclared component, which fails
        // the test, so each name must be declared.
        for (String name : new String[]{AdConfig.getAdActivityName(), AdConfig.getPortraitActivityName(),
                AdConfig.getLandscapeActivityName(), AdConfig.rewardPortraitActivityName, AdConfig.rewardLandscapeActivityName}) {
            assertEquals(name, pm.getActivityInfo(new ComponentName(context, name), 0).name);
        }
        assertEquals(AdConfig.getDownloadServiceName(),
                pm.getServiceInfo(new ComponentName(context, AdConfig.getDownloadServiceName()), 0).name);

        // A non-null appId is returned as the ad activity name in place of the default.
        app.config.AppConfig.appId = "com.example.OwnAdActivity";
        try {
            assertEquals("com.example.OwnAdActivity", AdConfig.getAdActivityName());
        } finally {
            app.config.AppConfig.appId = null;
        }
    }
}
