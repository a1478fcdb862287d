/*
 * Drives the lead edit card: it builds or restores the lead being edited, loads account data, tags
 * and the server copy of the lead, renders it through LeadCardView, and saves edits. Two copies of
 * the lead are shared across methods. savedLead is the first snapshot shown; it is the baseline
 * for change detection and supplies the lead id. editingLead is the model that status changes,
 * picture recognition and rendering act on, so prepareLeadFields must run before the methods that
 * use it. Saving hands a save step to the file uploader; that step builds and validates a
 * SaveState, uploads the lead when needed, then companies, then contacts, and finally posts an
 * event and closes the card.
 */
package lead.edit;

import android.os.Bundle;
import android.text.TextUtils;

import app.account.AccountRepository;
import app.attachments.FileAttachmentItem;
import app.base.BasePresenter;
import app.card.CardEntity;
import app.card.CardLoader;
import app.chat.icons.CustomFieldMapper;
import app.chat.icons.LeadValidator;
import app.chat.icons.Logger;
import app.chat.icons.ObjectUtils;
import app.chat.icons.ResourceUtils;
import app.contacts.CompanyWrapperFactory;
import app.contacts.ContactsRepository;
import app.customfield.CustomFieldUtils;
import app.defaults.LeadDefaultsFiller;
import dialogs.change.ChangeDialogViewModelBuilder;
import app.entity.AccountEntity;
import app.account.Pipeline;
import app.entity.RequiredFields;
import app.errors.EmptyResultException;
import app.events.FullLeadModelEvent;
import app.files.FileUploader;
import app.query.QueryParams;
import app.fileupload.PickedFilesSource;
import app.interactor.CardInteractor;
import app.lead.model.LeadStatus;
import app.lead.model.RequiredStatusDto;
import app.leadcard.LeadCardView;
import app.leaddata.CardRepository;
import app.leaddata.PipelineMapper;
import app.leaddata.SaveModelBuilder;
import app.cardlist.ListItemsUpdateInteractor;
import app.lossreason.CloseReason;
import app.tagmapping.TagMapper;
import app.network.rx.RxTransformers;
import app.recognition.PictureRecognizer;
import app.request.ContactsWrapper;
import app.leadupdate.LeadUpdateRequest;
import app.rights.RightsChecker;
import app.rights.RightsEntity;
import app.legalentity.LegalEntitySuggestion;
import app.network.NetworkDataSource;
import app.legalentity.NetworkRequest;
import app.tags.TagsInteractor;
import app.upload.UploadRepository2;
import app.view.BaseView;

import com.zalravo.prototype.data.pojo.restresponse.contact.ContactPojo;
import com.zalravo.prototype.data.repository.account.LossReasonRepository;
import com.zalravo.prototype.data.util.ModelTransferRepository;
import com.zalravo.prototype.data.util.NetworkConnectionCheckUtils;
import com.zalravo.prototype.data.util.SerialUtils;
import com.zalravo.prototype.data.util.SharedPreferencesHelper;
import com.zalravo.prototype.data.util.autocomplete.SearchAutocompleteUtils;
import com.zalravo.prototype.data.util.request.ContactRequestUtils;
import com.zalravo.prototype.data.util.request.OnAttach;
import com.zalravo.prototype.data.util.request.OnDetach;
import com.zalravo.prototype.domain.exceptions.NetworkConnectionException;
import com.zalravo.prototype.domain.exceptions.RecognationError;
import com.zalravo.prototype.domain.exceptions.RequiredFieldEmptyException;
import com.zalravo.prototype.presentation.di.ZalravoApp;
import com.zalravo.prototype.presentation.models.BaseModel;
import com.zalravo.prototype.presentation.models.contact.CompanyModel;
import com.zalravo.prototype.presentation.models.contact.ContactModel;
import com.zalravo.prototype.presentation.models.contact.EditModelCompanyHolderImpl;
import com.zalravo.prototype.presentation.models.contact.EditModelContactHolderImpl;
import com.zalravo.prototype.presentation.models.contact.EditModelHolder;
import com.zalravo.prototype.presentation.models.lead.BaseLeadModel;
import com.zalravo.prototype.presentation.models.lead.FullLeadModel;
import com.zalravo.prototype.presentation.models.lead.FullLeadModelEditable;
import com.zalravo.prototype.presentation.models.lead.LeadStatusModel;
import com.zalravo.prototype.presentation.models.lead.PipelineModel;
import com.zalravo.prototype.presentation.models.tags.TagModel;
import com.zalravo.prototype.presentation.modules.card.model.CardModelImpl;
import com.kbeanie.multipicker.api.entity.ChosenFile;
import com.obviren.mobile.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * attach and detach add or remove the saved lead's id in a company's linked leads. The view is
 * cast to LeadCardView wherever card-specific calls are made, so the attached view must be one.
 */
public class LeadEditPresenter extends BasePresenter implements LeadEditView, OnAttach, OnDetach {
    public final AccountRepository accountRepository;
    public final CardRepository cardRepository;
    public final UploadRepository2 uploadRepository;
    public final QueryParams queryParams;
    /**
     * Despite its type name, this maps search results to models in the three search methods.
     */
    public final ContactsRepository listMapper;
    public final NetworkDataSource networkDataSource;
    public final SearchAutocompleteUtils searchAutocompleteUtils;
    /**
     * Assigned from the constructor's fileDownloader parameter. It checks picked files before a
     * save and supplies the saveCompanies and saveContacts method references.
     */
    public final FileUploader fileUploader;
    public final PictureRecognizer pictureRecognizer;
    /**
     * update receives only the lead handed to finishSave when it is not null, which happens only
     * for a newly created lead.
     */
    public final ListItemsUpdateInteractor leadStorage;


    public final SaveModelBuilder saveDataBuilder;
    public final PipelineMapper pipelineMapper;

    public final ChangeDialogViewModelBuilder leadViewMapper;
    public final SharedPreferencesHelper sharedPreferencesHelper;

    public final ContactRequestUtils contactRequestUtils;
    public final CompanyWrapperFactory companyWrapperFactory;

    public final TagsInteractor tagsInteractor;
    public final TagMapper tagMapper;
    /**
     * Fetches the lead card by id for loadCardModel; cardLoader merges its result.
     */
    public final CardInteractor<String, String, CardEntity> cardInteractor;
    public final CardLoader cardLoader;
    public final ModelTransferRepository modelTransferRepository;
    /**
     * Cleared when loadLead starts and set by showLead. checkConnectionAndSync re-applies
     * savedLead only while this is still false.
     */
    public boolean leadLoaded;
    public final PickedFilesSource pickedFilesSource;
    /**
     * Carries pipeline and status id pairs from onPipelineStatusSelected to the handler set up in
     * the constructor, so selection handling lives in one place.
     */
    public final caltarex.rj0.b<kotlin.Pair<String, String>> pipelineStatusSubject = caltarex.rj0.b.i1();

