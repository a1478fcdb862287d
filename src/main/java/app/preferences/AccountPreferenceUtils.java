/*
 * Answers come from three places. SharedPreferencesHelper gives the session values.
 * AccountRepository.getEntity() is read again on every call, so a newly loaded account shows at
 * once. A preferences file opened once in the constructor holds the user's own choices. Several
 * checks only delegate to another: changing isEnabled also changes isLimitedAccess,
 * isFilesStorageEnabled, isDriveEnabled and isSubscribeAllowed, and isOnlineUsersEnabled also
 * drives isGroupsEnabled.
 */
package app.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import app.account.AccountFeatures;
import app.account.AccountRepository;
import app.account.AccountEntityRepository;
import app.entity.AccountEntity;

import com.zalravo.prototype.data.util.SharedPreferencesHelper;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The account's switches as the screens ask for them: what the stored session says (chats, the
 * customers mode), what the loaded account says (plan features, users, the current user's role)
 * and the user's own inbox choices (direct and group chats shown, muted, leads view mode), kept in
 * the app's preferences file. Until the account is loaded, its paid features count as off.
 */
@Singleton
public class AccountPreferenceUtils {

    private static final String DIRECT_CHAT_ENABLED = "inbox_direct_chat_enabled";
    private static final String GROUP_CHAT_ENABLED = "inbox_group_chat_enabled";
    private static final String MUTED = "inbox_muted";
    private static final String LEADS_VIEW_MODE = "leads_view_mode";
    private static final String TIMELINE_FILTER_TYPES = "timeline_filter_types";

    private final SharedPreferencesHelper preferencesHelper;
    private final AccountRepository accountRepository;
    private final SharedPreferences preferences;

    @Inject
    public AccountPreferenceUtils(Context context, SharedPreferencesHelper preferencesHelper, AccountRepository accountRepository) {
        this.preferencesHelper = preferencesHelper;
        this.accountRepository = accountRepository;
        // packageName + "_preferences" is the name Android gives the default shared preferences
        // file, so values written to that default file are read here too.
        preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /**
     * Returns null until the account is loaded, and both callers treat that as off.
     */
    private AccountFeatures features() {
        AccountEntity account = accountRepository.getEntity();
        return account != null ? account.getFeatures() : null;
    }

    /**
     * Returns null until the account is loaded, which isAdmin reads as not an admin.
     */
    private AccountEntityRepository currentUser() {
        AccountEntity account = accountRepository.getEntity();
        return account != null ? account.getCurrentUser() : null;
    }

    public String getAccountId() {
        return preferencesHelper.getAccountId();
    }

    public String getCurrentUserId() {
        // The helper's id is turned into text, so a numeric id 42 becomes "42".
        return String.valueOf(preferencesHelper.getCurrentUserId());
    }

    /**
     * Paid plan: the features that the free plan gates are on.
     */
    public boolean isEnabled() {
        AccountFeatures features = features();
        return features != null && features.isEnabled();
    }

    public boolean isLimitedAccess() {
        return !isEnabled();
    }

    public boolean isAdmin() {
        AccountEntityRepository user = currentUser();
        return user != null && user.isAdmin();
    }

    /**
     * True when the account has no users besides the current one.
     */
    public boolean hasNoUsers() {
        AccountEntity account = accountRepository.getEntity();
        // A list with one user (the current one) or with none gives true, and two or more give
        // false. With no account loaded yet the answer is also true, so search stays disabled.
        return account == null || account.getUsualUsers().size() <= 1;
    }

    public boolean isSearchDisabled() {
        return hasNoUsers();
    }

    public boolean isOnlineUsersEnabled() {
        AccountFeatures features = features();
        return features != null && features.isUsersEnabled();
    }

    public boolean isGroupsEnabled() {
        return isOnlineUsersEnabled();
    }

    public boolean isFilesStorageEnabled() {
        return isEnabled();
    }

    public boolean isDriveEnabled() {
        return isEnabled();
    }

    public boolean isSubscribeAllowed() {
        return isEnabled();
    }

    public boolean isAmoChatsEnabled() {
        return preferencesHelper.isAmoChatsEnabled();
    }

    public boolean isContactLinkingEnabled() {
        return isAmoChatsEnabled();
    }

    public boolean isAmojoOff() {
        return preferencesHelper.isAmojoOff();
    }

    public boolean isUserCustomersMain() {
        return preferencesHelper.isCustomerEnabled();
    }

    public boolean useTimelineFilterTypes() {
        // Returns false until the key is stored; this class has no setter for it.
        return preferences.getBoolean(TIMELINE_FILTER_TYPES, false);
    }

    public boolean isDirectChatEnabled() {
        // The user's stored choice wins. Until setDirectChatEnabled has written one, the session
        // value from the helper is the default. apply() updates the in-memory preferences at once
        // and writes the file in the background.
        return preferences.getBoolean(DIRECT_CHAT_ENABLED, preferencesHelper.isDirectEnabled());
    }

    public void setDirectChatEnabled(boolean enabled) {
        preferences.edit().putBoolean(DIRECT_CHAT_ENABLED, enabled).apply();
    }

    public boolean isGroupChatEnabled() {
        // Follows the same rule as direct chats, falling back to the session's team chat value.
        return preferences.getBoolean(GROUP_CHAT_ENABLED, preferencesHelper.isTeamChatEnabled());
    }

    public void setGroupChatEnabled(boolean enabled) {
        preferences.edit().putBoolean(GROUP_CHAT_ENABLED, enabled).apply();
    }

    public boolean isMuted() {
        return preferences.getBoolean(MUTED, false);
    }

    public void setMuted(boolean muted) {
        preferences.edit().putBoolean(MUTED, muted).apply();
    }

    public int getLeadsViewMode() {
        // Returns 0 until a mode is stored; this class only reads the key.
        return preferences.getInt(LEADS_VIEW_MODE, 0);
    }
}
