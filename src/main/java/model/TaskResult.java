package model;

/** Argument type of {@code TaskCallback}'s callbacks; its callers use no member of it. */
public interface TaskResult {}
