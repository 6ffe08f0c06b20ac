/*
 * Holds an account's open id, nickname and token; the three setters and toString are native.
 */
package sdk.union;

import android.support.util.MsPtzjGEa;

public class UserInfo {
    static {MsPtzjGEa.classesInit0(332);}
    public String openId;
    public String nickname;
    public String token;
    public native void OOO0ooo0(String openId);
    public native void OOo0o0O0(String nickname);
    public native void ooO0OOoo(String token);
    @Override
    public native String toString();
}
