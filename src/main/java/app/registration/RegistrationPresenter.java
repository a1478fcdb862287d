/*
 * Drives the account registration form. It checks email, name and phone, and keeps the form values
 * and registration results in SharedPreferencesHelper so a later attach can refill the fields. It
 * then runs a reactive chain that registers when needed, shows a captcha dialog when the server
 * asks for one, switches to the returned domain and loads the session. A second path does the same
 * through a social sign-in provider. attachView has to run before restoreState, registerAccount or
 * saveRegData, because they read regModel, which stays null until restoreRegModel creates it.
 */
package app.registration;

import android.os.Bundle;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import caltarex.zi0.e;
import caltarex.zi0.m;

import app.auth.AuthInteractor;
import app.auth.AuthManager;
import app.auth.RegistrationInteractor;
import app.auth.SocialAuthProvider;
import app.view.BaseView;
import app.chat.icons.CaptchaState;
import app.chat.icons.Logger;
import app.chat.icons.RegistrationTracker;
import app.chat.icons.ResourceUtils;
import caltarex.entity.AuthEntity;
import app.errors.AccountLoadResult;
import app.errors.ApiErrorException;
import app.errors.ApiException;
import app.errors.EmptyResultException;
import app.exceptions.InvalidParamsException;
import app.errors.RegistrationError;
import app.host.HostActivity;
import app.lifecycle.PresenterLifecycle;
import app.list.presentation.BasePresenter;
import app.models.RegistrationModel;
import app.navigation.LoginNavigator;
import app.network.rx.RxTransformers;
import app.screens.RegistrationScreen;

import com.zalravo.prototype.data.pojo.restresponse.error.InvalidParams;
import com.zalravo.prototype.data.pojo.restresponse.error.InvalidParamsError;
import com.zalravo.prototype.data.repository.account.DomainManager;
import com.zalravo.prototype.data.util.ErrorUtils;
import com.zalravo.prototype.data.util.SharedPreferencesHelper;
import com.zalravo.prototype.presentation.di.ZalravoApp;
import com.obviren.mobile.R;

import javax.inject.Inject;

import retrofit2.adapter.rxjava.HttpException;

public class RegistrationPresenter extends BasePresenter implements RegistrationView, PresenterLifecycle {

    @Inject
    public RegistrationInteractor validator;
    @Inject
    public AuthManager sessionManager;
    @Inject
    public SharedPreferencesHelper preferencesHelper;
    @Inject
    public LoginNavigator interactor;
    @Inject
    public DomainManager domainManager;
    @Inject
    public AuthInteractor accountRepository;
    /**
     * Null until restoreRegModel; saveRegData copies its registered flag, subdomain and API key
     * into preferences.
     */
    public RegistrationModel regModel;

    /**
     * Null until a captcha is solved; it is sent with every later register call, so one solved
     * token is reused by all retries.
     */
    public String captchaToken;
    /**
     * Holds the chain started by registerAccount so it can be cancelled by a new attempt or by
     * onDestroy.
     */
    public m subscription;
    /**
     * Created once per presenter; showCaptchaDialog's callback calls onNext(true) on it, and the
     * captcha branch of the retry lambda returns captchaSubject.b().
     */
    public caltarex.rj0.b<Boolean> captchaSubject = caltarex.rj0.b.i1();
    @Inject
    public RegistrationTracker tracker2;

    public RegistrationPresenter() {
        ZalravoApp.getAppComponent().inject(this);
    }

    @Override
    public void restoreState(Bundle savedState) {
        super.restoreState(savedState);

        // Only an unregistered form is written back from the bundle, so a completed registration's
        // saved email, name and phone are not overwritten; keys missing from the bundle are saved
        // as null.
        if (!regModel.isRegistered()) {
            saveRegData(
                    savedState.getString("reg_email_extra"),
                    savedState.getString("reg_name_extra"),
                    savedState.getString("reg_phone_extra")
            );
        }
    }

    @Override
    public void showFragment(HostActivity activity, String type) {
        // A non-null type opens the fragment and null closes it; the value of type is otherwise
        // ignored.
        if (type != null){
            interactor.openFragment(activity);
        }else {
            interactor.closeFragment(activity);
        }
    }

