/*
 * Shows the sign-up screen: a social-network chooser first and, on request, an e-mail, name and
 * phone form whose input is passed to an injected RegistrationPresenter. The fragment acts as the
 * presenter's view. The presenter calls back into it to toggle loading, show field errors, show
 * network and message dialogs and a reCAPTCHA dialog, report success and refill the fields.
 * Widgets are bound into the public fields in onCreateView, and attachTo fills the presenter and
 * domainManager through injection. onPause hands the current form text to the presenter, and each
 * onResume attaches the fragment to the presenter again.
 */
package com.zalravo.prototype.presentation.view.fragment;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;

import common.auth.SocialNetwork;
import common.core.Empty;
import common.di.AppComponent;
import common.dialogs.MessageDialog;
import common.dialogs.RecaptchaDialog;
import common.functions.Callback;
import common.model.RegistrationData;
import common.presenter.BasePresenter;
import common.registration.RegistrationPresenter;
import app.chat.icons.ActivityUtils;
import app.chat.icons.DimensionUtils;
import common.utils.RecaptchaResult;
import app.chat.icons.ResourceUtils;
import app.chat.icons.ToastUtils;
import common.views.RegistrationView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.zalravo.prototype.data.repository.account.DomainManager;
import com.zalravo.prototype.presentation.view.customviews.EditText;
import com.zalravo.prototype.presentation.view.customviews.TextView;
import com.google.android.material.textfield.TextInputLayout;
import com.obviren.mobile.R;

import javax.inject.Inject;

public class RegistrationFragment extends BaseFragment implements RegistrationView, DialogInterface.OnDismissListener {

    public static final String TAG = RegistrationFragment.class.getSimpleName();

    @BindView(R.id.btn_register)
    public Button btnRegister;
    @BindView(R.id.btn_login)
    public Button btnLogin;
    @BindView(R.id.edit_email)
    public EditText email;
    @BindView(R.id.edit_name)
    public EditText name;
    /**
     * Holds the phone number even though its widget id is edit_password. The focus handler and the
     * binding class use the same id.
     */
    @BindView(R.id.edit_password)
    public EditText phone;

    @BindView(R.id.input_layout_email)
    public TextInputLayout inputLayoutEmail;
    @BindView(R.id.input_layout_name)
    public TextInputLayout inputLayoutName;
    @BindView(R.id.input_layout_phone)
    public TextInputLayout inputLayoutPhone;

    @BindView(R.id.progress_bar)
    public ProgressBar progressBar;
    @BindView(R.id.registration_description)
    public TextView description;

    @BindView(R.id.sign_in_zalravo)
    public View zalraVoSignIn;
    @BindView(R.id.sign_in_zalravo_btn)
    public View zalraVoSignInBtn;

    @BindView(R.id.social_network_container)
    public View socialNetworkContainer;
    @BindView(R.id.registration_container)
    public View registrationContainer;

    @Inject
    public RegistrationPresenter presenter;
    @BindView(R.id.iv_logo)
    public AppCompatImageView ivLogo;

    @Inject
    public DomainManager domainManager;

    /**
     * Created on the first showRecaptcha call and reused after that.
     */
    public RecaptchaDialog recaptchaDialog = null;

    public static RegistrationFragment newInstance() {
        Bundle args = new Bundle();

        RegistrationFragment fragment = new RegistrationFragment();
        // The arguments bundle is empty, but setting it gives the fragment a non-null arguments
        // object.
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick(R.id.sign_in_facebook_btn)
    public void facebookLogin() {
        // Both social buttons pass the presenter's client id, the current base URL from
        // domainManager, their network and the same false flag to the shared
        // loginWithSocialNetwork.
        loginWithSocialNetwork(presenter.getClientId(), domainManager.getBaseUrl(), SocialNetwork.FACEBOOK, false);
    }

    @OnClick(R.id.sign_in_google_btn)
    public void googleLogin() {
        loginWithSocialNetwork(presenter.getClientId(), domainManager.getBaseUrl(), SocialNetwork.GOOGLE, false);
    }

    @Override
    public void attachTo(AppComponent attacher) {
        // Fills the @Inject fields. presenter and domainManager stay null until this runs, so it
        // has to come before any click or lifecycle call that uses them.
        attacher.inject(this);
    }

    @Override
    public void fillFields(RegistrationData data) {
        email.setText(data.getEmail());
        name.setText(data.getName());
        phone.setText(data.getPhone());
        // Setting text programmatically does not move focus, so the focus handler that normally
        // swaps the phone hint never runs here. This call fixes the hint for a prefilled phone.
        updatePhoneHint();
    }

    @Override
    public void hideLoading() {
        // Re-enables the form before hiding the spinner. showNetworkError and onDismiss also reach
        // this, so both leave the form usable.
        setFormEnabled(true);
        progressBar.setVisibility(View.GONE);
    }

    // Pulls the error text closer to its input and removes the extra top padding of the layout
    public final void applyErrorTextStyle(android.widget.TextView errorTextView){
        // Moves the label up with a -2.5dp top margin and adds 2.5dp of bottom padding. It sets
        // the parent's top padding to zero and keeps its other paddings. The casts require a label
        // whose parent is a ViewGroup and whose layout params are margin params.
        errorTextView.setIncludeFontPadding(false);
        ViewGroup parent = (ViewGroup) errorTextView.getParent();
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) errorTextView.getLayoutParams();
        params.setMargins(0, DimensionUtils.dpToPx(getContext(), -2.5F), 0, 0);
        errorTextView.setPadding(0, 0, 0, DimensionUtils.dpToPx(getContext(), 2.5F));
        parent.setPadding(parent.getPaddingLeft(), 0, parent.getPaddingRight(), parent.getPaddingBottom());
    }

