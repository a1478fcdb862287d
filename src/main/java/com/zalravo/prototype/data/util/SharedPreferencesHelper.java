/*
 * Every value is a single key in one preferences file. Each getter returns a fixed default when
 * the key is absent, and each setter writes through edit().apply(), which updates the in-memory
 * copy at once and writes to disk later. Some keys are built at runtime: a navigation slot number,
 * or the current account id, is appended to a prefix. The current pipeline falls back to the main
 * pipeline of whichever account is saved, so saveAccount or saveSession must run before that
 * fallback means anything. clearAuth ends only the session, while clearPreferences wipes
 * everything except the dev host and this install's id.
 */
package com.zalravo.prototype.data.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The app's stored settings and session: auth state, the current account and user, the dev host,
 * the registration form, navigation, tutorials and onboarding, push token flags and small caches.
 * Everything lives in the app's default preferences file, the one the settings screen writes.
 */
@Singleton
public class SharedPreferencesHelper {

    /**
     * The strings, not the constant names, are what sit on the device. Changing a string strands
     * the value already stored under the old key. The onboarding keys, for example, are stored
     * with an obviren prefix.
     */
    private static final String IS_AUTH = "is_auth";
    private static final String USER_API_KEY = "user_api_key";
    private static final String LOGIN = "login";

    private static final String ACCOUNT_ID = "account_id";
    private static final String ACCOUNT_NAME = "account_name";
    private static final String ACCOUNT_UUID = "account_uuid";
    private static final String ACCOUNT_VERSION = "account_version";
    private static final String CURRENT_USER_ID = "current_user_id";
    private static final String FIRST_NAME = "first_name";
    private static final String USER_COUNTRY = "user_country";
    private static final String SUB_DOMAIN = "sub_domain";
    private static final String BASE_DOMAIN = "base_domain";
    private static final String AMOJO_ID = "amojo_id";

    private static final String FREE_USER = "free_user";
    private static final String AMO_CHATS_ENABLED = "amo_chats_enabled";
    private static final String AMOJO_OFF = "amojo_off";
    private static final String NEW_INBOX_ENABLED = "new_inbox_enabled";
    private static final String TEAM_CHAT_ENABLED = "team_chat_enabled";
    private static final String CUSTOMER_ENABLED = "customer_enabled";
    private static final String CUSTOMER_MODE = "customer_mode";
    private static final String DIRECT_ENABLED = "direct_enabled";
    private static final String LOSS_REASONS_ENABLED = "loss_reasons_enabled";

    private static final String OFFLINE_MODE = "offline_mode";
    private static final String DIRECT_OFFLINE_MODE = "direct_offline_mode";
    private static final String COM_UNAVAILABLE_NEED_TO_SHOW = "com_unavailable_need_to_show";

    private static final String IS_HOST = "is_host";
    private static final String HOST_NAME = "host_name";

    private static final String REG_EMAIL = "reg_email";
    private static final String REG_NAME = "reg_name";
    private static final String REG_PHONE = "reg_phone";
    private static final String REG_IS_REGISTERED = "reg_is_registered";
    private static final String REG_SUBDOMAIN = "reg_subdomain";
    private static final String REG_API_KEY = "reg_api_key";

    private static final String DEVICE_ID = "device_id";
    private static final String TOKEN_SENT = "token_sent";
    private static final String UNIQUE_DEVICE_ID = "unique_device_id";

    /**
     * Used as a prefix: the slot number is appended, so slot 3 is stored under navigation_item_3.
     */
    private static final String NAVIGATION_ITEM = "navigation_item_";
    private static final String LAST_NAVIGATION = "last_navigation";
    private static final String NAVIGATION_PARAMS = "navigation_params";
    private static final String CARD_MAIN_SCREEN = "card_main_screen";

    private static final String CURRENT_PIPELINE_ID = "current_pipeline_id";
    /**
     * Used as a prefix: the account id is appended, so account 42 keeps its main pipeline under
     * main_pipeline_id_42.
     */
    private static final String MAIN_PIPELINE_ID = "main_pipeline_id_";
    private static final String SORTING_ORDER = "sorting_order";
    private static final String SORTING_BY = "sorting_by";
    private static final String CURRENT_CATALOG_ID = "current_catalog_id";
    private static final String CURRENT_CATALOG_TYPE = "current_catalog_type";

