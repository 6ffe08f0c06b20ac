/*
 * A single abstract method with no arguments and no result, so a lambda or method reference fits.
 */
package callback;

/**
 * Callback told when a step has finished, as FinishListener implements it.
 */
public interface InitCallback2 {
    void onFinish();
}
