package model;

/** Argument type of {@code ViewCallback}'s callbacks; its callers use no member of it. */
public interface ViewEvent {}
