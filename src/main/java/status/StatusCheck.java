/*
 * isValidStatus boxes the int and tests set membership. The copy-on-write set lets other threads
 * add codes while reads go on without locking.
 */
package status;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** Which ad status codes the reports count as valid: those put in validStatuses (the code names none). */
public final class StatusCheck {
    public static final Set<Integer> validStatuses = new CopyOnWriteArraySet<>();

    private StatusCheck() {
    }

    public static boolean isValidStatus(int status) {
        return validStatuses.contains(status);
    }
}
