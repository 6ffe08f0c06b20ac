/*
 * Returns null for every result, so the task's value is always Void.
 */
package app.auth;

import app.api.Result;

/** Maps any result to no value, for tasks that only tell success from failure. */
public final class VoidResultMapper<R extends Result> implements TaskUtils.ResultMapper<R, Void> {
    @Override
    public Void map(R result) {
        return null;
    }
}
