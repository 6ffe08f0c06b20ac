/*
 * Holds a width and height pair as mutable public integers.
 */
package ad.nativeads;

public class AdSize2 {
    public int width;
    public int height;

    public AdSize2(int width, int height) {
        this.height = height;
        this.width = width;
    }
}
