/*
 * Singleton holding one setting, concurrentDownloadsAllowed, which starts at 1 and takes any int
 * it is given, unchecked.
 */
package com.vivo.ic.dm;

/** The download manager's settings that the SDK changes: how many downloads may run at once. */
public final class GlobalConfigManager {
    private static final GlobalConfigManager INSTANCE = new GlobalConfigManager();
    /**
     * volatile makes a value set on one thread visible to the others without locking.
     */
    private volatile int concurrentDownloadsAllowed = 1;

    public static GlobalConfigManager getInstance() {
        return INSTANCE;
    }

    public void setConcurrentDownloadsAllowed(int allowed) {
        this.concurrentDownloadsAllowed = allowed;
    }
}
