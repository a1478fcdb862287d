package app.signin;

/**
 * Passed to FragmentInjector.injectSignInFragment(); nothing else names it, so it has no members.
 */
public class SignInFragment {
}
