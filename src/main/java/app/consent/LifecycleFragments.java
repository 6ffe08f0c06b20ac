package app.consent;

/** The consent timer the consent manager is given; its users call no member of it. */
public final class LifecycleFragments {}
