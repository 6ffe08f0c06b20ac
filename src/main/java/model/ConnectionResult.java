package model;

/** Argument type of {@code MediaController}'s callbacks; its callers use no member of it. */
public interface ConnectionResult {}
