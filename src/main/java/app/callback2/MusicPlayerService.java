/*
 * Adds nothing to AdLifecycle; it only gives that contract another type name.
 */
package app.callback2;

public interface MusicPlayerService extends AdLifecycle {

}
