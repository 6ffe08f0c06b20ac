/*
 * Per-thread boolean flag whose value on each thread starts as false until that thread sets it.
 */
package api.manager;

public final class BooleanThreadLocal extends ThreadLocal<Boolean> {

	@Override
	public final Boolean initialValue() {
		return Boolean.FALSE;
	}
}
