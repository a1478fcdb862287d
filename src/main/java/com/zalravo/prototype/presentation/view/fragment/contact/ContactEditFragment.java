package com.zalravo.prototype.presentation.view.fragment.contact;

/**
 * Passed to FragmentInjector.injectContactEditFragment(); nothing else names it, so it has no
 * members.
 */
public class ContactEditFragment {
}
