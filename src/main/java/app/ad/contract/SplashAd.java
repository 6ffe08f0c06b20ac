/*
 * Declares the settings a splash ad takes: unit id, size, keywords and refresh interval in
 * milliseconds.
 */
package app.ad.contract;

import java.util.List;

/**
 * Unified splash abstraction.
 */
public interface SplashAd {
    void setUnitId(String unitId);
    void setWidth(int width);
    void setHeight(int height);
    void setKeywords(List<String> keywords);
    void setRefreshInterval(int intervalMs);
}
