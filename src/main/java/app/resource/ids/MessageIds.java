/*
 * Holds two fixed int id constants for messages and nothing else.
 */
package app.resource.ids;

/**
 * 资源 id 常量。
 */
public final class MessageIds {
    public static final int stringError = 2131820812;

    public static final int stringRetry = 2131820785;
}
