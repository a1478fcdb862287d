package com.zalravo.prototype.presentation.modules.superlog.list.presentation.fragment;

/**
 * Passed to FragmentInjector.injectSuperLogListFragment(); nothing else names it, so it has no
 * members.
 */
public class SuperLogListFragment {
}
