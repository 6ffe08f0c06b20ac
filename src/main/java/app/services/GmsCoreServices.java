package app.services;

/** Marks the providers of the services app's APIs. */
public interface GmsCoreServices {
}
