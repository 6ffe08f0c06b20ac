/*
 * Single-method callback that takes no arguments and returns nothing.
 */
package app.reward.listener;

public interface SimpleCallback
{
	void onComplete();
}
