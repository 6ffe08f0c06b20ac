/*
 * Plain template holder; both fields are public, read through getters and may be null.
 */
package addata;

/**
 * One of an ad's templates: the title and the link it shows instead of the ad's own.
 */
public class AdTemplate {
    public String title;
    public String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
