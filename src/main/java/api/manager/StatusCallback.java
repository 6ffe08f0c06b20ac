/*
 * Single-method callback that receives a status result.
 */
package api.manager;

import util.misc.StatusCode;

public interface StatusCallback {
	void onResult(StatusCode status);
}
