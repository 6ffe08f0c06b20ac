// Stand-in for outside code: com.vivo.secboxsdk.jni.SecBoxNative.
package com.vivo.secboxsdk.jni;

public class SecBoxNative {
}
