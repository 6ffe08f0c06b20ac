/*
 * Immutable value holding a non-null pending intent and a no-op flag, equal to any ReviewInfo with
 * the same two values.
 */
package review;

import android.app.PendingIntent;

public final class ReviewInfoImpl extends ReviewInfo {
    public final PendingIntent pendingIntent;
    public final boolean isNoOp;

    public ReviewInfoImpl(PendingIntent pendingIntent, boolean z) {
        // Rejecting null here lets equals, hashCode and toString dereference the intent without
        // checks.
        if (pendingIntent == null) {
            throw new NullPointerException("Null pendingIntent");
        }
        this.pendingIntent = pendingIntent;
        this.isNoOp = z;
    }

    @Override
    public final PendingIntent getPendingIntent() {
        return this.pendingIntent;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Compares through the getters, so another ReviewInfo subclass with the same intent and
        // flag counts as equal.
        if (obj instanceof ReviewInfo) {
            ReviewInfo reviewInfo = (ReviewInfo) obj;
            if (this.pendingIntent.equals(reviewInfo.getPendingIntent()) && this.isNoOp == reviewInfo.isNoOp()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes the intent's hash with 1231 for true or 1237 for false; for example, intent hash h
        // with isNoOp true gives ((h ^ 1000003) * 1000003) ^ 1231.
        return (((this.pendingIntent.hashCode() ^ 1000003) * 1000003) ^ (true != this.isNoOp ? 1237 : 1231));
    }

    @Override
    public final boolean isNoOp() {
        return this.isNoOp;
    }

    @Override
    public final String toString() {
        return "ReviewInfo{pendingIntent=" + this.pendingIntent.toString() + ", isNoOp=" + this.isNoOp + "}";
    }
}
