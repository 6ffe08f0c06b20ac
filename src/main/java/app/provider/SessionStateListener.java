package app.provider;

/** Listener that TaskDispatcher hands session states to; its callers use no member of it. */
public interface SessionStateListener {}
