package model;

/** Argument type of {@code StateMachine}'s callbacks; its callers use no member of it. */
public interface StateCallback {}