    public LeadEditPresenter(AccountRepository accountRepository, CardRepository cardRepository,
                             UploadRepository2 uploadRepository, QueryParams queryParams,
                             ContactsRepository listMapper,
                             FileUploader fileDownloader,
                             ContactRequestUtils contactRequestUtils,
                             SearchAutocompleteUtils searchAutocompleteUtils,
                             PictureRecognizer pictureRecognizer,
                             PipelineMapper pipelineMapper,
                             TagsInteractor tagsInteractor, TagMapper tagMapper,
                             NetworkDataSource networkDataSource,
                             ModelTransferRepository modelTransferRepository,
                             ListItemsUpdateInteractor leadStorage,
                             ChangeDialogViewModelBuilder leadViewMapper,
                             CardInteractor<String, String, CardEntity> cardInteractor,
                             CardLoader cardLoader,
                             SaveModelBuilder saveDataBuilder,
                             CompanyWrapperFactory companyWrapperFactory,
                             SharedPreferencesHelper sharedPreferencesHelper,
                             LossReasonRepository lossReasonRepository,
                             PickedFilesSource pickedFilesSource) {
        this.accountRepository = accountRepository;
        this.cardRepository = cardRepository;
        this.uploadRepository = uploadRepository;
        this.queryParams = queryParams;
        this.listMapper = listMapper;
        this.fileUploader = fileDownloader;
        this.contactRequestUtils = contactRequestUtils;
        this.searchAutocompleteUtils = searchAutocompleteUtils;

        this.pictureRecognizer = pictureRecognizer;
        this.pipelineMapper = pipelineMapper;
        this.tagsInteractor = tagsInteractor;
        this.tagMapper = tagMapper;
        this.networkDataSource = networkDataSource;
        this.modelTransferRepository = modelTransferRepository;
        this.leadStorage = leadStorage;
        this.leadViewMapper = leadViewMapper;
        this.cardInteractor = cardInteractor;
        this.cardLoader = cardLoader;
        this.saveDataBuilder = saveDataBuilder;
        this.companyWrapperFactory = companyWrapperFactory;
        this.sharedPreferencesHelper = sharedPreferencesHelper;
        this.pickedFilesSource = pickedFilesSource;

        // Each selected pair is handled against editingLead, so a selection must not arrive before
        // prepareLeadFields has set it. Custom field visibility is recomputed from the session
        // first.
        pipelineStatusSubject.F0(pipelineAndStatus -> {

            String pipelineId = pipelineAndStatus.getFirst();
            String statusId = pipelineAndStatus.getSecond();

            editingLead.updateCustomFieldsVisibility(session);

            // The pipeline switch and status choice happen only inside the lambda below, which
            // receives the loss reasons keyed by id.
            return lossReasonRepository.observeLossReasons().H0(1)
                    .X(loosedReasonsById -> {
                        // pipelineId must be a key of the lead's pipelines map. An unknown id
                        // leaves pipelineModel null, and the next line then throws inside this
                        // lambda.
                        PipelineModel pipelineModel = editingLead.getPipelines().get(pipelineId);

                        List<LeadStatusModel> leadStatusModels = new ArrayList<>(pipelineModel.getStatuses().values());
                        editingLead.setPipeline(leadStatusModels);
                        editingLead.setPipelineId(pipelineModel.getId());
                        editingLead.setPipelineName(pipelineModel.getName());

                        // Reads back the pipeline just set by its id. statusModel is null when
                        // statusId is not one of that pipeline's statuses.
                        PipelineModel model = editingLead.getPipelines().get(editingLead.getPipelineId());
                        LeadStatusModel statusModel = model.getStatuses().get(statusId);

                        // "143" is the closed-as-lost status, which asks for a loss reason
                        if (accountRepository.getEntity().isLossReasonsEnabled() && statusId.equals("143")) {

                            // Reasons are ordered by ascending sort value: sorts 20, 10, 30 come
                            // out as 10, 20, 30. A null map shows an empty list.
                            List<CloseReason> listOfLooseReasons = new ArrayList<>();
                            if (loosedReasonsById != null) {
                                listOfLooseReasons.addAll(loosedReasonsById.values());
                                Collections.sort(listOfLooseReasons, (reason1, reason2) -> {
                                    if (reason1.getSort() < reason2.getSort()) {
                                        return -1;
                                    }
                                    return 1;
                                });
                            }
                            ((LeadCardView) view).showLossReasons(listOfLooseReasons, statusModel);

                        } else if (statusModel != null) {
                            // The status is applied directly only when loss reasons do not apply.
                            // applyStatus renders the lead itself, so the lambda returns before
                            // the render below.
                            applyStatus(statusModel, null);
                            return true;
                        }

                        ((LeadCardView) view).renderLead(session, editingLead);

                        // Both the loss reason path and the unknown status path end here, after
                        // rendering the new pipeline with the old status still set.
                        return true;
                    }).l0(throwable -> {
                        ((Throwable) throwable).printStackTrace();
                        return caltarex.zi0.e.U(false);
                    });
        }).z0(aBoolean -> {
        }, Throwable::printStackTrace);
    }

    @Override
    public Object createViewModel(Bundle arguments) {
        // Creating the view model always goes through restoreLead, so a fresh start and a restore
        // share the same path.
        return restoreLead(arguments);
    }

    @Override
    public FullLeadModelEditable restoreLead(Bundle outState) {
        // The id may be empty for a new lead; every branch below ends with it set on the result.
        String id = outState.getString("id");

        FullLeadModel fullLeadModel = new FullLeadModel();

        // A model stored in modelTransferRepository under this id, such as one stored by
        // cacheLead, takes priority over building a new lead.
        BaseModel baseModel = modelTransferRepository.getModel(id);
        // With nothing stored, a new lead gets a default pipeline and status from the cached
        // account. If the account cache is null, the model keeps no pipeline.
        if (baseModel == null) {
            AccountEntity account = session.getCache();
            if (account != null) {
                Map<String, Pipeline> pipelineMap = account.getPipelines();
                // Pipeline choice: the current pipeline from preferences, or the main one if the
                // current one is archived, or the first map entry if neither is found. For
                // example, a current id that points at an archived pipeline, plus a main id that
                // is not in the map, ends with the first entry.
                Pipeline mainPipelineEntity = pipelineMap.get(sharedPreferencesHelper.getCurrentPipelineId());
                if (mainPipelineEntity != null && mainPipelineEntity.isArchive()) {
                    mainPipelineEntity = pipelineMap.get(sharedPreferencesHelper.getMainPipelineId());
                }
                if (mainPipelineEntity == null && !pipelineMap.isEmpty()) {
                    mainPipelineEntity = pipelineMap.entrySet().iterator().next().getValue();
                }
                if (mainPipelineEntity != null) {
                    fullLeadModel.setPipelineId(mainPipelineEntity.getId());
                    fullLeadModel.setPipelineName(mainPipelineEntity.getName());

                    // The first status in the map's iteration order whose type is not 1 becomes
                    // the initial status. If every status has type 1, no status is set.
                    for (LeadStatus status : mainPipelineEntity.getStatuses().values()) {
                        if (status.getType() == 1) {
                            continue;
                        }

                        fullLeadModel.setStatusName(status.getName());
                        fullLeadModel.setStatusId(status.getId());
                        fullLeadModel.setStatusHexColor(status.getHexColor());
                        break;
                    }
                }
            }
        } else if (baseModel instanceof FullLeadModel) {
            // The stored model is removed as it is taken, so a second restore with the same id
            // builds a new lead. A stored model of another type is ignored, and the empty
            // FullLeadModel is kept.
            fullLeadModel = (FullLeadModel) SerialUtils.cloneObject(modelTransferRepository.getModelAndRemove(id));
        }
        fullLeadModel.setId(id);
        return new FullLeadModelEditable(fullLeadModel);
    }

