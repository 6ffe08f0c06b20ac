package app.friends.model;

/**
 * A {@link Resources.Game} constructed with {@code null}.
 */
public final class RecordStub extends Resources.Game {

    /**
     * Passes null to the superclass constructor and sets no other state.
     */
    public RecordStub() {
        super(null);
    }
}
