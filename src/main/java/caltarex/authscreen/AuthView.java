package caltarex.authscreen;

import android.content.Context;

import androidx.annotation.Nullable;

import app.view.BaseView;
import caltarex.captchaview.CaptchaView;

import com.zalravo.prototype.presentation.models.auth.AuthSuccess;

import java.util.List;

/**
 * A sign-in screen: it lets the user pick one of several accounts, reports the login that got in,
 * and shows the captcha when the server asks for one. Written in Java so that a fragment's own
 * getContext() is the one the presenters read as view.context.
 */
public interface AuthView<MODEL> extends BaseView<MODEL>, CaptchaView {
    @Nullable
    Context getContext();

    void showAccounts(List<AuthSuccess> response);

    void onLoginSuccess(String login);
}
