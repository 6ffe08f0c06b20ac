package model;

/** Argument type of {@code ProductListener}'s callbacks; its callers use no member of it. */
public interface ExceptionFactory {}
