/*
 * Takes a parser of type P and returns a parsed result of type R.
 */
package app.node;

/**
 * Parses one child element of a scene node.
 */
public interface ParserHandler<P, R> {
    R handle(P parser);
}