    /**
     * Only the first call keeps a copy, made with SerialUtils.cloneObject; later calls leave it
     * alone. savedLead therefore stays the snapshot first shown, which saveLead compares edits
     * against.
     */
    public final void ensureSavedLead(FullLeadModelEditable lead) {
        if (savedLead == null) {
            savedLead = (FullLeadModelEditable) SerialUtils.cloneObject(lead);
        }
    }

    /**
     * saveLead passes its save step as filesUploaded and its loading toggle as updateView. Only
     * the name and size of each picked file go into the attachment list, and chatId and entityType
     * are sent empty.
     */
    public final void pickAndUploadFiles(kotlin.jvm.functions.Function1<Boolean, Void> filesUploaded, kotlin.jvm.functions.Function1<Boolean, Void> updateView) {

        String chatId = "";
        String entityType = "";
        List<FileAttachmentItem> attachmentItems = new ArrayList<>();
        Map<String, ChosenFile> chosenFiles = pickedFilesSource.getPickedFiles();
        for (Map.Entry<String, ChosenFile> entry : chosenFiles.entrySet()) {
            attachmentItems.add(new FileAttachmentItem(entry.getValue().getDisplayName(), entry.getValue().getSize()));
        }
        fileUploader.checkFiles(chatId, entityType, attachmentItems, filesUploaded, updateView);
    }

    /**
     * Fills pipeline and status only when the lead has no pipeline and the account has exactly
     * one. For a single pipeline P with statuses A then B, the lead gets P and A. The account's
     * main pipeline is preferred, with the lone map entry as fallback. LeadDefaultsFiller runs
     * only for leads without an id.
     */
    public final void fillDefaultPipeline(FullLeadModelEditable fullLeadModel, AccountEntity account) {
        Map<String, Pipeline> pipelineMap = account.getPipelines();
        if (TextUtils.isEmpty(fullLeadModel.getPipelineId())) {
            if (pipelineMap.size() == 1) {
                Pipeline pipeline = account.getMainPipeline();
                if (pipeline == null) {
                    pipeline = pipelineMap.values().iterator().next();
                }
                fullLeadModel.setPipelineId(pipeline.getId());
                // Takes the first status in iteration order; a pipeline with no statuses makes
                // next() throw NoSuchElementException.
                fullLeadModel.setStatusId(pipeline.getStatuses().values().iterator().next().getId());
            }
        }
        if (TextUtils.isEmpty(fullLeadModel.getId())) {
            LeadDefaultsFiller.fill(fullLeadModel, account);
        }
    }

    /**
     * Fetches the card by id with the type "lead" and merges it, with the cached account, into a
     * fresh card from leadCard. The merged card's base model is returned as a FullLeadModel.
     */
    public final caltarex.zi0.e<FullLeadModel> loadCardModel(final String cardId) {
        return cardInteractor.getCard(cardId, "lead", true).F0(tagsList -> caltarex.zi0.e.U((FullLeadModel) cardLoader.merge(leadCard(cardId), tagsList, session.getCache()).getBaseModel()));
    }

    /** The card model a lead's loaded card merges into. */
    private static CardModelImpl<FullLeadModel> leadCard(String cardId) {
        // The base model is created with the card id, so the merged result carries that id.
        CardModelImpl<FullLeadModel> card = new CardModelImpl<>(cardId, 2);
        card.setBaseModel(new FullLeadModel(cardId));
        return card;
    }

    /**
     * Returns false when there is no account entity. The check uses the entity type of editingLead
     * together with the argument, so editingLead must already be set.
     */
    public final boolean hasRightsFor(RightsEntity leadEditableModel) {
        AccountEntity account = accountRepository.getEntity();
        return account != null && RightsChecker.hasRights(account, 2, editingLead.getEntityType(), leadEditableModel);
    }

    /**
     * Posts savedLead with the current saveStage on the default EventBus, stores the given lead in
     * leadStorage when it is not null, and closes the card. Callers pass a lead only when it was
     * newly created, otherwise null.
     */
    public final void finishSave(FullLeadModelEditable editable) {
        org.greenrobot.eventbus.EventBus.getDefault().post(new FullLeadModelEvent<>(savedLead, saveStage));
        if (editable != null) {
            leadStorage.update(editable);
        }
        ((LeadCardView) view).closeCard(editable, hasRightsFor(editingLead));
    }

    /**
     * Marks every contact in the wrapper as linked to leadId alone, replacing any earlier linked
     * ids; all contacts share the same one-element array. A null or empty contact list is left
     * unchanged.
     */
    public final void linkContactsToLead(ContactsWrapper contactsWrapper, String leadId) {
        if (contactsWrapper.getContacts() == null || contactsWrapper.getContacts().isEmpty()) {
            return;
        }

        String[] linkedleadsId = new String[]{leadId};

        for (ContactPojo contactPojo : contactsWrapper.getContacts()) {
            contactPojo.setLinked_leads_id(linkedleadsId);
        }
    }

    @Override
    public void showEditableLead(FullLeadModelEditable editableModel) {
        ((LeadCardView) view).showChangeDialog(leadViewMapper.build(editableModel), editableModel);
    }

    /**
     * Order matters: prepareLeadFields sets editingLead and the holders before showLead fills the
     * pipeline and renders.
     */
    public void applyLeadData(FullLeadModelEditable fullLeadModel, AccountEntity account) {

        prepareLeadFields(fullLeadModel, account);
        showLead(fullLeadModel, account);
    }

    /**
     * Merges the lead's custom fields with the account's lead custom fields and adds a budget
     * status model when the account requires a price. It then makes this lead editingLead and
     * ensures both the contact and the company holders exist, each built from the session's cached
     * account.
     */
    public void prepareLeadFields(FullLeadModelEditable original, AccountEntity account) {

        original.setCustomFields(CustomFieldMapper.mergeFields(original.getCustomFields(), account.getCustomFields().getLeads(), false));

        RequiredFields requiredFields = account.getRequired();
        if (requiredFields != null) {
            Map<String, Map<String, RequiredStatusDto>> basePart = requiredFields.getBase();
            if (basePart != null) {
                // Lead requirements are looked up under the key "2", and only the "price" entry is
                // used.
                Map<String, RequiredStatusDto> requirementsMap = basePart.get(String.valueOf(2));
                if (requirementsMap != null) {
                    RequiredStatusDto requiredStatusDto = requirementsMap.get("price");
                    if (requiredStatusDto != null) {
                        LeadStatusModel priceLeadStatus = new LeadStatusModel();
                        Map<String, LeadStatusModel> dataForpriceValidation = new HashMap<>();
                        // Each map entry becomes a status model whose pipelineId is the entry key.
                        // For example, an entry p1 → status s5 with sort 30 yields id s5, sort 30
                        // and pipelineId p1, stored under p1.
                        for (Map.Entry<String, LeadStatus> entry : requiredStatusDto.getStatuses().entrySet()) {
                            LeadStatusModel leadStatusModel = new LeadStatusModel();
                            leadStatusModel.setId(entry.getValue().getId());
                            leadStatusModel.setSort(entry.getValue().getSort());
                            leadStatusModel.setPipelineId(entry.getKey());

                            dataForpriceValidation.put(entry.getKey(), leadStatusModel);
                        }
                        priceLeadStatus.setStatuses(dataForpriceValidation);
                        priceLeadStatus.setPipelineId(requiredStatusDto.getPipelineId());
                        priceLeadStatus.setId(requiredStatusDto.getId());
                        priceLeadStatus.setSort(requiredStatusDto.getSort());

                        original.setBudgetStatusModel(priceLeadStatus);
                    }
                }
            }
        }

        // From here on, applyStatus, refreshEditor, the pipeline selection handler, hasRightsFor
        // and processPicture act on this model.
        this.editingLead = original;


        // Existing holders are kept, so form contents survive a second call. processPicture relies
        // on this when it calls applyLeadData after filling the holders.
        if (original.getEditModelContactHolder() == null) {
            original.setEditModelContactHolder(
                    new EditModelContactHolderImpl(session.getCache()));
        }

        if (original.getEditModelCompanyHolder() == null) {
            original.setEditModelCompanyHolder(
                    new EditModelCompanyHolderImpl(session.getCache()));
        }

    }

