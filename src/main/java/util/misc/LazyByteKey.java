/*
 * Base for keys whose bytes come from computeBytes on demand and are held only weakly, so after
 * garbage collection the next getBytes call computes them again.
 */
package util.misc;

import java.lang.ref.WeakReference;

public abstract class LazyByteKey extends ByteKey {

    public static final WeakReference<byte[]> EMPTY_REF = new WeakReference<>(null);

    public WeakReference<byte[]> cachedBytes;

    public LazyByteKey(byte[] hash) {
        super(hash);
        this.cachedBytes = EMPTY_REF;
    }

    public abstract byte[] computeBytes();

    @Override
    public final byte[] getBytes() {
        // Locking on this lets one thread compute at a time; a null result from computeBytes is
        // recomputed on every call.
        synchronized (this) {
            byte[] bts = this.cachedBytes.get();
            if (bts == null) {
                bts = computeBytes();
                this.cachedBytes = new WeakReference<>(bts);
            }
            return bts;
        }
    }
}
