/*
 * Runs the login screen. It inflates and binds the form, takes its dependencies through injection
 * in `bindComponent`, and forwards taps for credential login, social login, sign-up, settings and
 * forgot-password to `LoginPresenter`. The presenter calls back through the `LoginView` methods to
 * show loading, field errors, dialogs and accounts. A hidden host switch, opened by repeated taps
 * on the login icon, rewrites the static `AuthUtils` endpoint fields and persists the choice in
 * `SharedPreferencesHelper`. It then has `DomainManager` and the presenter reload, and `onResume`
 * reapplies a saved host each time.
 */
package com.zalravo.prototype.presentation.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;

import caltarex.b3.f;
import core.auth.AuthProvider;
import core.di.FragmentComponent;
import core.dialog.MessageDialog;
import app.locale.LocaleUtils;
import core.locale.RegionUtils;
import core.login.LoginPresenter;
import core.presenter.BasePresenter;
import core.util.DimenUtils;
import app.chat.icons.ResourceUtils;
import app.chat.icons.ToastUtils;
import core.util.UiUtils;
import core.view.LoginView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalravo.prototype.data.repository.account.DomainManager;
import com.zalravo.prototype.data.util.AuthUtils;
import com.zalravo.prototype.data.util.SharedPreferencesHelper;
import com.zalravo.prototype.presentation.models.auth.AuthSuccess;
import com.zalravo.prototype.presentation.modules.preferences.activity.PreferencesActivity;
import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.zalravo.prototype.presentation.view.dialogfragment.AccountsDialogFragment;
import com.google.android.material.textfield.TextInputLayout;
import com.obviren.mobile.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class LoginFragment extends BaseFragment implements LoginView {
    public static final String TAG = LoginFragment.class.getSimpleName();
    @BindView(R.id.forgot_btn)
    public com.zalravo.prototype.presentation.view.customviews.Button forgotBtn;
    @BindView(R.id.login_btn)
    public Button btnLogin;
    @BindView(R.id.registration_btn)
    public com.zalravo.prototype.presentation.view.customviews.Button registrationButton;
    @BindView(R.id.progress_bar)
    public ProgressBar progressBar;
    @BindView(R.id.login_container_layout)
    public TextInputLayout inputLayoutEmail;
    @BindView(R.id.password_container_layout)
    public TextInputLayout inputLayoutPassword;
    @BindView(R.id.login)
    public EditText login;
    @BindView(R.id.password)
    public EditText password;
    @BindView(R.id.signup_social_container)
    public LinearLayout socialContainer;
    @BindView(R.id.login_container_icon)
    public AppCompatImageView viewLogin;
    @BindView(R.id.zalravo_signin)
    public View zalraVoSignIn;
    @BindView(R.id.dev_host_indicator)
    public TextView devHostIndicator;
    @Inject
    public LoginPresenter presenter;
    @Inject
    public DomainManager domainManager;
    @Inject
    public SharedPreferencesHelper preferencesHelper;
    /**
     * Counts taps on the login icon for the host dialog. It is reset only when the dialog opens
     * and is not saved, so a recreated fragment starts again at 0.
     */
    public int hostTapCount;

    @Override
    public void showFacebookError(int errorCode) {
        // Builds the dialog only while the fragment has a context. The code is appended straight
        // after the body text with no separator, so code 2 makes the message end in "…2".
        if (getContext() != null) {
            new f.d(getContext())
                    .J(R.string.ok)
                    .N(R.string.error_title)
                    .i(ResourceUtils.getString(R.string.facebook_error_body) + errorCode)
                    .e(true)
                    .L();
        }
    }

    @Override
    public void showEmailError(String message) {
        // Error text is set first so that the internal `textinput_error` label the next lines look
        // up is in place.
        inputLayoutEmail.setErrorEnabled(true);
        inputLayoutEmail.setError(message);
        // Pulls the error label up 2.5dp with a negative top margin and adds 2.5dp below it. It
        // also clears the parent's top padding, keeping its left, right and bottom padding. The
        // margin is changed on the existing params object in place.
        android.widget.TextView errorTextView = (android.widget.TextView) inputLayoutEmail.findViewById(R.id.textinput_error);
        errorTextView.setIncludeFontPadding(false);
        ViewGroup errorContainerPadding = (ViewGroup) errorTextView.getParent();
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) errorTextView.getLayoutParams();
        layoutParams.setMargins(0, DimenUtils.dpToPx(getContext(), -2.5f), 0, 0);
        errorTextView.setPadding(0, 0, 0, DimenUtils.dpToPx(getContext(), 2.5f));
        errorContainerPadding.setPadding(errorContainerPadding.getPaddingLeft(), 0
                , errorContainerPadding.getPaddingRight(), errorContainerPadding.getPaddingBottom());
    }

    @Override
    public void showErrorDialog(String title, String body) {
        MessageDialog.newInstance(title, body).show(getFragmentManager(), MessageDialog.TAG);
    }

    @Override
    public void showSuccess(String user) {
        // The toast shows first; the presenter then handles what follows a login for that user.
        ToastUtils.showToast(ResourceUtils.getString(R.string.success_toast, user), getActivity());
        presenter.onSuccessfulLogin(user);
    }

    @Override
    public void showFacebookEmailError() {
        // The callback passed in restarts Facebook auth with the last argument true, whereas the
        // button handler passes false.
        new f.d(getContext())
                .J(R.string.ok)
                .N(R.string.facebook_email_error_title)
                .g(R.string.facebook_email_error_body)
                .e(true)
                .C((dialog, which) ->
                        startSocialAuth(presenter.getClientId(),
                                domainManager.getBaseUrl(),
                                AuthProvider.FACEBOOK, true))
                .L();
    }

    @Override
    public void showLoginFailed() {
        MessageDialog.newInstance(ResourceUtils.getString(R.string.error_title),
                ResourceUtils.getString(R.string.login_failed_toast)).show(getFragmentManager(), MessageDialog.TAG);
    }

    @Override
    public void showPasswordError(String messageRes) {
        inputLayoutPassword.setErrorEnabled(true);
        inputLayoutPassword.setError(messageRes);
        // Same label adjustment as in `showEmailError`, applied to the password layout.
        android.widget.TextView errorTextView = (android.widget.TextView) inputLayoutPassword.findViewById(R.id.textinput_error);
        errorTextView.setIncludeFontPadding(false);
        ViewGroup errorContainerPadding = (ViewGroup) errorTextView.getParent();
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) errorTextView.getLayoutParams();
        layoutParams.setMargins(0, DimenUtils.dpToPx(getContext(), -2.5f), 0, 0);
        errorTextView.setPadding(0, 0, 0, DimenUtils.dpToPx(getContext(), 2.5f));
        errorContainerPadding.setPadding(errorContainerPadding.getPaddingLeft(), 0
                , errorContainerPadding.getPaddingRight(), errorContainerPadding.getPaddingBottom());
    }

    @OnClick(R.id.signup_text_view)
    public void onRegisterClick() {
        presenter.onRegister(getActivity());
    }

    @Override
    public void onAuthStarted() {
        //Stub method
    }

    @Override
    public void onAuthFinished() {
        //Stub method
    }

    @Override
    public void showAccounts(List<AuthSuccess> entities) {
        // The cast requires the presenter to pass an `ArrayList`; any other `List` throws
        // `ClassCastException`. The chosen account goes back to `presenter.onAccountSelected`.
        AccountsDialogFragment.newInstance((ArrayList<AuthSuccess>) entities)
                .setOnAccountSelectedListener(presenter::onAccountSelected)
                .show(getFragmentManager(), AccountsDialogFragment.TAG);
    }

    @Override
    public void bindComponent(FragmentComponent component) {
        // The superclass runs first, then injection fills `presenter`, `domainManager` and
        // `preferencesHelper`. Every handler below uses them, so they are null until this has run.
        super.bindComponent(component);
        component.inject(this);
    }

    @OnClick(R.id.settings_txt)
    public void clickOnSettings() {
        Intent intent = new Intent(getActivity(), PreferencesActivity.class);
        // The extra tells `PreferencesActivity` it was opened from this screen.
        intent.putExtra("RUN_FROM_LOGIN", true);
        getActivity().startActivity(intent);
    }

    @OnClick(R.id.facebook_signup_btn)
    public void facebookLogin() {
        // Client id and base URL are read at click time, so the values current after any
        // `applyHost` call are used.
        startSocialAuth(presenter.getClientId(), domainManager.getBaseUrl(), AuthProvider.FACEBOOK,
                false);
    }

    @OnClick(R.id.google_signup_btn)
    public void googleLogin() {
        startSocialAuth(presenter.getClientId(), domainManager.getBaseUrl(), AuthProvider.GOOGLE,
                false);
    }

    @Override
    public BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_login, container, false);
        // Binding must come before `initEditTexts` and the lines below, since they use the bound
        // fields.
        ButterKnife.bind(this, inflate);
        initEditTexts();
        // OR-ing the flag adds the underline and keeps the paint flags already set.
        forgotBtn.setPaintFlags(forgotBtn.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(ResourceUtils.getString(R.string.dont_have_an_account))
                .append(" ");
        // `start` is the length after the appended space, so only the sign-up text gets the colour
        // and underline. For example, a 21-character prompt gives start 22. With
        // exclusive-exclusive spans, text later inserted at either edge is not styled.
        int start = spannableStringBuilder.length();
        spannableStringBuilder.append(ResourceUtils.getString(R.string.sign_up));
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.WHITE), start, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new UnderlineSpan(), start, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        zalraVoSignIn.setVisibility(View.GONE);
        registrationButton.setText(spannableStringBuilder);


        return inflate;
    }

    @OnClick(R.id.forgot_btn)
    public void onForgotPasswordButton() {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.crm.example/restore_password"));
        // Checking for a handler first avoids starting a chooser when no app can open the link; a
        // toast is shown instead.
        if (browserIntent.resolveActivity(getContext().getPackageManager()) != null) {
            Intent chooser = Intent.createChooser(browserIntent, ResourceUtils.getString(R.string.choose_browser));
            getContext().startActivity(chooser);
        } else {
            ToastUtils.showToast(R.string.you_have_no_browser, getContext());
        }
    }

    @OnClick(R.id.login_container_icon)
    public void onHostSelectorClick() {
        // The check is `> 5`, so the sixth tap opens the dialog and resets the count. The input
        // lambda is empty; the other lambda reads the entered text when it runs and passes it to
        // `applyHost`, where an empty entry restores the default endpoints.
        hostTapCount++;
        if (hostTapCount > 5) {
            hostTapCount = 0;

            new f.d(getContext()).O("Type host name")
                    .q("host name", "", true, (dialog, input) -> {
                    })
                    .F((dialog, which) -> applyHost(dialog.i().getText().toString()))
                    .L();
        }
    }

    @OnClick(R.id.login_btn)
    public void onLoginButton() {
        // Both fields are trimmed, so a password of only spaces is sent as empty.
        String emailEditable = login.getText().toString().trim();
        String passwordEditable = password.getText().toString().trim();
        // Writing the trimmed text back fires the `TextWatcher`s from `initEditTexts`, which clear
        // any error shown on either field before the presenter validates again.
        password.setText(passwordEditable);
        login.setText(emailEditable);
        presenter.login(emailEditable, passwordEditable);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Only the login text is handed to the presenter, never the password. This happens before
        // `super.onPause()`.
        Bundle outState = new Bundle();
        outState.putString("login", this.login.getText().toString());
        presenter.saveState(outState);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The `"auth_entities"` argument is pushed to the presenter on every resume, not just the
        // first. The cast is unchecked, so a non-`List` value fails at this point.
        if (getArguments() != null) {
            Serializable authEntities = getArguments().getSerializable("auth_entities");
            if (authEntities != null) {
                presenter.setAuthEntities((List<AuthSuccess>) authEntities);
            }
        }

        // Reapplying the saved host clears preferences and reloads config on every resume;
        // `applyHost` re-saves the host flag and name after clearing.
        if (preferencesHelper.isHost()) {
            applyHost(preferencesHelper.getHostName());
        }
    }

    @Override
    public void showNetworkError() {
        // Hides loading first so the form is enabled again behind the dialog.
        hideLoading();
        MessageDialog.newInstance(ResourceUtils.getString(R.string.error_network_connection_lost),
                ResourceUtils.getString(R.string.error_network_connection_lost_description)).show(getFragmentManager(), MessageDialog.TAG);
    }

    @Override
    public void hideLoading() {
        setFormEnabled(true);
        progressBar.setVisibility(View.GONE);
    }

    public final void setFormEnabled(boolean isEnabled) {
        // Throws if the fragment is detached. It toggles both activity-wide interaction and the
        // three form controls.
        Activity activity = requireActivity();
        UiUtils.setInteractionEnabled(activity, isEnabled);
        login.setEnabled(isEnabled);
        password.setEnabled(isEnabled);
        btnLogin.setEnabled(isEnabled);
    }

    @Override
    public void showLoading() {
        setFormEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void showToastString(String messageRes) {
        MessageDialog.newInstance(ResourceUtils.getString(R.string.error_title), messageRes)
                .show(getFragmentManager(), MessageDialog.TAG);
    }

    public final void initEditTexts() {
        // Requires each field's parent to be a `FrameLayout` inside a `LinearLayout`. The same
        // params object, with a 1px bottom margin, is then given to the password parent too, so
        // both share one instance.
        FrameLayout layout = (FrameLayout) login.getParent();
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) layout.getLayoutParams();
        lp.setMargins(0, 0, 0, 1);
        layout.setLayoutParams(lp);

        FrameLayout layout2 = (FrameLayout) password.getParent();
        layout2.setLayoutParams(lp);

        login.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                //Stub method
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                //Stub method
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any edit removes the email error and its space.
                inputLayoutEmail.setError(null);
                inputLayoutEmail.setErrorEnabled(false);
            }
        });

        password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                //Stub method
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                //Stub method
            }

            @Override
            public void afterTextChanged(Editable editable) {
                inputLayoutPassword.setError(null);
                inputLayoutPassword.setErrorEnabled(false);
            }
        });

        // Tapping the password field moves the cursor to the end of the text.
        password.setOnClickListener(view -> password.setSelection(password.getText().length()));

        login.setOnEditorActionListener((textView, id, keyEvent) -> {
            // Returning true consumes the Next action after moving focus to the password field.
            if (id == EditorInfo.IME_ACTION_NEXT) {
                password.requestFocus();
                return true;
            }
            return false;
        });
        password.setOnEditorActionListener((v, actionId, event) -> {
            // `IME_NULL` is the action id for the Enter key. The press goes through `btnLogin`'s
            // click handling, so it follows the same path as tapping the button.
            if (actionId == EditorInfo.IME_NULL) {
                btnLogin.performClick();
                return true;
            }
            return false;
        });
    }

    @Override
    public void showPermissionsError() {
        MessageDialog.newInstance(ResourceUtils.getString(R.string.error_title),
                ResourceUtils.getString(R.string.grant_permissions))
                .show(getFragmentManager(), MessageDialog.TAG);
    }

    @Override
    public void showFacebookAccessDenied() {
        if (getContext() != null) {
            new f.d(getContext())
                    .J(R.string.grand_permissions)
                    .g(R.string.facebook_access_denied_content)
                    .e(true)
                    .d((dialog) -> presenter.onFacebookDenyDismissed())
                    .F((dialog, which) -> facebookLogin())
                    .L();
        }
    }

    public final void applyHost(String host) {
        // `TextUtils.isEmpty` treats null and "" alike, so both select the default-endpoint
        // branch.
        boolean hasHost = !TextUtils.isEmpty(host);
        if (hasHost) {
            AuthUtils.PROTOCOL = "http://";
            AuthUtils.HOST = host;
            String lang = LocaleUtils.getLanguage(requireContext());
            // The constant is on the left of `equals`, so a null language is treated as not "ru".
            boolean russian = "ru".equals(lang);
            if (russian) {
                AuthUtils.DEF_SUB_DOMAIN = ResourceUtils.getString(R.string.dev_host_ru_default_subdomain_ru);
                AuthUtils.BASE_RU_URL = String.format(ResourceUtils.getString(R.string.dev_host_com_string_template), host);
                AuthUtils.BASE_RU_URL = String.format(ResourceUtils.getString(R.string.dev_host_ru_string_template), host);
                AuthUtils.BASE_RU_URL = String.format(ResourceUtils.getString(R.string.dev_host_ru_string_template), host);
                AuthUtils.DOMAIN_ZONE = "com";
                // The indicator shows the subdomain and base joined by a dot; subdomain "a" and
                // base "b" show "dev: a.b".
                final String fullHost = AuthUtils.DEF_SUB_DOMAIN + "." + AuthUtils.BASE_RU_URL;
                devHostIndicator.setText("dev: " + fullHost);
            } else {
                AuthUtils.DEF_SUB_DOMAIN = ResourceUtils.getString(R.string.dev_host_ru_default_subdomain_com);
                AuthUtils.BASE_COM_URL = String.format(ResourceUtils.getString(R.string.dev_host_com_string_template), host);
                AuthUtils.DOMAIN_ZONE = "com";
                final String fullHost = AuthUtils.DEF_SUB_DOMAIN + "." + AuthUtils.BASE_COM_URL;
                devHostIndicator.setText("dev: " + fullHost);
            }
            // The entered host is substituted into these templates for the OAuth token domains in
            // both branches.
            AuthUtils.DOMAIN_OAUTH_TOKEN_RU = String.format(ResourceUtils.getString(R.string.dev_host_ru_string_template), host);
            AuthUtils.DOMAIN_OAUTH_TOKEN = String.format(ResourceUtils.getString(R.string.dev_host_com_string_template), host);
            AuthUtils.ADD_TLS = false;
            // Preferences are cleared before the host flag and name are written, so the new values
            // survive. All static fields are set before `initBaseValues` and `reloadConfig` run.
            preferencesHelper.clearPreferences();
            preferencesHelper.setHost(true);
            preferencesHelper.setHostName(host);
            domainManager.initBaseValues();
            presenter.reloadConfig();
            devHostIndicator.setVisibility(View.VISIBLE);
        } else {
            // Restores the built-in endpoints and clears the stored host, so later resumes skip
            // `applyHost`.
            AuthUtils.PROTOCOL = "https://";
            AuthUtils.BASE_COM_URL = "crm.example";
            AuthUtils.BASE_RU_URL = "crm-ru.example";
            AuthUtils.DOMAIN_OAUTH_TOKEN_RU = AuthUtils.BASE_RU_URL;
            AuthUtils.DOMAIN_OAUTH_TOKEN = "crm-com.example";
            AuthUtils.DEF_SUB_DOMAIN = "www";
            AuthUtils.ADD_TLS = true;
            preferencesHelper.clearPreferences();
            preferencesHelper.setHost(false);
            preferencesHelper.setHostName("");
            domainManager.initBaseValues();
            presenter.reloadConfig();
            devHostIndicator.setVisibility(View.GONE);
        }
    }

    @Override
    public void showCaptchaError() {
        Toast.makeText(getContext(), ResourceUtils.getString(R.string.login_failed_toast) + " " + ResourceUtils.getString(R.string.error_captcha_code), Toast.LENGTH_SHORT).show();
        Intent browserIntent = new Intent(Intent.ACTION_VIEW);
        String baseUrl = RegionUtils.isRegionRu() ? AuthUtils.BASE_RU_URL : AuthUtils.BASE_COM_URL;
        browserIntent.setData(Uri.parse(AuthUtils.PROTOCOL + AuthUtils.DEF_SUB_DOMAIN + '.' + baseUrl));
        Intent chooser = Intent.createChooser(browserIntent, ResourceUtils.getString(R.string.promo_auth_chooser_title));
        getContext().startActivity(chooser);
        Toast.makeText(getContext(), ResourceUtils.getString(R.string.login_failed_captcha_toast), Toast.LENGTH_LONG).show();
    }
}
