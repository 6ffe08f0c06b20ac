// Stand-in for the packer's native value bridge (com.nativebridge5), whose library is not part
// of this program and can't be had: it holds no values, so every lookup answers null.
package com.nativebridge5;

public class NativeBridge {
    public static String callNative(String key) {
        return null;
    }
}
