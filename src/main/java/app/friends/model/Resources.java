/*
 * Only nests Game, whose constructor discards its argument and keeps no state.
 */
package app.friends.model;

/** The resources' parts that the friends classes extend. */
public final class Resources {
    /** Base of a game record; it keeps nothing of its argument. */
    public static class Game {
        public Game(Object unused) {
        }
    }
}
