/*
 * Static setters used to inject AuthRedirectPresenter, each writing one of its six @Inject fields
 * directly; that is why those fields are public. Each setter overwrites the field with whatever it
 * is given, with no checks.
 */
package app.auth;

import android.content.Context;
import android.os.HandlerThread;

import caltarex.pd0.b;
import app.auth.AuthInteractor;

import com.zalravo.prototype.data.repository.upload.UploadRepository;
import com.zalravo.prototype.data.util.SharedPreferencesHelper;
import com.zalravo.prototype.presentation.navigator.BaseActivityNavigator;

public final class AuthRedirectPresenterMembersInjector implements b<AuthRedirectPresenter> {

    public static void injectLoginUseCase(AuthRedirectPresenter instance, AuthInteractor loginUseCase) {
        instance.loginUseCase = loginUseCase;
    }

    public static void injectAppContext(AuthRedirectPresenter instance, Context appContext) {
        instance.appContext = appContext;
    }

    /**
     * The field's UPLOAD_THREAD qualifier does not appear here; the caller decides which thread is
     * passed.
     */
    public static void injectUploadThread(AuthRedirectPresenter instance, HandlerThread uploadThread) {
        instance.uploadThread = uploadThread;
    }

    public static void injectSharedPreferencesHelper(AuthRedirectPresenter instance, SharedPreferencesHelper sharedPreferencesHelper) {
        instance.sharedPreferencesHelper = sharedPreferencesHelper;
    }

    public static void injectNavigator(AuthRedirectPresenter instance, BaseActivityNavigator navigator) {
        instance.navigator = navigator;
    }

    public static void injectUploadRepository(AuthRedirectPresenter instance, UploadRepository uploadRepository) {
        instance.uploadRepository = uploadRepository;
    }
}
