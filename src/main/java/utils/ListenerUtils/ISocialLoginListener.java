/*
 * Callbacks for a sign-in that finished or was abandoned.
 */
package utils.ListenerUtils;

/**
 * Hears the user sign in, or give up signing in.
 */
public interface ISocialLoginListener {

    void onLogin();

    void onLoginCancel();
}
