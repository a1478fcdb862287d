package app.mfa;

/**
 * Passed to FragmentInjector.injectMfaSetupFragment(); nothing else names it, so it has no members.
 */
public class MfaSetupFragment {
}
