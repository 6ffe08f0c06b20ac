/*
 * Holds one shared instance in INSTANCE; the class has no other members.
 */
package review;

public final class ReviewInstanceHolder {
    public static final ReviewInstanceHolder INSTANCE = new ReviewInstanceHolder();
}
