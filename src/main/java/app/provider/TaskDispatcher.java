/*
 * Contract for passing session state to a listener and queuing split-install requests as
 * integer-result tasks.
 */
package app.provider;

import app.tasks.Task;

public interface TaskDispatcher {

    void dispatch(SessionStateListener stateMonitor);

    Task<Integer> enqueue(SplitInstallRequest request);
}
