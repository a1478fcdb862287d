/*
 * Drives a screen that creates or edits a contact or a company, from loading the record to saving
 * it and its linked records. readArguments builds a starting model from intent extras, and
 * loadEditableModel checks rights, fetches tags and, for an existing record, the server card.
 * showEditableData stores that model and a one-time snapshot in originalModel, which later calls
 * diff against. saveContact waits for the attached-file check, then works out which companies and
 * contacts changed, saves companies before contacts and links new records to the saved company.
 * notifyEntitySaved posts the saved event and closes the editor.
 */
package caltarex.contact.edit;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import app.account.AccountRepository;
import app.entity.AccountEntity;
import app.entity.CustomFieldEntity;
import app.attachments.FileAttachmentItem;
import app.view.BaseView;
import app.card.CardLoader;
import app.cardscan.ScanCardUseCase;
import app.contact.ContactCardInteractor;
import app.contact.ContactData;
import app.request.ContactsWrapper;
import app.contacts.ContactsRepository;
import app.contacts.EntityMapper;
import app.contactview.ContactEditView;
import app.customermapper.CustomerFullMapper;
import app.customers.CustomersSaver;
import app.errors.ApiException;
import app.errors.EmptyResultException;
import app.events.EntitySavedEvent;
import app.upload.UploadRepository2;
import app.legalentity.LegalEntitySuggestion;
import app.network.NetworkDataSource;
import app.legalentity.NetworkRequest;
import app.links.EntityLink;
import app.links.LinksRequest;
import app.links.LinksRequestSender;
import caltarex.entity.patch.EntityPatch;
import app.fileupload.PickedFilesSource;
import app.list.presentation.BasePresenter;
import app.recognition.PictureRecognizer;
import app.files.FileUploader;
import app.query.QueryParams;
import app.rights.RightsChecker;
import app.rights.RightsEntity;
import app.leaddata.SaveModelBuilder;
import app.scanparams.ScanCardParams;
import app.network.rx.RxTransformers;
import app.network.rx.SchedulersProvider;
import app.tagmapping.TagMapper;
import app.tags.TagsInteractor;
import app.chat.icons.CustomFieldMapper;
import app.chat.icons.Logger;
import app.chat.icons.ObjectUtils;
import app.chat.icons.ResourceUtils;

import rx.Observable;

import com.zalravo.prototype.data.pojo.restresponse.contact.ContactPojo;
import com.zalravo.prototype.data.util.ModelTransferRepository;
import com.zalravo.prototype.data.util.NetworkConnectionCheckUtils;
import com.zalravo.prototype.data.util.SerialUtils;
import com.zalravo.prototype.data.util.autocomplete.SearchAutocompleteUtils;
import com.zalravo.prototype.data.util.request.ContactRequestUtils;
import com.zalravo.prototype.data.util.request.OnAttach;
import com.zalravo.prototype.data.util.request.OnDetach;
import com.zalravo.prototype.domain.exceptions.NetworkConnectionException;
import com.zalravo.prototype.domain.exceptions.RecognationError;
import com.zalravo.prototype.presentation.di.ZalravoApp;
import com.zalravo.prototype.presentation.models.account.UserAccountModel;
import com.zalravo.prototype.presentation.models.contact.CompanyModel;
import com.zalravo.prototype.presentation.models.contact.ContactModel;
import com.zalravo.prototype.presentation.models.contact.EditModelCompanyHolderImpl;
import com.zalravo.prototype.presentation.models.contact.EditModelContactHolderImpl;
import com.zalravo.prototype.presentation.models.contact.EditModelHolder;
import com.zalravo.prototype.presentation.models.contact.FullContactModel;
import com.zalravo.prototype.presentation.models.contact.FullContactModelEditable;
import com.zalravo.prototype.presentation.models.customfields.BaseCustomFieldModel;
import com.zalravo.prototype.presentation.models.customfields.BaseCustomFieldValueModel;
import com.zalravo.prototype.presentation.models.tags.TagModel;
import com.zalravo.prototype.presentation.modules.card.model.CardModelImpl;
import com.zalravo.prototype.presentation.modules.customers.card.model.CustomerFullModel;
import com.kbeanie.multipicker.api.entity.ChosenFile;
import com.obviren.mobile.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * The presenter is passed as the OnDetach and OnAttach callbacks in saveContact, so its detach and
 * attach methods decide how contacts are unlinked from or linked to the company being saved.
 */
public class ContactEditPresenter extends BasePresenter implements ContactEditContract, OnDetach, OnAttach {

    public final QueryParams entityFilter;
    public final SearchAutocompleteUtils autocompleteUtils;

    public final ScanCardUseCase scanCardUseCase;

    public final PickedFilesSource chosenFilesProvider;
    public final TagMapper customFieldsMapper;

    public final ModelTransferRepository modelTransferRepository;