    /**
     * Sets the default pipeline, fixes savedLead on the first call, renders, and only then marks
     * the lead as loaded.
     */
    public void showLead(FullLeadModelEditable fullLeadModel, AccountEntity account) {
        fillDefaultPipeline(fullLeadModel, account);
        ensureSavedLead(fullLeadModel);
        ((LeadCardView) view).renderLead(session, fullLeadModel);
        leadLoaded = true;
    }

    @Override
    public caltarex.zi0.e<List<ContactModel>> searchContactsByName(String constraint) {
        // Query parameters are built from the typed text and the contact entity; listMapper turns
        // the results into contact models.
        HashMap<String, Set<String>> queryParams = this.queryParams.build(constraint, "contact");
        return searchAutocompleteUtils.getByName(constraint, queryParams).X(providedContacts -> listMapper.toModels(providedContacts));
    }

    @Override
    public caltarex.zi0.e<List<ContactModel>> searchContactsByPhone(String constraint) {
        HashMap<String, Set<String>> queryParams = this.queryParams.build(constraint, "contact");
        return searchAutocompleteUtils.getByPhone(constraint, queryParams).X(providedContacts -> listMapper.toModels(providedContacts));
    }

    @Override
    public caltarex.zi0.e<List<CompanyModel>> searchCompaniesByName(String constraint) {
        HashMap<String, Set<String>> queryParams = this.queryParams.build(constraint, "company");
        // This is the same name search as for contacts, but with the company entity. The later
        // lambdas turn each model into a CompanyModel by a cast, so every model built from a
        // company query must be a CompanyModel.
        return searchAutocompleteUtils.getByName(constraint, queryParams).X(providedContacts -> listMapper.toModels(providedContacts))
                .K(baseContactModels -> caltarex.zi0.e.P(baseContactModels)).X(baseContactModel -> (CompanyModel) baseContactModel).V0();
    }

    @Override
    public <T extends CompanyModel> T attach(T company) {
        // A lead that is not yet saved has no id to link, so the company is returned untouched.
        if (TextUtils.isEmpty(savedLead.getId())) {
            return company;
        }
        // A null linked list is replaced by a new one; the saved lead's id is appended and the
        // list is set back on the company. saveLead passes this method to getContactsToUpdate as a
        // method reference.
        List<String> linkedLeadsId = company.getLinkedLeadsIds();
        if (linkedLeadsId == null) {
            linkedLeadsId = new ArrayList<>();
        }
        linkedLeadsId.add(savedLead.getId());
        company.setLinkedLeadsIds(linkedLeadsId);
        return company;
    }

    @Override
    public <T extends CompanyModel> T detach(T company) {
        CompanyModel localCompanyModel = new CompanyModel();
        localCompanyModel.setId(company.getId());
        localCompanyModel.setLinkedLeadsIds(company.getLinkedLeadsIds());
        // Removes the saved lead's id from the company's own linked list, which must not be null,
        // and returns the same company.
        company.getLinkedLeadsIds().remove(savedLead.getId());
        return company;
    }

    /**
     * Baseline copy of the lead, set once by ensureSavedLead. After the first upload of a new
     * lead, its id becomes the id the server returned.
     */
    public FullLeadModelEditable savedLead;
    /**
     * The lead the form edits, set by prepareLeadFields.
     */
    public FullLeadModelEditable editingLead;
    /**
     * Set to 4 after an upload of an existing lead and to 3 when the upload gave a new lead its
     * id; finishSave posts it. It is not changed when no upload runs.
     */
    public int saveStage;

    @Override
    public void applyStatus(LeadStatusModel s, final String lossReason) {

        editingLead.setStatusId(s.getId());
        editingLead.setStatusName(s.getName());
        editingLead.setStatusHexColor(s.getHexColor());
        editingLead.setLossReasonId(lossReason);

        ((LeadCardView) view).renderLead(session, editingLead);
    }

    @Override
    public void refreshEditor() {
        ((LeadCardView) view).renderLead(session, editingLead);
    }

    @Override
    public void processPicture(String path) {
        // Loading and a processing toast are shown before recognition starts.
        view.showLoading();
        view.showToastString(ResourceUtils.getString(R.string.image_processing));
        addSubscription(pictureRecognizer.recognize(path).O0(30, TimeUnit.SECONDS).i(RxTransformers.applySchedulers()).z0(contactModel -> {
            if (contactModel != null) {
                view.hideLoading();
                // The recognised contact fills the contact holder in full mode, and its company,
                // if any, fills the company holder the same way. applyLeadData then re-runs field
                // preparation and rendering with these holders kept. A null result changes
                // nothing.
                EditModelHolder contactHolder = editingLead.getEditModelContactHolder();
                contactHolder.setFullMode(true);
                contactHolder.setModel(((ContactModel) contactModel));
                CompanyModel companyModel = ((ContactModel) contactModel).getCompanyModel();
                if (companyModel != null) {
                    EditModelHolder companyHolder = editingLead.getEditModelCompanyHolder();
                    companyHolder.setFullMode(true);
                    companyHolder.setModel(companyModel);
                }
                applyLeadData(editingLead, session.getCache());
            }
        }, e -> {
            // A lost connection and a TimeoutException share one message, a recognition failure
            // has its own, and any other error is logged before a general message. Every error
            // path closes the card without a lead.
            if (e instanceof NetworkConnectionException || e instanceof TimeoutException) {
                view.showToastString(ResourceUtils.getString(R.string.error_network_connection_lost_description));
            } else {
                if (e instanceof RecognationError) {
                    view.showToastString(ResourceUtils.getString(R.string.recognation_error));
                } else {
                    Logger.logError(e);
                    Logger.log("ON_FAILED_SCANER", "Y");
                    view.showToastString(ResourceUtils.getString(R.string.error_general_description));
                }
            }
            ((LeadCardView) view).closeCard(null, false);
        }));
    }

    @Override
    public void onPipelineStatusSelected(String pipelineId, String statusId) {
        // Only queues the selection; the handler built in the constructor applies it.
        pipelineStatusSubject.onNext(new kotlin.Pair<>(pipelineId, statusId));
    }

