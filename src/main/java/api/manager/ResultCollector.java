/*
 * Collects one status and one message per API key and completes a single CompletionSource once the
 * pending count reaches zero. If any recorded status failed, the source gets an
 * AvailabilityException built from all statuses; otherwise it gets the message map.
 */
package api.manager;

import androidx.collection.ArrayMap;

import java.util.Set;

import app.api.AvailabilityException;
import app.tasks.CompletionSource;

import util.misc.StatusCode;

public final class ResultCollector {
	public ArrayMap<ApiKey, StatusCode> results = new ArrayMap<>();
	public ArrayMap<ApiKey, String> messages = new ArrayMap<>();
	public CompletionSource<ArrayMap<ApiKey, String>> callback = new CompletionSource<>();
	/**
	 * Nothing here sets the count, so it must hold the expected number of results before the first
	 * recordResult; the source completes only when it reaches exactly 0.
	 */
	public int pendingCount;
	public boolean hasFailure;

	public final void recordResult(ApiKey client, StatusCode statusCode, String message) {
		// A repeated key overwrites its entry yet still decrements the count, so two results for
		// one key with a count of 2 complete with a single entry.
		results.put(client, statusCode);
		messages.put(client, message);
		pendingCount--;
		if (!statusCode.isSuccess()) {
			hasFailure = true;
		}

		if (pendingCount == 0) {
			if (hasFailure) {
				AvailabilityException availabilityException = new AvailabilityException(results);
				callback.setException(availabilityException);
			} else {
				callback.setResult(messages);
			}
		}
	}

	public final Set<ApiKey> getKeys() {
		return results.keySet();
	}
}