    @Override
    public void loginWithSocialNetwork(String email, String name, String phone, SocialAuthProvider provider) {
        // Loading is shown before the request; in this method hideLoading is called only on the
        // error path.
        view.showLoading();

        // The fourth argument to socialLogin is always null here; the lambda given to H is true
        // only for a non-empty result list.
        accountRepository.socialLogin(email, name, provider, null)
                .H(regDataList -> !regDataList.isEmpty())
                .K(regDataList -> {
                    // Entry 0's subdomain, zone and key are copied into regModel so the following
                    // changeDomain call and saveUserApiKey read them from there.
                    regModel.setSubdomain(regDataList.get(0).getSubDomain());
                    regModel.setDomainZone(regDataList.get(0).getDomainZone());
                    regModel.setApiKey(regDataList.get(0).getApiKey());
                    return accountRepository.changeDomain(regModel.getSubdomain(), regModel.getDomainZone())
                            .K(baseDomain -> {
                                // The API key and base domain are stored before getSession runs.
                                preferencesHelper.saveUserApiKey(regModel.getApiKey());
                                domainManager.saveBaseDomainAndSubDomain(baseDomain, regModel.getSubdomain());
                                return accountRepository.getSession();
                            });
                })
                .i(RxTransformers.applySchedulers())
                .z0(accountData -> {
                    preferencesHelper.removeRegModel();

                     if (view != null && view instanceof RegistrationScreen) {
                        ((RegistrationScreen)view).onRegisterSuccess(accountData.getAccountName());
                    }
                }, throwable -> {
                    if (view != null) {
                        view.hideLoading();
                    }

                    onError(throwable);
                });
    }

    /**
     * Whenever view is non-null it must be a RegistrationScreen, or the cast throws.
     */
    public void showRegModel(RegistrationModel regModel) {
        if (view != null) {
            ((RegistrationScreen)view).fillFields(regModel);
        }
    }

    @Override
    public void attachView(BaseView baseView) {
        super.attachView(baseView);

        // regModel is rebuilt from preferences on every attach, which drops any in-memory state
        // from before.
        restoreRegModel();
        showRegModel(getRegModel());
    }

    @Override
    public boolean registerAccount(String email, String name, String phone) {

        // validateInput shows an error on the view for each bad field; when any fails, nothing is
        // cleared, saved or sent.
        boolean isValid = validateInput(email, name, phone);

        if(!isValid) {
            return false;
        }

        // saveRegData runs after the preferences are cleared, so the typed values are written back
        // once the clear is done.
        preferencesHelper.clearPreferences();
        domainManager.initBaseValues();

        saveRegData(email, name, phone);

        // Cancelling the previous chain keeps two registrations from running at once, so an
        // earlier attempt's callbacks never reach the view.
        if(subscription != null) {
            subscription.unsubscribe();
        }

        subscription = e
                .U(isAccountChanged(email))
                .e0(rx.android.schedulers.AndroidSchedulers.mainThread())
                .B(ignored -> {
                    if (view != null) {
                        view.showLoading();
                    }
                })
                .e0(rx.schedulers.Schedulers.computation())
                .F0(regRequired -> {
                    // The false branch yields 0 without a request, so the domain switch uses the
                    // subdomain, zone and key already in regModel.
                    if (regRequired) {
                        return validator.register(email, name, phone, null, captchaToken)
                                .K(data -> {
                                    // An empty response becomes EmptyResultException instead of
                                    // reading entry 0.
                                    if (data.size() == 0) {
                                        return e.G(new EmptyResultException());
                                    }

                                    AuthEntity regData = data.get(0);

                                    // Marking regModel registered and saving it means a later
                                    // attempt with the same email takes the false branch, even
                                    // when this attempt then fails in the domain switch.
                                    regModel.setRegistered(true);
                                    regModel.setSubdomain(regData.getSubDomain());
                                    regModel.setDomainZone(regData.getDomainZone());
                                    regModel.setApiKey(data.get(0).getApiKey());
                                    regModel.setEmail(email);

                                    saveRegData(email, name, phone);
                                    sessionManager.saveLogin(email);

                                    return e.U(0);
                                });
                    } else {
                        return e.U(0);
                    }
                })
                // A captcha error shows the captcha dialog and goes on once it has been solved
                .q0(errors -> errors.K(error -> {
                    String siteKey;
                    String paramName;

                    InvalidParamsException invalidParamsError = new ErrorUtils().parseInvalidParamsError(error);

                    if (invalidParamsError != null) {
                        InvalidParamsError invalidParams = invalidParamsError.getInvalidParams();

                        if (invalidParams != null && invalidParams.getParamsList() != null && !invalidParams.getParamsList().isEmpty()) {
                            // Only the first invalid parameter is looked at; a captcha parameter
                            // further down the list is handled like any other error.
                            InvalidParams invalidParams1 = invalidParams.getParamsList().get(0);
                            paramName = invalidParams1.getName();
                            siteKey = invalidParams1.getReason().getSiteKey();

                            if ("captcha".equals(paramName)) {
                                return e
                                        .U(Boolean.TRUE)
                                        .e0(rx.android.schedulers.AndroidSchedulers.mainThread())
                                        .B(ignored -> showCaptchaDialog(siteKey))
                                        .K(ignored -> captchaSubject.b());
                            }
                        }
                    }

                    // Any error that is not this captcha case is passed to e.G unchanged.
                    return e.G(error);
                }))
                .K(ignored -> accountRepository.changeDomain(regModel.getSubdomain(), regModel.getDomainZone())
                        .K(baseDomain -> {
                            preferencesHelper.saveUserApiKey(regModel.getApiKey());
                            domainManager.saveBaseDomainAndSubDomain(baseDomain, regModel.getSubdomain());

                            saveLogin(regModel.getEmail());
                            return accountRepository.getSession();
                        }))
                .e0(rx.android.schedulers.AndroidSchedulers.mainThread())
                .z0(accountData -> {
                    // Success marks the user authenticated, drops the stored registration model,
                    // reports the account name, and then calls onDestroy, which also unsubscribes
                    // this chain.
                    preferencesHelper.setIsAuth(true);
                    preferencesHelper.removeRegModel();

                    if (view != null) {
                        ((RegistrationScreen)view).onRegisterSuccess(accountData.getAccountName());
                    }
                    onDestroy();
                }, error -> {
                    if (view != null) {
                        view.hideLoading();
                    }

                    // On failure the auth state and base domain values are reset before the error
                    // is logged and passed to onError.
                    preferencesHelper.clearAuth();
                    domainManager.initBaseValues();

                    Logger.log("REGISTRATION");
                    Logger.logError(error);

                    onError(error);
                });

        // True only means the input passed validation and the chain was started, not that
        // registration succeeded.
        return true;
    }

