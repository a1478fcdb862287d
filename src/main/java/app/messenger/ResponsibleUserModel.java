package app.messenger;

import com.zalravo.prototype.presentation.models.account.UserAccountModel;

/**
 * A model that has a responsible user, which the edit screens show and change.
 */
public interface ResponsibleUserModel {

    UserAccountModel getResponsibleUser();

    void setResponsibleUser(UserAccountModel userAccountModel);
}
