/*
 * Implementations get one call to onResult carrying a ResultData.
 */
package app.events;

/**
 * Receives the result of a social login or share.
 */
public interface ResultListener {
    void onResult(ResultData resultData);
}
