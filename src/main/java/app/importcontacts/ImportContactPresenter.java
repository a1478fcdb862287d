/*
 * Drives a screen that loads device contacts, lets the user pick some and sends the picked ones to
 * the contacts interactor for import. getData fetches contacts once, turns them into sorted items
 * grouped under cached first-letter headers and hands the shared view model to the view;
 * showImportStatus and filterContacts narrow that list with a lowercase name match. The import
 * flow starts in showImportProgress, which either checks right away for selected contacts with no
 * custom fields or first loads tags, depending on the AmoChats flag. showImportError drops those
 * empty contacts, and showImportDone builds the final entities, merges duplicate field values,
 * attaches tags when AmoChats is off and calls importContacts.
 */
package app.importcontacts;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import androidx.fragment.app.FragmentActivity;
import caltarex.zi0.e;
import app.chat.icons.DimensionUtils;
import app.chat.icons.Logger;
import app.chat.icons.ResourceUtils;
import app.contact.ContactData;
import app.contact.ContactEntity;
import app.errors.EmptyResultException;
import app.interactor.ContactsImportInteractor;
import app.lead.model.CustomField;
import app.lead.model.CustomFieldValue;
import caltarex.messenger.ContactValue;
import app.network.rx.RxTransformers;
import app.preferences.AccountPreferenceUtils;
import app.presenter.BaseMvpPresenter;
import app.router.ImportContactRouter;
import app.sorting.ContactNameComparator;
import app.tags.TagEntity;
import app.view.BaseView;
import app.importview.ImportContactView;

