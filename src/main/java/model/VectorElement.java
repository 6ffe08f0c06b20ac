package model;

/** Argument type of {@code AdDispatcher}'s callbacks; its callers use no member of it. */
public interface VectorElement {}
