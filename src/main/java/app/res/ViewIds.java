/*
 * Fixed view ids used to look up views by number. Because they are static final ints, each value
 * is copied into calling code at compile time.
 */
package app.res;

/**
 * 各 view 的id
 *
 */
public final class ViewIds {

    /**
     * Nothing here checks that an id exists in the inflated layout. A stale value makes the lookup
     * miss that view rather than fail at compile time.
     */
    public static final int idRoot = 2131296589;

    public static final int idTitle = 2131296601;
    public static final int idSubtitle =   2131296603;
    public static final int idMenu = 2131296597;

    public static final int idList = 2131296599;
    public static final int idOk = 2131296598;

    public static final int idLast = 2131296607;
    public static final int idCancel = 2131296592;
    public static final int idHeader= 2131296587;
    public static final int idFooter = 2131297029;

    public static final int idTag = 2131296590;

    public static final int idBack = 2131296586;

    /**
     * The two tab ids are declared in reverse numeric order. Code should use the names and not
     * rely on their relative values.
     */
    public static final int idTabOne = 2131296606;
    public static final int idTabTwo  = 2131296605;

    public static final int idHint = 2131296561;

    public static final int idIcon = 2131296588;

    public static final int idFrame = 2131296594;
    public static final int idPanel = 2131296593;
    public static final int idNavBar = 2131296595;
    /**
     * Editing any value here only takes effect in classes that are recompiled against the new
     * constant.
     */
    public static final int idNext = 2131296596;
}
