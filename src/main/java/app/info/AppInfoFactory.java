/*
 * Hands out AppInfo objects by kind: kinds 1, 2 and 3 map to instances built once in the
 * constructor and shared by every caller, while any other kind yields a new kind-0 object per
 * call, so two such calls never return the same object.
 */
package app.info;

public class AppInfoFactory {

    public static final AppInfoFactory instance = new AppInfoFactory();

    public final AppInfo typeOne;
    public final AppInfo typeTwo;
    public final AppInfo typeThree;

    public AppInfoFactory() {
        typeOne = new AppInfoTypeOne(1);
        typeTwo = new AppInfoTypeTwo(2);
        typeThree = new AppInfoTypeThree(3);
    }

    public AppInfo getAppInfo(int kind) {
        switch (kind) {
            case 1:
                return typeOne;
            case 2:
                return typeTwo;
            case 3:
                return typeThree;
            default:
                // Unknown kinds get a fresh, empty description
                return new BaseAppInfo(0) {};
        }
    }

    public static AppInfoFactory getInstance() {
        return instance;
    }
}
