/*
 * Declares a final, empty class implementing the core services interface.
 */
package gms.auth;

import app.services.GmsCoreServices;

public final class AuthApiProvider implements GmsCoreServices {}