    public final PictureRecognizer fileUploader;
    /**
     * Tags loaded in loadEditableModel for the current entity type; they are handed to each model
     * before it is shown.
     */
    public List<TagModel> availableTags = new ArrayList<>();
    public final TagsInteractor dataProvider;
    /**
     * Snapshot cloned on the first showEditableData call and kept for the rest of the session;
     * saves diff against it, cancelEdit returns it, and a null value means the record has not been
     * loaded yet.
     */
    public FullContactModelEditable originalModel;
    /**
     * Model shown in the view and changed by scanning; set by showEditableData, which must run
     * before checkRights, buildCustomerLink or attachPicture read it.
     */
    public FullContactModelEditable editableModel;
    public final ContactRequestUtils requestUtils;
    public final FileUploader contactsApi;
    public final UploadRepository2 leadsLinker;
    public final LinksRequestSender linksRequestSender;
    public final CardLoader cardScanner;
    public final ContactsRepository modelMapper;
    /**
     * Value of the attach_type extra, passed to notifyEntitySaved to pick which linked record gets
     * updated after saving.
     */
    public String attachType;
    /**
     * True once showEditableData has run; loadEditableModel clears it and checkHeartBeat uses it
     * to decide whether to show the snapshot again.
     */
    public boolean dataLoaded;
    public final EntityMapper entityMapper;
    public final NetworkDataSource contactsLoader;
    public final SaveModelBuilder linkedEntityMapper;

    public final AccountRepository accountRepository;
    public final CustomersSaver customersSaver;
    public final CustomerFullMapper customerFullMapper;
    public final ContactCardInteractor scanService;

    /**
     * Only stores the collaborators; no model state is set until readArguments and
     * loadEditableModel run.
     */
    public ContactEditPresenter(AccountRepository accountRepository, QueryParams entityFilter, ContactsRepository modelMapper,
                                FileUploader contactsApi, ContactRequestUtils requestUtils, UploadRepository2 leadsLinker,
                                SearchAutocompleteUtils autocompleteUtils, EntityMapper entityMapper, PictureRecognizer fileUploader,
                                TagsInteractor tagsDataProvider, SaveModelBuilder linkedEntityMapper, TagMapper customFieldsMapper,
                                NetworkDataSource contactsLoader, ModelTransferRepository modelTransferRepository, LinksRequestSender linksRequestSender,
                                ContactCardInteractor scanService, CardLoader cardScanner, PickedFilesSource chosenFilesProvider,
                                ScanCardUseCase scanCardUseCase, CustomersSaver customersSaver, CustomerFullMapper customerFullMapper) {
        this.accountRepository = accountRepository;
        this.entityFilter = entityFilter;
        this.modelMapper = modelMapper;
        this.contactsApi = contactsApi;
        this.requestUtils = requestUtils;
        this.leadsLinker = leadsLinker;
        this.autocompleteUtils = autocompleteUtils;
        this.entityMapper = entityMapper;
        this.fileUploader = fileUploader;
        this.dataProvider = tagsDataProvider;
        this.linkedEntityMapper = linkedEntityMapper;
        this.customFieldsMapper = customFieldsMapper;
        this.contactsLoader = contactsLoader;
        this.modelTransferRepository = modelTransferRepository;
        this.linksRequestSender = linksRequestSender;
        this.scanService = scanService;
        this.cardScanner = cardScanner;
        this.chosenFilesProvider = chosenFilesProvider;
        this.scanCardUseCase = scanCardUseCase;
        this.customersSaver = customersSaver;
        this.customerFullMapper = customerFullMapper;
    }

    @Override
    public FullContactModelEditable readArguments(Bundle extras) {
        // The id is null for a new record, which later makes the save count as a creation.
        String id = extras.getString("id");
        String type = extras.getString("type");
        attachType = extras.getString("attach_type");

        FullContactModel model = new FullContactModel();
        // A model handed over through modelTransferRepository under the same id is taken once and
        // removed; otherwise an empty FullContactModel is edited.
        if (modelTransferRepository.getModel(id) != null && modelTransferRepository.getModel(id) instanceof FullContactModel) {
            model = (FullContactModel) modelTransferRepository.getModelAndRemove(id);
        }

        FullContactModelEditable editableModel = new FullContactModelEditable(model);
        editableModel.setId(id);
        editableModel.setAttachType(extras.getString("attach_type"));
        // Only one lead id is read from the extras, so the linked lead list holds at most one
        // entry here.
        if (extras.getString("linked_leads_ids") != null) {
            ArrayList<String> linkedLead = new ArrayList<>();
            linkedLead.add(extras.getString("linked_leads_ids"));
            editableModel.setLinkedLeadsIds(linkedLead);
        }
        // A type already present on a transferred model wins; otherwise the extra is used, and
        // "contact" is the default when both are empty.
        if (TextUtils.isEmpty(editableModel.getType())) {
            editableModel.setType(TextUtils.isEmpty(type) ? "contact" : type);
        }
        return editableModel;
    }