import com.zalravo.prototype.data.util.NetworkConnectionCheckUtils;
import com.zalravo.prototype.presentation.core.adapter.viewmodel.AbstractSectionableItemViewModel;
import com.zalravo.prototype.presentation.di.ZalravoApp;
import com.zalravo.prototype.presentation.modules.pickers.core.model.ContactPickerHeaderFlexibleItem;
import com.zalravo.prototype.presentation.modules.pickers.core.model.ContactPickerItemViewModel;
import com.zalravo.prototype.presentation.modules.sync.model.ImportContactItemViewModel;
import com.zalravo.prototype.presentation.modules.sync.model.ImportContactViewModel;
import com.obviren.mobile.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ImportContactPresenter extends BaseMvpPresenter<ImportContactRouter, ImportContactViewModel, ImportContactView, ImportContactViewModel> implements ImportContactsView {

    /**
     * Supplies the contact list, the tag list and the final importContacts call.
     */
    private final ContactsImportInteractor contactsInteractor;
    /**
     * Read only through isAmoChatsEnabled, which picks between the tag-dialog path and the direct
     * import path.
     */
    private final AccountPreferenceUtils featureToggles;

    public ImportContactPresenter(ImportContactRouter router,
                                  ContactsImportInteractor contactsInteractor,
                                  AccountPreferenceUtils featureToggles) {
        super(router);
        this.contactsInteractor = contactsInteractor;
        this.featureToggles = featureToggles;
    }

    /**
     * Appends to the view model's shared selectedEmptyContacts list rather than building a fresh
     * one, so callers clear that list first (confirmImport and performImportWithTags both do) or
     * earlier matches would be counted again. A contact counts as empty when its custom-field map
     * has size 0. With no selected list at all it returns false without touching anything.
     */
    public final boolean hasEmptySelectedContacts() {
        if (viewModel.getSelectedContacts() != null) {
            List<AbstractSectionableItemViewModel> selectedEmptyContacts = viewModel.getSelectedEmptyContacts();
            for (AbstractSectionableItemViewModel item : viewModel.getSelectedContacts()) {
                if (item instanceof ImportContactItemViewModel && ((ImportContactItemViewModel) item).getContactEntity().getCustomFields().size() == 0) {
                    selectedEmptyContacts.add(item);
                }
            }
            return !selectedEmptyContacts.isEmpty();
        } else return false;
    }

    @Override
    public void showImportProgress() {
        // Only the non-empty check guards this entry point. An empty selection shows a message and
        // starts neither path.
        if (!viewModel.getSelectedContacts().isEmpty()) {
            // With AmoChats there is no tag step. Import goes through the empty-contact check and
            // then straight to showImportDone.
            if (featureToggles.isAmoChatsEnabled()) {
                confirmImport();
            } else {
                // Without AmoChats, tags are loaded before import
                performImportWithTags();
            }
        } else {
            view.showMessage(ResourceUtils.getString(R.string.error_select_at_least_one_contact));
        }
    }

    /**
     * Lowercases the query once per contact and keeps the matches in their original order. The
     * result replaces the filtered list in the view model before the view is told to redraw it.
     */
    public final void filterContacts(String query, List<AbstractSectionableItemViewModel> contactsList) {
        List<AbstractSectionableItemViewModel> result = new ArrayList<>();
        for (AbstractSectionableItemViewModel contact : contactsList) {
            if (matchesQuery(contact, query.toLowerCase())) {
                result.add(contact);
            }
        }
        viewModel.setFilteredContactsList(result);
        view.refreshFilteredContacts();
    }

    @Override
    public void showImportDone() {
        // Loading stays visible until the success callback closes the screen or the error callback
        // hides it.
        view.showLoading();
        subscriptions.add(
                e.U(viewModel.getSelectedContacts())
                        .X(abstractSectionableItemViewModels -> {
                            List<ContactEntity> elements = new ArrayList<>();
                            List<TagEntity> tags = new ArrayList<>();

                            // The tag list is built once and the same list instance is set on
                            // every contact below.
                            if (!featureToggles.isAmoChatsEnabled()) {
                                // Tags are attached only when AmoChats is disabled
                                tags.addAll(
                                        toTagEntities(viewModel.getSelectedTags())
                                );
                            }

                            // Each selected item is cast to ImportContactItemViewModel, so the
                            // selection is expected to hold only those items and no headers.
                            for (AbstractSectionableItemViewModel itemViewModel : abstractSectionableItemViewModels) {
                                ContactEntity contactEntityBuilder = ((ImportContactItemViewModel) itemViewModel).getContactEntity();
                                for (CustomField currentCustomField : contactEntityBuilder.getCustomFields().values()) {
                                    // Values that differ only in non-digit characters are merged
                                    Map<Pair<String, String>, CustomFieldValue> uniqueCustomFieldValues = new LinkedHashMap<>();
                                    for (CustomFieldValue customFieldValue : currentCustomField.getValues()) {
                                        // A null value becomes the empty string, so all null
                                        // values under one enum share a key. A value with no
                                        // digits, such as an email address, also reduces to the
                                        // empty string.
                                        String replacedValue = "";
                                        if (customFieldValue.getValue() != null) {
                                            replacedValue = customFieldValue.getValue().replaceAll("[^\\d+]",
                                                    "");
                                        }
                                        uniqueCustomFieldValues.put(new Pair<>(customFieldValue.getEnumValue(), replacedValue),
                                                customFieldValue);
                                    }
                                    // The field's value list is replaced in place on the selected
                                    // contact's own entity, not on a copy.
                                    currentCustomField.setValues(new ArrayList<>(uniqueCustomFieldValues.values()));
                                }
                                contactEntityBuilder.setTags(tags);
                                elements.add(contactEntityBuilder);
                            }
                            return elements;
                        }).F0(contactsInteractor::importContacts)
                        .z0(o -> {
                            getRouter().onImportCompleted();
                            view.finish();
                        }, throwable -> {
                            view.hideLoading();
                            view.showError(BaseView.ErrorType.NO_CONNECTION);
                            Logger.logError(throwable);
                        }));
    }

    @Override
    public void showImportError() {
        // Runs after the user has seen the empty-contacts dialog. It removes those contacts from
        // the selection and clears their selected flag, so the list redraw shows them unticked.
        e.q(() -> {
                    viewModel.getSelectedContacts().removeAll(viewModel.getSelectedEmptyContacts());
                    for (AbstractSectionableItemViewModel item : viewModel.getSelectedEmptyContacts()) {
                        ((ContactPickerItemViewModel) item).setSelected(false);
                    }
                    return e.U(viewModel);
                })
                .i(RxTransformers.applySchedulers())
                .i(RxTransformers.applyOpBeforeAndAfter(showLoadingAction, hideLoadingAction))
                .z0(importContactViewModel -> {
                    view.updateContactsList();
                    // Without AmoChats, tags were already loaded by performImportWithTags, so the
                    // next step is the tag dialog. With AmoChats, import starts directly.
                    if (!featureToggles.isAmoChatsEnabled()) {
                        view.showAddTagDialog();
                    } else {
                        showImportDone();
                    }
                }, throwable -> {
                });
    }

    public final boolean matchesQuery(AbstractSectionableItemViewModel model, final String query) {
        // Only the name is trimmed and lowercased here. The caller passes an already lowercased
        // query, and a null query or model never matches.
        return query != null && model != null && model.getName().trim().toLowerCase().contains(query);
    }

    @Override
    public void showImportStatus(String query) {
        viewModel.setQuery(query);
        // A null or empty query skips filtering and shows the full view instead.
        if (!TextUtils.isEmpty(query)) {
            filterContacts(query, viewModel.getContactsList());
        } else {
            view.show();
        }
    }

    public final String firstLetter(String name) {
        // Uppercases only the first character, so "anna" gives "A". An empty or null name gives
        // the empty string.
        return !TextUtils.isEmpty(name) ? name.substring(0, 1).toUpperCase() : "";
    }

    /**
     * Headers are cached per letter in the view model's map, so all contacts starting with the
     * same letter share one header instance. Only the first request for a letter creates and
     * styles a header.
     */
    public final ContactPickerHeaderFlexibleItem getOrCreateHeader(ContactData contactEntity) {
        String letter = firstLetter(contactEntity.getName());
        ContactPickerHeaderFlexibleItem headerFlexibleItem;
        if (!viewModel.getContactsHeadersMap().containsKey(letter)) {
            headerFlexibleItem = new ContactPickerHeaderFlexibleItem(letter, letter);
            headerFlexibleItem.setOrderColor(androidx.core.content.ContextCompat.getColor(ZalravoApp.getAppContext(), R.color.headerGrey));
            headerFlexibleItem.setTitleTextColor(R.color.textColorSecondary);
            headerFlexibleItem.setTitleLeftPadding(DimensionUtils.dpToPx(ZalravoApp.getAppContext(), 10));
            viewModel.getContactsHeadersMap().put(letter, headerFlexibleItem);
        } else {
            headerFlexibleItem = viewModel.getContactsHeadersMap().get(letter);
        }
        return headerFlexibleItem;
    }

    @Override
    public ImportContactViewModel createViewModel(Bundle bundle) {
        ImportContactViewModel model = new ImportContactViewModel();
        model.setAmoChatsEnabled(featureToggles.isAmoChatsEnabled());
        return model;
    }

    public List<ImportContactItemViewModel> buildContactItems(List<ContactData> contactEntityList) {
        List<ImportContactItemViewModel> contactItems = new ArrayList<>();
        // Sorts the caller's list in place before iterating, so items come out in the order set by
        // ContactNameComparator.
        Collections.sort(contactEntityList, new ContactNameComparator());
        for (ContactData contactEntity : contactEntityList) {
            ImportContactItemViewModel contactItemViewModel = new ImportContactItemViewModel();
            // Contacts with an empty name are skipped and get no header. The item object created
            // above is simply discarded.
            if (TextUtils.isEmpty(contactEntity.getName())) continue;

            setContactName(contactEntity, contactItemViewModel);
            ContactPickerHeaderFlexibleItem orCreateHeader = getOrCreateHeader(contactEntity);
            contactItemViewModel.setGroupHeader(orCreateHeader);
            contactItemViewModel.setId(contactEntity.getRequestId());
            contactItemViewModel.setContactEntity(contactEntity);

            List<ContactValue> phones = contactEntity.getPhones();
            List<ContactValue> emails = contactEntity.getEmails();
            List<ContactValue> ims = contactEntity.getIms();

            // The secondary label is the first phone, or else the first email, or else the first
            // IM value. With none of these the group name is left unset.
            if (phones != null && !phones.isEmpty())
                contactItemViewModel.setGroupName(phones.get(0).getValue());
            else if (emails != null && !emails.isEmpty())
                contactItemViewModel.setGroupName(emails.get(0).getValue());
            else if (ims != null && !ims.isEmpty())
                contactItemViewModel.setGroupName(ims.get(0).getValue());
            contactItems.add(contactItemViewModel);
        }
        return contactItems;
    }

    @Override
    public void getData() {
        if (view != null) view.showLoading();
        // A non-empty list means contacts were already loaded, for example after a view re-attach.
        // In that case they are reused and no new request is made.
        if (viewModel.getContactsList().isEmpty()) {
            subscriptions.add(
                    contactsInteractor.getContacts()
                            .D0(rx.schedulers.Schedulers.io())
                            .X(this::buildContactItems)
                            .e0(rx.android.schedulers.AndroidSchedulers.mainThread())
                            .z0(contactEntityList -> {
                                        view.hideLoading();
                                        // Loaded items are appended to the view model's list,
                                        // which later feeds filtering and selection.
                                        viewModel.getContactsList().addAll(contactEntityList);

                                        view.setData(viewModel);
                                        view.showContent();
                                    }
                                    , throwable -> {
                                        view.hideLoading();
                                        view.showError(BaseView.ErrorType.NO_CONNECTION);
                                        // Network failures show the same error but are not logged.
                                        // Only other failures are recorded.
                                        if (!NetworkConnectionCheckUtils.isThrowableNetwork(throwable)) {
                                            Logger.log("UNKNOWN_ERROR_WHILE_LOADING_DATA_FOR_IMPORT_CONTACT_ACTIVITY");
                                            Logger.logError(throwable);
                                        }
                                    }));
        } else {
            view.hideLoading();
            view.setData(viewModel);
            view.showContent();
        }
    }

    /**
     * A null input gives an empty list, and the output keeps the input order.
     */
    public final List<String> toTagNames(List<TagEntity> tagEntities) {
        List<String> tagNames = new ArrayList<>();
        if (tagEntities != null) {
            for (TagEntity tag : tagEntities) {
                tagNames.add(tag.getName());
            }
        }
        return tagNames;
    }

    /**
     * Each entity carries only a name, which is how the selected tag names are turned back into
     * TagEntity objects for the import request.
     */
    public final List<TagEntity> toTagEntities(List<String> tagNames) {
        List<TagEntity> tagEntities = new ArrayList<>();
        for (String tagName : tagNames) {
            TagEntity tagEntity = new TagEntity();
            tagEntity.setName(tagName);
            tagEntities.add(tagEntity);
        }
        return tagEntities;
    }

    public final void confirmImport() {
        // The list is cleared because hasEmptySelectedContacts appends to it.
        viewModel.getSelectedEmptyContacts().clear();
        if (hasEmptySelectedContacts()) {
            view.showEmptyContactsDialog();
        } else {
            showImportDone();
        }
    }

    /**
     * Stores both the tag entities and their names in the view model before deciding which dialog
     * to show. This way the add-tag dialog and the later showImportDone both have tags available.
     */
    public final void performImportWithTags() {
        subscriptions.add(contactsInteractor
                .getTags()
                .i(RxTransformers.applySchedulers())
                .i(RxTransformers.applyOpBeforeAndAfter(showLoadingAction, hideLoadingAction))
                .l0(throwable -> {
                    // EmptyResultException is treated as an empty tag list
                    if (throwable instanceof EmptyResultException) {
                        return e.U(new ArrayList<>());
                    } else {
                        return e.G(throwable);
                    }
                })
                .X(tagsEntityList -> {
                    viewModel.setTagEntities(tagsEntityList);
                    return toTagNames(tagsEntityList);
                }).z0(tags -> {
                    viewModel.setTagsNames(tags);
                    // The same empty-contact check as in confirmImport. Here a clean selection
                    // leads to the tag dialog, not straight to import.
                    viewModel.getSelectedEmptyContacts().clear();
                    if (hasEmptySelectedContacts()) {
                        view.showEmptyContactsDialog();
                    } else {
                        view.showAddTagDialog();
                    }
                }, throwable -> {
                    // Network failures produce a user-visible message, while other failures are
                    // only logged and the user sees nothing.
                    if (!NetworkConnectionCheckUtils.isThrowableNetwork(throwable)) {
                        Logger.logError(throwable);
                    } else {
                        view.showMessage(ResourceUtils.getString(R.string.error_network_connection_lost_description));
                    }
                }));
    }

    public final void setContactName(ContactData contactEntity, ImportContactItemViewModel contactItemViewModel) {
        String name = contactEntity.getName();
        String firstName = "";
        String lastName = "";
        if (!TextUtils.isEmpty(name)) {
            // Splits at the first space only, so "Anna Maria Lee" gives "Anna" and "Maria Lee".
            // The joined result always contains a space: "Anna" becomes "Anna " with a trailing
            // space.
            String[] split = name.split(" ", 2);
            firstName = split[0];
            if (split.length > 1) lastName = split[1];
        }
        contactItemViewModel.setName(firstName + " " + lastName);
    }

    @Override
    public void onCreate(Bundle bundle, Bundle bundle1) {
        super.onCreate(bundle, bundle1);
        // A missing arguments bundle or key falls back to selection mode 0.
        int type = bundle1 != null ? bundle1.getInt("type", 0) : 0;
        // The selection mode has to be set before setData so the view reads the right mode when
        // binding.
        viewModel.setCurrentSelectionMode(type);
        view.setData(viewModel);
    }

    @Override
    public void onVisibilityChanged(boolean b) {

    }

    @Override
    public void onStateRestored(FragmentActivity hostActivity, Bundle savedInstanceState) {

    }
}
