/*
 * Single-method callback that receives ad options together with the SDK settings.
 */
package listener;

import ad.model.AdOptions;
import ad.model.SdkSettings;

public interface EventHandler {
	public void handle(AdOptions info, SdkSettings info2);
}
