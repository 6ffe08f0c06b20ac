package model;

/** Argument type of {@code ResponseHandler}'s callbacks; its callers use no member of it. */
public interface ServiceClient {}
