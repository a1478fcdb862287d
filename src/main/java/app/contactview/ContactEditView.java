package app.contactview;

import app.chat.icons.AccountCurrentHelper;
import app.view.BaseView;

import com.zalravo.prototype.presentation.models.contact.FullContactModelEditable;

/**
 * The contact and company form ContactEditPresenter drives: it shows the entity being edited and
 * closes with the saved one (null when nothing new was made).
 */
public interface ContactEditView extends BaseView<FullContactModelEditable> {

    void showData(AccountCurrentHelper session, FullContactModelEditable editableModel);

    void closeEditor(FullContactModelEditable model, boolean hasRights);
}
