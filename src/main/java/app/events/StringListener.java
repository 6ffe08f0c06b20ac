package app.events;

/**
 * Told a config string, such as the WeChat app id.
 */
public interface StringListener {
}
