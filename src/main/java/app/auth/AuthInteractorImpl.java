/*
 * Each sign-in call (login, verify, social login) sends its request through the current AuthApi.
 * Through remember, it also replaces the in-memory map of that sign-in's accounts by subdomain.
 * Opening a session, whether by checkAuth, changeDomain or a switch, goes through openSession.
 * openSession writes the sent login and api key, and the session's ids and domains, to
 * SharedPreferencesHelper. Later session calls read the login and key back from there, so the
 * order is: sign in, open a session, then check, switch or log out.
 */
package app.auth;

import app.account.AccountRepository;
import app.entity.AccountEntity;
import caltarex.entity.AuthEntity;
import caltarex.zi0.e;

import com.zalravo.prototype.data.pojo.restrequest.auth.AuthRequest;
import com.zalravo.prototype.data.pojo.restresponse.auth.AuthSession;
import com.zalravo.prototype.data.pojo.restresponse.auth.CheckLoginResponse;
import com.zalravo.prototype.data.pojo.restresponse.auth.OAuthCodeResponse;
import com.zalravo.prototype.data.util.SharedPreferencesHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Keeps the accounts of the last sign-in, so that the one the user picks can be opened with its api
 * key. An opened session is stored (login, api key, account, user, subdomain, base domain) and
 * reopened from there by checkAuth and the account switches.
 */
@Singleton
public class AuthInteractorImpl implements AuthInteractor {
    private final AuthApiProvider apiProvider;
    private final SharedPreferencesHelper preferencesHelper;
    /**
     * Filled only by remember and read only by changeDomain. It lives in memory, so it is empty
     * again after the process restarts.
     */
    private final Map<String, AuthEntity> signedInAccounts = new HashMap<>();
    private String signedInLogin;
    private String sourceName;
    private final AccountRepository accountRepository;

    @Inject
    public AuthInteractorImpl(AuthApiProvider apiProvider, SharedPreferencesHelper preferencesHelper,
                              AccountRepository accountRepository) {
        this.apiProvider = apiProvider;
        this.preferencesHelper = preferencesHelper;
        this.accountRepository = accountRepository;
    }

    @Override
    public e<AuthSession> checkAuth() {
        // Uses the stored subdomain, the one saved by the last openSession, so it reopens that
        // account rather than choosing one.
        return openSession(AuthRequest.session(preferencesHelper.getLogin(), preferencesHelper.getUserApiKey(),
                preferencesHelper.getSubDomain()));
    }

    @Override
    public e<List<AuthEntity>> login(String login, String password, String captchaToken) {
        // apiProvider.get() is called for each request, so a base URL changed since the last call
        // is used here.
        return remember(login, apiProvider.get().login(AuthRequest.credentials(login, password, captchaToken)));
    }

    @Override
    public e<CheckLoginResponse> checkLogin(String login) {
        return apiProvider.get().checkLogin(login);
    }

    @Override
    public e<List<AuthEntity>> verify(String login, String challenge, String code, String captchaToken) {
        AuthRequest request = new AuthRequest();
        request.login = login;
        request.challenge = challenge;
        request.code = code;
        request.captchaToken = captchaToken;
        return remember(login, apiProvider.get().verify(request));
    }

    @Override
    public e<OAuthCodeResponse> resend(String challenge, String captchaToken) {
        AuthRequest request = new AuthRequest();
        request.challenge = challenge;
        request.captchaToken = captchaToken;
        return apiProvider.get().resend(request);
    }

    @Override
    public e<List<AuthEntity>> socialLogin(String email, String name, SocialAuthProvider provider, String captchaToken) {
        AuthRequest request = new AuthRequest();
        request.login = email;
        request.name = name;
        request.provider = provider != null ? provider.name().toLowerCase(Locale.US) : null;
        request.captchaToken = captchaToken;
        // Set while the request is built, before any reply, so getSourceName reports it even when
        // the sign-in fails.
        sourceName = request.provider;
        return remember(email, apiProvider.get().socialLogin(request));
    }

    @Override
    public e<String> changeDomain(String subDomain, String domainZone) {
        // An account not from the last sign-in (the process started again) is opened with the
        // stored login and key.
        AuthEntity account = signedInAccounts.get(subDomain);
        String login = account != null ? signedInLogin : preferencesHelper.getLogin();
        // A subdomain from the last sign-in brings that sign-in's login and the account's own api
        // key. openSession then stores these, replacing the key saved before.
        String apiKey = account != null ? account.getApiKey() : preferencesHelper.getUserApiKey();
        return openSession(AuthRequest.session(login, apiKey, subDomain)).X(AuthSession::getBaseDomain);
    }

    @Override
    public e<List<AuthEntity>> getAccounts() {
        return apiProvider.get().getAccounts(AuthRequest.session(preferencesHelper.getLogin(),
                preferencesHelper.getUserApiKey(), null));
    }

    @Override
    public e<AuthSession> switchAccount(String accountId) {
        // No subdomain is sent; the account is named by its id alone.
        AuthRequest request = AuthRequest.session(preferencesHelper.getLogin(), preferencesHelper.getUserApiKey(), null);
        request.accountId = accountId;
        return openSession(request);
    }

    @Override
    public e<AuthSession> switchSubdomain(String subDomain) {
        return openSession(AuthRequest.session(preferencesHelper.getLogin(), preferencesHelper.getUserApiKey(), subDomain));
    }

    @Override
    public e<Boolean> logout() {
        return apiProvider.get().logout(AuthRequest.session(preferencesHelper.getLogin(), preferencesHelper.getUserApiKey(), null))
                .X(ignored -> {
                    // clearAuth runs inside the callback given to X, not when logout is called,
                    // and the callback's value is always true.
                    preferencesHelper.clearAuth();
                    return true;
                });
    }

    /**
     * This install's id, the client the server's OAuth grants are made out to.
     */
    @Override
    public String getClientId() {
        return preferencesHelper.getUniqueDeviceId();
    }

    @Override
    public String getSourceName() {
        return sourceName;
    }

    @Override
    public boolean isNotEmpty(String value) {
        return AuthValidation.isNotEmpty(value);
    }

    @Override
    public boolean hasMinLength(String value, int minLength) {
        return AuthValidation.hasMinLength(value, minLength);
    }

    @Override
    public boolean isEmailValid(String value) {
        return AuthValidation.isEmailValid(value);
    }

    /**
     * Loads the account again, so the one the session was just opened on replaces any cached one.
     */
    @Override
    public e<AccountEntity> getSession() {
        return accountRepository.updateAccount(false);
    }

    private e<List<AuthEntity>> remember(String login, e<List<AuthEntity>> accounts) {
        return accounts.B(list -> {
            // Clearing first drops accounts from an earlier sign-in. If two accounts share a
            // subdomain, the later one in the list wins, and an empty list leaves the map empty
            // while the login is still recorded.
            signedInAccounts.clear();
            signedInLogin = login;
            for (AuthEntity account : list) {
                signedInAccounts.put(account.getSubDomain(), account);
            }
        });
    }

    private e<AuthSession> openSession(AuthRequest request) {
        return apiProvider.get().openSession(request).B(session -> {
            // The login and api key saved are the ones sent in the request, not values from the
            // session; the ids and domains come from the session.
            preferencesHelper.saveLogin(request.login);
            preferencesHelper.saveUserApiKey(request.apiKey);
            preferencesHelper.saveSession(session.getAccountId(), session.getUserId(), session.getSubDomain(),
                    session.getBaseDomain());
        });
    }
}
