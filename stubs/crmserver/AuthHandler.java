// Stand-in for the CRM backend (for tests and the start command): the stand-in server's auth
// endpoints (/api/v4/auth/...), the ones app.auth.AuthApi calls, with AuthRequest's field names.
package crmserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Locale;

/**
 * Sign-in answers with the login's accounts (id, name, subdomain, domain_zone, api_key), all under
 * one api key newly issued to the user. A user who must confirm by code gets, instead, a 403 whose
 * body carries the challenge (in "challenge", and as the server's "message", which
 * BaseLoginPresenter hands to showAuthError as the challenge); the code is sent with
 * code/verify. Wrong credentials are a 401 with error code 110. While a captcha is required, a
 * sign-in, registration or resend without a captcha_token is a 400 whose first invalid param is
 * "captcha" with the site key.
 */
final class AuthHandler {
    static final String CAPTCHA_SITE_KEY = "stand-in-site-key";
    static final String SESSION_COOKIE = "session_id";

    private final Store store;
    private volatile boolean captchaRequired;

    AuthHandler(Store store) {
        this.store = store;
    }

    void routes(Router router) {
        router.add("POST", "/api/v4/auth/login", this::login)
                .add("GET", "/api/v4/auth/login/check", this::checkLogin)
                .add("POST", "/api/v4/auth/code/verify", this::verify)
                .add("POST", "/api/v4/auth/code/resend", this::resend)
                .add("POST", "/api/v4/auth/register", this::register)
                .add("POST", "/api/v4/auth/social", this::social)
                .add("POST", "/api/v4/auth/session", this::session)
                .add("POST", "/api/v4/auth/accounts", this::accounts)
                .add("POST", "/api/v4/auth/logout", this::logout);
    }

    void setCaptchaRequired(boolean required) {
        captchaRequired = required;
    }

    private Object login(Request request) {
        checkCaptcha(request);
        Store.User user = store.user(request.field("login"));
        if (user == null || !store.checkPassword(user, request.field("password"))) {
            throw ApiError.code(401, ApiError.LOGIN_FAILED, "Login failed: wrong login or password");
        }
        checkActive(user);
        if (user.requireCode) {
            String challenge = store.newChallenge(user).value;
            throw ApiError.problem(403, "Confirmation code required", null)
                    .with("challenge", challenge)
                    .with("message", challenge);
        }
        return signedIn(user);
    }