    /**
     * Checks rights level 2 for the type of the current editableModel, not of the argument; with
     * no cached account the result is false.
     */
    public final boolean checkRights(RightsEntity editedEntity) {
        AccountEntity cachedAccount = accountRepository.getEntity();
        return cachedAccount != null && RightsChecker.hasRights(cachedAccount, 2, editableModel.getEntityType(), editedEntity);
    }

    public void showEditableData(FullContactModelEditable editableModel, AccountEntity accountEntity) {
        this.editableModel = editableModel;
        Map<String, CustomFieldEntity> fieldsMap;
        // A company record gets the company custom fields and a holder for an inline contact; any
        // other type gets the contact fields and a holder for an inline company. An existing
        // holder is kept.
        if ("company".equals(editableModel.getType())) {
            fieldsMap = accountEntity.getCustomFields().getCompanies();
            if (editableModel.getEditModelContactHolder() == null) {
                editableModel.setEditModelContactHolder(new EditModelContactHolderImpl<>(errorLogger.getCache()));
            }
        } else {
            fieldsMap = accountEntity.getCustomFields().getContacts();
            if (editableModel.getEditModelCompanyHolder() == null) {
                editableModel.setEditModelCompanyHolder(new EditModelCompanyHolderImpl<>(accountEntity));
            }
        }
        // Merges the model's values with the account's field definitions for the type, so fields
        // the record lacks still appear in the form.
        editableModel.setCustomFields(CustomFieldMapper.mergeFields(editableModel.getCustomFields(), fieldsMap, false));
        // The phone number to insert is read here, before the empty-model fill below can change
        // the model.
        String insertPhoneNumber = this.editableModel.getInsertPhoneNumber();

        // A new record is filled with defaults from the account; the linked lead ids are saved
        // first and put back afterwards because the fill may replace them.
        if (android.text.TextUtils.isEmpty(editableModel.getId())) {
            List<String> linkedLeadsIds = editableModel.getLinkedLeadsIds();
            editableModel.fillEmptyFullContactModel(accountEntity);
            if (linkedLeadsIds != null && !linkedLeadsIds.isEmpty()) {
                editableModel.setLinkedLeadsIds(linkedLeadsIds);
            }
        }
        // Only the first call takes the snapshot, so later calls from scanning or reconnecting do
        // not reset the baseline used for change detection.
        if (originalModel == null) {
            originalModel = (FullContactModelEditable) SerialUtils.cloneObject(editableModel);
        }

        // Only the first field coded PHONE gets the number. Its label and enum id come from the
        // first entry of that field's enum map in the fields of the edited type. The field must exist there
        // with at least one enum, or next() throws.
        if (!android.text.TextUtils.isEmpty(insertPhoneNumber)) {
            for (BaseCustomFieldModel baseCustomFieldModel : this.editableModel.getCustomFields().values()) {
                if ("PHONE".equals(baseCustomFieldModel.getCode())) {
                    List<BaseCustomFieldValueModel> values = baseCustomFieldModel.getBaseCustomFieldValueModels();
                    BaseCustomFieldValueModel newPhone = new BaseCustomFieldValueModel();
                    newPhone.setValue(insertPhoneNumber);
                    CustomFieldEntity field = fieldsMap.get(baseCustomFieldModel.getId());
                    String label = field.getEnums().values().iterator().next();
                    String enumId = field.getEnums().keySet().iterator().next();
                    newPhone.setCode("PHONE");
                    newPhone.setName(label);
                    newPhone.setEnumValue(enumId);
                    values.add(newPhone);
                    break;
                }
            }
        }
        // Posting to the main looper lets this method be called from any thread, but dataLoaded is
        // set before the view actually shows the data.
        new Handler(Looper.getMainLooper()).post(() -> ((ContactEditView) view).showData(errorLogger, editableModel));
        dataLoaded = true;
    }

