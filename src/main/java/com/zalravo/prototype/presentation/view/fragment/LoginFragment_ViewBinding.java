/*
 * Binds a LoginFragment's widgets from an inflated view tree and sends clicks on seven views to
 * the fragment's handler methods, and unbind undoes all of it. The constructor looks up each
 * required view by id, writes typed references straight into the fragment's fields, and installs
 * click listeners that call back into the same fragment. Each view that gets a listener is also
 * kept in a field of this object, because unbind needs it to detach that listener after the
 * fragment's references are cleared. The constructor needs the layout to be inflated already, and
 * unbind belongs after the views stop being used.
 */
package com.zalravo.prototype.presentation.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;

import common.binding.ClickListener;
import common.binding.ViewBindingUtils;

import butterknife.Unbinder;

import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.google.android.material.textfield.TextInputLayout;
import com.obviren.mobile.R;

public class LoginFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields are filled and whose handlers receive the clicks. It is set to
     * null at the start of unbind.
     */
    public LoginFragment target;

    /**
     * Each view field below holds a view that got a click listener here, so unbind can still
     * detach the listener after the fragment's own field for that view is nulled.
     */
    public View btnLoginView;

    public View forgotBtnView;

    public View registrationButtonView;

    public View hostSelectorView;

    /**
     * The settings, Facebook and Google views have no matching fragment field, so this object
     * holds the only reference used to unhook them.
     */
    public View settingsView;

    public View facebookLoginView;

    public View googleLoginView;

    public LoginFragment_ViewBinding(final LoginFragment target, View source) {
        this.target = target;

        View view;
        target.login = ViewBindingUtils.findRequiredViewAsType(source, R.id.edit_email, "field 'login'", EditText.class);
        target.password = ViewBindingUtils.findRequiredViewAsType(source, R.id.edit_password, "field 'password'", EditText.class);
        target.progressBar = ViewBindingUtils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        // A view that is both a field and a click target is looked up once as a plain View and
        // then cast for the field, so the field and the listener refer to the same widget.
        view = ViewBindingUtils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onLoginButton'");
        target.btnLogin = ViewBindingUtils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
        btnLoginView = view;
        // The listener captures the final target parameter, not this.target, so it keeps calling
        // the fragment after unbind clears the field. Only removing the listener in unbind stops
        // that.
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onLoginButton();
            }
        });
        target.socialContainer = ViewBindingUtils.findRequiredViewAsType(source, R.id.social_network_container, "field 'socialContainer'", LinearLayout.class);
        target.inputLayoutEmail = ViewBindingUtils.findRequiredViewAsType(source, R.id.input_layout_email, "field 'inputLayoutEmail'", TextInputLayout.class);
        target.inputLayoutPassword = ViewBindingUtils.findRequiredViewAsType(source, R.id.input_layout_password, "field 'inputLayoutPassword'", TextInputLayout.class);
        view = ViewBindingUtils.findRequiredView(source, R.id.btn_forgot_password, "field 'forgotBtn' and method 'onForgotPasswordButton'");
        target.forgotBtn = ViewBindingUtils.castView(view, R.id.btn_forgot_password, "field 'forgotBtn'", com.zalravo.prototype.presentation.view.customviews.Button.class);
        forgotBtnView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onForgotPasswordButton();
            }
        });
        target.zalraVoSignIn = ViewBindingUtils.findRequiredView(source, R.id.sign_in_zalravo, "field 'zalraVoSignIn'");
        view = ViewBindingUtils.findRequiredView(source, R.id.btn_register, "field 'registrationButton' and method 'onRegisterClick'");
        target.registrationButton = ViewBindingUtils.castView(view, R.id.btn_register, "field 'registrationButton'", com.zalravo.prototype.presentation.view.customviews.Button.class);
        registrationButtonView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onRegisterClick();
            }
        });
        // The iv_login_user image goes into the fragment's viewLogin field, while its click calls
        // onHostSelectorClick and the view is tracked as hostSelectorView.
        view = ViewBindingUtils.findRequiredView(source, R.id.iv_login_user, "field 'viewLogin' and method 'onHostSelectorClick'");
        target.viewLogin = ViewBindingUtils.castView(view, R.id.iv_login_user, "field 'viewLogin'", AppCompatImageView.class);
        hostSelectorView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onHostSelectorClick();
            }
        });
        target.devHostIndicator = ViewBindingUtils.findRequiredViewAsType(source, R.id.dev_host_indicator, "field 'devHostIndicator'", TextView.class);
        // Views bound only for a method are never cast, and their description names just the
        // handler.
        view = ViewBindingUtils.findRequiredView(source, R.id.settings, "method 'clickOnSettings'");
        settingsView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.clickOnSettings();
            }
        });
        view = ViewBindingUtils.findRequiredView(source, R.id.sign_in_facebook_btn, "method 'facebookLogin'");
        facebookLoginView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.facebookLogin();
            }
        });
        view = ViewBindingUtils.findRequiredView(source, R.id.sign_in_google_btn, "method 'googleLogin'");
        googleLoginView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.googleLogin();
            }
        });
    }

    @Override
    public void unbind() {
        LoginFragment target = this.target;
        // Clearing this.target first leaves the local copy as the only reference used for the rest
        // of the method.
        this.target = null;

        target.login = null;
        target.password = null;
        target.progressBar = null;
        target.btnLogin = null;
        target.socialContainer = null;
        target.inputLayoutEmail = null;
        target.inputLayoutPassword = null;
        target.forgotBtn = null;
        target.zalraVoSignIn = null;
        target.registrationButton = null;
        target.viewLogin = null;
        target.devHostIndicator = null;

        // Each listener is removed before its view reference is dropped. The anonymous listeners
        // capture the fragment, so a listener left attached would keep the fragment reachable from
        // that view.
        btnLoginView.setOnClickListener(null);
        btnLoginView = null;
        forgotBtnView.setOnClickListener(null);
        forgotBtnView = null;
        registrationButtonView.setOnClickListener(null);
        registrationButtonView = null;
        hostSelectorView.setOnClickListener(null);
        hostSelectorView = null;
        settingsView.setOnClickListener(null);
        settingsView = null;
        facebookLoginView.setOnClickListener(null);
        facebookLoginView = null;
        googleLoginView.setOnClickListener(null);
        googleLoginView = null;
    }
}
