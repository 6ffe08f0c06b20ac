// Stand-in for the packer's native entry class. The packer's native library, which holds the
// bodies of the project's `native` methods, is not part of this program and can't be had: these
// calls load nothing and register nothing, so classes that call them in their static block load.
package android.support.util;

public class MsPtzjGEa {
    public static void classesInit0(int index) {
    }

    public static void classes2Init0(int index) {
    }
}
