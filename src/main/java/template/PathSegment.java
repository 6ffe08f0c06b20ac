/*
 * One step of a variable path: either a name with index -1, or an index with a null name.
 */
package template;

public class PathSegment {
    public final String name;
    public final int index;

    public PathSegment(int index) {
        this.name = null;
        this.index = index;
    }

    public PathSegment(String name) {
        this.name = name;
        this.index = -1;
    }
}
