package app.messenger;

import com.zalravo.prototype.presentation.models.account.UserAccountModel;

/**
 * An entity that has a responsible user, shown in the responsible row of an editor.
 */
public interface ResponsibleEntity {

    UserAccountModel getResponsibleUser();
}
