package app.auth2;

/** Empty marker interface. */
public interface SignInMarker {}
