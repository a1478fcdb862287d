package app.screens;

import app.chat.icons.CaptchaState;
import app.functions.l;
import app.models.RegistrationModel;
import caltarex.yf0.p;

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
    void showCaptcha(String captchaUrl, String siteKey, l<CaptchaState, p> callback);

    void hideCaptcha();
}
