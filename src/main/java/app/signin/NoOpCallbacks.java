/*
 * Empty final implementation of SignInMarker with no members or behavior.
 */
package app.signin;

import app.auth2.SignInMarker;

public final class NoOpCallbacks implements SignInMarker {}
