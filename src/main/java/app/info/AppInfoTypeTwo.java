package app.info;

/**
 * BaseAppInfo subtype adding nothing; AppInfoFactory creates it with kind 2.
 */
public class AppInfoTypeTwo extends BaseAppInfo {

    public AppInfoTypeTwo(int kind) {
        super(kind);
    }
}