    @Override
    public void saveContact(FullContactModelEditable editableModel) {
        // Passed to the file check so the loading indicator follows its progress: true shows it,
        // false hides it.
        final kotlin.jvm.functions.Function1<Boolean, Void> onProgressCallback = b -> {
            if (b) {
                view.showLoading();
            } else {
                view.hideLoading();
            }
            return null;
        };
        // Nothing is saved unless the attached-file check reports that it finished.
        checkAttachedFiles(complete -> {
            if (complete) {
                view.showLoading();
                // The copy is cloned before the linked-entity changes below are applied to
                // editableModel, so those later changes do not reach copyToSave.
                FullContactModelEditable copyToSave = (FullContactModelEditable) SerialUtils.cloneObject(editableModel);
                UserAccountModel changedAttachedUser = editableModel.getChangedResponsibleUser();
                // The starting flag compares the whole copy with the snapshot; linked-record
                // updates found below can only turn it on.
                boolean changed = ObjectUtils.isChanged(copyToSave, originalModel);
                List<ContactModel> contactsToUpdate = new ArrayList<>();
                List<CompanyModel> companiesToUpdate = new ArrayList<>();

                if (editableModel.isChangeLinkedEntities()) {
                    editableModel.changeResponsibleLinkedEntities(editableModel.getLeadModels(), changedAttachedUser);
                }

                switch (editableModel.getType()) {
                    case "company":
                        // For a company, the inline contact holder keeps both its cached value and
                        // its edited value; the edited contact is sent only when they differ.
                        ContactModel cachedContactModel = (ContactModel) copyToSave.getEditModelContactHolder().getCachedModel();
                        ContactModel changedContactModel = (ContactModel) copyToSave.getEditModelContactHolder().getModel();

                        if (editableModel.isChangeLinkedEntities()) {
                            copyToSave.changeResponsibleLinkedEntities(copyToSave.getContactModels(), changedAttachedUser);
                        }

                        if (!ObjectUtils.isChanged(changedContactModel, cachedContactModel)) {
                            changedContactModel = null;
                        }

                        List<ContactModel> contactModelsToSave = new ArrayList<>(requestUtils.getContactModelsToSave(copyToSave, (ContactModel) changedContactModel));
                        // The snapshot's contacts are diffed against the contacts to save, using
                        // detach and attach on this presenter for removed and new links; any
                        // result makes the company count as changed.
                        contactsToUpdate = requestUtils.getContactsToUpdate(contactModelsToSave, originalModel.getContactModels(), this, this);
                        if (!contactsToUpdate.isEmpty()) {
                            changed = true;
                        }
                        if (changed) {
                            companiesToUpdate.add(copyToSave);
                        }
                        break;

                    case "contact":
                        CompanyModel cachedCompanyModel = copyToSave.getEditModelCompanyHolder().getCachedModel();
                        // For a contact, the inline company is compared with its cached copy; when
                        // linked entities change owner, the linked company takes the new
                        // responsible user and replaces the edited company.
                        CompanyModel changedCompanyModel = copyToSave.getEditModelCompanyHolder().getModel();

                        if (editableModel.isChangeLinkedEntities()) {
                            CompanyModel linkedCompany = editableModel.getCompanyModel();
                            if (linkedCompany != null) {
                                linkedCompany.setResponsibleUser(changedAttachedUser);
                                changedCompanyModel = linkedCompany;
                            }
                        }

                        if (!ObjectUtils.isChanged(changedCompanyModel, cachedCompanyModel)) {
                            changedCompanyModel = null;
                        }
                        CompanyModel companyModelToSave = requestUtils.getCompanyModelToSave(editableModel, changedCompanyModel);
                        CompanyModel companyModelToSaveClone = (CompanyModel) SerialUtils.cloneObject(companyModelToSave);

                        // keepCompany and dropCompany are passed as the callbacks that keep a
                        // company or drop it (null) when the diff against the snapshot's company
                        // is built.
                        companiesToUpdate = requestUtils.getCompaniesToUpdate(companyModelToSaveClone, originalModel.getCompanyModel(), this::keepCompany, this::dropCompany);
                        if (!companiesToUpdate.isEmpty()) {
                            changed = true;
                        }
                        // With no company to save, the contact is saved with an empty linked
                        // company id, which unlinks it.
                        if (companyModelToSave == null) {
                            copyToSave.setLinkedCompanyId("");
                        }
                        if (changed) {
                            contactsToUpdate.add(copyToSave);
                        }
                        break;
                }

                // When nothing changed and no linked record needs an update, the editor closes at
                // once with no model and no request.
                if (contactsToUpdate.isEmpty() && companiesToUpdate.isEmpty() && !changed) {
                    notifyEntitySaved(attachType, null);
                    return null;
                }
                // Placeholders that each emit one value, so the zip in saveEntities still emits
                // when no leads or customers need relinking.
                Observable<String> leadsLinkerObservable = Observable.just("");
                Observable<EntityPatch> customerLinkerObservable = Observable.just(new EntityPatch());

                // When the owner changes for linked entities, the leads are relinked and the
                // linked customers are saved with the new responsible user; an empty customer list
                // keeps the placeholder.
                if (editableModel.isChangeLinkedEntities()) {
                    leadsLinkerObservable = leadsLinker.linkLeads(linkedEntityMapper.build(editableModel.getLeadModels()));
                    editableModel.changeResponsibleLinkedEntities(editableModel.getCustomerFullModels(), changedAttachedUser);
                    List<CustomerFullModel> customerFullModels = editableModel.getCustomerFullModels();
                    if (!customerFullModels.isEmpty()) {
                        customerLinkerObservable = customersSaver.saveCustomers(customerFullMapper.map(customerFullModels));
                    }
                }

                // A record counts as new when the edited model has no id yet.
                saveEntities(editableModel, copyToSave, companiesToUpdate, contactsToUpdate, android.text.TextUtils.isEmpty(editableModel.getId()),
                        editableModel.getType(), leadsLinkerObservable, customerLinkerObservable);
            }
            return null;
        }, onProgressCallback);
    }

