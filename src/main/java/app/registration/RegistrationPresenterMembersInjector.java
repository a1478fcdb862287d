/*
 * Sets the seven @Inject fields of RegistrationPresenter through static methods, each writing
 * exactly one field with the value it is given. No setter checks for null or calls another, so a
 * caller must invoke each one it needs, and a field keeps whatever the last call wrote.
 */
package app.registration;

import caltarex.pd0.b;

import app.auth.AuthInteractor;
import app.auth.AuthManager;
import app.auth.RegistrationInteractor;
import app.chat.icons.RegistrationTracker;
import app.navigation.LoginNavigator;

import com.zalravo.prototype.data.repository.account.DomainManager;
import com.zalravo.prototype.data.util.SharedPreferencesHelper;

public final class RegistrationPresenterMembersInjector implements b<RegistrationPresenter> {
    /**
     * The AuthInteractor lands in the field named accountRepository, which the presenter uses for
     * social login, domain switching, session loading and the client and source names.
     */
    public static void setAccountRepository(RegistrationPresenter instance, AuthInteractor accountRepository) {
        instance.accountRepository = accountRepository;
    }

    public static void setSessionManager(RegistrationPresenter instance, AuthManager sessionManager) {
        instance.sessionManager = sessionManager;
    }

    public static void setDomainManager(RegistrationPresenter instance, DomainManager domainManager) {
        instance.domainManager = domainManager;
    }

    public static void setInteractor(RegistrationPresenter instance, LoginNavigator interactor) {
        instance.interactor = interactor;
    }

    public static void setPreferencesHelper(RegistrationPresenter instance,
                                            SharedPreferencesHelper preferencesHelper) {
        instance.preferencesHelper = preferencesHelper;
    }

    public static void setValidator(RegistrationPresenter instance, RegistrationInteractor validator) {
        instance.validator = validator;
    }

    /**
     * Writes the field tracker2; the parameter name differs from the field.
     */
    public static void setTracker(RegistrationPresenter instance, RegistrationTracker tracker) {
        instance.tracker2 = tracker;
    }
}
