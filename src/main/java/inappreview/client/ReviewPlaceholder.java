/*
 * Declares an empty final class with no fields or methods.
 */
package inappreview.client;

public final class ReviewPlaceholder {}