    @Override
    public void loadLead(FullLeadModelEditable fullLeadModelFetched) {

        // leadLoaded is cleared at the start so checkConnectionAndSync can tell that a load has
        // not finished.
        view.showLoading();
        leadLoaded = false;
        addSubscription(session.observeCurrentAccount().F0(accountEntity -> {

            // When present, the account version is copied onto the fetched model as an int.
            Long accountVersion = accountEntity.getAccountVersion();
            if (accountVersion != null) {
                fullLeadModelFetched.setAccountVersion(accountVersion.intValue());
            }

            // Tags for "leads" are loaded and mapped into availableTags as a side effect. An
            // EmptyResultException is replaced by an empty list, so it does not stop the load,
            // while other errors are kept. This step hands on the account, not the tags.
            return tagsInteractor.getTags("leads", true).B(tags -> availableTags = tagMapper.map(tags)).l0(tThrowable -> {
                if (tThrowable instanceof EmptyResultException) {
                    return caltarex.zi0.e.U(new ArrayList<>());
                } else {
                    return caltarex.zi0.e.G((Throwable) tThrowable);
                }
            }).X(baseTags -> accountEntity);
        }).i(RxTransformers.applySchedulers()).z0(accountEntity -> {
            // A lead without an id, or a reload once savedLead is set, is built locally from the
            // account; only a stored lead with an id is fetched. Building it needs the rights
            // checked with 1 and 2; without them a toast is shown and the card closes.
            if ((TextUtils.isEmpty(fullLeadModelFetched.getId())) || savedLead != null) {
                if (!session.hasRights(1, 2, null)) {
                    view.showToastString(ResourceUtils.getString(R.string.no_rights_lead_edit));
                    ((LeadCardView) view).closeCard(null, false);
                    return;
                }

                // Pipelines are mapped from the account before setupModelPipeline reads them.
                // prepareLeadFields runs before updateCustomFieldsVisibility and showLead.
                fullLeadModelFetched.setPipelines(pipelineMapper.toModels(accountEntity.getPipelines()));
                fullLeadModelFetched.setAvailableTags(availableTags);
                prepareLeadFields(fullLeadModelFetched, accountEntity);
                fullLeadModelFetched.updateCustomFieldsVisibility(session);

                List<ContactModel> modelsBuffer = fullLeadModelFetched.getContactModels();
                // Re-assign the linked contacts and company to the model
                CompanyModel companyModelBuffer = fullLeadModelFetched.getCompanyModel();
                fullLeadModelFetched.setContactModels(new ArrayList<>());
                fullLeadModelFetched.setCompanyModel(companyModelBuffer);
                fullLeadModelFetched.setContactModels(modelsBuffer);
                setupModelPipeline(fullLeadModelFetched);

                showLead(fullLeadModelFetched, accountEntity);
            } else {
                // Looks for a card model already held in modelTransferRepository for this id. If
                // that model is a FullLeadModel, no fetch happens and null is passed on, so the
                // fetched model is used as is; custom field visibility is updated first when the
                // two status ids differ. Otherwise loadCardModel fetches the card.
                addSubscription(caltarex.zi0.e.U(modelTransferRepository.<com.zalravo.prototype.presentation.modules.card.model.CardModel<?>>getCardModel(fullLeadModelFetched.getId())).F0(cardModel -> {
                    if (cardModel != null) {
                        BaseModel baseModel = cardModel.getBaseModel();
                        if (baseModel instanceof FullLeadModel) {
                            if (!((FullLeadModel) baseModel).getStatusId().equals
                                    (fullLeadModelFetched.getStatusId()))
                            {
                                fullLeadModelFetched.updateCustomFieldsVisibility(session);
                            }
                            return caltarex.zi0.e.<FullLeadModel>U(null);
                        }
                    }
                    return loadCardModel(fullLeadModelFetched.getId());
                }).X(cardModel -> {
                    // A null here means the held card model was found, so the fetched model stands
                    // in for it.
                    FullLeadModel lead = cardModel == null ? fullLeadModelFetched : cardModel;
                    FullLeadModelEditable fullLeadModel1 = new FullLeadModelEditable(lead);
                    // For a model marked failed, the fetched model's pipeline and status fields
                    // are copied onto the lead. The fields are then prepared and the lead is
                    // validated so that its failed fields can be shown.
                    if (fullLeadModelFetched.isFailed()) {
                        lead.setId(fullLeadModelFetched.getId());
                        lead.setPipeline(fullLeadModelFetched.getPipeline());
                        lead.setPipelineId(fullLeadModelFetched.getPipelineId());
                        lead.setPipelineName(fullLeadModelFetched.getPipelineName());
                        lead.setStatusName(fullLeadModelFetched.getStatusName());
                        lead.setStatusHexColor(fullLeadModelFetched.getStatusHexColor());
                        lead.setStatusId(fullLeadModelFetched.getStatusId());
                        prepareLeadFields(fullLeadModel1, accountEntity);

                        LeadValidator.validate(lead, lead.getContactModels(), lead.getCompanyModel(), null, null);
                    }

                    // Removes extra type 1 statuses and fills the status list, choosing a default
                    // pipeline and status when the lead has none.
                    setupModelPipeline(lead);

                    return fullLeadModel1;
                }).i(RxTransformers.applySchedulers()).z0(fullLeadModel -> {
                    // Editing an existing lead needs the rights checked with 3 and 2 for this
                    // lead; without them a toast is shown and the card closes.
                    if (!session.hasRights(3, 2, fullLeadModel)) {
                        view.showToastString(ResourceUtils.getString(R.string.no_rights_lead_edit));
                        ((LeadCardView) view).closeCard(null, false);
                        return;
                    }
                    view.hideLoading();
                    fullLeadModel.setAvailableTags(availableTags);

                    // A failed lead was already prepared above, so it is only shown; otherwise
                    // applyLeadData prepares and shows it. Either way, the lead is then cached for
                    // a later restore.
                    if (!fullLeadModelFetched.isFailed()) {
                        applyLeadData(fullLeadModel, accountEntity);
                    } else {
                        showLead(fullLeadModel, accountEntity);
                    }
                    onLeadLoaded(fullLeadModel);
                }, throwable -> {
                    // If loading the card fails, the form still shows the fetched model before the
                    // error is reported.
                    applyLeadData(fullLeadModelFetched, accountEntity);
                    onError(throwable);
                }));
            }
        }, this::onError));
    }

