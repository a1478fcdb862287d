/*
 * Holds the account as Gson reads it from the server's JSON, each field filled from its
 * SerializedName key. The collection fields start as empty LinkedHashMaps, so a key the response
 * leaves out gives an empty map rather than null. Finding a user, whether the current one or one
 * by id, goes through the users map. getUsualUsers and getMainPipeline filter or search their maps
 * anew on every call, with nothing cached. Rights questions go to RightsChecker together with this
 * account, and hasCustomersAccess joins one such check with the server's customers flag.
 */
package app.entity;

import app.account.AccountEntityRepository;
import app.account.AccountFeatures;
import app.account.AccountLimits;
import app.account.AmoAccountState;
import app.account.AmojoRights;
import app.account.Pipeline;
import app.rights.RightsChecker;
import app.rights.RightsEntity;

import com.google.gson.annotations.SerializedName;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The current account as the server gives it: its name and currency, its users (keyed by id)
 * with the current one, its bots, features, limits and messenger settings.
 */
public class AccountEntity {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String accountName;

    @SerializedName("currency")
    private String currency;

    @SerializedName("current_user_id")
    private String currentUserId;

    /**
     * Boxed, so it stays null when the response has no version, and callers that unbox it must
     * check for null first.
     */
    @SerializedName("version")
    private Long accountVersion;

    /**
     * Primitive, so it reads 0 when the key is absent.
     */
    @SerializedName("feature_version")
    private int featureVersion;

    /**
     * Keyed by user id as a string; getCurrentUser and getUserById look users up here, and
     * getUsualUsers filters it.
     */
    @SerializedName("users")
    private Map<String, AccountEntityRepository> users = new LinkedHashMap<>();

    @SerializedName("bots")
    private Map<String, AccountEntityRepository> bots = new LinkedHashMap<>();

    @SerializedName("roles")
    private com.zalravo.prototype.data.pojo.restresponse.account.AccountRolesWithUsers accountRolesWithUsers;

    @SerializedName("groups")
    private Map<String, app.account.CachedGroup> groupsMap = new LinkedHashMap<>();

    @SerializedName("features")
    private AccountFeatures features = new AccountFeatures();

    @SerializedName("limits")
    private AccountLimits accountLimits = new AccountLimits();

    @SerializedName("custom_fields")
    private AccountCustomFields customFields = new AccountCustomFields();

    /**
     * Primitive flags like this one read false when their key is absent.
     */
    @SerializedName("amo_enabled")
    private boolean amoEnabled;

    @SerializedName("amo_account")
    private AmoAccountState amoAccountState;

    @SerializedName("amojo_rights")
    private AmojoRights amojoRightsEntity;

    @SerializedName("helpbot_enabled")
    private boolean helpbotEnabled;

    @SerializedName("salesbots_available")
    private boolean salesBotsAvailable;

    @SerializedName("salesbots_manageable")
    private boolean salesBotsManageable;

    @SerializedName("loss_reasons_enabled")
    private boolean lossReasonsEnabled;

    /**
     * Unlike the collection fields it has no initial value, so it is null when the response has no
     * required key.
     */
    @SerializedName("required")
    private RequiredFields required;

    @SerializedName("customers_enabled")
    private boolean customersEnabled;

    @SerializedName("task_types")
    private Map<String, app.entities.TaskType> taskTypes = new LinkedHashMap<>();

    public String getId() {
        return id;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getCurrency() {
        return currency;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public Long getAccountVersion() {
        return accountVersion;
    }

    public int getFeatureVersion() {
        return featureVersion;
    }

    public Map<String, AccountEntityRepository> getUsers() {
        return users;
    }

    // The active users that take a seat of the plan (not free users).
    public Map<String, AccountEntityRepository> getUsualUsers() {
        // A fresh map on each call, kept in the users map's order; for users {1 active and paid, 2
        // inactive, 3 free} it holds only 1, and changing it does not touch users.
        Map<String, AccountEntityRepository> result = new LinkedHashMap<>();
        for (Map.Entry<String, AccountEntityRepository> entry : users.entrySet()) {
            AccountEntityRepository user = entry.getValue();
            if (!user.isInactive() && !user.isFreeUser()) {
                result.put(entry.getKey(), user);
            }
        }
        return result;
    }

    public Map<String, app.entities.TaskType> getTaskTypes() {
        return taskTypes;
    }

    public Map<String, AccountEntityRepository> getBots() {
        return bots;
    }

    public AccountEntityRepository getCurrentUser() {
        // A null id returns null without touching the map, and an id that is not in users also
        // gives null.
        return currentUserId == null ? null : users.get(currentUserId);
    }

    public AccountEntityRepository getUserById(String userId) {
        return userId == null ? null : users.get(userId);
    }

    public AccountFeatures getFeatures() {
        return features;
    }

    /**
     * The account's roles with their users' ids; null until the account is loaded with its roles.
     */
    public com.zalravo.prototype.data.pojo.restresponse.account.AccountRolesWithUsers getAccountRolesWithUsers() {
        return accountRolesWithUsers;
    }

    // The groups of the account's users, by id.
    public Map<String, app.account.CachedGroup> getGroupsMap() {
        return groupsMap;
    }

    public List<app.account.CachedGroup> getGroups() {
        // Copies the values into a new list, so adding to or removing from the list leaves
        // groupsMap unchanged, though the group objects themselves are shared.
        return new java.util.ArrayList<>(groupsMap.values());
    }

    public AccountLimits getAccountLimits() {
        return accountLimits;
    }

    public boolean isAmoEnabled() {
        return amoEnabled;
    }

    public AmoAccountState getAmoAccountState() {
        return amoAccountState;
    }

    public AmojoRights getAmojoRightsEntity() {
        return amojoRightsEntity;
    }

    public boolean getHelpbotEnabled() {
        return helpbotEnabled;
    }

    public boolean isSalesBotsAvailable() {
        return salesBotsAvailable;
    }

    public boolean isSalesBotsManageable() {
        return salesBotsManageable;
    }

    public RequiredFields getRequired() {
        return required;
    }

    public boolean isLossReasonsEnabled() {
        return lossReasonsEnabled;
    }

    public boolean hasCustomersAccess() {
        // Both must hold: the server's customers_enabled flag and the current user's view right
        // (2) on customers (12), checked with no particular entity; if either fails the result is
        // false.
        return customersEnabled && hasRights(2, 12, null);
    }

    // The current user's right to do action (1 add, 2 view, 3 edit, 4 delete) on an entity of
    // entityType; entity, when given, is checked against the user's own and group's.
    public boolean hasRights(int action, int entityType, RightsEntity entity) {
        // Passes this account in, so the checker reads the current user and the rights from it.
        return RightsChecker.hasRights(this, action, entityType, entity);
    }

    public AccountCustomFields getCustomFields() {
        return customFields;
    }
    /**
     * Declared below the methods, yet Gson fills it from the pipelines key just like the fields
     * above.
     */
    @SerializedName("pipelines")
    private Map<String, Pipeline> pipelines = new LinkedHashMap<>();

    /**
     * The account's lead pipelines keyed by id, in the server's order.
     */
    public Map<String, Pipeline> getPipelines() {
        return pipelines;
    }

    /**
     * The pipeline marked main; null when the account gave none so marked.
     */
    public Pipeline getMainPipeline() {
        // A linear scan; if several pipelines are marked main, the first one in the map's
        // iteration order wins.
        for (Pipeline pipeline : pipelines.values()) {
            if (pipeline.isMain()) {
                return pipeline;
            }
        }
        return null;
    }
}
