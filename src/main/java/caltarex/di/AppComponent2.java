/*
 * Declares an app-wide dependency contract in two groups. Void methods take an object that was
 * already created elsewhere, so its dependencies can be supplied after construction. No-argument
 * getters hand shared services to code that cannot receive them that way. Each inject method
 * accepts only its own parameter type, so the caller picks the method matching the object it
 * holds.
 */
package caltarex.di;

import app.auth.AuthTokenProvider;
import app.cache.CacheManager;
import app.core.Callbacks;
import app.session.SessionStore;
import app.data.AppDatabase;
import app.data.HttpClient;
import app.database.DatabaseHelper;
import app.draft.DraftStore;
import app.list.presentation.BasePresenter;
import app.entity.EntityCardBinder;
import app.entity.EntityEditor;
import app.features.FeatureFlags;
import app.image.ImageLoaderConfig;
import app.navigation.Navigator;
import app.notification.Notifier;
import app.owner.OwnerDependencies;
import app.remote.RemoteDependencies;
import app.repository.NetworkClient;
import app.repository.RepositoryProvider;
import app.rx.AppSchedulers;
import app.session.SessionHolder;
import app.settings.NotificationSettings;
import app.storage.StorageFactory;
import app.util.TimeProvider;
import app.util.TimeUtils;
import app.viewmodel.ViewModels;

import com.zalravo.prototype.data.repository.account.AccountChangedHandler;
import com.zalravo.prototype.data.repository.account.DomainManager;
import com.zalravo.prototype.data.repository.amojoaccount.rest.InboxDeviceTokenRestRepository;
import com.zalravo.prototype.data.repository.auth.rest.OpenAuthRestRepository;
import com.zalravo.prototype.data.repository.upload.UploadService;
import com.zalravo.prototype.data.util.ErrorUtils;
import com.zalravo.prototype.data.util.SharedPreferencesHelper;
import com.zalravo.prototype.presentation.adapter.lead.edit.vh.ContactActionViewHolder;
import com.zalravo.prototype.presentation.adapter.lead.edit.vh.custom_fields.CustomFieldSwipableViewHolder;
import com.zalravo.prototype.presentation.adapter.lead.view.CompanyViewHolder;
import com.zalravo.prototype.presentation.models.contact.CompanyModel;
import com.zalravo.prototype.presentation.modules.card.invoices.section.linked.model.LinkedEntityFlexibleItemViewHolder;
import com.zalravo.prototype.presentation.modules.catalog.list.view.adapter.CatalogElementModelViewHolder;
import com.zalravo.prototype.presentation.modules.catalog.list.view.adapter.CatalogInvoiceElementModelViewHolder;
import com.zalravo.prototype.presentation.modules.dashboard.adapter.header.DashboardHeaderViewHolder;
import com.zalravo.prototype.presentation.modules.dashboard.adapter.topchart.conversion.PipelineChangeViewHolder;
import com.zalravo.prototype.presentation.modules.media.ImageFragment;
import com.zalravo.prototype.presentation.modules.media.VideoActivity;
import com.zalravo.prototype.presentation.modules.multiedit.service.MultiactionsStatusService;
import com.zalravo.prototype.presentation.modules.preferences.service.AddressBookSyncService;
import com.zalravo.prototype.presentation.modules.settings.view.custompreferences.SyncUtilPreferencesField;
import com.zalravo.prototype.presentation.modules.sync.service.ImportContactService;
import com.zalravo.prototype.presentation.modules.sync.service.SalesBotsSyncService;
import com.zalravo.prototype.presentation.service.HuaweiMessageNotificationService;
import com.zalravo.prototype.presentation.service.MessageNotificationService;
import com.zalravo.prototype.presentation.util.glide.MyGlideModule;
import com.zalravo.prototype.presentation.view.activity.BaseActivity;
import com.zalravo.prototype.presentation.view.fragment.ChainedListChooseFragment;
import com.zalravo.prototype.presentation.view.fragment.GeoNoteAddFragment;
import com.zalravo.prototype.presentation.view.fragment.GeoNoteFragment;
import com.zalravo.prototype.presentation.view.tutorial.BaseTutorialActivity;

public interface AppComponent2 {
    /**
     * Activities, fragments and services are created by the Android framework, not through this
     * contract, so each one is handed in after creation and before it uses anything supplied here.
     */
    void injectBaseTutorialActivity(BaseTutorialActivity baseTutorialActivity);

    void injectCallbacks(Callbacks callbacks);

    void injectChainedListChooseFragment(ChainedListChooseFragment chainedListChooseFragment);

    void injectGeoNoteAddFragment(GeoNoteAddFragment geoNoteAddFragment);

    void injectGeoNoteFragment(GeoNoteFragment geoNoteFragment);

    void injectImageFragment(ImageFragment imageFragment);

    void injectImageLoaderConfig(ImageLoaderConfig imageLoaderConfig);