    /**
     * In each pipeline, removes the first status of type 1 whose id is not the lead's status, so
     * at most one status per pipeline goes. With X and Y both of type 1 and the lead on X, X stays
     * and Y is removed. The status list is then filled from the lead's pipeline, or a default
     * pipeline and its first status are chosen.
     */
    private void setupModelPipeline(FullLeadModel lead) {

        Map<String, PipelineModel> pipelineModelMap = lead.getPipelines();
        String currentLeadStatusId = lead.getStatusId();

        // Removals are collected first and done after the loops, because removing from a status
        // map while iterating over it could throw ConcurrentModificationException.
        List<kotlin.Pair<String, String>> pipelinesAndStatuses = new ArrayList<>();

        for (PipelineModel pipeline : pipelineModelMap.values()) {
            for (LeadStatusModel statusModel : pipeline.getStatuses().values()) {
                if (statusModel.getType() == 1 && !statusModel.getId().equals(currentLeadStatusId)) {
                    pipelinesAndStatuses.add(new kotlin.Pair<>(pipeline.getId(), statusModel.getId()));
                    break;
                }
            }
        }

        for (kotlin.Pair<String, String> pipelinesIdAndStatusId : pipelinesAndStatuses) {
            lead.getPipelines().get(pipelinesIdAndStatusId.getFirst()).getStatuses().remove(pipelinesIdAndStatusId.getSecond());
        }

        String pipeLineId = lead.getPipelineId();
        if (pipeLineId != null) {
            // A set pipeline id must be a key of the pipelines map.
            lead.setPipeline(new ArrayList<>(lead.getPipelines().get(pipeLineId).getStatuses().values()));
        } else {
            // Uses the same pipeline choice as restoreLead: current, then main if the current one
            // is archived, then the first entry. The map must not be empty, and the chosen
            // pipeline needs at least one status.
            PipelineModel mainPipeline = lead.getPipelines().get(sharedPreferencesHelper.getCurrentPipelineId());
            if (mainPipeline != null && mainPipeline.isArchive()) {
                mainPipeline = lead.getPipelines().get(sharedPreferencesHelper.getMainPipelineId());
            }

            if (mainPipeline == null) {
                mainPipeline = pipelineModelMap.entrySet().iterator().next().getValue();
            }
            List<LeadStatusModel> statuses = new ArrayList<>(mainPipeline.getStatuses().values());
            LeadStatusModel statusModel = statuses.get(0);
            lead.setPipeline(statuses);
            lead.setPipelineId(mainPipeline.getId());
            lead.setPipelineName(mainPipeline.getName());
            lead.setStatusId(statusModel.getId());
            lead.setStatusHexColor(statusModel.getHexColor());
            lead.setStatusName(statusModel.getName());
        }
    }

    ///////////////////////DATA PERSISTENCE//////////////////////////////


    public class SaveState {
        /**
         * Result of the first save step, handed to validation and then to persistLead.
         * originalLead is the form's lead as passed in; editedLead is the clone whose request data
         * goes to the server.
         */
        public final FullLeadModelEditable originalLead;
        public final FullLeadModelEditable editedLead;
        public final ContactsWrapper contactsWrapper;
        /**
         * When false, the subscriber finishes without sending any request.
         */
        public final boolean isSaveRequired;
        /**
         * The lead's contact list after the form contact was added or removed; it is used only for
         * validation.
         */
        public final List<ContactModel> contacts;
        /**
         * Holds the company chosen by contactRequestUtils, with this lead linked, rather than the
         * raw form company.
         */
        public final CompanyModel company;
        public LeadUpdateRequest saveData;
        /**
         * This field and companyToSave hold the form contact and form company, each null when
         * unchanged from its holder's cached model.
         */
        public ContactModel contactToSave;
        public CompanyModel companyToSave;
        public final ContactsWrapper companyWrapper;

        public SaveState(FullLeadModelEditable originalLead, FullLeadModelEditable editedLead, ContactsWrapper contactsWrapper, boolean isSaveRequired, List<ContactModel> contacts, CompanyModel company, CompanyModel companyToSave, ContactModel contactToSave, LeadUpdateRequest saveData, ContactsWrapper companyWrapper) {
            this.originalLead = originalLead;
            this.editedLead = editedLead;
            this.contactsWrapper = contactsWrapper;
            this.isSaveRequired = isSaveRequired;
            this.contacts = contacts;
            this.company = company;
            this.companyToSave = companyToSave;
            this.contactToSave = contactToSave;
            this.saveData = saveData;
            this.companyWrapper = companyWrapper;
        }

        /**
         * The static accessors take the state as an argument; the subscriber in saveLead calls
         * them with the emitted state.
         */
        public static boolean isSaveRequired(SaveState lead) {
            return lead.isSaveRequired;
        }

        public CompanyModel getCompanyToSave() {
            return companyToSave;
        }

        public ContactModel getContactToSave() {
            return contactToSave;
        }

        public FullLeadModelEditable getOriginalLead() {
            return originalLead;
        }

        public static FullLeadModelEditable getEditedLead(SaveState lead) {
            return lead.editedLead;
        }

        public static ContactsWrapper getCompanyWrapper(SaveState lead) {
            return lead.companyWrapper;
        }

        public static ContactsWrapper getContactsWrapper(SaveState lead) {
            return lead.contactsWrapper;
        }

        public CompanyModel getCompany() {
            return company;
        }

        public List<ContactModel> getContacts() {
            return contacts;
        }

        public static LeadUpdateRequest getSaveData(SaveState lead) {
            return lead.saveData;
        }


    }