    /**
     * The source id is always the first linked lead id of the editableModel field, whatever is
     * passed in, so that list must hold at least one id; only the target type and id come from the
     * argument.
     */
    public final EntityLink buildCustomerLink(FullContactModelEditable copyToSave) {
        EntityLink entityLink = new EntityLink();
        entityLink.setFromId(editableModel.getLinkedLeadsIds().get(0));
        entityLink.setFromType("customers");
        entityLink.setToType(copyToSave.getType());
        entityLink.setToId(copyToSave.getId());
        return entityLink;
    }

    public final void saveEntities(FullContactModelEditable editableModel, FullContactModelEditable copyToSave, List<CompanyModel> companiesToUpdate, List<ContactModel> contactsToUpdate,
                                   boolean isNew, String type, Observable<String> linkEntities,
                                   Observable<EntityPatch> linkCustomers) {
        // Companies are saved first because their id is needed to link contacts; zip emits only
        // after all three sources emit, and only the company save result is passed on.
        if (!companiesToUpdate.isEmpty()) {
            addSubscription(Observable.zip(
                    requestUtils.saveCompanies(companiesToUpdate, contactsApi::saveCompany), linkEntities, linkCustomers, (s, entities, s2) -> s)
                    .compose(RxTransformers.applyIoSchedulers())
                    .switchMap(id -> {
                        if (type.equals("company")) {
                            // сохранённая компания получает id, новые контакты привязываются к ней
                            if (TextUtils.isEmpty(originalModel.getId())) {
                                // A new company receives the saved id on both the snapshot and the
                                // edited model, which makes attach link new contacts to that id.
                                originalModel.setId(id);
                                editableModel.setId(id);
                            }
                            for (ContactModel contactModel : contactsToUpdate) {
                                if (TextUtils.isEmpty(contactModel.getId())) {
                                    attach(contactModel);
                                }
                            }
                        } else {
                            // контакт привязывается к сохранённой компании, если связь изменилась
                            boolean linkChanged = false;
                            // A contact takes the saved company id when it is new, had no company
                            // or the no-company marker, or was linked to a different company; a
                            // linked contact that is not yet queued is added so the new link is
                            // saved.
                            if (TextUtils.isEmpty(originalModel.getId()) || TextUtils.isEmpty(originalModel.getLinkedCompanyId())
                                    || originalModel.getLinkedCompanyId().equals(ResourceUtils.NO_COMPANY_ID)
                                    || !id.equals(originalModel.getLinkedCompanyId())) {
                                copyToSave.setLinkedCompanyId(id);
                                linkChanged = true;
                            }
                            if (linkChanged && contactsToUpdate.isEmpty()) {
                                contactsToUpdate.add(copyToSave);
                            }
                        }
                        // When editing was opened to attach to customers, a link request is sent;
                        // its result is not used, because the subscriber only needs a value to
                        // start saving contacts.
                        if (editableModel.getAttachType() != null && editableModel.getAttachType().equals("customers")) {
                            List<EntityLink> entityData = new ArrayList<>();
                            entityData.add(buildCustomerLink(editableModel));
                            LinksRequest linksRequest = new LinksRequest();
                            linksRequest.setLinks(entityData);
                            return sendLinks(linksRequest)
                                    .compose(RxTransformers.applySchedulers());
                        }
                        return Observable.just(id);
                    })
                    .subscribe(s -> saveContacts(editableModel, contactsToUpdate, isNew), this::onError)
            );
        } else {
            // With no company saved, every queued contact takes the copy's linked company id, or
            // an empty string to unlink.
            if (type.equals("contact")) {
                String linkedCompanyId = copyToSave.getLinkedCompanyId();
                if (android.text.TextUtils.isEmpty(linkedCompanyId)) {
                    linkedCompanyId = "";
                }
                for (CompanyModel companyModel : contactsToUpdate) {
                    companyModel.setLinkedCompanyId(linkedCompanyId);
                }
            }
            saveContacts(editableModel, contactsToUpdate, isNew);
        }
    }

    /**
     * Passes copyToSave to notifyEntitySaved only for a new record, so existing records close the
     * editor without a model.
     */
    public final void saveContacts(FullContactModelEditable copyToSave, List<ContactModel> contactsToUpdate, boolean isNew) {
        if (!contactsToUpdate.isEmpty()) {
            // Contacts without a company link get the company id just before they are mapped and
            // sent.
            addSubscription(checkLinkedCompanies(copyToSave, contactsToUpdate)
                            .flatMap(aBoolean -> {
                                List<ContactData> entities = requestUtils.mapModelToEntity(contactsToUpdate);

                                return contactsApi.saveContacts(entities);
                            })
                            .switchMap(id -> {
                                // The id returned by the contact save is set only on a record that
                                // has none yet.
                                if (android.text.TextUtils.isEmpty(copyToSave.getId())) {
                                    copyToSave.setId(id);
                                }

                                if (copyToSave.getAttachType() != null && copyToSave.getAttachType().equals("customers")) {
                                    List<EntityLink> entityData = new ArrayList<>();
                                    entityData.add(buildCustomerLink(copyToSave));
                                    LinksRequest linksRequest = new LinksRequest();
                                    linksRequest.setLinks(entityData);
                                    return sendLinks(linksRequest)
                                            .compose(RxTransformers.applySchedulers());
                                }

                                return Observable.just(id);

                            })
                            .compose(RxTransformers.applySchedulers())
                            .subscribe(s -> notifyEntitySaved(attachType, isNew ? copyToSave : null), this::onError)
            );
        } else {
            // With no contact to save, the flow still ends in notifyEntitySaved so the editor
            // closes.
            notifyEntitySaved(attachType, isNew ? copyToSave : null);
        }
    }

