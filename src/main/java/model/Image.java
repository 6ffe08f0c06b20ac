package model;

/** Argument type of {@code ShareCallback}'s callbacks; its callers use no member of it. */
public interface Image {}