    void injectImportContactService(ImportContactService importContactService);

    void injectSalesBotsSyncService(SalesBotsSyncService salesBotsSyncService);

    void injectNavigator(Navigator navigator);

    void injectSessionHolder(SessionHolder sessionHolder);

    void injectAddressBookSyncService(AddressBookSyncService addressBookSyncService);

    /**
     * View holders are built by their adapters as rows are created, so each holder is passed in at
     * that point rather than obtained from a getter.
     */
    void injectCatalogElementModelViewHolder(CatalogElementModelViewHolder catalogElementModelViewHolder);

    void injectContactActionViewHolder(ContactActionViewHolder contactActionViewHolder);

    void injectCustomFieldSwipableViewHolder(CustomFieldSwipableViewHolder customFieldSwipableViewHolder);

    void injectLinkedEntityFlexibleItemViewHolder(LinkedEntityFlexibleItemViewHolder linkedEntityFlexibleItemViewHolder);

    void injectCompanyViewHolder(CompanyViewHolder companyViewHolder);

    /**
     * Non-framework types such as this model and the helpers that follow are also taken as
     * existing instances, so whoever constructs them has to call the matching method.
     */
    void injectCompanyModel(CompanyModel companyModel);

    void injectDashboardHeaderViewHolder(DashboardHeaderViewHolder dashboardHeaderViewHolder);

    void injectPipelineChangeViewHolder(PipelineChangeViewHolder pipelineChangeViewHolder);

    void injectDatabaseHelper(DatabaseHelper databaseHelper);

    void injectDraftStore(DraftStore draftStore);

    void injectSessionStore(SessionStore sessionStore);

    /**
     * Takes the nested listener type of BasePresenter, so any object implementing that listener
     * can be passed.
     */
    void injectEditorListener(BasePresenter.EditorListener editorListener);

    void injectEntityCardBinder(EntityCardBinder entityCardBinder);

    void injectEntityEditor(EntityEditor entityEditor);

    void injectErrorUtils(ErrorUtils errorUtils);

    void injectFeatureFlags(FeatureFlags featureFlags);

    void injectGlideModule(MyGlideModule myGlideModule);

    /**
     * The two notification services have separate methods because each method accepts only its own
     * class.
     */
    void injectHuaweiMessageNotificationService(HuaweiMessageNotificationService huaweiMessageNotificationService);

    void injectSyncUtilPreferencesField(SyncUtilPreferencesField syncUtilPreferencesField);

    void injectMessageNotificationService(MessageNotificationService messageNotificationService);

    void injectMultiactionsStatusService(MultiactionsStatusService multiactionsStatusService);

    void injectVideoActivity(VideoActivity videoActivity);

    /**
     * The method name drops "Model" from the type name, but the parameter is still
     * CatalogInvoiceElementModelViewHolder.
     */
    void injectCatalogInvoiceElementViewHolder(CatalogInvoiceElementModelViewHolder catalogInvoiceElementModelViewHolder);

    void injectUploadService(UploadService uploadService);

    void injectRemoteDependencies(RemoteDependencies remoteDependencies);

    void injectOwnerDependencies(OwnerDependencies ownerDependencies);

    /**
     * Any activity subclass can be passed here, since the parameter is the base type;
     * BaseTutorialActivity also has its own method above.
     */
    void injectBaseActivity(BaseActivity baseActivity);

    /**
     * From here on, getters return objects directly for code outside injection. Whether repeated
     * calls return the same instance depends on the implementation.
     */
    OpenAuthRestRepository getOpenAuthRepository();

    DomainManager getDomainManager();

    InboxDeviceTokenRestRepository getInboxDeviceTokenRepository();

    /**
     * Time access is split across two separate types, each with its own getter.
     */
    TimeProvider getTimeProvider();

    TimeUtils getTimeUtils();

    CacheManager getCacheManager();

    /**
     * Database, preferences and notification settings are exposed separately, so a caller asks
     * only for the store it needs.
     */
    AppDatabase getAppDatabase();

    SharedPreferencesHelper getSharedPreferencesHelper();

    NotificationSettings getNotificationSettings();

    /**
     * Returns AppSchedulers under the shorter name getSchedulers.
     */
    AppSchedulers getSchedulers();

    RepositoryProvider getRepositoryProvider();

    Notifier getNotifier();

    HttpClient getHttpClient();

    /**
     * Returns AppComponent.Builder, a nested type of AppComponent resolved from this package since
     * it is not imported. Callers get a builder under this name, not a built object.
     */
    AppComponent.Builder getSessionStorage();

    StorageFactory getStorageFactory();

    NetworkClient getNetworkClient();

    AccountChangedHandler getAccountChangedHandler();

    AuthTokenProvider getAuthTokenProvider();

    /**
     * Returns the nested Factory of ViewModels rather than a view model, so callers create view
     * models through it.
     */
    ViewModels.Factory getViewModelFactory();
}
