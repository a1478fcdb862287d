package caltarex.customfield.holders;

import caltarex.pd0.b;

import caltarex.customfields.ToggleState;

public final class ServiceMembersInjector implements b<LegalEntityViewHolder> {

    /**
     * Stores the ToggleState in the holder's changeTabBarObserver field.
     */
    public static void injectService(LegalEntityViewHolder instance, ToggleState service) {
        instance.changeTabBarObserver = service;
    }
}
