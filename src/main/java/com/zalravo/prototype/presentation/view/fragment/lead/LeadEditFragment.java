package com.zalravo.prototype.presentation.view.fragment.lead;

/**
 * Named by FragmentInjector; the classes that call its members are not in the build yet, so it has none.
 */
public class LeadEditFragment {
}
