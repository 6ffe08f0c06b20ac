// Stand-in for a third ad SDK's entry that SdkNameCheck asks for its name (not served by any
// registry). No such SDK runs here: it reports no name.
package render;

public class PathRenderer {

    public static String getSdkName() {
        return "";
    }
}
