/*
 * Hosts the mail screen as an LCE activity that serves as its own MailRouter, inflating the
 * single-fragment container layout. Dependencies come from the root AppComponent through
 * injectMailActivity. Once the base onCreate has run, creation is passed on to ReactionPayload
 * together with the saved state.
 */
package com.zalravo.prototype.presentation.modules.mail.presentation.activities;

import android.os.Bundle;
import android.view.View;

import caltarex.di.AppComponent;
import app.mailui.MailRouter;

import app.mail.MailPresenterContract;

import com.zalravo.prototype.presentation.core.view.activity.AbsLceActivity;
import com.zalravo.prototype.presentation.modules.mail.presentation.models.MailViewModel;

public class MailActivity extends AbsLceActivity<MailPresenterContract, MailViewModel,
        MailRouter, MailViewModel> implements MailRouter {

    @Override
    public View getContainerView() {
        // Reports the parent of the base container view rather than the container itself.
        return ((View) super.getContainerView().getParent());
    }

    @Override
    public int getContentLayoutId() {
        return com.obviren.mobile.R.layout.activity_single_fragment_container;
    }

    @Override
    public void onStatusChanged(final int status) {

    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called after super.onCreate, so the base activity's setup is complete before
        // ReactionPayload sees the activity.
        ReactionPayload.onActivityCreated(this, savedInstanceState);
    }

    @Override
    public void injectDependencies(final AppComponent appComponent) {
        appComponent.injectMailActivity(this);
    }

    @Override
    public AppComponent.Builder newComponentBuilder() {
        // The root component serves injectMailActivity and the mail objects (mailComponent())
        // itself, so the base builder needs no mail module.
        return super.newComponentBuilder();
    }
}