    private Object checkLogin(Request request) {
        String login = request.query("login");
        if (login == null) {
            throw ApiError.invalidParam("login", "required");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", store.user(login) != null ? "used" : "free");
        return answer;
    }

    private Object verify(Request request) {
        // The challenge names the sign-in; the login sent along may be a masked one, so it is not
        // compared.
        Store.Challenge challenge = liveChallenge(request.field("challenge"));
        if (challenge.expiresAt < System.currentTimeMillis()) {
            store.dropChallenge(challenge);
            throw codeError("oauth.otp.code_expired", "The code has expired");
        }
        if (!challenge.code.equals(request.field("code"))) {
            throw codeError("oauth.otp.code_invalid", "Wrong code");
        }
        store.dropChallenge(challenge);
        Store.User user = store.userById(challenge.userId);
        checkActive(user);
        return signedIn(user);
    }

    private Object resend(Request request) {
        checkCaptcha(request);
        Store.Challenge old = liveChallenge(request.field("challenge"));
        store.dropChallenge(old);
        JsonObject answer = new JsonObject();
        answer.addProperty("challenge", store.newChallenge(store.userById(old.userId)).value);
        return answer;
    }

    /**
     * Creates the user and an account it administers (at the given subdomain, else one made from the
     * login). Without a password the server makes one and "mails" it (CrmServer.sentPassword).
     */
    private Object register(Request request) {
        checkCaptcha(request);
        String login = request.required("login");
        if (!login.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            throw ApiError.invalidParam("login", "not an email");
        }
        if (store.user(login) != null) {
            throw ApiError.invalidParam("login", "already used");
        }
        String password = request.field("password");
        if (password != null && password.length() < 6) {
            throw ApiError.invalidParam("password", "at least 6 characters");
        }
        String subdomain = request.field("subdomain");
        if (subdomain != null && store.accountBySubdomain(subdomain) != null) {
            throw ApiError.invalidParam("subdomain", "already used");
        }
        if (subdomain != null && !subdomain.toLowerCase(Locale.ROOT).matches("[a-z0-9][a-z0-9-]*")) {
            throw ApiError.invalidParam("subdomain", "letters, digits and hyphens only");
        }
        String name = request.field("name");
        Store.User user = store.addUser(login, password, name);
        if (password == null) {
            String made = store.token(6);
            store.setPassword(user, made);
            store.sendPassword(user, made);
        }
        store.addAccount(login, subdomain != null ? subdomain : store.freeSubdomain(login), name);
        return signedIn(user);
    }

    /**
     * A sign-in through Facebook or Google, trusted as the provider vouches for the login: finds the
     * user, or creates it (without a password) with an account.
     */
    private Object social(Request request) {
        String provider = request.field("provider");
        if (!"facebook".equals(provider) && !"google".equals(provider)) {
            throw ApiError.invalidParam("provider", "facebook or google");
        }
        String login = request.required("login");
        Store.User user = store.user(login);
        if (user == null) {
            user = store.addUser(login, null, request.field("name"));
            store.addAccount(login, store.freeSubdomain(login), request.field("name"));
        }
        checkActive(user);
        return signedIn(user);
    }

    /**
     * Opens a session on the account named by account_id, else subdomain, else the one the login
     * last opened, else its first account. The session's id is set as a cookie, which the app's
     * HTTP client sends with the requests that follow.
     */
    private Object session(Request request) {
        Store.Key key = requireKey(request);
        Store.User user = store.userById(key.userId);
        checkActive(user);
        Store.Account account;
        String accountId = request.field("account_id");
        String subdomain = request.field("subdomain");
        if (accountId != null || subdomain != null) {
            account = accountId != null ? store.account(accountId) : store.accountBySubdomain(subdomain);
            if (account == null) {
                throw ApiError.code(404, ApiError.ACCOUNT_NOT_FOUND, "Account not found");
            }
        } else {
            account = store.account(user.lastAccountId);
            if (account == null || !account.members.containsKey(user.id)) {
                List<Store.Account> own = store.accountsOf(user);
                account = own.isEmpty() ? null : own.get(0);
            }
            if (account == null) {
                throw ApiError.code(404, ApiError.ACCOUNT_NOT_FOUND, "The user has no account");
            }
        }
        if (!account.members.containsKey(user.id)) {
            throw ApiError.code(403, ApiError.USER_NOT_IN_ACCOUNT, "The user is not in this account");
        }
        Store.Session opened = store.openSession(key, account);
        request.responseHeaders.add("Set-Cookie", SESSION_COOKIE + "=" + opened.id + "; Path=/; HttpOnly");
        JsonObject answer = new JsonObject();
        answer.addProperty("account_id", account.id);
        answer.addProperty("user_id", user.id);
        answer.addProperty("subdomain", account.subdomain);
        answer.addProperty("base_domain", baseDomain(request));
        return answer;
    }

    private Object accounts(Request request) {
        Store.Key key = requireKey(request);
        return accountList(store.userById(key.userId), key);
    }

    private Object logout(Request request) {
        store.revoke(requireKey(request));
        request.responseHeaders.add("Set-Cookie", SESSION_COOKIE + "=; Path=/; Max-Age=0");
        return null;
    }

    /** The body's "login" and "api_key"; a wrong pair is a 401 with error code 110. */
    private Store.Key requireKey(Request request) {
        Store.Key key = store.key(request.field("login"), request.field("api_key"));
        if (key == null) {
            throw ApiError.code(401, ApiError.LOGIN_FAILED, "Unauthorized: wrong login or api key");
        }
        return key;
    }

    /**
     * The session of a private API request: the session cookie set when it was opened, else (for a
     * caller without cookies) the "X-Login" and "X-Api-Key" headers, acting on the account the key
     * last opened a session on. It must name an account the user still belongs to, else the request
     * is a 401 with error code 110. Gives the user id and the account id.
     */
    Store.Session requireSession(Request request) {
        Store.Session session;
        String cookie = request.cookie(SESSION_COOKIE);
        if (cookie != null) {
            session = store.session(cookie);
        } else {
            Store.Key key = store.key(request.header("X-Login"), request.header("X-Api-Key"));
            session = key == null ? null : new Store.Session(null, key, key.accountId);
        }
        Store.Account account = session == null ? null : store.account(session.accountId);
        if (account == null || !account.members.containsKey(session.key.userId)
                || !store.userById(session.key.userId).active) {
            throw ApiError.code(401, ApiError.LOGIN_FAILED, "Unauthorized: no valid session");
        }
        return session;
    }

    /** The base domain the accounts live under: the host the request was sent to. */
    static String baseDomain(Request request) {
        String host = request.header("Host");
        return host != null ? host : "127.0.0.1";
    }

    private Object signedIn(Store.User user) {
        return accountList(user, store.issueKey(user));
    }

    private JsonArray accountList(Store.User user, Store.Key key) {
        JsonArray list = new JsonArray();
        for (Store.Account account : store.accountsOf(user)) {
            JsonObject entity = new JsonObject();
            entity.addProperty("id", account.id);
            entity.addProperty("name", account.name);
            entity.addProperty("subdomain", account.subdomain);
            entity.addProperty("domain_zone", account.domainZone);
            entity.addProperty("api_key", key.value);
            list.add(entity);
        }
        return list;
    }

    private Store.Challenge liveChallenge(String value) {
        Store.Challenge challenge = store.challenge(value);
        if (challenge == null) {
            throw codeError("oauth.otp.challenge_invalid", "Unknown or used challenge");
        }
        return challenge;
    }

    /**
     * A code error: a problem document whose title (where ErrorUtils.checkErrorCases reads it) and
     * "error_id" name the case (TwoFAPresenter's ids).
     */
    private static ApiError codeError(String errorId, String detail) {
        return ApiError.problem(400, errorId, detail).with("error_id", errorId);
    }

    private static void checkActive(Store.User user) {
        if (!user.active) {
            throw ApiError.code(403, ApiError.USER_DISABLED, "The user is disabled");
        }
    }

    private void checkCaptcha(Request request) {
        if (captchaRequired && request.field("captcha_token") == null) {
            throw ApiError.problem(400, "Captcha required", null).param("captcha", "site_key", CAPTCHA_SITE_KEY);
        }
    }
}
