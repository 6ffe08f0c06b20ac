package model;

/** Argument type of {@code KeyValueStore}'s callbacks; its callers use no member of it. */
public interface PathRenderer {}