    /**
     * метод ставить ссылки на компании к контактам, у которых нет ссылки
     */
    public final Observable<Boolean> checkLinkedCompanies(FullContactModelEditable editableModel, List<ContactModel> contactModels) {
        // Runs when subscribed, not when called, so it sees the company id assigned earlier in
        // saveEntities; only a null link is filled, not an empty one.
        return Observable.fromCallable(() -> {
            if (editableModel.getType().equals("company")) {
                for (ContactModel contactModel : contactModels) {
                    if (contactModel.getType().equals("contact") && contactModel.getLinkedCompanyId() == null) {
                        contactModel.setLinkedCompanyId(editableModel.getId());
                    }
                }
            }
            return null;
        });
    }

    @Override
    public void onError(Throwable throwable) {
        super.onError(throwable);
        // Every failed request routed here also hides the loading indicator.
        view.hideLoading();
    }

    @Override
    public Observable<List<ContactModel>> searchContacts(String query) {
        // Only contacts that belong to no company are suggested, meaning an empty link or the
        // no-company marker.
        return autocompleteUtils.getByName(query, entityFilter.build(query, "contact"))
                .map(contactsWrapper -> modelMapper.toModels(contactsWrapper))
                .flatMap(Observable::from)
                .filter(contactModel -> android.text.TextUtils.isEmpty(contactModel.getLinkedCompanyId()) || ResourceUtils.NO_COMPANY_ID.equals(contactModel.getLinkedCompanyId()))
                .toList();
    }

    @Override
    public void cancelEdit() {
        // Closing returns the first snapshot, so edits made since loading are not passed back.
        BaseView currentView = this.view;
        if (currentView instanceof ContactEditView) {
            ((ContactEditView) currentView).closeEditor(originalModel, false);
        }
    }

    @Override
    public Observable<List<CompanyModel>> searchCompanies(String query) {
        // The same no-company filter as for contacts is applied to companies, then each result is
        // cast to CompanyModel.
        return autocompleteUtils.getByName(query, entityFilter.build(query, "company"))
                .map(contactsWrapper -> modelMapper.toModels(contactsWrapper))
                .flatMap(Observable::from)
                .filter(contactModel -> android.text.TextUtils.isEmpty(contactModel.getLinkedCompanyId()) || ResourceUtils.NO_COMPANY_ID.equals(contactModel.getLinkedCompanyId()))
                .map(contactModel -> (CompanyModel) contactModel)
                .toList();
    }

    @Override
    public Observable<List<ContactModel>> searchContactsByPhone(String query) {
        // Phone lookup returns every match, with no company filter.
        return autocompleteUtils.getByPhone(query, entityFilter.build(query, "contact"))
                .map(contactsWrapper -> modelMapper.toModels(contactsWrapper));

    }

    @Override
    public void loadEditableModel(FullContactModelEditable editableModel) {
        view.showLoading();
        dataLoaded = false;

        // Type 3 selects company tags and company rights messages; any other value uses the
        // contact ones.
        final int type = editableModel.getEntityType();
        addSubscription(errorLogger.getAccountEntity()
                .switchMap(accountEntity -> {
                    final String tagType = type == 3 ? "companies" : "contacts";
                    // An empty tag result is treated as an empty list so loading goes on;
                    // availableTags then keeps its previous value because the doOnNext step runs
                    // before the fallback.
                    return dataProvider.getTags(tagType, true)
                            .doOnNext(tags -> availableTags = customFieldsMapper.map(tags))
                            .onErrorResumeNext(throwable -> throwable instanceof EmptyResultException ? Observable.just(new ArrayList<>()) : Observable.error(throwable))
                            .map(tagModels -> accountEntity);
                })
                .compose(RxTransformers.applySchedulers())
                .subscribe(accountEntity -> {
                    // The server card is fetched only for an existing record that has not been
                    // loaded; new records, and any call after the snapshot exists, take the branch
                    // that checks add rights.
                    if (!android.text.TextUtils.isEmpty(editableModel.getId()) && originalModel == null) {
                        String id = editableModel.getId();
                        String cardType = editableModel.getType();
                        addSubscription(scanService.getCard(id, cardType, true)
                                .map(cardData -> {
                                    CardModelImpl<FullContactModel> cardModelImpl = new CardModelImpl<>(id, type);
                                    FullContactModel fullContactModel = (FullContactModel) cardScanner.merge(cardModelImpl, cardData, accountEntity).getBaseModel();
                                    return fullContactModel;
                                })
                                .compose(RxTransformers.applySchedulers())
                                .subscribe(model -> {
                                    // Editing an existing record needs rights level 3; without it
                                    // a message is shown and the editor closes.
                                    if (!errorLogger.hasRights(3, model.getEntityType(), model)) {
                                        showNoRightsError(type == 3 ? R.string.no_rights_company_edit : R.string.no_rights_contact_edit);
                                        return;
                                    }
                                    view.hideLoading();
                                    FullContactModelEditable editModel = new FullContactModelEditable(model);
                                    editModel.setAvailableTags(availableTags);
                                    showEditableData(editModel, accountEntity);
                                }, throwable -> {
                                    // If the card cannot be loaded, the passed model is shown
                                    // anyway and the error is reported.
                                    showEditableData(editableModel, accountEntity);
                                    onError(throwable);
                                }));
                    } else {
                        // Creating a record needs rights level 1 for its entity type.
                        if (!errorLogger.hasRights(1, editableModel.getEntityType(), editableModel)) {
                            showNoRightsError(type == 3 ? R.string.no_rights_company_add : R.string.no_rights_contact_add);
                            return;
                        }
                        editableModel.setAvailableTags(availableTags);
                        showEditableData(editableModel, accountEntity);
                    }
                }, this::onError));
    }

