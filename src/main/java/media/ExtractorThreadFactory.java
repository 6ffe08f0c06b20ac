package media;

/**
 * The request's loading policy; AdRequestParams.Builder gives none.
 */
public interface ExtractorThreadFactory {
}
