package com.zalravo.prototype.presentation.modules.mail.presentation.activities;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import app.mvp.LeadActivityPresenter;
import app.mvp.PresenterProvider;

/**
 * Opens what a presenter-hosting activity stands for when it is first created: on a fresh start
 * (no saved state) its presenter opens the screen with the intent's extras; a re-created activity
 * keeps the screen it already holds.
 */
final class ReactionPayload {

    private ReactionPayload() {
    }

    static <A extends FragmentActivity & PresenterProvider<? extends LeadActivityPresenter<?, ?>>> void onActivityCreated(A activity, Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            activity.getPresenter().openScreen(activity, activity.getIntent().getExtras());
        }
    }
}
