package com.zalravo.prototype.presentation.view.fragment.lead;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * The lead edit screen that LeadEditActivity shows, made with the activity's extras (the lead's
 * id and what to edit) as its arguments; FragmentInjector.injectLeadEditFragment() injects it.
 */
public class LeadEditFragment extends Fragment {

    public static LeadEditFragment newInstance(Bundle args) {
        LeadEditFragment fragment = new LeadEditFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
