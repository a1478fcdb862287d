package app.auth;

import app.entity.AccountEntity;
import caltarex.entity.AuthEntity;
import caltarex.zi0.e;

import com.zalravo.prototype.data.pojo.restresponse.auth.AuthSession;
import com.zalravo.prototype.data.pojo.restresponse.auth.CheckLoginResponse;
import com.zalravo.prototype.data.pojo.restresponse.auth.OAuthCodeResponse;

import java.util.List;

/**
 * Sign-in and the session: the accounts a login gives access to, opening a session on one of them,
 * checking and switching it, and the checks of the login form.
 */
public interface AuthInteractor {

    /**
     * Opens the session again with the stored login, api key and subdomain; fails when the server no
     * longer accepts them.
     */
    e<AuthSession> checkAuth();

    e<List<AuthEntity>> login(String login, String password, String captchaToken);

    e<CheckLoginResponse> checkLogin(String login);

    e<List<AuthEntity>> verify(String login, String challenge, String code, String captchaToken);

    e<OAuthCodeResponse> resend(String challenge, String captchaToken);

    e<List<AuthEntity>> socialLogin(String email, String name, SocialAuthProvider provider, String captchaToken);

    /**
     * Opens the session on the account at this subdomain and emits the base domain it lives under.
     */
    e<String> changeDomain(String subDomain, String domainZone);

    e<List<AuthEntity>> getAccounts();

    e<AuthSession> switchAccount(String accountId);

    e<AuthSession> switchSubdomain(String subDomain);

    e<Boolean> logout();

    String getClientId();

    /**
     * The outside sign-in (provider name as sent to the server) of the last social login; null
     * before one.
     */
    String getSourceName();

    boolean isNotEmpty(String value);

    boolean hasMinLength(String value, int minLength);

    boolean isEmailValid(String value);

    /**
     * The account of the session just opened, loaded from the server.
     */
    e<AccountEntity> getSession();
}
