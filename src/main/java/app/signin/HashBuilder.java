/*
 * Keeps a running hash that starts at 1. Each append multiplies it by 31 and adds the next value,
 * and the calls can be chained before getHash reads the total.
 */
package app.signin;

public class HashBuilder {
    
    public int hash = 1;

    public final HashBuilder appendBoolean(boolean value) {
        this.hash = (this.hash * 31) + (value ? 1 : 0);
        return this;
    }

    public int getHash() {
        return this.hash;
    }

    public HashBuilder appendObject(Object obj) {
        // A null object adds 0, so appendObject(null) on a fresh builder gives 1 * 31 + 0 = 31.
        this.hash = (this.hash * 31) + (obj == null ? 0 : obj.hashCode());
        return this;
    }
}