    private static final String TUTORIAL_VERSION = "tutorial_version";
    private static final String PUSH_TUTORIAL_SHOWN = "push_tutorial_shown";
    private static final String LEADS_ACTIVITY_FIRST_START = "leads_activity_first_start";
    private static final String ONBOARDING_CURRENT_ITEM = "obviren_onboarding_current_item";
    private static final String ONBOARDING_COMPLETED = "obviren_onboarding_completed";
    private static final String ONBOARDING_INDUSTRY = "onboarding_industry";
    private static final String SHOW_QUALIFICATION_FORM = "show_qualification_form";

    private static final String AI_TOKEN = "ai_token";
    private static final String AI_LIMITED = "ai_limited";
    private static final String AI_REWRITER_ENABLED = "ai_rewriter_enabled";

    private static final String TWO_FA_RESEND_TIMER = "2fa_resend_timer";
    private static final String ACCOUNT_DELETION_DAYS_LEFT = "account_deletion_days_left";
    private static final String ACCOUNT_DELETION_REQUEST_TIME = "account_deletion_request_time";
    private static final String ADDRESS_BOOK_LAST_MODIFIED_DATE = "address_book_last_modified_date";
    private static final String LAST_TIME_STORY_CACHE = "last_time_story_cache";
    private static final String LAST_BOT_TIME_SYNC = "last_bot_time_sync";
    private static final String THEME_URI = "theme_uri";
    private static final String THEME_KEY = "theme_key";
    private static final String THEME_COLOR = "theme_color";
    private static final String DASHBOARD_FILTERS_CLEANED = "dashboard_filters_cleaned";

    private final SharedPreferences preferences;

