package app.auth;

/**
 * The outside sign-in a social login or registration came through; its name is sent to the server
 * in lower case.
 */
public enum SocialAuthProvider {
    FACEBOOK,
    GOOGLE
}
