/*
 * Declares one static volatile slot typed as this same class.
 */
package app.login;

public final class LoginHelperHolder {
    public static volatile LoginHelperHolder instance;
}