    /**
     * Shows the message as a toast, then closes the editor with no model.
     */
    public final void showNoRightsError(int textId) {
        BaseView.ErrorType error = BaseView.ErrorType.TOAST;
        error.setError(ResourceUtils.getString(textId));
        view.showError(error);
        ((ContactEditView) view).closeEditor(null, false);
    }

    @Override
    public Observable<Boolean> checkHeartBeat(FullContactModel fullContactModel) {
        // The first heartbeat also starts loading the model.
        if (originalModel == null) {
            loadEditableModel(new FullContactModelEditable(fullContactModel));

        }
        return Observable.just(NetworkConnectionCheckUtils.isThereInternetConnection(ZalravoApp.getInstance()))
                .switchMap(isThereInternetConnection ->
                        errorLogger.getAccountEntity()
                                .compose(RxTransformers.applySchedulers())
                                .doOnError(this::onError)
                                .switchMap(accountEntity -> {
                                    // Once online, the snapshot is shown if loading has not
                                    // finished; the emitted value is just the connectivity flag.
                                    if (isThereInternetConnection && !dataLoaded && originalModel != null) {
                                        showEditableData(originalModel, accountEntity);
                                    }
                                    return Observable.just(isThereInternetConnection);
                                }));
    }

    @Override
    public void cacheModel(FullContactModel fullContactModel) {
        // Stores a copy, so later edits to the passed model do not change what is cached.
        modelTransferRepository.putModel(new FullContactModel(fullContactModel));
    }

    @Override
    public <T extends CompanyModel> T detach(T model) {
        // Returns a minimal contact holding only id, type and an empty company link, which is all
        // that is needed to save the unlink.
        ContactModel contactModel = new ContactModel();
        contactModel.setId(model.getId());
        contactModel.setLinkedCompanyId("");
        contactModel.setType(model.getType());
        return (T) contactModel;
    }

    @Override
    public <T extends CompanyModel> T attach(T model) {
        // Changes the passed model in place, linking it to the snapshot's id, which saveEntities
        // sets for a new company before calling this.
        model.setLinkedCompanyId(originalModel.getId());
        return model;
    }

    public Observable<LinksRequest> sendLinks(LinksRequest linksRequest) {
        return linksRequestSender.send(linksRequest);
    }

    @Override
    public void showError2(ApiException exception) {
        super.showError2(exception);
    }

    @Override
    public void onNetworkError(Throwable t) {
        // Network failures show the connection error; all other unexpected ones show the general
        // error.
        view.showError(BaseView.ErrorType.NO_CONNECTION);
    }

    @Override
    public void onUnexpectedError(Throwable t) {
        view.showError(BaseView.ErrorType.GENERAL);
    }

    @Override
    public void scanCard() {
        // Starts the card scan with default parameters on the main thread; errors go to onError
        // and are replaced with a completed value, so the stream does not end with an error.
        addSubscription(caltarex.xe0.c.c(scanCardUseCase.execute(ScanCardParams.Factory.INSTANCE.create())
                .b(SchedulersProvider.INSTANCE.mainThread())
                .l(throwable -> {
                    onError(throwable);
                    return caltarex.ye0.p.i(kotlin.Unit.INSTANCE);
                })
                .n()));
    }

