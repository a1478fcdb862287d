/*
 * Connects the login fragment's layout to its fields and click handlers. The constructor looks up
 * each required view in `source`, casts it where the field has a specific type, and stores it in
 * the fragment's field. For each clickable view it also keeps the untyped view in a field of its
 * own and attaches a debouncing listener that calls the matching fragment method. `unbind` reads
 * those saved views to remove their listeners and then nulls them, so it must run once, after the
 * constructor.
 */
package com.zalravo.prototype.presentation.obviren.auth;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.obviren.mobile.R;

public final class ObvirenLoginFragment_ViewBinding implements Unbinder {
    /**
     * The click listeners capture the constructor parameter rather than this field, so nulling it
     * in unbind does not stop callbacks on its own. That is why every listener is also removed.
     */
    public ObvirenLoginFragment target;

    /**
     * Each `*View` field below holds the raw view behind a click handler. This lets unbind detach
     * listeners without going through the fragment's typed fields.
     */
    public View loginBtnView;

    public View signUpBtnView;

    public View googleLoginBtnView;

    public View facebookLoginBtnView;

    public View forgotPasswordBtnView;

    public View backBtnView;

    public View hostSelectorView;

    public View settingsView;

    public ObvirenLoginFragment_ViewBinding(final ObvirenLoginFragment target, View source) {
        this.target = target;

        // Reused for each clickable view. The assignment inside the lookup call captures the
        // untyped view before the cast, so it can be saved and given a listener.
        View view;
        // The required-view lookups throw if the id is missing from `source`. The quoted text
        // names the field in that error.
        target.inputLayoutLogin = Utils.findRequiredViewAsType(source, R.id.login_container_layout, "field 'inputLayoutLogin'", TextInputLayout.class);
        target.login = Utils.findRequiredViewAsType(source, R.id.login, "field 'login'", EditText.class);
        target.inputLayoutFullName = Utils.findRequiredViewAsType(source, R.id.fullname_container_layout, "field 'inputLayoutFullName'", TextInputLayout.class);
        target.fullName = Utils.findRequiredViewAsType(source, R.id.fullname, "field 'fullName'", EditText.class);
        target.inputLayoutPassword = Utils.findRequiredViewAsType(source, R.id.password_container_layout, "field 'inputLayoutPassword'", TextInputLayout.class);
        target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
        // Stays a plain `View`, so it needs no cast.
        target.orDividerLayout = Utils.findRequiredView(source, R.id.or_divider_layout, "field 'orDividerLayout'");
        // The description names both the field and the method, because a missing `login_btn` would
        // break both of them.
        target.btnLogin = Utils.castView(view = Utils.findRequiredView(source, R.id.login_btn, "field 'btnLogin' and method 'onLoginButton'"), R.id.login_btn, "field 'btnLogin'", MaterialButton.class);
        loginBtnView = view;
        // The debouncing listener drops repeat clicks that arrive before it re-enables itself, so
        // a quick double tap reaches `onLoginButton` once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLoginButton();
            }
        });
        target.btnSignUp = Utils.castView(view = Utils.findRequiredView(source, R.id.sign_up_btn, "field 'btnSignUp' and method 'onSignUpButton'"), R.id.sign_up_btn, "field 'btnSignUp'", MaterialButton.class);
        signUpBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSignUpButton();
            }
        });
        target.btnGoogleLogin = Utils.castView(view = Utils.findRequiredView(source, R.id.google_login_btn, "field 'btnGoogleLogin' and method 'googleLogin'"), R.id.google_login_btn, "field 'btnGoogleLogin'", MaterialButton.class);
        googleLoginBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.googleLogin();
            }
        });
        target.btnFacebookLogin = Utils.castView(view = Utils.findRequiredView(source, R.id.facebook_login_btn, "field 'btnFacebookLogin' and method 'facebookLogin'"), R.id.facebook_login_btn, "field 'btnFacebookLogin'", MaterialButton.class);
        facebookLoginBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.facebookLogin();
            }
        });
        // Unlike the other handlers above, this clickable view is a custom `TextView` rather than
        // a `MaterialButton`.
        target.forgotPasswordBtn = Utils.castView(view = Utils.findRequiredView(source, R.id.btn_forgot_password, "field 'forgotPasswordBtn' and method 'onForgotPasswordButton'"), R.id.btn_forgot_password, "field 'forgotPasswordBtn'", TextView.class);
        forgotPasswordBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onForgotPasswordButton();
            }
        });
        // These three views have no click handler, so no `*View` field is kept for them.
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.registrationDesc = Utils.findRequiredViewAsType(source, R.id.registration_description, "field 'registrationDesc'", TextView.class);
        target.devHostIndicator = Utils.findRequiredViewAsType(source, R.id.dev_host_indicator, "field 'devHostIndicator'", TextView.class);
        // Bound only for its click, with no fragment field to fill, so the view is not cast.
        view = Utils.findRequiredView(source, R.id.back_btn, "method 'onBackButton'");
        backBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackButton();
            }
        });
        // The `iv_login_user` view opens the host selector on the fragment.
        view = Utils.findRequiredView(source, R.id.iv_login_user, "method 'onHostSelectorClick'");
        hostSelectorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onHostSelectorClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.settings_txt, "method 'clickOnSettings'");
        settingsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickOnSettings();
            }
        });
    }

    @Override
    public void unbind() {
        this.target = null;
        // Each saved view is dereferenced here, so a second call would fail on the nulled fields.
        this.loginBtnView.setOnClickListener(null);
        this.loginBtnView = null;
        this.signUpBtnView.setOnClickListener(null);
        this.signUpBtnView = null;
        this.googleLoginBtnView.setOnClickListener(null);
        this.googleLoginBtnView = null;
        this.facebookLoginBtnView.setOnClickListener(null);
        this.facebookLoginBtnView = null;
        this.forgotPasswordBtnView.setOnClickListener(null);
        this.forgotPasswordBtnView = null;
        this.backBtnView.setOnClickListener(null);
        this.backBtnView = null;
        this.hostSelectorView.setOnClickListener(null);
        this.hostSelectorView = null;
        this.settingsView.setOnClickListener(null);
        this.settingsView = null;
    }
}