    public final void setFormEnabled(boolean enabled) {
        // While the form is disabled, touches on the whole activity are blocked. btnLogin and the
        // social buttons are not disabled one by one here.
        ActivityUtils.setTouchBlocked(requireActivity(), !enabled);
        btnRegister.setEnabled(enabled);
        email.setEnabled(enabled);
        name.setEnabled(enabled);
        phone.setEnabled(enabled);
    }

    public final void addTextWatchers() {
        // Each watcher clears and hides its own layout's error after any edit, so an error from
        // showEmailError, showNameError or showPhoneError lasts only until the user types in that
        // field. The before and on-change callbacks do nothing.
        email.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable editable) {
                inputLayoutEmail.setError(null);
                inputLayoutEmail.setErrorEnabled(false);
            }

            public void beforeTextChanged(CharSequence text, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence text, int start, int before, int count) {

            }
        });

        name.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable editable) {
                inputLayoutName.setError(null);
                inputLayoutName.setErrorEnabled(false);
            }

            public void beforeTextChanged(CharSequence text, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence text, int start, int before, int count) {

            }
        });

        phone.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable editable) {
                inputLayoutPhone.setError(null);
                inputLayoutPhone.setErrorEnabled(false);
            }

            public void beforeTextChanged(CharSequence text, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence text, int start, int before, int count) {

            }
        });
    }

    public final void initEditTexts() {
        // The email field's parent is cast to FrameLayout, so the layout must wrap that field in
        // one. Its bottom margin becomes 1 pixel.
        FrameLayout emailParent = (FrameLayout)email.getParent();
        ViewGroup.MarginLayoutParams emailParentParams = (ViewGroup.MarginLayoutParams)emailParent.getLayoutParams();
        emailParentParams.setMargins(0,0,0,1);
        emailParent.setLayoutParams(emailParentParams);

        ViewGroup phoneParent = (ViewGroup)phone.getParent();
        // The phone and name parents receive the same params instance as the email parent. All
        // three share one object, so a later change to its margins affects each of them.
        phoneParent.setLayoutParams(emailParentParams);

        ViewGroup nameParent = (ViewGroup)name.getParent();
        nameParent.setLayoutParams(emailParentParams);

        name.setOnEditorActionListener((textView, i, keyEvent) -> {
            // When the action id equals KeyEvent.KEYCODE_UNKNOWN, the register button's click is
            // triggered and the action is consumed. Any other id returns false, so the default
            // editor handling runs.
            if (i != KeyEvent.KEYCODE_UNKNOWN) return false;

            btnRegister.performClick();
            return true;
        });

        addTextWatchers();
    }

    @Override
    public void showSuccessMessage(String email) {
        // The toast is success_toast formatted with the email, and the same email is then passed
        // to openLogin.
        ToastUtils.showToast(ResourceUtils.getString(R.string.success_toast, email), getActivity());
        presenter.openLogin(getActivity(), email);
    }

    @OnFocusChange(R.id.edit_password)
    public void onFocusChanged(View who, boolean hasFocus) {
        // Gaining focus switches the phone hint to phone_number_text. Losing focus restores
        // phone_number only when the field is empty, so a filled field keeps the text hint. For
        // example, typing a number and then leaving the field leaves phone_number_text shown.
        if (hasFocus)
            inputLayoutPhone.setHint(ResourceUtils.getString(R.string.phone_number_text));
        else if (TextUtils.isEmpty(phone.getText().toString()))
            inputLayoutPhone.setHint(ResourceUtils.getString(R.string.phone_number));
    }

    @OnClick(R.id.btn_register)
    public void onConfirmed() {
        // The raw text of the three inputs is passed as is. No trimming or checking happens here;
        // problems are shown through the view's error methods.
        String email = this.email.getText().toString();
        String name = this.name.getText().toString();
        String phone = this.phone.getText().toString();

        presenter.register(email, name, phone);
    }

    @OnClick(R.id.btn_login)
    public void onLogin() {
        // Passes a null email here, unlike the registered address that showSuccessMessage passes.
        presenter.openLogin(getActivity(), null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_registration, container, false);

        // Binding has to come before initEditTexts and the later setup, because each of them
        // dereferences bound views.
        ButterKnife.bind(this, view);

        initEditTexts();

        // LinkMovementMethod makes links inside the description text respond to taps.
        description.setMovementMethod(LinkMovementMethod.getInstance());
        description.setText(R.string.registration_description);

        // Builds have_an_account, a space and sign_in, then styles only the sign_in part. For
        // example, a 16-character first string gives whiteSpanStart 17, and both spans cover 17 up
        // to the final length. EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the
        // spans.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(ResourceUtils.getString(R.string.have_an_account)).append(" ");
        int whiteSpanStart = spannableStringBuilder.length();
        spannableStringBuilder.append(ResourceUtils.getString(R.string.sign_in));
        spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.WHITE), whiteSpanStart, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new UnderlineSpan(), whiteSpanStart, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        btnLogin.setText(spannableStringBuilder);

        // The social-network options show first. The form is revealed only through either zalraVo
        // sign-in view.
        showSocialLogin();

        // One listener is shared by both sign-in views. In this class showSocialLogin is called
        // only from onCreateView, so the form stays visible until the view is created again.
        View.OnClickListener listener = v -> showRegistrationForm();
        zalraVoSignIn.setOnClickListener(listener);
        zalraVoSignInBtn.setOnClickListener(listener);

        return view;
    }

    public final void showRegistrationForm() {
        // The two containers are switched as a pair, so only one of them is visible at a time.
        registrationContainer.setVisibility(View.VISIBLE);
        socialNetworkContainer.setVisibility(View.GONE);
    }

    public final void showSocialLogin() {
        socialNetworkContainer.setVisibility(View.VISIBLE);
        registrationContainer.setVisibility(View.GONE);
    }

    @Override
    public BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void showNetworkError() {
        hideLoading();
        // Loading is hidden before the dialog opens. The dialog goes to getFragmentManager, not
        // the child manager that showRecaptcha uses.
        MessageDialog.newInstance(ResourceUtils.getString(R.string.error_network_connection_lost),
                ResourceUtils.getString(R.string.error_network_connection_lost_description))
                .show(getFragmentManager(), MessageDialog.TAG);
    }

    @Override
    public void showEmailError(String error) {
        inputLayoutEmail.setErrorEnabled(true);
        inputLayoutEmail.setError(error);

        // The label is found by the Material id textinput_error, which exists once the error is
        // enabled.
        applyErrorTextStyle((android.widget.TextView) inputLayoutEmail.findViewById(R.id.textinput_error));
    }

    @Override
    public void showNameError(String error) {
        inputLayoutName.setErrorEnabled(true);
        inputLayoutName.setError(error);

        applyErrorTextStyle((android.widget.TextView)inputLayoutName.findViewById(R.id.textinput_error));
    }

    @Override
    public void showPhoneError(String error) {
        inputLayoutPhone.setErrorEnabled(true);
        inputLayoutPhone.setError(error);

        applyErrorTextStyle((android.widget.TextView)inputLayoutPhone.findViewById(R.id.textinput_error));
    }

    @Override
    public void showToastString(String error) {
        // Despite its name, this shows a MessageDialog titled error_title rather than a toast.
        MessageDialog.newInstance(ResourceUtils.getString(R.string.error_title), error).show(getFragmentManager(), MessageDialog.TAG);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Any dialog that reports its dismissal here re-enables the form and hides the spinner.
        hideLoading();
    }

    @Override
    public void showLoading() {
        setFormEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void showRecaptcha(String siteKey, String action, Callback<RecaptchaResult, Empty> callback) {
        // The dialog is built once with the first siteKey. Later calls keep that dialog, so a
        // different siteKey is not applied, while the callback and action are replaced on every
        // call.
        if(recaptchaDialog == null) {
            recaptchaDialog = RecaptchaDialog.Companion.newInstance(siteKey);
        }
        recaptchaDialog.setCallback(callback);
        recaptchaDialog.setAction(action);

        // Shows the dialog only when it is not added or is being removed, so a dialog that is
        // already showing is not added a second time.
        if (recaptchaDialog.isRemoving() || !recaptchaDialog.isAdded())
            recaptchaDialog.show(getChildFragmentManager(), "RecaptchaDialogFragment");
    }

    @Override
    public void dismissRecaptchaDialog(){
        // Does nothing before the first showRecaptcha call.
        if(recaptchaDialog != null){
            recaptchaDialog.dismiss();
        }
    }

    public final void updatePhoneHint() {
        // Sets the text hint only when the field has content. An empty field keeps whatever hint
        // it already has.
        if(!TextUtils.isEmpty(phone.getText().toString()))
            inputLayoutPhone.setHint(ResourceUtils.getString(R.string.phone_number_text));
    }

    @Override
    public void onPause() {
        Bundle bundle = new Bundle();
        // The current inputs go to the presenter under three string keys before super.onPause.
        bundle.putString("reg_email_extra", email.getText().toString());
        bundle.putString("reg_name_extra", name.getText().toString());
        bundle.putString("reg_phone_extra", phone.getText().toString());
        presenter.saveState(bundle);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Attaches after super.onResume on every resume, once the bound fields are in place.
        presenter.attachView(this);
    }
}