    /**
     * The save runs in two callbacks: loadingState toggles the spinner, and
     * onFilesUploadedListener builds and validates the save state, then calls persistLead.
     */
    @Override
    public void saveLead(FullLeadModelEditable editableModel) {
        kotlin.jvm.functions.Function1<Boolean, Void> loadingState = (isLoading) -> {
            if (isLoading) {
                view.showLoading();
            } else {
                view.hideLoading();
            }
            return null;
        };
        // Saves only when the flag is true; a false flag leaves the form as it is.
        kotlin.jvm.functions.Function1<Boolean, Void> onFilesUploadedListener = (isUploadDone) -> {
            if (isUploadDone) {
                view.showLoading();
                caltarex.zi0.e.U(editableModel)
                        .D0(rx.schedulers.Schedulers.io()).X(lead -> {
                            HashMap<String, Set<String>> filterParamsMap = new HashMap<>();
                            FullLeadModelEditable fullLead = lead;
                            // savedLead must be set, which showLead ensures. Its company is the
                            // baseline for the company decision below.
                            CompanyModel originalCompany = savedLead.getCompanyModel();
                            // editedLead is the clone that the request is built from and that is
                            // compared with savedLead.
                            FullLeadModelEditable editedLead = (FullLeadModelEditable) SerialUtils.cloneObject(fullLead);
                            CompanyModel providedFromFormCompany = (CompanyModel) lead.getEditModelCompanyHolder().getModel();
                            // A form company equal to the holder's cached copy counts as no change
                            // and is dropped, so contactRequestUtils decides the company from the
                            // lead alone.
                            boolean hasCompanyChanges = ObjectUtils.isChanged(providedFromFormCompany, lead.getEditModelCompanyHolder
                                    ().getCachedModel());
                            if (!hasCompanyChanges) {
                                providedFromFormCompany = null;
                            }

                            CompanyModel companyToSave = contactRequestUtils.getCompanyModelToSave(fullLead, providedFromFormCompany);
                            if (companyToSave != null) {
                                // Links the company to this lead's id. For a new lead the id is
                                // empty here; after the upload, saveCompanies writes the new id
                                // into the wrapped records.
                                List<String> linkedLeads = new ArrayList<>();
                                linkedLeads.add(fullLead.getId());
                                companyToSave.setLinkedLeadsIds(linkedLeads);
                            }
                            CompanyModel companyToSaveCopy = (CompanyModel) SerialUtils.cloneObject(companyToSave);
                            ContactModel providedFromFormContact = (ContactModel) fullLead.getEditModelContactHolder().getModel();
                            String mainContactFullName = null;
                            String mainContactFirstName = null;
                            String mainContactLastName = null;

                            // Same rule as for the company: a form contact equal to its cached
                            // copy becomes null.
                            if (!(ObjectUtils.isChanged(providedFromFormContact, (ContactModel) fullLead.getEditModelContactHolder().getCachedModel())))
                                providedFromFormContact = null;

                            if (providedFromFormContact != null) {
                                mainContactFullName = providedFromFormContact.getName();
                                mainContactFirstName = providedFromFormContact.getFirstName();
                                mainContactLastName = providedFromFormContact.getLastName();
                            }

                            List<ContactModel> contactModels = new ArrayList<>(fullLead.getContactModels());

                            if (providedFromFormContact != null) {
                                // Builds a full name only when none is set. First Ann, last Lee
                                // gives "Ann Lee"; first Ann, last null gives "Ann"; first null,
                                // last Lee gives "Lee". The space goes in only when both parts are
                                // non-empty.
                                if (mainContactFullName == null && (mainContactFirstName != null || mainContactLastName != null)) {
                                    StringBuilder nameBuilder = new StringBuilder();
                                    if (mainContactFirstName != null) {
                                        nameBuilder.append(mainContactFirstName);
                                    }
                                    if (!(TextUtils.isEmpty(mainContactFirstName) || TextUtils.isEmpty(mainContactLastName))) {
                                        nameBuilder.append(" ");
                                    }
                                    if (!(mainContactLastName == null || mainContactLastName.isEmpty())) {
                                        nameBuilder.append(mainContactLastName);
                                    }
                                    providedFromFormContact.setName(nameBuilder.toString());
                                }

                                // Tests the names read before the full name was built. A contact
                                // whose three name values were empty and whose custom fields are
                                // unfilled is taken off the list; any other form contact is added
                                // if it is not already there.
                                if (TextUtils.isEmpty(mainContactFullName) && TextUtils.isEmpty(mainContactFirstName) && TextUtils.isEmpty(mainContactLastName) && !providedFromFormContact.isHaveFillCustomFields()) {
                                    contactModels.remove(providedFromFormContact);
                                } else {
                                    if (!contactModels.contains(providedFromFormContact)) {
                                        contactModels.add(providedFromFormContact);
                                    }
                                }
                            }


                            // The contacts to save come from the edited clone plus the form
                            // contact, and are copied again with SerialUtils.cloneObject before
                            // responsible users are set.
                            List<ContactModel> filteredMainContact = (List<ContactModel>) SerialUtils.cloneObject(contactRequestUtils.getContactModelsToSave(editedLead, providedFromFormContact));


                            // When the lead asks to change linked entities, the new responsible
                            // user goes onto each contact to save and onto the company to save.
                            if (fullLead.isChangeLinkedEntities()) {
                                for (ContactModel contact : filteredMainContact) {
                                    contact.setResponsibleUser(fullLead.getChangedResponsibleUser());
                                }
                                if (companyToSave != null) {
                                    companyToSave.setResponsibleUser(fullLead.getChangedResponsibleUser());
                                }
                            }

                            // Lead changes are measured against savedLead; any contact to update
                            // or any filter parameter also counts as a change.
                            boolean hasLeadChanges = ObjectUtils.isChanged(editedLead, savedLead);

                            // getContactsToUpdate compares against the saved lead's contacts, may
                            // add entries to filterParamsMap, and receives attach as a method
                            // reference.
                            List<ContactModel> filteredLinkedAndMainContacts = contactRequestUtils.getContactsToUpdate(filteredMainContact, savedLead.getContactModels(), this::attach, filterParamsMap);

                            // A null name on the clone is taken from the form lead.
                            if (editedLead.getName() == null) {
                                editedLead.setName(fullLead.getName());
                            }

                            boolean isSaveRequired = true;

                            if (filteredLinkedAndMainContacts.size() != 0) {
                                hasLeadChanges = true;
                            }

                            if (filterParamsMap.size() > 0) {
                                hasLeadChanges = true;
                            }

                            // Contacts without an id are new, so their custom field ids are reset
                            // before sending.
                            for (ContactModel model : filteredLinkedAndMainContacts) {
                                if (TextUtils.isEmpty((model).getId())) {
                                    CustomFieldUtils.resetIds(((ContactModel) model).getCustomFields());
                                }
                            }


                            // originalCompany comes from savedLead and companyToSaveCopy from the
                            // form. A different id (11 saved, 22 now) puts company_id 11 in the
                            // filter and forces a save. The same id on a new model sets the
                            // company on the clone and keeps the save. The same id on an existing
                            // lead, or a missing id, saves only on lead changes. A removed company
                            // puts its id in the filter and forces a save. An added company is set
                            // on the clone and forces a save. No company on either side saves only
                            // on lead changes.
                            if (companyToSaveCopy != null && originalCompany != null) {
                                if (companyToSaveCopy.getId() != null && originalCompany.getId() != null) {
                                    if (!companyToSaveCopy.getId().equals(originalCompany.getId())) {
                                        isSaveRequired = putCompanyIdFilter(filterParamsMap, originalCompany.getId());
                                    } else if (editedLead.isNewModel()) {
                                        editedLead.setCompanyModel(companyToSaveCopy);
                                    } else {
                                        isSaveRequired = hasLeadChanges;
                                    }
                                } else {
                                    isSaveRequired = hasLeadChanges;
                                }
                            } else if (companyToSaveCopy == null && originalCompany != null) {
                                isSaveRequired = putCompanyIdFilter(filterParamsMap, originalCompany.getId());
                            } else if (companyToSaveCopy != null) {
                                editedLead.setCompanyModel(companyToSaveCopy);
                            } else {
                                isSaveRequired = hasLeadChanges;
                            }


                            // The request is built after the filter map is final, so a company_id
                            // entry set above goes into it.
                            LeadUpdateRequest saveData = saveDataBuilder.build(editedLead, filterParamsMap);

                            // The wrappers bind the company and the contacts to save to savedLead.
                            // persistLead checks whether each is empty to decide whether companies
                            // or contacts need saving.
                            ContactsWrapper companyWrapper = companyWrapperFactory.wrapCompany(companyToSave, savedLead, null);
                            ContactsWrapper contactsWrapper = companyWrapperFactory.wrapContacts(filteredLinkedAndMainContacts, savedLead, null);

                            SaveState saveState = new SaveState(fullLead, editedLead, contactsWrapper, isSaveRequired, contactModels, companyToSave, providedFromFormCompany, providedFromFormContact, saveData, companyWrapper);
                            return saveState;
                        }).K(saveState -> {
                            // Validation runs on the form lead, the full contact list and both
                            // company values. A non-zero count of empty required fields becomes a
                            // RequiredFieldEmptyException.
                            int requiredFieldErrorCountOrNull = LeadValidator.validate(saveState.getOriginalLead(), saveState.getContacts(), saveState.getCompany(), saveState.getCompanyToSave(), saveState.getContactToSave());
                            return requiredFieldErrorCountOrNull != 0 ? caltarex.zi0.e.G(new RequiredFieldEmptyException(requiredFieldErrorCountOrNull)) : caltarex.zi0.e.U(saveState);
                        })
                        .e0(rx.android.schedulers.AndroidSchedulers.mainThread()).z0(saveState -> {
                            // With nothing to save, the card closes through finishSave(null) and
                            // no request is made.
                            if (!SaveState.isSaveRequired(saveState)) {
                                finishSave(null);
                                return;
                            }
                            persistLead(SaveState.getEditedLead(saveState), SaveState.getCompanyWrapper(saveState), SaveState.getContactsWrapper(saveState), SaveState.isSaveRequired(saveState), SaveState.getSaveData(saveState));
                        }, e -> {
                            // A required field failure marks the form with the failed count and
                            // shows those fields, leaving the card open; other errors go to
                            // onError.
                            if (e instanceof RequiredFieldEmptyException) {
                                editableModel.setFailedFieldsCount(((RequiredFieldEmptyException) e).getAllFailedCount());
                                ((LeadCardView) view).showFailedFields(editableModel);
                                return;
                            }
                            onError(e);
                        });
            }
            return null;
        };

        // The save itself starts from the file check callback, not here.
        pickAndUploadFiles(onFilesUploadedListener, loadingState);


    }

