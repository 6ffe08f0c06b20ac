package app.info;

/**
 * BaseAppInfo subtype adding nothing; AppInfoFactory creates it with kind 3.
 */
public class AppInfoTypeThree extends BaseAppInfo {
    public AppInfoTypeThree(int kind) {
        super(kind);
    }
}
