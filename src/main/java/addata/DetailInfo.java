/*
 * Plain holder; the template name is public and may be null.
 */
package addata;

/**
 * An ad's detail page: the name of the template it is drawn with.
 */
public class DetailInfo {
    public String templateName;

    public String getTemplateName() {
        return templateName;
    }
}
