package app.provider;

/** A request that TaskDispatcher enqueues; its callers use no member of it. */
public final class SplitInstallRequest {}