    @Override
    public void onPictureTaken(String picturePath) {
        view.showLoading();
        view.showToastString(ResourceUtils.getString(R.string.image_processing));

        // Recognition fails with a timeout after 30 seconds, which is reported the same way as a
        // lost connection.
        addSubscription(fileUploader.recognize(picturePath)
                .timeout(30L, TimeUnit.SECONDS)
                .compose(RxTransformers.applySchedulers())
                .subscribe(this::attachPicture, throwable -> {
                    // Each failure shows a toast chosen by its type and closes the editor; only
                    // unexpected types are logged.
                    if (throwable instanceof NetworkConnectionException || throwable instanceof TimeoutException) {
                        view.showToastString(ResourceUtils.getString(R.string.error_network_connection_lost_description));
                    } else if (throwable instanceof RecognationError) {
                        view.showToastString(ResourceUtils.getString(R.string.recognation_error));
                    } else {
                        Logger.logError(throwable);
                        Logger.log("ON_FAILED_SCANER", "Y");
                        view.showToastString(ResourceUtils.getString(R.string.error_general_description));
                    }
                    ((ContactEditView) view).closeEditor(null, false);
                }));
    }

    /**
     * Recognized name and custom fields replace the current ones; showEditableData then merges the
     * field definitions back in.
     */
    private void attachPicture(ContactModel editable) {
        view.hideLoading();
        editableModel.setName(editable.getName());
        editableModel.setCustomFields(editable.getCustomFields());
        CompanyModel companyModel = editable.getCompanyModel();

        // A recognized company is put into the inline company holder in full mode.
        if (companyModel != null) {
            EditModelHolder editModelHolder = editableModel.getEditModelCompanyHolder();
            editModelHolder.setFullMode(true);
            editModelHolder.setModel(companyModel);
        }
        showEditableData(editableModel, errorLogger.getCache());
        // After each recognized picture another scan starts.
        scanCard();
    }

    public final void checkAttachedFiles(kotlin.jvm.functions.Function1<Boolean, Void> complete, kotlin.jvm.functions.Function1<Boolean, Void> onProgress) {
        List<FileAttachmentItem> result = new ArrayList<>();
        // Each picked file is sent to the check as its display name and size.
        for (Map.Entry<String, ChosenFile> file : chosenFilesProvider.getPickedFiles().entrySet()) {
            Log.d("", "checkCleanRule: id=" + file.getKey() + " file=" + file.getValue().getDisplayName());
            result.add(new FileAttachmentItem(file.getValue().getDisplayName(), file.getValue().getSize()));
        }
        contactsApi.checkFiles("", "", result, complete, onProgress);
    }

    public final void notifyEntitySaved(String attachType, FullContactModelEditable model) {
        // For a model with an attach type the first linked lead id is used; otherwise the
        // snapshot's id. For example, with attach type "contact", model id c1 and linked leads
        // [L7], record L7 is updated with company_id c1.
        String id = model != null && model.getAttachType() != null ? model.getLinkedLeadsIds().get(0) : originalModel.getId();
        if (model != null) {
            ContactPojo entity = new ContactPojo();
            // Attaching to a contact sets the saved record as its company; attaching to a company
            // adds the saved record to its contact ids. Both send the current time in milliseconds
            // as updated_at.
            if ("contact".equals(attachType)) {
                entity.setCompany_id(model.getId());
                entity.setId(id);
                entity.setUpdated_at(String.valueOf(System.currentTimeMillis()));
                List<ContactPojo> contacts = new ArrayList<>();
                contacts.add(entity);
                ContactsWrapper data = new ContactsWrapper(contacts, null);
                addSubscription(contactsApi.updateEntities("contacts", data)
                        .compose(RxTransformers.applySchedulers())
                        .subscribe(o -> {
                        }, this::onError));
            } else if ("company".equals(attachType)) {
                List<String> linked = new ArrayList<>();
                linked.add(model.getId());
                entity.setContactsId(linked);
                entity.setId(id);
                entity.setUpdated_at(String.valueOf(System.currentTimeMillis()));
                List<ContactPojo> companies = new ArrayList<>();
                companies.add(entity);
                ContactsWrapper data = new ContactsWrapper(companies, null);
                addSubscription(contactsApi.updateEntities("companies", data)
                        .compose(RxTransformers.applySchedulers())
                        .subscribe(o -> {
                        }, this::onError));
            }
        }

        // The saved event is posted even when model is null; the editor then closes and is told
        // whether the user still has rights to the record.
        org.greenrobot.eventbus.EventBus.getDefault().post(new EntitySavedEvent(id));
        ((ContactEditView) view).closeEditor(model, checkRights(editableModel));
    }

    /**
     * Used as the keep callback when building the companies to update.
     */
    public <T extends CompanyModel> T keepCompany(T companyModel) {
        return companyModel;
    }

    /**
     * Used as the drop callback; returning null removes the company.
     */
    public <T extends CompanyModel> T dropCompany(T companyModel) {
        return null;
    }

    @Override
    public rx.Single<List<LegalEntitySuggestion>> loadEntityList(NetworkRequest request) {
        // Passes the request straight to contactsLoader for legal entity suggestions.
        return contactsLoader.load(request);
    }
}
