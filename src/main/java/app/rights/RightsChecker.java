package app.rights;

import app.account.AccountEntityRepository;
import app.entity.AccountEntity;
import com.zalravo.prototype.data.pojo.restresponse.account.CatalogRights;

/**
 * The current user's rights on the account's entities. Actions: 1 add, 2 view, 3 edit, 4 delete;
 * entity types: 1 contacts, 2 leads, 3 companies, 4 tasks, 12 customers.
 */
public final class RightsChecker {

    private RightsChecker() {
    }

    // Admins may do everything; a level "M" allows the user's own entities, "G" its group's,
    // "D" nothing. Without an entity only "D" refuses.
    public static boolean hasRights(AccountEntity account, int action, int entityType, RightsEntity entity) {
        AccountEntityRepository user = account == null ? null : account.getCurrentUser();
        if (user == null) {
            return false;
        }
        if (user.isAdmin()) {
            return true;
        }
        String level = user.getRight(entityType, action);
        if (level == null || "A".equals(level)) {
            return true;
        }
        if ("D".equals(level)) {
            return false;
        }
        if (entity == null || entity.getResponsibleUserId() == null) {
            return true;
        }
        if (entity.getResponsibleUserId().equals(user.getId())) {
            return true;
        }
        if ("G".equals(level)) {
            AccountEntityRepository responsible = account.getUserById(entity.getResponsibleUserId());
            return responsible != null && user.getGroupId() != null && user.getGroupId().equals(responsible.getGroupId());
        }
        return false;
    }

    // Contacts are open while the user may view contacts.
    public static boolean hasAccessToItem3(AccountEntity account) {
        return hasRights(account, 2, 1, null);
    }

    // Lists are open to admins and to a user who may view one of the catalogs.
    public static boolean hasAccessToItem15(AccountEntity account) {
        AccountEntityRepository user = account == null ? null : account.getCurrentUser();
        if (user == null) {
            return false;
        }
        if (user.isAdmin()) {
            return true;
        }
        if (user.getCatalogRights() != null) {
            for (CatalogRights rights : user.getCatalogRights().values()) {
                if (hasRight(2, rights)) {
                    return true;
                }
            }
        }
        return false;
    }

    // A catalog's rights: without them nothing is allowed; otherwise only the level "D" refuses
    // the action.
    public static boolean hasRight(int action, CatalogRights rights) {
        return rights != null && !"D".equals(rights.getRight(action));
    }

    // A pipeline is open to the user unless the user may not view leads at all.
    public static boolean canAccessPipeline(AccountEntityRepository user, String pipelineId, Long accountVersion) {
        return user == null || user.isAdmin() || !"D".equals(user.getRight(2, 2));
    }

    // The statuses of the pipeline the user may not see: every one of them when the user may not
    // view leads; keys left out keep the visibility they have.
    public static java.util.Map<String, Boolean> getStatusVisibility(AccountEntityRepository user, String pipelineId,
                                                                     Long accountVersion, java.util.Map<String, Boolean> statuses) {
        java.util.Map<String, Boolean> visibility = new java.util.LinkedHashMap<>();
        if (user != null && !user.isAdmin() && "D".equals(user.getRight(2, 2))) {
            for (String statusId : statuses.keySet()) {
                visibility.put(statusId, false);
            }
        }
        return visibility;
    }

    // The user's right to edit leads of the pipeline: "true" (admin or unrestricted), "false"
    // (refused), "null" (no user), else its level "M" or "G".
    public static String getEditRights(AccountEntityRepository user, String pipelineId, java.util.List<String> statusIds,
                                       Long accountVersion) {
        if (user == null) {
            return "null";
        }
        String level = user.getRight(2, 3);
        if (user.isAdmin() || level == null || "A".equals(level)) {
            return "true";
        }
        return "D".equals(level) ? "false" : level;
    }
}
