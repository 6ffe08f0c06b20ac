/*
 * Empty final class with no fields or methods.
 */
package app.signin;

public final class SignInConstants {}
