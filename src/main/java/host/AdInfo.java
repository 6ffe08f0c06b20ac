/*
 * Two public fields read through getters; count is held as a String, so any number formatting
 * happens where it is set.
 */
package host;

/** The ad's own data as the host holds it: its status type and its count (as the report's text). */
public class AdInfo {
    public int type;
    public String count;

    public int getType() {
        return type;
    }

    public String getCount() {
        return count;
    }
}
