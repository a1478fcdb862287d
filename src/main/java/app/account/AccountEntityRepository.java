package app.account;

import com.google.gson.annotations.SerializedName;
import com.zalravo.prototype.data.pojo.restresponse.account.CatalogRights;

import java.util.Map;

/**
 * One user of the account (or one of its bots): who it is, its messenger ids, its plan and its
 * rights. Rights are keyed by entity type, then action, each with a level: "A" all, "G" the
 * user's group's, "M" the user's own, "D" none; a missing level allows all.
 */
public class AccountEntityRepository {

    @SerializedName("id")
    private String id;

    @SerializedName("name")
    private String name;

    @SerializedName("email")
    private String email;

    @SerializedName("login")
    private String login;

    @SerializedName("avatar")
    private String avatarLink;

    @SerializedName("group_id")
    private String groupId;

    @SerializedName("is_admin")
    private boolean admin;

    @SerializedName("is_free")
    private boolean freeUser;

    @SerializedName("is_active")
    private boolean active = true;

    @SerializedName("amojo_id")
    private String amoMessengerId;

    @SerializedName("direct_chat")
    private DirectChatRepository directChat;

    @SerializedName("rights")
    private Map<Integer, Map<Integer, String>> rights;

    // The user's rights on each catalog, keyed by catalog id.
    @SerializedName("catalog_rights")
    private Map<String, CatalogRights> catalogRights;

    // Set from the users' online states, not loaded with the account.
    private transient boolean online;

    public Map<String, CatalogRights> getCatalogRights() {
        return catalogRights;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getLogin() {
        return login;
    }

    public String getAvatarLink() {
        return avatarLink;
    }

    public String getGroupId() {
        return groupId;
    }

    public boolean isAdmin() {
        return admin;
    }

    public boolean isFreeUser() {
        return freeUser;
    }

    public boolean isInactive() {
        return !active;
    }

    public String getAmoMessengerId() {
        return amoMessengerId;
    }

    public DirectChatRepository getDirectChat() {
        return directChat;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    // The level for an action on an entity type, null when the account sets none.
    public String getRight(int entityType, int action) {
        Map<Integer, String> actions = rights == null ? null : rights.get(entityType);
        return actions == null ? null : actions.get(action);
    }

    public void setId(String id) {
        this.id = id;
    }

    /** The user's rank, which status descriptions are written for. */
    @com.google.gson.annotations.SerializedName("rank")
    private String rank;

    public account.model.UserRank getUserRank() {
        return new account.model.UserRank(rank);
    }
}
