package app.recovery;

/**
 * Passed to FragmentInjector.injectRecoveryFragment(); nothing else names it, so it has no members.
 */
public class RecoveryFragment {
}
