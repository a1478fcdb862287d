package app.importview;

import app.view.ActivityView;

import com.zalravo.prototype.presentation.modules.sync.model.ImportContactViewModel;

/**
 * The contact import screen as its presenter sees it: the contact list (all, filtered, after a
 * selection change), the dialogs of the import steps, and messages.
 */
public interface ImportContactView extends ActivityView<ImportContactViewModel> {

    /**
     * Shows the whole contact list (the query is empty).
     */
    void show();

    /**
     * Shows the contacts that the search query leaves.
     */
    void refreshFilteredContacts();

    /**
     * The selection changed: the count and the rows are shown again.
     */
    void updateContactsList();

    /**
     * Asks whether the selected contacts with no phone or email are left out of the import.
     */
    void showEmptyContactsDialog();

    /**
     * Asks for the tags the imported contacts get.
     */
    void showAddTagDialog();

    void showMessage(String message);

    /**
     * Called when the count of contacts changes.
     */
    void onCountChanged(int count);
}
