package app.events;

/**
 * The result of a social login or share.
 */
public class ResultData {
}
