package model;

/** Argument type of {@code JsonBridge}'s callbacks; its callers use no member of it. */
public interface ImageNumber {}
