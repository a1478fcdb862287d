package app.sources;

/**
 * Passed to FragmentInjector.injectSourcesFragment(); nothing else names it, so it has no members.
 */
public class SourcesFragment {
}
