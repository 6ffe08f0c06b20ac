/*
 * Immutable pairing of a non-null status with the id of the client it belongs to; a null status
 * fails the constructor's precondition check.
 */
package api.manager;

import app.auth.Preconditions;

import util.misc.StatusCode;

public final class ResultHolder {
	public final StatusCode result;
	public final int clientId;

	public ResultHolder(StatusCode result, int clientId) {
		Preconditions.checkNotNull(result);
		this.result = result;
		this.clientId = clientId;
	}

	public final StatusCode getResult() {
		return result;
	}

	public final int getClientId() {
		return clientId;
	}
}
