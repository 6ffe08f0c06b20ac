/*
 * Two static accessors forward fixed argument pairs to gdtadv and return its int or string result.
 */
package app.ad.report;

import yaq.gdtadv;

public class NativeBridge {

    /**
     * 通过 gdtadv 获取整数结果
     */
    public static int getNativeInt() {
        return gdtadv.getIresult(378, 1);
    }

public static final String getNativeString(){
    return  (String) gdtadv.getobjresult(374,1);
}
}