    @Inject
    public SharedPreferencesHelper(Context context) {
        // The file name is the package name plus _preferences; a package a.b reads
        // a.b_preferences. MODE_PRIVATE keeps the file to this app.
        preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    // auth

    public boolean getIsAuth() {
        // False when nothing is stored, so a fresh install starts signed out.
        return preferences.getBoolean(IS_AUTH, false);
    }

    public void setIsAuth(boolean isAuth) {
        preferences.edit().putBoolean(IS_AUTH, isAuth).apply();
    }

    /**
     * Read back by getUserApiKey, which returns null rather than an empty string when none is
     * stored.
     */
    public void saveUserApiKey(String apiKey) {
        preferences.edit().putString(USER_API_KEY, apiKey).apply();
    }

    public String getLogin() {
        return preferences.getString(LOGIN, null);
    }

    public void saveLogin(String login) {
        preferences.edit().putString(LOGIN, login).apply();
    }

    // The session ends; the login stays to prefill the login form.
    public void clearAuth() {
        // Both keys go in one editor, so a single apply removes them together.
        preferences.edit().remove(IS_AUTH).remove(USER_API_KEY).apply();
    }

    // Everything but the dev host and this install's device id.
    public void clearPreferences() {
        // These are read before clearing because an Editor runs clear() before its puts, whatever
        // their order in the chain. That is what lets the kept values be written back in the same
        // apply.
        boolean isHost = isHost();
        String hostName = getHostName();
        String uniqueDeviceId = preferences.getString(UNIQUE_DEVICE_ID, null);
        // A host name that was never set comes back as an empty string and is stored as one after
        // the clear.
        SharedPreferences.Editor editor = preferences.edit().clear()
                .putBoolean(IS_HOST, isHost)
                .putString(HOST_NAME, hostName);
        // If no install id existed yet, nothing is written, and getUniqueDeviceId makes one on its
        // next call.
        if (uniqueDeviceId != null) {
            editor.putString(UNIQUE_DEVICE_ID, uniqueDeviceId);
        }
        editor.apply();
    }

    // account and user

    public String getAccountId() {
        // Account getters fall back to an empty string or 0 until saveAccount or saveSession has
        // run.
        return preferences.getString(ACCOUNT_ID, "");
    }

    public String getAccountName() {
        return preferences.getString(ACCOUNT_NAME, "");
    }

    public String getAccountUUID() {
        return preferences.getString(ACCOUNT_UUID, "");
    }

    public long getAccountVersion() {
        return preferences.getLong(ACCOUNT_VERSION, 0L);
    }

    public long getCurrentUserId() {
        // Stored as a long. saveSession parses it from text, while saveAccount takes it as a
        // number.
        return preferences.getLong(CURRENT_USER_ID, 0L);
    }

    public String getFirstName() {
        return preferences.getString(FIRST_NAME, "");
    }

    public String getUserCountry() {
        return preferences.getString(USER_COUNTRY, "");
    }

    public String getSubDomain() {
        return preferences.getString(SUB_DOMAIN, "");
    }

    public String getBaseDomain() {
        return preferences.getString(BASE_DOMAIN, "");
    }

    public String getAmojoId() {
        return preferences.getString(AMOJO_ID, "");
    }

    public boolean isFreeUser() {
        return preferences.getBoolean(FREE_USER, false);
    }

    public boolean isAmoChatsEnabled() {
        return preferences.getBoolean(AMO_CHATS_ENABLED, false);
    }

    public boolean isAmojoOff() {
        return preferences.getBoolean(AMOJO_OFF, false);
    }

    public boolean isNewInboxEnabled() {
        return preferences.getBoolean(NEW_INBOX_ENABLED, false);
    }

    public boolean isTeamChatEnabled() {
        return preferences.getBoolean(TEAM_CHAT_ENABLED, false);
    }

    public boolean isCustomerEnabled() {
        return preferences.getBoolean(CUSTOMER_ENABLED, false);
    }

    // "segments" or "periodicity"
    public String getCustomerMode() {
        return preferences.getString(CUSTOMER_MODE, "");
    }

    public boolean isDirectEnabled() {
        return preferences.getBoolean(DIRECT_ENABLED, false);
    }

    public boolean isLossReasonsEnabled() {
        return preferences.getBoolean(LOSS_REASONS_ENABLED, false);
    }

    // offline mode and the server's availability

    public boolean isOfflineMode() {
        return preferences.getBoolean(OFFLINE_MODE, false);
    }

    public void setOfflineMode(boolean offlineMode) {
        preferences.edit().putBoolean(OFFLINE_MODE, offlineMode).apply();
    }

    public boolean isDirectOfflineMode() {
        return preferences.getBoolean(DIRECT_OFFLINE_MODE, false);
    }

    public void setDirectOfflineMode(boolean offlineMode) {
        preferences.edit().putBoolean(DIRECT_OFFLINE_MODE, offlineMode).apply();
    }

    public boolean comUnavailableNeedToShow() {
        return preferences.getBoolean(COM_UNAVAILABLE_NEED_TO_SHOW, false);
    }

    public void setComUnavailableNeedToShow(boolean needToShow) {
        preferences.edit().putBoolean(COM_UNAVAILABLE_NEED_TO_SHOW, needToShow).apply();
    }

    // dev host, set from the login screen's host dialog

    public boolean isHost() {
        // Survives clearPreferences, so a chosen dev host outlives a logout.
        return preferences.getBoolean(IS_HOST, false);
    }

    public void setHost(boolean isHost) {
        preferences.edit().putBoolean(IS_HOST, isHost).apply();
    }

    public String getHostName() {
        return preferences.getString(HOST_NAME, "");
    }

    public void setHostName(String hostName) {
        preferences.edit().putString(HOST_NAME, hostName).apply();
    }

    // registration form, kept while registration is in progress

    public String getRegEmail() {
        // Each registration field reads as an empty string until saved.
        return preferences.getString(REG_EMAIL, "");
    }

    public void saveRegEmail(String email) {
        preferences.edit().putString(REG_EMAIL, email).apply();
    }

    public String getRegName() {
        return preferences.getString(REG_NAME, "");
    }

    public void saveRegName(String name) {
        preferences.edit().putString(REG_NAME, name).apply();
    }

    public String getRegPhone() {
        return preferences.getString(REG_PHONE, "");
    }

    public void saveRegPhone(String phone) {
        preferences.edit().putString(REG_PHONE, phone).apply();
    }

    public boolean getRegIsRegistered() {
        return preferences.getBoolean(REG_IS_REGISTERED, false);
    }

    public void saveRegIsRegistered(boolean isRegistered) {
        preferences.edit().putBoolean(REG_IS_REGISTERED, isRegistered).apply();
    }

    public String getRegSubdomain() {
        return preferences.getString(REG_SUBDOMAIN, "");
    }

    public void saveRegSubdomain(String subdomain) {
        preferences.edit().putString(REG_SUBDOMAIN, subdomain).apply();
    }

    public String getRegApiKey() {
        return preferences.getString(REG_API_KEY, "");
    }

    public void saveRegApiKey(String apiKey) {
        preferences.edit().putString(REG_API_KEY, apiKey).apply();
    }

    /**
     * Drops all six registration keys in one apply and leaves every other key untouched.
     */
    public void removeRegModel() {
        preferences.edit().remove(REG_EMAIL).remove(REG_NAME).remove(REG_PHONE).remove(REG_IS_REGISTERED)
                .remove(REG_SUBDOMAIN).remove(REG_API_KEY).apply();
    }

    // push token and device ids

    public String getDeviceId() {
        // This id is set from outside and reads as an empty string until then. It is wiped by
        // clearPreferences, unlike the install id below.
        return preferences.getString(DEVICE_ID, "");
    }

    public void setDeviceId(String deviceId) {
        preferences.edit().putString(DEVICE_ID, deviceId).apply();
    }

    public boolean isTokenSent() {
        return preferences.getBoolean(TOKEN_SENT, false);
    }

    public void setTokenSent(boolean tokenSent) {
        preferences.edit().putBoolean(TOKEN_SENT, tokenSent).apply();
    }

    // Made once per install and kept from then on.
    public String getUniqueDeviceId() {
        String id = preferences.getString(UNIQUE_DEVICE_ID, null);
        if (id == null) {
            // Created lazily on the first read as a random UUID string and saved at once. Every
            // later read returns that same string.
            id = UUID.randomUUID().toString();
            preferences.edit().putString(UNIQUE_DEVICE_ID, id).apply();
        }
        return id;
    }

    // navigation

    public void saveNavigationItem(int slot, int itemId) {
        // The slot number is written in decimal into the key, so slots 0 and 10 are separate keys.
        preferences.edit().putInt(NAVIGATION_ITEM + slot, itemId).apply();
    }

    // -1 for an empty slot
    public int getNavigationItemByIndex(int slot) {
        return preferences.getInt(NAVIGATION_ITEM + slot, -1);
    }

    public void saveLastNavigation(int itemId) {
        preferences.edit().putInt(LAST_NAVIGATION, itemId).apply();
    }

    public int getLastNavigation() {
        // Item 1 is returned until a navigation is saved.
        return preferences.getInt(LAST_NAVIGATION, 1);
    }

    public String getNavigationParams() {
        return preferences.getString(NAVIGATION_PARAMS, "");
    }

    /**
     * Only this key is removed. The saved navigation items and the last navigation stay.
     */
    public void removeNavigationParams() {
        preferences.edit().remove(NAVIGATION_PARAMS).apply();
    }

    // The card's first screen, from the settings screen's list (stored as text); 2 is the feed.
    public int getCardMainScreen() {
        try {
            // Text that is not a number, such as an empty string, fails to parse and falls back to
            // 2, the same as when nothing is stored.
            return Integer.parseInt(preferences.getString(CARD_MAIN_SCREEN, "2"));
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    // pipelines and catalogs

    // A pipeline id or "all"; the account's main pipeline until one is chosen.
    public String getCurrentPipelineId() {
        // The fallback is computed on every call, even when a pipeline is stored. With nothing
        // stored, account 42 and main pipeline 7 stored under main_pipeline_id_42, the result is
        // 7.
        return preferences.getString(CURRENT_PIPELINE_ID, getMainPipelineId());
    }

    public void setCurrentPipelineId(String pipelineId) {
        preferences.edit().putString(CURRENT_PIPELINE_ID, pipelineId).apply();
    }

    // The current account's main pipeline.
    public String getMainPipelineId() {
        // Before any account id is saved, the key is just main_pipeline_id_ followed by an empty
        // id, which normally reads as an empty string.
        return preferences.getString(MAIN_PIPELINE_ID + getAccountId(), "");
    }

    public void setMainPipelineId(String pipelineId, String accountId) {
        // The account id is passed in rather than read, so a main pipeline can be saved before
        // that account becomes the current one.
        preferences.edit().putString(MAIN_PIPELINE_ID + accountId, pipelineId).apply();
    }

    public void setSortingOrder(String order) {
        preferences.edit().putString(SORTING_ORDER, order).apply();
    }

    public void setSortingBy(String field) {
        preferences.edit().putString(SORTING_BY, field).apply();
    }

    public String getCurrentCatalogId() {
        return preferences.getString(CURRENT_CATALOG_ID, "");
    }

    public void setCurrentCatalogId(String catalogId) {
        preferences.edit().putString(CURRENT_CATALOG_ID, catalogId).apply();
    }

    public void setCurrentCatalogType(String catalogType) {
        preferences.edit().putString(CURRENT_CATALOG_TYPE, catalogType).apply();
    }

    // tutorials and onboarding

    public void setCurrentTutorialVersion(int version) {
        preferences.edit().putInt(TUTORIAL_VERSION, version).apply();
    }

    public boolean isPushTutorialShown() {
        return preferences.getBoolean(PUSH_TUTORIAL_SHOWN, false);
    }

    public void setPushTutorialShown() {
        // Only ever sets true. Just clearPreferences brings the tutorial back.
        preferences.edit().putBoolean(PUSH_TUTORIAL_SHOWN, true).apply();
    }

    public boolean isLeadsActivityFirstStart() {
        // True when absent, so a fresh install or a cleared file counts as a first start until
        // setLeadsActivityStartStatus runs.
        return preferences.getBoolean(LEADS_ACTIVITY_FIRST_START, true);
    }

    // The leads screen has been started once.
    public void setLeadsActivityStartStatus() {
        preferences.edit().putBoolean(LEADS_ACTIVITY_FIRST_START, false).apply();
    }

    public int obvirenOnboardingCurrentItem() {
        // Starts at item 0 and resumes from the last saved item.
        return preferences.getInt(ONBOARDING_CURRENT_ITEM, 0);
    }

    public void saveObvirenOnboardingCurrentItem(int item) {
        preferences.edit().putInt(ONBOARDING_CURRENT_ITEM, item).apply();
    }

    public boolean obvirenOnboardingIsCompleted() {
        return preferences.getBoolean(ONBOARDING_COMPLETED, false);
    }

    public void setObvirenOnboardingIsCompleted(boolean completed) {
        preferences.edit().putBoolean(ONBOARDING_COMPLETED, completed).apply();
    }

    public boolean getOnboardingIndustry() {
        return preferences.getBoolean(ONBOARDING_INDUSTRY, false);
    }

    public boolean getShowQualificationForm() {
        return preferences.getBoolean(SHOW_QUALIFICATION_FORM, false);
    }

    // AI rewriter

    public String getAiToken() {
        // Null, not an empty string, when no token is stored.
        return preferences.getString(AI_TOKEN, null);
    }

    public void setAiToken(String token) {
        preferences.edit().putString(AI_TOKEN, token).apply();
    }

    // While set, AI requests are refused on the device.
    public boolean getAiLimited() {
        return preferences.getBoolean(AI_LIMITED, false);
    }

    public void dropLimit() {
        // dropLimit writes false and restoreLimit writes true, so the absent default, false, means
        // requests are allowed.
        preferences.edit().putBoolean(AI_LIMITED, false).apply();
    }

    public void restoreLimit() {
        preferences.edit().putBoolean(AI_LIMITED, true).apply();
    }

    public boolean getAiRewriterEnabled() {
        return preferences.getBoolean(AI_REWRITER_ENABLED, false);
    }

    // timers, caches and the dashboard theme

    // When the last 2FA code was sent (ms), 0 for none.
    public long get2FAResendTimer() {
        return preferences.getLong(TWO_FA_RESEND_TIMER, 0L);
    }

    public void set2FAResendTimer(long time) {
        // Overwrites the previous send time. Writing 0 makes it read the same as no code sent.
        preferences.edit().putLong(TWO_FA_RESEND_TIMER, time).apply();
    }

    public int getAccountDeletionDaysLeft() {
        // 0 when nothing is stored.
        return preferences.getInt(ACCOUNT_DELETION_DAYS_LEFT, 0);
    }

    public void setAccountDeletionDaysLeft(int daysLeft) {
        preferences.edit().putInt(ACCOUNT_DELETION_DAYS_LEFT, daysLeft).apply();
    }

    public void setAccountDeletionRequestTime(long requestTime) {
        preferences.edit().putLong(ACCOUNT_DELETION_REQUEST_TIME, requestTime).apply();
    }

    // 0 until the address book has been synced
    public long getAddressBookLastModifiedDate() {
        return preferences.getLong(ADDRESS_BOOK_LAST_MODIFIED_DATE, 0L);
    }

    public void saveLastTimeStoryCache(long time) {
        preferences.edit().putLong(LAST_TIME_STORY_CACHE, time).apply();
    }

    // -1 until the sales bots were first synced
    public long getLastBotTimeSync() {
        return preferences.getLong(LAST_BOT_TIME_SYNC, -1L);
    }

    public void saveLastBotTimeSync(long time) {
        preferences.edit().putLong(LAST_BOT_TIME_SYNC, time).apply();
    }

    public String getThemeUri() {
        return preferences.getString(THEME_URI, "");
    }

    public void setThemeUri(String themeUri) {
        preferences.edit().putString(THEME_URI, themeUri).apply();
    }

    public String getThemeKey() {
        return preferences.getString(THEME_KEY, "");
    }

    // "#rrggbb"
    public String getThemeColor() {
        // White when no theme color is stored.
        return preferences.getString(THEME_COLOR, "#ffffff");
    }

    public boolean isDashboardFiltersCleaned() {
        return preferences.getBoolean(DASHBOARD_FILTERS_CLEANED, false);
    }

    public void setDashboardFiltersCleaned(boolean cleaned) {
        preferences.edit().putBoolean(DASHBOARD_FILTERS_CLEANED, cleaned).apply();
    }

    public String getUserApiKey() {
        return preferences.getString(USER_API_KEY, null);
    }

    // The account, user and host of an opened session.
    public void saveSession(String accountId, String userId, String subDomain, String baseDomain) {
        // The user id arrives as text: 123 becomes 123L and null becomes 0. Text that is not a
        // number throws from Long.parseLong before apply, so none of the four values is saved.
        preferences.edit().putString(ACCOUNT_ID, accountId)
                .putLong(CURRENT_USER_ID, userId != null ? Long.parseLong(userId) : 0L)
                .putString(SUB_DOMAIN, subDomain).putString(BASE_DOMAIN, baseDomain).apply();
    }

    public void saveDomain(String subDomain, String baseDomain) {
        // Changes only the host, leaving the account and user as they were.
        preferences.edit().putString(SUB_DOMAIN, subDomain).putString(BASE_DOMAIN, baseDomain).apply();
    }

    // The loaded account's ids, the current user's plan and whether the user has the account's customers.
    public void saveAccount(String accountId, String accountName, long accountVersion, long currentUserId, boolean freeUser,
                            boolean customerEnabled) {
        // All six values go in one editor and become visible together. Writing ACCOUNT_ID also
        // changes which key getMainPipelineId reads.
        preferences.edit()
                .putString(ACCOUNT_ID, accountId)
                .putString(ACCOUNT_NAME, accountName)
                .putLong(ACCOUNT_VERSION, accountVersion)
                .putLong(CURRENT_USER_ID, currentUserId)
                .putBoolean(FREE_USER, freeUser)
                .putBoolean(CUSTOMER_ENABLED, customerEnabled)
                .apply();
    }
}
