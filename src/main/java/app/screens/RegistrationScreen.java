package app.screens;

import app.chat.icons.CaptchaState;
import kotlin.jvm.functions.Function1;
import app.models.RegistrationModel;
import kotlin.Unit;

/**
 * The registration form as RegistrationPresenter drives it: an error under each field, the stored
 * form data put back, the captcha the server may ask for, and the account name once it is
 * registered.
 */
public interface RegistrationScreen {

    void showEmailError(String error);

    void showNameError(String error);

    void showPhoneError(String error);

    void fillFields(RegistrationModel registrationModel);

    void onRegisterSuccess(String accountName);

    /**
     * Shows the captcha page of the server at captchaUrl; callback hears each state, CaptchaSolved
     * carrying the token.
     */
    void showCaptcha(String captchaUrl, String siteKey, Function1<CaptchaState, Unit> callback);

    void hideCaptcha();
}