    /**
     * isNewLead is read before the upload because the upload sets the id on editedLead. With
     * hasChanges false, the lead request is skipped and only companies and contacts are saved.
     */
    public final void persistLead(FullLeadModelEditable editedLead, ContactsWrapper companyWrapper, ContactsWrapper contactsWrapper, boolean hasChanges, LeadUpdateRequest saveData) {

        boolean isNewLead = TextUtils.isEmpty(editedLead.getId());
        if (hasChanges) {
            addSubscription(caltarex.zi0.e.U(saveData).K(this::uploadLeadData).i(RxTransformers.applySchedulers()).z0(leadId -> {
                // 4 marks an update. When savedLead had no id, it becomes 3 just below, and both
                // the baseline and the edited copy take the returned id.
                saveStage = 4;
                if (TextUtils.isEmpty(savedLead.getId())) {
                    savedLead.setId(leadId);
                    editedLead.setId(leadId);
                    saveStage = 3;
                }

                // With no company or contact to save, the card closes now, returning the saved
                // lead only for a new lead.
                if (contactsWrapper.isEmpty() && companyWrapper.isEmpty()) {
                    finishSave(isNewLead ? editedLead : null);
                    return;
                }

                saveCompanies(editedLead, companyWrapper, contactsWrapper, isNewLead);
            }, this::onError));
        } else {
            saveCompanies(editedLead, companyWrapper, contactsWrapper, isNewLead);
        }
    }

    /**
     * For a new lead, the new id is written into every record of both wrappers before they are
     * sent. Companies are saved first, and contacts only after the companies succeed; any failure
     * goes to onError and the card stays open.
     */
    public final void saveCompanies(FullLeadModelEditable editedLead, ContactsWrapper companyWrapper, ContactsWrapper contactsWrapper, boolean isNewLead) {
        if (isNewLead) {
            String id = editedLead.getId();
            linkContactsToLead(contactsWrapper, id);
            linkContactsToLead(companyWrapper, id);
        }

        if (!companyWrapper.isEmpty()) {
            addSubscription(contactRequestUtils.saveCompaniesFromWrapper(companyWrapper, fileUploader::saveCompanies).i(RxTransformers.applySchedulers()).z0(o -> saveContacts(contactsWrapper, editedLead, isNewLead), this::onError));
        } else {
            saveContacts(contactsWrapper, editedLead, isNewLead);
        }
    }

    /**
     * Saves contacts through the same wrapper helper used for companies, with
     * fileUploader::saveContacts, then finishes with the lead only if it is new.
     */
    public final void saveContacts(ContactsWrapper contactsWrapper, FullLeadModelEditable lead, boolean isNewLead) {

        if (!contactsWrapper.isEmpty()) {
            addSubscription(contactRequestUtils.saveCompaniesFromWrapper(contactsWrapper, fileUploader::saveContacts).i(RxTransformers.applySchedulers()).z0(o -> finishSave(!isNewLead ? null : lead), this::onError));
        } else
            finishSave(!isNewLead ? null : lead);
    }

    /**
     * Replaces any existing company_id entry with a one-element set holding id. It always returns
     * true, so each caller that assigns the result marks the save as required.
     */
    public final boolean putCompanyIdFilter(HashMap<String, Set<String>> filterParamsMap, String id) {
        Set<String> set = new TreeSet<>();
        set.add(id);
        filterParamsMap.put("company_id", set);

        return true;
    }


    @Override
    public void onError(Throwable e) {
        // Hides loading after the base handling so that a failed step does not leave the spinner
        // showing.
        super.onError(e);
        view.hideLoading();
    }

    /**
     * Filled by the tag step of loadLead and set on each lead before it is shown.
     */
    public List<TagModel> availableTags = new ArrayList<>();

    /** The loaded lead is held for a restore of the form (restoreLead takes it back by id). */
    public void onLeadLoaded(FullLeadModelEditable lead) {
        cacheLead(lead);
    }

    @Override
    public void cacheLead(BaseLeadModel model) {
        // restoreLead and loadLead read this repository back by lead id.
        modelTransferRepository.putModel(model);
    }

    @Override
    public int getMainCardScreen() {
        return sharedPreferencesHelper.getCardMainScreen();
    }


    @Override
    public caltarex.zi0.i<List<LegalEntitySuggestion>> loadNetworkData(NetworkRequest request) {
        // Passes the request straight to networkDataSource without using any presenter state.
        return networkDataSource.load(request);
    }

    @Override
    public void onGeneralError(Throwable e) {
        // Each of the three error hooks shows one matching error type on the view and ignores the
        // throwable.
        view.showError(BaseView.ErrorType.GENERAL);
    }

    @Override
    public void onNoDataError(Throwable e) {
        view.showError(BaseView.ErrorType.NO_DATA);
    }

    @Override
    public void onNoConnectionError(Throwable e) {
        view.showError(BaseView.ErrorType.NO_CONNECTION);
    }

    public final caltarex.zi0.e<String> uploadLeadData(LeadUpdateRequest saveData) {
        // Returns the lead id that persistLead writes onto a new lead.
        return uploadRepository.saveLead(saveData);
    }

    /**
     * Closes with the saved baseline, not the form's edits, and passes false for the rights flag.
     */
    @Override
    public void closeLeadCard() {
        ((LeadCardView) view).closeCard(savedLead, false);
    }

    /**
     * Starts loadLead when no baseline exists yet, then reports whether there is a connection. For
     * the current account, savedLead is applied to the form only when connected, while the lead
     * load has not finished and a baseline exists.
     */
    @Override
    public caltarex.zi0.e<Boolean> checkConnectionAndSync(FullLeadModel lead) {
        if (savedLead == null) {
            this.loadLead(new FullLeadModelEditable(lead));
        }
        // The connection is checked once, when this method is called.
        boolean connected = NetworkConnectionCheckUtils.isThereInternetConnection(ZalravoApp.getAppContext());
        return caltarex.zi0.e.U(connected).F0(isConnected -> session.observeCurrentAccount().i(RxTransformers.applySchedulers()).A(this::onError).F0(accountEntity -> {
            if (isConnected && !leadLoaded && savedLead != null) {
                applyLeadData(savedLead, accountEntity);
            }
            return caltarex.zi0.e.U(isConnected);
        }));
    }
}
