package app.provider;

/** Listener that a ServiceBinding holds; its callers use no member of it. */
public interface InstallStateListener {}
