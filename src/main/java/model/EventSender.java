package model;

/** Argument type of {@code DownloadCallback}'s callbacks; its callers use no member of it. */
public interface EventSender {}
