/*
 * Contract for showing the stages of a contact import: progress, completion, an error, or a
 * free-text status message.
 */
package app.importcontacts;

import app.mvp.LeadActivityPresenter;
import app.importview.ImportContactView;

import com.zalravo.prototype.presentation.modules.sync.model.ImportContactViewModel;

public interface ImportContactsView extends LeadActivityPresenter<ImportContactView, ImportContactViewModel> {

    void showImportProgress();

    void showImportDone();

    void showImportError();

    void showImportStatus(String message);
}
