package app.statuses;

/**
 * Passed to FragmentInjector.injectStatusListFragment(); nothing else names it, so it has no
 * members.
 */
public class StatusListFragment {
}
