package model;

/** Argument type of {@code ScriptCallback}'s callbacks; its callers use no member of it. */
public interface VideoAdListener {}
