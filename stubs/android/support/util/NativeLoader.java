// Stand-in for the packer's native entry class under the name some classes call it by: it hands
// on to MsPtzjGEa, which loads and registers nothing.
package android.support.util;

public class NativeLoader extends MsPtzjGEa {
}
