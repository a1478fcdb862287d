/*
 * Connects a RegistrationFragment to its inflated layout by writing fifteen view references into
 * the fragment's public fields. It also sends one focus event and four kinds of clicks to the
 * fragment's handlers. Each view that gets a listener is also kept here, so unbind can detach that
 * listener after the fragment's fields are nulled. unbind works only once, and a second call
 * throws IllegalStateException.
 */
package com.zalravo.prototype.presentation.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;

import common.binding.ClickListener;
import common.binding.ViewBindingUtils;

import butterknife.Unbinder;

import com.zalravo.prototype.presentation.view.customviews.EditText;
import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.google.android.material.textfield.TextInputLayout;
import com.obviren.mobile.R;

public class RegistrationFragment_ViewBinding implements Unbinder {
    /**
     * The fragment that receives the bindings. unbind nulls it, and its null check relies on that.
     */
    public RegistrationFragment target;

    /**
     * The phone widget gets a focus listener rather than a click listener, so unbind clears it
     * with setOnFocusChangeListener.
     */
    public View phoneView;

    public View btnRegisterView;

    public View btnLoginView;

    public View facebookLoginView;

    public View googleLoginView;

    public RegistrationFragment_ViewBinding(final RegistrationFragment target, View source) {
        this.target = target;

        View view;
        target.email = ViewBindingUtils.findRequiredViewAsType(source, R.id.edit_email, "field 'email'", EditText.class);
        // Looked up once as a plain View and then cast, so the phone field and the focus listener
        // refer to the same edit_password widget.
        view = ViewBindingUtils.findRequiredView(source, R.id.edit_password, "field 'phone' and method 'onFocusChanged'");
        target.phone = ViewBindingUtils.castView(view, R.id.edit_password, "field 'phone'", EditText.class);
        phoneView = view;
        // Sends both focus gain and focus loss to onFocusChanged, which swaps the phone hint.
        view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                target.onFocusChanged(v, hasFocus);
            }
        });
        target.name = ViewBindingUtils.findRequiredViewAsType(source, R.id.edit_name, "field 'name'", EditText.class);
        target.progressBar = ViewBindingUtils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        view = ViewBindingUtils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onConfirmed'");
        target.btnRegister = ViewBindingUtils.castView(view, R.id.btn_register, "field 'btnRegister'", Button.class);
        btnRegisterView = view;
        // The listener captures the constructor's target parameter, so it keeps reaching the
        // fragment until unbind removes it.
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onConfirmed();
            }
        });
        view = ViewBindingUtils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onLogin'");
        target.btnLogin = ViewBindingUtils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
        btnLoginView = view;
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onLogin();
            }
        });
        target.description = ViewBindingUtils.findRequiredViewAsType(source, R.id.registration_description, "field 'description'", TextView.class);
        target.inputLayoutEmail = ViewBindingUtils.findRequiredViewAsType(source, R.id.input_layout_email, "field 'inputLayoutEmail'", TextInputLayout.class);
        target.inputLayoutName = ViewBindingUtils.findRequiredViewAsType(source, R.id.input_layout_name, "field 'inputLayoutName'", TextInputLayout.class);
        target.inputLayoutPhone = ViewBindingUtils.findRequiredViewAsType(source, R.id.input_layout_phone, "field 'inputLayoutPhone'", TextInputLayout.class);
        target.zalraVoSignIn = ViewBindingUtils.findRequiredView(source, R.id.sign_in_zalravo, "field 'zalraVoSignIn'");
        // zalraVoSignIn and zalraVoSignInBtn are bound as plain Views; the fragment sets their click
        // listeners itself.
        target.zalraVoSignInBtn = ViewBindingUtils.findRequiredView(source, R.id.sign_in_zalravo_btn, "field 'zalraVoSignInBtn'");
        target.registrationContainer = ViewBindingUtils.findRequiredView(source, R.id.registration_container, "field 'registrationContainer'");
        target.socialNetworkContainer = ViewBindingUtils.findRequiredView(source, R.id.social_network_container, "field 'socialNetworkContainer'");
        target.ivLogo = ViewBindingUtils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", AppCompatImageView.class);
        // The Facebook and Google buttons are bound only for their methods, and these fields are
        // their only references.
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
        RegistrationFragment target = this.target;
        // The null check makes a second unbind fail before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fragment references are cleared first. Then each listener is detached and its view
        // reference dropped, which removes the views' hold on the captured fragment.
        target.email = null;
        target.phone = null;
        target.name = null;
        target.progressBar = null;
        target.btnRegister = null;
        target.btnLogin = null;
        target.description = null;
        target.inputLayoutEmail = null;
        target.inputLayoutName = null;
        target.inputLayoutPhone = null;
        target.zalraVoSignIn = null;
        target.zalraVoSignInBtn = null;
        target.registrationContainer = null;
        target.socialNetworkContainer = null;
        target.ivLogo = null;

        phoneView.setOnFocusChangeListener(null);
        phoneView = null;
        btnRegisterView.setOnClickListener(null);
        btnRegisterView = null;
        btnLoginView.setOnClickListener(null);
        btnLoginView = null;
        facebookLoginView.setOnClickListener(null);
        facebookLoginView = null;
        googleLoginView.setOnClickListener(null);
        googleLoginView = null;
    }
}
