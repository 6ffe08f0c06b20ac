package app.auth;

/** The ZipCollector that TaskUtils shares; its callbacks use ClientFactory for the exception. */
public final class ExtractionContext implements ZipCollector {
}