    /**
     * Registration field errors become toasts in a fixed order (first name, user name, password),
     * skipping null fields. An HttpException is parsed first: a RegistrationError shows its fields
     * and an ApiErrorException shows its detail. A RegistrationError thrown directly is shown the
     * same way, and any other error shows nothing. view must be non-null whenever a message is
     * shown.
     */
    public final void handleRegistrationError(Throwable throwable) {

        if (throwable instanceof HttpException) {
            HttpException error = (HttpException) throwable;
            Throwable err = new ErrorUtils().parseRegistrationError(error);

            if (err instanceof RegistrationError) {
                RegistrationError error1 = (RegistrationError) err;

                if (error1.getFirst_name() != null) {
                    view.showToastString(error1.getFirst_name());
                }

                if (error1.getUser_name() != null) {
                    view.showToastString(error1.getUser_name());
                }

                if (error1.getPassword() != null) {
                    view.showToastString(error1.getPassword());
                }
            } else if (err instanceof ApiErrorException) {
                ApiErrorException registartionError = (ApiErrorException) err;
                view.showToastString(registartionError.getError().getDetail());
            }
        }


        if (throwable instanceof RegistrationError) {
            RegistrationError error = (RegistrationError) throwable;

            if (error.getFirst_name() != null) {
                view.showToastString(error.getFirst_name());
            }

            if (error.getUser_name() != null) {
                view.showToastString(error.getUser_name());
            }

            if (error.getPassword() != null) {
                view.showToastString(error.getPassword());
            }
        }
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public String getClientId() {
        return accountRepository.getClientId();
    }

    @Override
    public String getSourceName() {
        return accountRepository.getSourceName();
    }

    /**
     * Also reached from the success path of registerAccount, not only from the lifecycle.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * The length check runs first and its message wins; for example, "" returns the empty message
     * and the email format is never checked.
     */
    public String validateEmail(String email, int minLength) {
        String errorMessage = validateMinLength(email, minLength);

        if (errorMessage != null) {
            return errorMessage;
        }

        if (!validator.isEmailValid(email)) {
            return ResourceUtils.getString(R.string.validation_bad_email);
        }
        return null;
    }

    /**
     * Same checks as validateMinLength with the minimum fixed at 7; validateInput uses it for the
     * phone field.
     */
    public final String validatePassword(String password) {
        int minLength = 7;

        if (!validator.isNotEmpty(password)) {
            return ResourceUtils.getString(R.string.validation_empty);
        }
        if (!validator.hasMinLength(password, minLength)) {
            return String.format(
                    ResourceUtils.getQuantityString(R.plurals.validation_low_count, minLength), minLength);
        }

        return null;
    }

    public String validateMinLength(String value, int minLength) {
        if (!validator.isNotEmpty(value)) {
            return ResourceUtils.getString(R.string.validation_empty);
        }
        if (!validator.hasMinLength(value, minLength)) {
            // The plural form is chosen by minLength and formatted with the same number, so
            // minLength 3 inserts "3" into the form for three.
            return String.format(
                    ResourceUtils.getQuantityString(R.plurals.validation_low_count, minLength), minLength);
        }

        return null;
    }

    public RegistrationModel getRegModel() {
        return regModel;
    }

    public void restoreRegModel() {
        regModel = new RegistrationModel();

        regModel.setEmail(preferencesHelper.getRegEmail());
        regModel.setName(preferencesHelper.getRegName());
        regModel.setPhone(preferencesHelper.getRegPhone());

        regModel.setRegistered(preferencesHelper.getRegIsRegistered());
        regModel.setSubdomain(preferencesHelper.getRegSubdomain());
        regModel.setApiKey(preferencesHelper.getRegApiKey());
    }

    public final void saveLogin(String login) {
        preferencesHelper.saveLogin(login);
    }

    /**
     * Form values come from the arguments, while the registered flag, subdomain and key come from
     * regModel, so regModel must already exist.
     */
    public final void saveRegData(String email, String name, String phone) {
        preferencesHelper.saveRegEmail(email);
        preferencesHelper.saveRegName(name);
        preferencesHelper.saveRegPhone(phone);

        preferencesHelper.saveRegIsRegistered(regModel.isRegistered());
        preferencesHelper.saveRegSubdomain(regModel.getSubdomain());
        preferencesHelper.saveRegApiKey(regModel.getApiKey());
    }

    /**
     * The view is read once, when the dialog opens. A solved state always stores the token, but
     * hides the dialog and calls onNext only if that view was non-null; other CaptchaState values
     * are ignored.
     */
    public final void showCaptchaDialog(String siteKey) {
        final RegistrationScreen view = (RegistrationScreen) this.view;

        Function1<CaptchaState, Unit> callback = captchaState -> {
            if (captchaState instanceof CaptchaState.CaptchaSolved) {
                captchaToken = ((CaptchaState.CaptchaSolved) captchaState).getToken();

                if (view != null) {
                    view.hideCaptcha();
                    captchaSubject.onNext(true);
                }
            }

            return Unit.INSTANCE;
        };

        if (view != null) {
            view.showCaptcha(domainManager.getUrl(), siteKey, callback);
        }
    }

    public final boolean isAccountChanged(String email) {
        // Reduces to "not registered, or the email differs"; email is dereferenced only when
        // registered, so a null email with an unregistered model still gives true.
        return !regModel.isRegistered() || regModel.isRegistered() && !email.equals(regModel.getEmail());
    }

    @Override
    public void onSuccess(AccountLoadResult result) {

    }

    @Override
    public void onAccountLoaded(AccountLoadResult result) {

    }

    @Override
    public void onUnexpectedError(Throwable error) {
        handleRegistrationError(error);
    }

    @Override
    public void onNetworkError(Throwable error) {
        // Always reports NO_CONNECTION and needs a non-null view.
        view.showError(BaseView.ErrorType.NO_CONNECTION);
    }

    @Override
    public void showError2(ApiException error) {
        super.showError2(error);
    }

    /**
     * All three fields are checked even after one fails, so several errors can show at once: the
     * email needs at least 6, the name 3 and the phone 7, the last through validatePassword.
     */
    public final boolean validateInput(String email, String name, String phone) {
        boolean isValid = true;
        String errMsg;

        if((errMsg = validateEmail(email, 6)) != null) {
            isValid = false;
            ((RegistrationScreen)view).showEmailError(errMsg);
        }

        if((errMsg = validateMinLength(name, 3)) != null) {
            isValid = false;
            ((RegistrationScreen)view).showNameError(errMsg);
        }

        if((errMsg = validatePassword(phone)) != null) {
            isValid = false;
            ((RegistrationScreen)view).showPhoneError(errMsg);
        }

        return isValid;
    }
}
