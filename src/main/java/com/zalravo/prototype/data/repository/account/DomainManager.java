package com.zalravo.prototype.data.repository.account;

import android.text.TextUtils;
import android.webkit.CookieManager;

import com.zalravo.prototype.data.util.AuthUtils;
import com.zalravo.prototype.data.util.SharedPreferencesHelper;

import caltarex.zi0.e;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The current account's address and ids. An account lives at PROTOCOL + subdomain + "." + base
 * domain; the base domain is AuthUtils' one for the domain zone until a login or a switch saves the
 * account's own. The previous pair is kept so a failed switch can go back to it.
 */
@Singleton
public class DomainManager {

    private final SharedPreferencesHelper preferences;
    private final BehaviorSubject<String> accountIdSubject;
    private final PublishSubject<Boolean> logoutSubject = PublishSubject.create();

    private String subDomain;
    private String baseDomain;
    private String previousSubDomain;
    private String previousBaseDomain;

    @Inject
    public DomainManager(SharedPreferencesHelper preferences) {
        this.preferences = preferences;
        accountIdSubject = BehaviorSubject.create(preferences.getAccountId());
        subDomain = preferences.getSubDomain();
        baseDomain = preferences.getBaseDomain();
        if (TextUtils.isEmpty(subDomain) || TextUtils.isEmpty(baseDomain)) {
            initBaseValues();
        }
        previousSubDomain = subDomain;
        previousBaseDomain = baseDomain;
    }

    // The default subdomain and the zone's base domain, as AuthUtils now holds them (after the
    // host dialog has changed them, or after a logout).
    public void initBaseValues() {
        subDomain = AuthUtils.DEF_SUB_DOMAIN;
        baseDomain = "ru".equals(AuthUtils.DOMAIN_ZONE) ? AuthUtils.BASE_RU_URL : AuthUtils.BASE_COM_URL;
    }

    public void saveBaseDomainAndSubDomain(String baseDomain, String subDomain) {
        previousBaseDomain = this.baseDomain;
        previousSubDomain = this.subDomain;
        this.baseDomain = baseDomain;
        this.subDomain = subDomain;
        preferences.saveDomain(subDomain, baseDomain);
    }

    public String getPreviousBaseDomain() {
        return previousBaseDomain;
    }

    public String getPreviousSubDomain() {
        return previousSubDomain;
    }

    public String getProtocol() {
        return AuthUtils.PROTOCOL;
    }

    public String getCurrentBaseDomain() {
        return baseDomain;
    }

    // "ru" for the ru base domain, AuthUtils' zone otherwise.
    public String getCurrentDomainZone() {
        return AuthUtils.BASE_RU_URL.equals(baseDomain) ? "ru" : AuthUtils.DOMAIN_ZONE;
    }

    // The account's address, ending with "/".
    public String getUrl() {
        String devHost = getDevHostUrl();
        return devHost != null ? devHost : AuthUtils.PROTOCOL + subDomain + "." + baseDomain + "/";
    }

    // The default subdomain of the current base domain: sign-in, social sign-in and OAuth start there.
    public String getBaseUrl() {
        String devHost = getDevHostUrl();
        return devHost != null ? devHost : AuthUtils.PROTOCOL + AuthUtils.DEF_SUB_DOMAIN + "." + baseDomain + "/";
    }

    // A dev host set in the login screen's host dialog (or stored by it before the process started
    // again) serves every account, addressed as it was typed; null when none is set.
    private String getDevHostUrl() {
        if (!TextUtils.isEmpty(AuthUtils.HOST)) {
            return AuthUtils.PROTOCOL + AuthUtils.HOST + "/";
        }
        if (preferences.isHost() && !TextUtils.isEmpty(preferences.getHostName())) {
            return "http://" + preferences.getHostName() + "/";
        }
        return null;
    }

    // The AI services are served under the account's address.
    public String getAIRewriterBaseUrl() {
        return getUrl() + "airewriter";
    }

    public String getAIGrammarBaseUrl() {
        return getUrl() + "ai/grammar";
    }

    public String getAIPRDBaseUrl() {
        return getUrl() + "ai/prd";
    }

    public String getAccountId() {
        return preferences.getAccountId();
    }

    // The current account id, then each different one.
    public e<String> observeAccountId() {
        return e.wrap(accountIdSubject.asObservable().distinctUntilChanged());
    }

    public void setAccountId(String accountId) {
        accountIdSubject.onNext(accountId);
    }

    public String getCurrentUserId() {
        return String.valueOf(preferences.getCurrentUserId());
    }

    public boolean isNewInboxEnabled() {
        return preferences.isNewInboxEnabled();
    }

    // Web views' cookies (the captcha page, the account's pages).
    public void clearCookies() {
        CookieManager.getInstance().removeAllCookies(null);
    }

    // Tells the listeners of getLogoutObservable that the session ends.
    public void logout() {
        logoutSubject.onNext(true);
    }

    public e<Boolean> getLogoutObservable() {
        return e.wrap(logoutSubject.asObservable());
    }
}
