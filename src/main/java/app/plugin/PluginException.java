/*
 * Checked exception for plugin errors, carrying a message and optional cause.
 */
package app.plugin;

public class PluginException extends Exception {

	public PluginException(String message) {
		super(message);
	}

	public PluginException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}
}
