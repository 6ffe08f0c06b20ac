package app.info;

/**
 * BaseAppInfo subtype adding nothing; AppInfoFactory creates it with kind 1.
 */
public class AppInfoTypeOne extends BaseAppInfo {
    public AppInfoTypeOne(int kind) {
        super(kind);
    }
}
