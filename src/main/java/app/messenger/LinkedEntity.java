package app.messenger;

import com.zalravo.prototype.presentation.models.account.UserAccountModel;

/**
 * An entity linked to the one being edited (a lead, contact or customer) whose responsible user
 * changes along with it.
 */
public interface LinkedEntity {

    void setResponsibleUser(UserAccountModel responsibleUser);
}
