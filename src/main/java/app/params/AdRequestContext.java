package app.params;

/**
 * The request an ad belongs to: its type code and its position.
 */
public class AdRequestContext {
    public int typeCode;
    public int position;

    public AdRequestContext(int typeCode, int position) {
        this.typeCode = typeCode;
        this.position = position;
    }

    public int getTypeCode() {
        return typeCode;
    }

    public int getPosition() {
        return position;
    }
}
