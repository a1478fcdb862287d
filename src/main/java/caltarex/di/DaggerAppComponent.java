/*
 * Builds and hands out the app's shared objects, and fills the fields of screens, services and
 * view holders. Most shared objects sit behind Dagger's DoubleCheck providers, which build an
 * object on the first get() and return that same object afterwards. Accessors that call new
 * directly give a fresh object on every call. initialize wires the network core: preferences feed
 * the DomainManager, whose base URL feeds one OkHttpClient and one Retrofit-backed
 * RetrofitApiFactory, and most repositories make their APIs from that factory. An interceptor on
 * the client sends requests for the Retrofit's first host to whatever host the DomainManager
 * reports now, using the volatile sharedBaseUrl as shared state, and the sub-component factories
 * hand back this same component.
 */
package caltarex.di;

import android.content.Context;
import android.os.HandlerThread;

import app.activity.ActivityModule;
import app.auth.AuthRedirectPresenter;
import app.auth.AuthRedirectPresenterMembersInjector;
import app.calls.CallsModule;
import app.forms.FormsModule;
import app.help.HelpModule;
import app.payments.PaymentsModule;
import app.sync.SyncModule;
import app.theme.ThemeModule;
import app.uploads.UploadsModule;
import app.widgets.WidgetsModule;
import com.zalravo.prototype.presentation.navigator.BaseActivityNavigator;

import app.activityresult.ActivityResultDelegate;
import app.dashboard.filters.FilterService;
import app.dashboard.filters.InboxFilterWrapperService;
import app.fileupload.DownloadFileRestRepository;
import app.fileupload.PickerController;
import app.leads.LeadRouter;
import app.routing.ActivityRouter;

import caltarex.customfield.holders.DateFieldViewHolder;
import caltarex.customfield.holders.MultiChoiceFieldViewHolder;
import caltarex.customfield.holders.SingleChoiceFieldViewHolder;
import caltarex.customfields.ToggleState;
import caltarex.customfield.holders.LegalEntityViewHolder;
import caltarex.customfield.holders.ServiceMembersInjector;
import app.network.NetworkDataSource;

import app.account.AccountRepository;
import app.api.ChatApi;
import app.auth.AuthApiProvider;
import app.auth.AuthInteractor;
import app.auth.AuthInteractorImpl;
import app.auth.ReAuthNavigator;
import app.auth.AuthManager;
import app.auth.RegistrationInteractor;
import app.card.presenter2.SectionHeaderFactory;
import app.cardlist.ListItemsUpdateInteractor;
import app.catalogs.CatalogsInteractor;
import app.fileupload.PickedFilesSource;
import app.chat.icons.AccountCurrentHelper;
import app.chat.icons.MainNavigatorListener;
import app.chat.icons.MainNavigatorListenerFactory;
import app.chat.icons.RegistrationTracker;
import app.chatmappers.ChatCache;
import app.chatmappers.ChatUserCache;
import app.dialog2.ChatStore;
import app.importdata.ImportContactsApi;
import app.importdata.ImportContactsRepository;
import app.login.LoginInteractor;
import app.navigation.Navigator;
import app.notification.NotificationServiceDelegate;
import app.notifications.NotificationService;
import app.paths.PathManager;
import app.preferences.AccountPreferenceUtils;
import app.restrictions.AccountRestrictions;
import app.registration.RegistrationPresenter;
import app.registration.RegistrationPresenterMembersInjector;
import app.transactions.TransactionMapper;
import app.transactions.TransactionSource;
import app.tags.TagsInteractor;
import app.unsorted.UnsortedRepository;

import caltarex.contactsync.ContactStorage;
import caltarex.contactsync.ContactStorageImpl;
import caltarex.filters.FilterItemsBuilder;
import caltarex.chat3.ChatApiProvider;
import caltarex.chat3.ChatModule;
import caltarex.chat3.ChatRepositoryProvider;
import caltarex.chat3.ChatService;
import caltarex.chat3.ChatServiceProvider;
import caltarex.zi0.ObservableCallAdapterFactory;

import com.zalravo.prototype.data.repository.account.AccountChangedHandler;
import com.zalravo.prototype.data.repository.account.DomainManager;
import com.zalravo.prototype.data.repository.account.LogoutController;
import com.zalravo.prototype.data.util.CountryHelper;
import com.zalravo.prototype.data.util.EntityTransferRepository;
import com.zalravo.prototype.data.repository.catalogs.CatalogRepository;
import com.zalravo.prototype.data.util.ModelTransferRepository;
import com.zalravo.prototype.data.util.RetrofitApiFactory;
import app.analytics.AmplitudeAnalytic;
import app.interactor.OnboardingInteractor;
import caltarex.network.OnboardingRepository;
import caltarex.network.OnboardingRepositoryImpl;
import caltarex.onboarding.OnboardingViewModelFactory;
import com.zalravo.prototype.data.interceptors.CsrfTokenInterceptor;
import com.zalravo.prototype.data.util.SharedPreferencesHelper;
import com.zalravo.prototype.data.util.TaskSaveResultRepository;
import com.zalravo.prototype.data.util.ModelChangeRepository;
import com.zalravo.prototype.data.repository.upload.UploadRepository;
import com.zalravo.prototype.data.repository.upload.UploadService;
import com.zalravo.prototype.presentation.view.customviews.tabbar.MainTabBarWithDialogImpl;
import com.zalravo.prototype.presentation.service.HuaweiMessageNotificationService;
import com.zalravo.prototype.presentation.modules.multiedit.service.MultiactionsStatusService;
import com.zalravo.prototype.presentation.modules.sync.service.ImportContactService;
import com.zalravo.prototype.presentation.modules.sync.service.SalesBotsSyncService;

import app.chat.icons.CustomFieldRenderer;
import caltarex.customfield.holders.CustomFieldSwipableViewHolderMembersInjector;
import com.zalravo.prototype.presentation.adapter.lead.edit.vh.custom_fields.CustomFieldSwipableViewHolder;

import app.viewholder.BaseCustomFieldViewHolder;

import java.net.CookieManager;

import app.fileupload.DownloadFileRestRepository;
import app.mapper.ChatMapper;
import caltarex.chat2.ChatInteractor;
import com.google.gson.Gson;
import com.zalravo.prototype.data.repository.chats.rest.ChatDetailRestRepository;
import com.zalravo.prototype.data.repository.room.RoomFilesRepository;
import com.zalravo.prototype.presentation.modules.media.ImageFragment;
import com.zalravo.prototype.presentation.util.mediaplayer.MediaPlayer;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import io.realm.RealmConfiguration;

import app.access.ReportRepository;
import app.activity.ActivityParams;
import app.alerts.NotificationStore;
import app.analytics.AmplitudeAnalytic;
import app.analytics.Analytics;
import app.attachments.AttachmentsStore;
import app.audio.AudioModule;
import app.auth.AuthTokenProvider;
import app.auth.mfa.MfaCodeFragment;
import app.auth.mfa2.TwoFAPresenter;
import app.cache.CacheManager;
import app.cache.CacheStore;
import app.camera.CameraModule;
import app.card.CardFactory;
import app.card.CardLoader;
import app.cardnav.CardRouter;
import app.cardview.CardPresenter;
import app.catalogs.CatalogsInteractor;
import app.chat.DirectChatView;
import app.chatdata.ChatRepository;
import app.chooser.ChooserComponent;
import app.chooser.ChooserModule;
import app.companies.CompanyStore;
import app.compression.CompressionModule;
import app.contacts.ContactsRepository;
import app.core.Callbacks;
import app.crop.CropModule;
import app.dashboard.DashboardInteractor;
import app.dashboard.filters.FilterDashboardController;
import app.dashboardsearch.DashboardSearchListener;
import app.data.AppDatabase;
import app.data.HttpClient;
import app.database.DatabaseHelper;
import app.db.DatabaseModule;
import app.digest.DigestStore;
import app.draft.DraftStore;
import app.due.DueRouter;
import app.editor.EditorComponent;
import app.editorconfig.EditorConfig;
import app.emoji.EmojiStore;
import app.entity.EntityCardBinder;
import app.entity.EntityEditor;
import app.events.MessageTypesUseCase;
import app.events.SuperLogEventsUseCase;
import app.exif.ExifModule;
import app.export.ExportStore;
import app.extensions.ExtensionStore;
import app.features.FeatureFlags;
import app.feed.FeedContactsMapper;
import app.filepicker.FilePickerModule;
import app.files.FilesProvider;
import app.fileupload.PickedFilesSource;
import app.filterdashboard.FilterHelper;
import app.forms.FormScreenComponent;
import app.forms.FormScreenModule;
import app.gallery.GalleryModule;
import app.gif.GifSelectionListener;
import app.grid.GridModule;
import app.groups.GroupRouter;
import app.hashtags.HashtagStore;
import app.hints.HintsStore;
import app.history.HistoryStore;
import app.http.HttpModule;
import app.image.ImageLoaderConfig;
import app.images.ImageModule;
import app.importing.ImportStore;
import app.journal.JournalStore;
import app.keyboard.KeyboardModule;
import app.keywords.KeywordStore;
import app.lifecycle.AppLifecycleObserver;
import app.list.presentation.BasePresenter;
import app.listitems.ListItemsLoader;
import app.location.LocationModule;
import app.mailbox.MailboxStore;
import app.mailcomponent.MailComponent;
import app.main.MainActivityPresenter;
import app.main.MainScreenLoader;
import app.main.MainScreenManager;
import app.mainnav.MainScreenView;
import app.chat.icons.DeviceTokenRegistrar;
import app.push.PushFlag;
import app.push.PushSettings;
import app.market.MarketStore;
import app.media.MediaModule;
import app.media.MediaPlaybackModule;
import app.meetings.MeetingInjector;
import app.messenger.MessengerStore;
import app.mfa.MfaSetupFragment;
import app.navigation.ActivityNavigator;
import app.di.HelpComponent;
import app.gethelp.GetHelpFragment;
import app.helpviewmodel.GetHelpViewModelFactory;
import app.sharedmodel.MainSharedViewModelFactory;
import app.navigation.FragmentNavigator;
import app.navigation.LoginNavigatorImpl;
import app.network.NetworkDataSource;
import app.network.api.LeadsRepository;
import app.network.api.LeadsRepositoryImpl;
import app.leads.LeadListRouter;
import app.leads.LeadListRouterImpl;
import app.news.NewsStore;
import app.note.DueNoteView;
import app.notes.CreateAndUpdateNotesInteractor;
import app.notes.DataRepository;
import app.notification.Notifier;
import app.orders.OrdersStore;
import app.overlay.OverlayModule;
import app.owner.OwnerDependencies;
import app.performance.PerformanceYandexLensService;
import app.pipeline.PipelineStore;
import app.preview.PreviewModule;
import app.profile.ProfileStore;
import app.providers.StateHolder;
import app.query.QueryLoader;
import app.query.QueryParams;
import app.quickreply.QuickReplyStore;
import app.recognition.PictureRecognizer;
import app.recording.RecordingView;
import app.recovery.RecoveryFragment;
import app.registration2.RegistrationFragment;
import app.reminders.RemindersStore;
import app.remote.RemoteDependencies;
import app.reports.ReportCache;
import app.reports.ReportFactory;
import app.repository.NetworkClient;
import app.repository.RepositoryProvider;
import app.routing.LeadActivityParams;
import app.rx.AppSchedulers;
import app.screens.NotificationsCenterInteractor;
import app.screens.ScreenRouter;
import app.screens.ScreenStateHolder;
import app.screens.ScreenTracker;
import app.screens.TeamChatsInteractor;
import app.search.SearchComponent;
import app.search.SearchModule;
import app.session.SessionHolder;
import app.session.SessionStore;
import app.settings.NotificationSettings;
import app.share.ShareModule;
import app.signin.SignInFragment;
import app.sources.SourcesFragment;
import app.statuses.StatusListFragment;
import app.stickers.StickersModule;
import app.storage.StorageFactory;
import app.sync.SyncRepository;
import app.tagmapping.TagMapper;
import app.tags.TagRepository;
import app.task.status.TaskStatusFormatter;
import app.tasks.TasksStore;
import app.tasks.pipeline.TasksPipelineContract;
import app.taskstorage.TaskStorage;
import app.timeline.TimelineStore;
import app.ui.base.BaseActivity2;
import app.ui.login.LoginFragment;
import app.unsorted.UnsortedFactory;
import app.unsorted.UnsortedRouter;
import app.uploads.UploadScreenModule;
import app.uploadscreen.UploadScreenComponent;
import app.users.UsersComponent;
import app.users.UsersStore;
import app.util.TimeProvider;
import app.util.TimeUtils;
import app.utils.TrackingAdLinksController;
import app.video.VideoModule;
import app.viewmodel.ViewModels;
import app.views.ViewFactory;
import app.voice.VoiceModule;
import app.widgets.WidgetScreenComponent;
import app.widgets.WidgetScreenModule;
import caltarex.contact.card.ContactCardRouter;
import caltarex.customfields.CustomFieldsRepository;
import caltarex.integration.IntegrationInteractor;
import caltarex.invoices2.InvoicesSectionProvider;
import caltarex.login.LoginPresenterImpl;
import caltarex.network.CustomersPeriodsRepository;
import caltarex.network.SearchRepository;
import caltarex.onboarding.OnboardingFragment;
import com.zalravo.prototype.data.mappers.groupChat.ChatParticipantItemsMapper;
import com.zalravo.prototype.data.repository.account.ChatSourceRepository;
import com.zalravo.prototype.data.repository.amojoaccount.rest.InboxDeviceTokenRestRepository;
import com.zalravo.prototype.data.repository.auth.rest.OpenAuthRestRepository;
import com.zalravo.prototype.data.repository.catalogs.CatalogRepository;
import com.zalravo.prototype.data.repository.link.LinkRepository;
import com.zalravo.prototype.data.repository.notification.FilterTagsSegmentsFetching;
import com.zalravo.prototype.data.repository.notification.InboxRepository;
import com.zalravo.prototype.data.repository.notification.UserOnlineStatusRepository;
import com.zalravo.prototype.data.repository.notification.managers.InboxItemsUtils;
import com.zalravo.prototype.data.repository.notification.managers.UsersManager;
import com.zalravo.prototype.data.repository.notification.realm.InboxRealmRepository;
import com.zalravo.prototype.data.repository.notification.rest.InboxRestRepository;
import com.zalravo.prototype.data.repository.tasks.TasksRepository;
import com.zalravo.prototype.data.util.ErrorUtils;
import com.zalravo.prototype.data.util.autocomplete.SearchAutocompleteUtils;
import com.zalravo.prototype.data.util.escape.EscapeGsonConverter;
import com.zalravo.prototype.data.util.request.ContactRequestUtils;
import com.zalravo.prototype.presentation.adapter.lead.edit.vh.ContactActionViewHolder;
import com.zalravo.prototype.presentation.adapter.lead.view.CompanyViewHolder;
import com.zalravo.prototype.presentation.adapter.lead.view.CustomFieldFileViewHolder;
import com.zalravo.prototype.presentation.models.contact.CompanyModel;
import com.zalravo.prototype.presentation.modules.card.invoices.section.linked.model.LinkedEntityFlexibleItemViewHolder;
import com.zalravo.prototype.presentation.modules.card.invoices.ui.InvoicesCardActivity;
import com.zalravo.prototype.presentation.modules.card.sections.UploadSectionDialogFragment;
import com.zalravo.prototype.presentation.modules.catalog.list.view.adapter.CatalogElementModelViewHolder;
import com.zalravo.prototype.presentation.modules.catalog.list.view.adapter.CatalogInvoiceElementModelViewHolder;
import com.zalravo.prototype.presentation.modules.catalogs.presentation.view.CatalogListContainerFragment;
import com.zalravo.prototype.presentation.modules.contact.card.ContactCardActivity;
import com.zalravo.prototype.presentation.modules.customers.card.view.CustomersActivity;
import com.zalravo.prototype.presentation.modules.customers.edit.view.CustomerEditActivity;
import com.zalravo.prototype.presentation.modules.dashboard.adapter.header.DashboardHeaderViewHolder;
import com.zalravo.prototype.presentation.modules.dashboard.adapter.topchart.conversion.PipelineChangeViewHolder;
import com.zalravo.prototype.presentation.modules.directchat.view.DirectChatActivity;
import com.zalravo.prototype.presentation.modules.leads.main.view.LeadActivityRefactored;
import com.zalravo.prototype.presentation.modules.mail.presentation.activities.MailActivity;
import com.zalravo.prototype.presentation.modules.media.MediaActivity;
import com.zalravo.prototype.presentation.modules.media.VideoActivity;
import com.zalravo.prototype.presentation.modules.preferences.service.AddressBookSyncService;
import com.zalravo.prototype.presentation.modules.segment.customers.list.fragment.CustomersSegmentFragment;
import com.zalravo.prototype.presentation.modules.settings.view.custompreferences.SyncUtilPreferencesField;
import com.zalravo.prototype.presentation.modules.superlog.list.presentation.fragment.SuperLogListFragment;
import com.zalravo.prototype.presentation.modules.sync.view.ImportContactActivity;
import com.zalravo.prototype.presentation.modules.unsorted.view.activity.UnsortedActivity;
import com.zalravo.prototype.presentation.modules.unsorted.view.customviews.UnsortedActivityTabBar;
import com.zalravo.prototype.presentation.navigator.MainNavigator;
import com.zalravo.prototype.presentation.service.MessageNotificationService;
import com.zalravo.prototype.presentation.util.glide.MyGlideModule;
import com.zalravo.prototype.presentation.view.activity.BaseActivity;
import com.zalravo.prototype.presentation.view.activity.ContactEditActivity;
import com.zalravo.prototype.presentation.view.activity.LeadEditActivity;
import com.zalravo.prototype.presentation.view.activity.LoginActivity;
import com.zalravo.prototype.presentation.view.activity.MainActivity;
import com.zalravo.prototype.presentation.view.activity.TaskActivity;
import com.zalravo.prototype.presentation.view.fragment.ChainedListChooseFragment;
import com.zalravo.prototype.presentation.view.fragment.GeoNoteAddFragment;
import com.zalravo.prototype.presentation.view.fragment.GeoNoteFragment;
import com.zalravo.prototype.presentation.view.fragment.contact.ContactEditFragment;
import com.zalravo.prototype.presentation.view.fragment.lead.LeadEditFragment;
import com.zalravo.prototype.presentation.view.tutorial.BaseTutorialActivity;
import common.geo.GeoNoteRepository;
import lead.edit.LeadEditView;

import javax.inject.Provider;

import okhttp3.HttpUrl;
import okhttp3.JavaNetCookieJar;
import okhttp3.Request;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The root component, written by hand in the style of the generated components: each app-wide
 * object is built once, on first use, from the objects it depends on. Its methods carry the names
 * that AppComponent gives them.
 */
public final class DaggerAppComponent implements AppComponent, AppComponent2, MediaComponent, FragmentInjector, HelpComponent {
    /**
     * Assigned only in initialize, which the constructor runs. Like every Provider field declared
     * in this block, it is null while the field initializers further down run. Its lambda returns
     * the Context given to Builder.context, or null if the builder never got one.
     */
    private Provider<Context> contextProvider;
    private Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;
    private Provider<DomainManager> domainManagerProvider;
    /**
     * One client for the shared Retrofit, the auth API, uploads, file downloads and the chat
     * detail Retrofit, so all of them share its cookie jar and interceptors. Application
     * interceptors run in the order added, so CsrfTokenInterceptor sees each request before
     * toCurrentHost moves it to the current host.
     */
    private Provider<OkHttpClient> okHttpClientProvider;
    private Provider<RetrofitApiFactory> retrofitApiFactoryProvider;
    private Provider<AccountChangedHandler> accountChangedHandlerProvider;
    private Provider<AccountRepository> accountRepositoryProvider;
    private Provider<AccountCurrentHelper> accountCurrentHelperProvider;
    private Provider<Navigator> navigatorProvider;
    private Provider<ReAuthNavigator> reAuthNavigatorProvider;
    private Provider<LogoutController> logoutControllerProvider;
    private Provider<AuthApiProvider> authApiProvider;
    private Provider<AuthInteractor> authInteractorProvider;
    private Provider<LoginInteractor> loginInteractorProvider;
    private Provider<MainNavigatorListener> mainNavigatorListenerProvider;
    private Provider<ModelTransferRepository> modelTransferRepositoryProvider;
    private Provider<EntityTransferRepository> entityTransferRepositoryProvider;
    private Provider<TaskSaveResultRepository> taskSaveResultRepositoryProvider;
    private Provider<ModelChangeRepository> modelChangeRepositoryProvider;
    private Provider<PathManager> pathManagerProvider;
    private Provider<AccountPreferenceUtils> accountPreferenceUtilsProvider;
    private Provider<CountryHelper> countryHelperProvider;
    private Provider<CustomFieldRenderer> customFieldRendererProvider;
    private Provider<ListItemsUpdateInteractor> listItemsUpdateInteractorProvider;
    private Provider<ChatStore> chatStoreProvider;
    private Provider<ChatApi> chatApiProvider;
    private Provider<ChatService> chatServiceProvider;
    /**
     * Holds the single started UPLOAD_THREAD. The same thread goes to UploadService,
     * ImportContactService, InboxRepository, InboxMessageSender and AuthRedirectPresenter, so work
     * any of them posts to its looper runs in turn on that one thread.
     */
    private Provider<HandlerThread> uploadThreadProvider;
    private Provider<UploadRepository> uploadRepositoryProvider;
    private Provider<AccountRestrictions> accountRestrictionsProvider;
    private Provider<SearchRepository> searchRepositoryProvider;
    private Provider<app.viewmodels.ViewModelsFactory> viewModelsFactoryProvider;
    private Provider<TransactionMapper> transactionMapperProvider;
    private Provider<TransactionSource> transactionSourceProvider;
    /**
     * One ToggleState for the app: the choice, date, base and legal entity holders filled below
     * and the contact action holder all receive this same object. A publish from any field
     * therefore reaches every subscriber of the one state.
     */
    private Provider<ToggleState> toggleStateProvider;
    private Provider<TagsInteractor> tagsInteractorProvider;

    private Provider<InboxRealmRepository> inboxRealmRepositoryProvider;
    private Provider<AmplitudeAnalytic> amplitudeAnalyticProvider;
    private Provider<BaseActivityNavigator> baseActivityNavigatorProvider;
    private Provider<AppLifecycleObserver> appLifecycleObserverProvider;
    private Provider<SyncRepository> syncRepositoryProvider;
    private Provider<TrackingAdLinksController> trackingAdLinksControllerProvider;
    private Provider<AppSchedulers> appSchedulersProvider;

    /**
     * Base URL the shared Retrofit was built with. It is null until retrofitApiFactoryProvider
     * first builds the factory, and it is set there once. It is volatile because OkHttp's
     * interceptor reads it on network threads, while the write happens on whichever thread first
     * asked for the factory.
     */
    private volatile HttpUrl sharedBaseUrl;

    /**
     * The APIs of the shared Retrofit are made once, at the address it was built with; their
     * requests go to the address of the host the login screen's host dialog has set since.
     */
    private Request toCurrentHost(Request request) {
        // Reads the volatile field once, so the null check and the host and port comparison all
        // use the same value.
        HttpUrl built = sharedBaseUrl;
        HttpUrl url = request.url();
        // Only requests aimed at the shared Retrofit's own host and port are moved. Before that
        // Retrofit exists, and for any other host or port, the request passes unchanged. The
        // scheme is not compared, so a request to the same host and port over another scheme is
        // moved too.
        if (built == null || !url.host().equals(built.host()) || url.port() != built.port()) {
            return request;
        }
        // Asks the DomainManager on every matching request, so a newly chosen host applies to the
        // next call without a new Retrofit. Example: built at host A, port 443, while the manager
        // now gives https at host B, port 8443; a request to A:443 with path /api/x and query q=1
        // goes to B:8443 with the same path and query. Only scheme, host and port change, and no
        // path of the current base is added. HttpUrl.get throws IllegalArgumentException if the
        // stored base is not a valid http or https URL.
        HttpUrl current = HttpUrl.get(domainManagerProvider.get().getBaseUrl());
        return request.newBuilder().url(url.newBuilder().scheme(current.scheme()).host(current.host()).port(current.port()).build()).build();
    }

    /**
     * Private: instances come only from builder().build(). The providers declared with an
     * initializer further down are set before this body runs, but their lambdas run only on a
     * later get(), once initialize has set every field they read.
     */
    private DaggerAppComponent(DaggerAppComponent.Builder builder) {
        this.initialize(builder);
    }

    /**
     * The builder must receive the Context before build(); it is the only outside input the graph
     * takes.
     */
    public static DaggerAppComponent.Builder builder() {
        return new Builder();
    }

    /**
     * Assigns the providers in dependency order. Order matters only where a Provider object itself
     * is passed, as with the three chat providers: ChatApiProvider.create receives
     * retrofitApiFactoryProvider's value at that moment, so that field must already be set or null
     * is captured. Lambdas read fields when they run, so their place in this method does not
     * matter.
     */
    private void initialize(final DaggerAppComponent.Builder builder) {
        final Context context = builder.context;
        // A plain lambda rather than DoubleCheck: it only returns the captured Context, so there
        // is nothing to build or cache.
        this.contextProvider = () -> context;
        // First link of the chain: SharedPreferencesHelper needs the Context, and the
        // DomainManager below is built from this helper.
        this.sharedPreferencesHelperProvider = dagger.internal.DoubleCheck.provider(() -> new SharedPreferencesHelper(contextProvider.get()));
        this.domainManagerProvider = dagger.internal.DoubleCheck.provider(() -> new DomainManager(sharedPreferencesHelperProvider.get()));
        // The session the server opens is kept as a cookie for the requests that follow.
        this.okHttpClientProvider = dagger.internal.DoubleCheck.provider(() -> new OkHttpClient.Builder()
                .cookieJar(new JavaNetCookieJar(new CookieManager()))
                .addInterceptor(new CsrfTokenInterceptor())
                .addInterceptor(chain -> chain.proceed(toCurrentHost(chain.request())))
                .build());
        // The baseUrl argument also stores the base in sharedBaseUrl, so the interceptor knows the
        // original host as soon as any API exists. The base is read from the DomainManager only
        // here; later host changes reach requests only through toCurrentHost. Retrofit tries call
        // adapter factories in the order added, so ObservableCallAdapterFactory is asked before
        // RxJavaCallAdapterFactory for each API method's return type. Retrofit.Builder rejects a
        // base URL whose path does not end in a slash.
        this.retrofitApiFactoryProvider = dagger.internal.DoubleCheck.provider(() -> new RetrofitApiFactory(new Retrofit.Builder()
                .baseUrl(sharedBaseUrl = HttpUrl.get(domainManagerProvider.get().getBaseUrl()))
                .client(okHttpClientProvider.get())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(ObservableCallAdapterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()));
        // Built with no arguments. AccountRepository below and every caller of
        // accountChangedHandler() or getAccountChangedHandler() share this one handler.
        this.accountChangedHandlerProvider = dagger.internal.DoubleCheck.provider(AccountChangedHandler::new);
        // The one AccountRepository, made from the shared Retrofit factory, preferences,
        // DomainManager and change handler. InboxRealmRepository, UsersManager,
        // FilterDashboardController and most presenters built below receive this same repository.
        this.accountRepositoryProvider = dagger.internal.DoubleCheck.provider(() -> new AccountRepository(retrofitApiFactoryProvider.get(),
                sharedPreferencesHelperProvider.get(), domainManagerProvider.get(), accountChangedHandlerProvider.get()));
        this.accountCurrentHelperProvider = dagger.internal.DoubleCheck.provider(() -> new AccountCurrentHelper(accountRepositoryProvider.get()));
        this.navigatorProvider = dagger.internal.DoubleCheck.provider(Navigator::new);
        // Built from the application Context; every activity filled below gets this one
        // ReAuthNavigator in its reAuthNavigator field.
        this.reAuthNavigatorProvider = dagger.internal.DoubleCheck.provider(() -> new ReAuthNavigator(contextProvider.get()));
        this.logoutControllerProvider = dagger.internal.DoubleCheck.provider(() -> new LogoutController(sharedPreferencesHelperProvider.get(), reAuthNavigatorProvider.get()));
        // The auth API takes the same OkHttpClient, so its requests also carry the shared cookies,
        // the CSRF interceptor and the host rewrite; it also receives the DomainManager.
        this.authApiProvider = dagger.internal.DoubleCheck.provider(() -> new AuthApiProvider(okHttpClientProvider.get(), domainManagerProvider.get()));
        // AuthInteractorImpl is the AuthInteractor of the whole graph. LoginInteractor wraps it,
        // and AuthManager instances built below each wrap this same interactor.
        this.authInteractorProvider = dagger.internal.DoubleCheck.provider(() -> new AuthInteractorImpl(authApiProvider.get(), sharedPreferencesHelperProvider.get(),
                accountRepositoryProvider.get()));
        this.loginInteractorProvider = dagger.internal.DoubleCheck.provider(() -> new LoginInteractor(authInteractorProvider.get()));
        // The factory's Provider is wrapped in DoubleCheck, so what it makes is made once and
        // shared by the tab bar and LeadListRouterImpl.
        this.mainNavigatorListenerProvider = dagger.internal.DoubleCheck.provider(MainNavigatorListenerFactory.create());
        // These four repositories are built with no arguments and kept once each.
        // ModelTransferRepository in particular reaches routers, navigators and presenters
        // throughout this component, so they all hold the same instance.
        this.modelTransferRepositoryProvider = dagger.internal.DoubleCheck.provider(ModelTransferRepository::new);
        this.entityTransferRepositoryProvider = dagger.internal.DoubleCheck.provider(EntityTransferRepository::new);
        this.taskSaveResultRepositoryProvider = dagger.internal.DoubleCheck.provider(TaskSaveResultRepository::new);
        this.modelChangeRepositoryProvider = dagger.internal.DoubleCheck.provider(ModelChangeRepository::new);
        // PathManager's base path is the prefix of the view state files kept for DueRouter, the
        // contact card presenter and the preferences presenter.
        this.pathManagerProvider = dagger.internal.DoubleCheck.provider(() -> new PathManager(contextProvider.get()));
        this.accountPreferenceUtilsProvider = dagger.internal.DoubleCheck.provider(() -> new AccountPreferenceUtils(contextProvider.get(),
                sharedPreferencesHelperProvider.get(), accountRepositoryProvider.get()));
        this.countryHelperProvider = dagger.internal.DoubleCheck.provider(CountryHelper::new);
        // The renderer, built on the shared CountryHelper, goes to swipable field holders, catalog
        // element holders and company holders.
        this.customFieldRendererProvider = dagger.internal.DoubleCheck.provider(() -> new CustomFieldRenderer(countryHelperProvider.get()));
        this.listItemsUpdateInteractorProvider = dagger.internal.DoubleCheck.provider(ListItemsUpdateInteractor::new);
        // One ChatModule object serves the chat chain: the store is made from the Retrofit
        // factory's provider, the API from the store's provider, and the service from the API's
        // and LoginInteractor's providers.
        final ChatModule chatModule = new ChatModule();
        this.chatStoreProvider = dagger.internal.DoubleCheck.provider(ChatApiProvider.create(chatModule, retrofitApiFactoryProvider));
        this.chatApiProvider = dagger.internal.DoubleCheck.provider(ChatRepositoryProvider.create(chatModule, chatStoreProvider));
        // ChatUserCache::new and ChatCache::new are passed as constructors, not as built objects.
        this.chatServiceProvider = dagger.internal.DoubleCheck.provider(ChatServiceProvider.create(chatModule, chatApiProvider, loginInteractorProvider,
                ChatUserCache::new, ChatCache::new));
        // The "UPLOAD_THREAD": the uploads' records are read and written on its looper.
        this.uploadThreadProvider = dagger.internal.DoubleCheck.provider(() -> {
            // Started before it is returned, so any holder can use its looper at once. DoubleCheck
            // ensures only one such thread is started, however many callers ask for it.
            HandlerThread thread = new HandlerThread("UPLOAD_THREAD");
            thread.start();
            return thread;
        });
        this.uploadRepositoryProvider = dagger.internal.DoubleCheck.provider(UploadRepository::new);
        this.accountRestrictionsProvider = dagger.internal.DoubleCheck.provider(AccountRestrictions::new);
        // The one SearchRepository: searchRepository() returns it and the view models factory
        // below is built with it.
        this.searchRepositoryProvider = dagger.internal.DoubleCheck.provider(() -> new caltarex.network.SearchRepositoryImpl(retrofitApiFactoryProvider.get()));
        // This ViewModelsFactory is shared by the operation day fragments and every
        // SearchComponent made by searchComponent.
        this.viewModelsFactoryProvider = dagger.internal.DoubleCheck.provider(() -> new app.viewmodels.ViewModelsFactory(retrofitApiFactoryProvider.get(), searchRepositoryProvider.get(), accountRestrictionsProvider.get()));
        this.transactionMapperProvider = dagger.internal.DoubleCheck.provider(TransactionMapper::new);
        // A new source for each list: it keeps the offset of the pages it loaded.
        this.transactionSourceProvider = () -> new TransactionSource(retrofitApiFactoryProvider.get());
        // The ToggleState behind toggleState() and every holder injection below.
        this.toggleStateProvider = dagger.internal.DoubleCheck.provider(ToggleState::new);
        this.tagsInteractorProvider = dagger.internal.DoubleCheck.provider(() -> new TagsInteractor(retrofitApiFactoryProvider.get()));
        // Calls accountRepository() rather than reading the field; both go through the same
        // DoubleCheck, so the repository is the same.
        this.inboxRealmRepositoryProvider = dagger.internal.DoubleCheck.provider(() -> new InboxRealmRepository(accountRepository()));
        // The analytics object MainActivity receives; onboardingViewModelFactory makes its own
        // instance instead of using this one.
        this.amplitudeAnalyticProvider = dagger.internal.DoubleCheck.provider(() -> new AmplitudeAnalytic());
        // The shared BaseActivityNavigator, used by MainActivity, the tutorial and every
        // MainNavigator built here; AuthRedirectPresenter gets a separate new one.
        this.baseActivityNavigatorProvider = dagger.internal.DoubleCheck.provider(() -> new BaseActivityNavigator(sharedPreferencesHelper()));
        this.appLifecycleObserverProvider = dagger.internal.DoubleCheck.provider(() -> new AppLifecycleObserver());
        // One SyncRepository, shared by MainActivity and the preferences presenter and router.
        this.syncRepositoryProvider = dagger.internal.DoubleCheck.provider(() -> new SyncRepository(contextProvider.get()));
        this.trackingAdLinksControllerProvider = dagger.internal.DoubleCheck.provider(() -> new TrackingAdLinksController(contextProvider.get()));
        // One AppSchedulers object, returned by getSchedulers().
        this.appSchedulersProvider = dagger.internal.DoubleCheck.provider(() -> new AppSchedulers());
    }

    /**
     * Each accessor of this form returns the instance its provider keeps, building it and
     * everything it depends on at the first call.
     */
    public SharedPreferencesHelper sharedPreferencesHelper() {
        return sharedPreferencesHelperProvider.get();
    }

    public DomainManager domainManager() {
        return domainManagerProvider.get();
    }

    public RetrofitApiFactory retrofitApiFactory() {
        return retrofitApiFactoryProvider.get();
    }

    public AccountChangedHandler accountChangedHandler() {
        return accountChangedHandlerProvider.get();
    }

    public AccountRepository accountRepository() {
        return accountRepositoryProvider.get();
    }

    public AccountCurrentHelper accountCurrentHelper() {
        return accountCurrentHelperProvider.get();
    }

    public Navigator navigator() {
        return navigatorProvider.get();
    }

    public ReAuthNavigator reAuthNavigator() {
        return reAuthNavigatorProvider.get();
    }

    public LogoutController logoutController() {
        return logoutControllerProvider.get();
    }

    public AuthInteractor authInteractor() {
        return authInteractorProvider.get();
    }

    public LoginInteractor loginInteractor() {
        return loginInteractorProvider.get();
    }

    public MainNavigatorListener mainNavigatorListener() {
        return mainNavigatorListenerProvider.get();
    }

    public ModelTransferRepository modelTransferRepository() {
        return modelTransferRepositoryProvider.get();
    }

    public EntityTransferRepository entityTransferRepository() {
        return entityTransferRepositoryProvider.get();
    }

    public TaskSaveResultRepository taskSaveResultRepository() {
        return taskSaveResultRepositoryProvider.get();
    }

    public ModelChangeRepository modelChangeRepository() {
        return modelChangeRepositoryProvider.get();
    }

    public PathManager pathManager() {
        return pathManagerProvider.get();
    }

    public AccountPreferenceUtils accountPreferenceUtils() {
        return accountPreferenceUtilsProvider.get();
    }

    /**
     * Same CountryHelper that the CustomFieldRenderer was built with.
     */
    public CountryHelper getCountryHelper() {
        return countryHelperProvider.get();
    }

    public ListItemsUpdateInteractor listItemsUpdateInteractor() {
        return listItemsUpdateInteractorProvider.get();
    }

    /**
     * A new FilterItemsBuilder on each call, unlike the provider-backed accessors around it.
     */
    public FilterItemsBuilder filterItemsBuilder() {
        return new FilterItemsBuilder();
    }

    public ChatService chatService() {
        return chatServiceProvider.get();
    }

    /**
     * Returns the UPLOAD_THREAD, not a new thread; InboxRepository and InboxMessageSender are
     * built with it.
     */
    public HandlerThread handlerThread() {
        return uploadThreadProvider.get();
    }

    public UploadRepository uploadRepository() {
        return uploadRepositoryProvider.get();
    }

    /**
     * The service gets the shared repository, the UPLOAD_THREAD and the shared OkHttpClient, so
     * its uploads carry the app's cookies and pass the host rewrite.
     */
    public void injectUploadService(UploadService uploadService) {
        uploadService.uploadRepository = uploadRepositoryProvider.get();
        uploadService.uploadThread = uploadThreadProvider.get();
        uploadService.okHttpClient = okHttpClientProvider.get();
    }

    public AccountRestrictions accountRestrictions() {
        return accountRestrictionsProvider.get();
    }

    public TransactionMapper transactionMapper() {
        return transactionMapperProvider.get();
    }

    /**
     * A new TransactionSource on each call.
     */
    public TransactionSource transactionSource() {
        return transactionSourceProvider.get();
    }

    public ToggleState toggleState() {
        return toggleStateProvider.get();
    }

    /**
     * The choice and date holders and BaseCustomFieldViewHolder take the shared ToggleState in a
     * public field; injecting twice only assigns the same object again.
     */
    public void inject(MultiChoiceFieldViewHolder multiChoiceFieldViewHolder) {
        multiChoiceFieldViewHolder.toggleState = toggleStateProvider.get();
    }

    public void inject(SingleChoiceFieldViewHolder singleChoiceFieldViewHolder) {
        singleChoiceFieldViewHolder.toggleState = toggleStateProvider.get();
    }

    public void inject(DateFieldViewHolder dateFieldViewHolder) {
        dateFieldViewHolder.toggleState = toggleStateProvider.get();
    }

    /**
     * The swipable holder's value is filled through its members injector with the shared
     * CustomFieldRenderer.
     */
    public void injectCustomFieldSwipableViewHolder(CustomFieldSwipableViewHolder customFieldSwipableViewHolder) {
        CustomFieldSwipableViewHolderMembersInjector.injectValueHolder(customFieldSwipableViewHolder, customFieldRendererProvider.get());
    }

    public void inject(BaseCustomFieldViewHolder baseCustomFieldViewHolder) {
        baseCustomFieldViewHolder.toggleState = toggleStateProvider.get();
    }

    public TagsInteractor tagsInteractor() {
        return tagsInteractorProvider.get();
    }

    /**
     * Besides filling the tab bar's fields, this makes it the one mainScreenView() returns,
     * replacing any earlier tab bar. The router, account helper and inbox repository are shared;
     * the menu item factory and report repository are new for each tab bar.
     */
    public void injectMainTabBarWithDialog(MainTabBarWithDialogImpl mainTabBarWithDialog) {
        mainTabBarWithDialog.preferencesHelper = sharedPreferencesHelperProvider.get();
        mainTabBarWithDialog.mainNavigatorListener = mainNavigatorListenerProvider.get();
        mainTabBarWithDialog.activityRouter = activityRouter();
        mainTabBarWithDialog.accountCurrentHelper = accountCurrentHelper();
        mainTabBarWithDialog.inboxRepository = inboxRepository();
        mainTabBarWithDialog.menuItemFactory = new app.navigation.menu.MenuItemFactory(sharedPreferencesHelperProvider.get());
        mainTabBarWithDialog.reportRepository = reportRepository();
        // mainScreenView() and the catalog list fragment's injection read this field. Until some
        // tab bar has been injected they get null, so the tab bar's injection must come before
        // theirs.
        mainScreenView = mainTabBarWithDialog;
    }

    /**
     * Its LoginNavigator (the interactor field) is set by whoever builds the presenter: the
     * navigator opens screens that come with the component interfaces.
     */
    public void inject(RegistrationPresenter registrationPresenter) {
        // Each call builds a new RegistrationInteractor, AuthManager and RegistrationTracker for
        // the presenter; the preferences, DomainManager and AuthInteractor it gets are the shared
        // ones.
        RegistrationPresenterMembersInjector.setValidator(registrationPresenter, new RegistrationInteractor(authApiProvider.get(), sharedPreferencesHelperProvider.get()));
        RegistrationPresenterMembersInjector.setSessionManager(registrationPresenter,
                new AuthManager(sharedPreferencesHelperProvider.get(), authInteractorProvider.get()));
        RegistrationPresenterMembersInjector.setPreferencesHelper(registrationPresenter, sharedPreferencesHelperProvider.get());
        RegistrationPresenterMembersInjector.setDomainManager(registrationPresenter, domainManagerProvider.get());
        RegistrationPresenterMembersInjector.setAccountRepository(registrationPresenter, authInteractorProvider.get());
        RegistrationPresenterMembersInjector.setTracker(registrationPresenter, new RegistrationTracker());
    }

    // The main screen's routers: one each, attached to the main screen while it is shown.
    private final Provider<ActivityRouter> activityRouterProvider = dagger.internal.DoubleCheck.provider(() -> {
        // One ActivityRouter, given the shared ModelTransferRepository before it is first
        // returned; the tab bar, MainActivity and the catalog list presenters use it.
        ActivityRouter router = new ActivityRouter();
        router.setModelTransferRepository(modelTransferRepository());
        return router;
    });
    // No Huawei push service on this device: the token comes from Firebase.
    private final Provider<DeviceTokenRegistrar> deviceTokenRegistrarProvider = dagger.internal.DoubleCheck.provider(() -> new DeviceTokenRegistrar(
            contextProvider.get(), getInboxDeviceTokenRepository(), sharedPreferencesHelper(), domainManager(),
            new PushSettings(null, java.util.Collections.singleton(PushFlag.PushFlagDisabled.INSTANCE))));
    // The main screen's tab bar shown now, set when it is injected.
    private MainScreenView mainScreenView;
    /**
     * One LeadRouter; MainActivity receives it as its pushTokenSender.
     */
    private final Provider<LeadRouter> leadRouterProvider = dagger.internal.DoubleCheck.provider(LeadRouter::new);

    public ActivityRouter activityRouter() {
        return activityRouterProvider.get();
    }

    public LeadRouter leadRouter() {
        return leadRouterProvider.get();
    }

    /**
     * One NotificationService, given both to the delegate below and to MainActivity, so the push
     * message service and the main screen work on the same object.
     */
    private final Provider<NotificationService> notificationServiceProvider = dagger.internal.DoubleCheck.provider(NotificationService::new);
    private final Provider<NotificationServiceDelegate> notificationServiceDelegateProvider = dagger.internal.DoubleCheck.provider(() ->
            new NotificationServiceDelegate(domainManagerProvider.get(), notificationServiceProvider.get()));

    /**
     * The push message service gets the shared delegate, which holds the DomainManager and the
     * shared NotificationService.
     */
    public void injectHuaweiMessageNotificationService(HuaweiMessageNotificationService huaweiMessageNotificationService) {
        huaweiMessageNotificationService.notificationServiceDelegate = notificationServiceDelegateProvider.get();
    }

    public void injectSalesBotsSyncService(SalesBotsSyncService salesBotsSyncService) {
    }

    public void injectMultiactionsStatusService(MultiactionsStatusService multiactionsStatusService) {
    }

    /**
     * Imported contacts are kept in their own Realm file, contacts_import.realm, apart from any
     * other Realm. The one ContactStorage is shared by the import API and the import screen's
     * interactor. Realm requires Realm.init to have run before a RealmConfiguration is built.
     */
    private final Provider<ContactStorage> contactStorageProvider = dagger.internal.DoubleCheck.provider(() ->
            new ContactStorageImpl(new RealmConfiguration.Builder().name("contacts_import.realm").build()));
    /**
     * The import API combines the shared ContactStorage, AccountPreferenceUtils and Retrofit
     * factory, and is built once.
     */
    private final Provider<ImportContactsApi> importContactsApiProvider = dagger.internal.DoubleCheck.provider(() ->
            new ImportContactsRepository(contactStorageProvider.get(), accountPreferenceUtilsProvider.get(), retrofitApiFactoryProvider.get()));

    /**
     * The import service shares the import API, and its workerThread is the same UPLOAD_THREAD the
     * uploads use.
     */
    public void injectImportContactService(ImportContactService importContactService) {
        importContactService.importApi = importContactsApiProvider.get();
        importContactService.workerThread = uploadThreadProvider.get();
        importContactService.scheduler = loginInteractorProvider.get();
        importContactService.configProvider = accountPreferenceUtilsProvider.get();
    }

    /**
     * One FilterService: the wrapper below and InboxRepository are both built with it.
     */
    private final Provider<FilterService> filterServiceProvider = dagger.internal.DoubleCheck.provider(FilterService::new);
    private final Provider<InboxFilterWrapperService> inboxFilterWrapperServiceProvider =
            dagger.internal.DoubleCheck.provider(() -> new InboxFilterWrapperService(filterServiceProvider.get()));

    public FilterService filterService() {
        return filterServiceProvider.get();
    }

    public InboxFilterWrapperService inboxFilterWrapperService() {
        return inboxFilterWrapperServiceProvider.get();
    }

    /**
     * Unlike the provider-backed accessors, this and most overrides below return a new object on
     * each call; only those that go through a provider field share one instance.
     */
    @Override
    public CardLoader cardLoader() {
        return new CardLoader();
    }

    @Override
    public Analytics analytics() {
        // Analytics.INSTANCE is a single Kotlin object, so every caller gets the same one.
        return Analytics.INSTANCE;
    }

    @Override
    public TasksStore tasksStore() {
        // Each store gets a new MainNavigator built from the shared BaseActivityNavigator,
        // download repository, ModelTransferRepository and preferences.
        return new TasksStore(new MainNavigator(baseActivityNavigatorProvider.get(), downloadFileRestRepository(), modelTransferRepository(), sharedPreferencesHelper()));
    }

    @Override
    public UnsortedRouter unsortedRouter() {
        return new UnsortedRouter();
    }

    @Override
    public PipelineStore pipelineStore() {
        return new PipelineStore();
    }

    @Override
    public ReportCache reportCache() {
        return new ReportCache();
    }

    /**
     * Callers get an UnsupportedOperationException instead of a value; directChatView() and
     * gifSelectionListener() behave the same way.
     */
    @Override
    public DueNoteView dueNoteView() {
        throw unavailable();
    }

    @Override
    public EditorComponent editorComponent(EditorConfig editorConfig) {
        return new EditorComponent();
    }

    @Override
    public void injectCustomerEditActivity(CustomerEditActivity customerEditActivity) {
    }

    @Override
    public void injectDirectChatActivity(DirectChatActivity directChatActivity) {
    }

    @Override
    public ViewFactory viewFactory() {
        return new ViewFactory();
    }

    @Override
    public ScreenTracker screenTracker() {
        return new ScreenTracker();
    }

    @Override
    public UsersStore usersStore() {
        return new UsersStore();
    }

    @Override
    public MessageTypesUseCase messageTypesUseCase() {
        // Returns the use case kept by the provider declared just below. That field is set by its
        // initializer during construction, before any caller can reach this method.
        return messageTypesUseCaseProvider.get();
    }

    /**
     * Built once from the scheduler transformer, the shared LoginInteractor, a
     * SuperLogRestRepository API made for it and the shared FilterDashboardController; the event
     * feed's use case receives this same object.
     */
    private final Provider<MessageTypesUseCase> messageTypesUseCaseProvider = dagger.internal.DoubleCheck.provider(() ->
            new MessageTypesUseCase(app.network.rx.RxTransformers.applySchedulers(), loginInteractor(),
                    retrofitApiFactory().build(app.superlog.SuperLogRestRepository.class), filterDashboardController()));

    @Override
    public TaskStatusFormatter taskStatusFormatter() {
        return new app.task.status.DueDaysStatusFormatter();
    }

    @Override
    public InboxRepository inboxRepository() {
        // The tab bar, ScreenRouter and userOnlineStatusRepository() all hand out this one
        // repository.
        return inboxRepositoryProvider.get();
    }

    private final Provider<UsersManager> usersManagerProvider = dagger.internal.DoubleCheck.provider(() -> new UsersManager(accountRepository()));

    /**
     * Built once from the DomainManager, a new REST repository on the shared factory, the Realm
     * repository, the UPLOAD_THREAD, the shared FilterService and UsersManager, and the tags and
     * segments source of filterTagsSegmentsFetching().
     */
    private final Provider<InboxRepository> inboxRepositoryProvider = dagger.internal.DoubleCheck.provider(() ->
            new InboxRepository(domainManager(), new InboxRestRepository(retrofitApiFactory()), inboxRealmRepositoryProvider.get(),
                    loginInteractor(), sharedPreferencesHelper(), filterService(), handlerThread(), usersManagerProvider.get(),
                    new InboxItemsUtils(), filterTagsSegmentsFetching()));

    @Override
    public FeedContactsMapper feedContactsMapper() {
        return new FeedContactsMapper();
    }

    @Override
    public void injectInvoicesCardActivity(InvoicesCardActivity invoicesCardActivity) {
    }

    @Override
    public TeamChatsInteractor teamChatsInteractor() {
        return new TeamChatsInteractor();
    }

    /**
     * The login activity gets the shared preferences helper as its dataStore and the shared
     * ReAuthNavigator.
     */
    @Override
    public void injectLoginActivity(LoginActivity loginActivity) {
        loginActivity.dataStore = sharedPreferencesHelper();
        loginActivity.reAuthNavigator = reAuthNavigator();
    }

    @Override
    public GroupRouter groupRouter() {
        return new GroupRouter();
    }

    @Override
    public DueRouter dueRouter() {
        return dueRouterProvider.get();
    }

    /**
     * DueRouter keeps its view state in a file whose path is the PathManager base path with
     * "DueRouter" appended directly, with no separator. With a base ending in a separator the file
     * sits inside that directory; otherwise the name joins the last path segment. The router keeps
     * the one TasksRepository made at its first build.
     */
    private final Provider<DueRouter> dueRouterProvider = dagger.internal.DoubleCheck.provider(() -> new DueRouter(tasksRepository(),
            new app.viewstate.FileViewStateStorage(pathManager().getBasePath() + DueRouter.class.getSimpleName())));

    @Override
    public ReportRepository reportRepository() {
        // A new ReportRepository on each call, built on the shared factory and
        // AccountRestrictions.
        return new ReportRepository(retrofitApiFactoryProvider.get(), accountRestrictions());
    }

    @Override
    public ChatRepository chatRepository() {
        return new ChatRepository(retrofitApiFactoryProvider.get(), accountRepository());
    }

    @Override
    public ProfileStore profileStore() {
        return new ProfileStore();
    }

    @Override
    public SearchRepository searchRepository() {
        return searchRepositoryProvider.get();
    }

    @Override
    public app.operationday.OperationDayComponent operationDayComponent() {
        // OperationDayComponent is given as a lambda. Each fragment it injects gets the shared
        // view models factory and AccountRestrictions, and a MainNavigator built for that
        // fragment.
        return fragment -> {
            fragment.viewModelsFactory = viewModelsFactoryProvider.get();
            fragment.mainNavigator = new MainNavigator(baseActivityNavigatorProvider.get(), downloadFileRestRepository(), modelTransferRepository(), sharedPreferencesHelper());
            fragment.operationDayStateController = accountRestrictions();
        };
    }

    @Override
    public FilesProvider filesProvider() {
        return new FilesProvider();
    }

    @Override
    public QueryParams queryParams() {
        return new QueryParams(retrofitApiFactory());
    }

    @Override
    public ContactCardRouter contactCardRouter() {
        // The contact's card shows its sections under the tag "contact".
        ContactCardRouter router = new ContactCardRouter(new app.navigation.BaseRouter(), modelTransferRepository());
        // Each call returns a new router with its own BaseRouter, so this section is registered on
        // that router only.
        router.putSectionFragment("contact", caltarex.contact.card.ContactCardFragment.class);
        return router;
    }

    @Override
    public CustomFieldsRepository customFieldsRepository() {
        return new CustomFieldsRepository(retrofitApiFactory());
    }

    @Override
    public ScreenRouter screenRouter() {
        return screenRouterProvider.get();
    }

    /**
     * One ScreenRouter, built on the shared InboxRepository.
     */
    private final Provider<ScreenRouter> screenRouterProvider = dagger.internal.DoubleCheck.provider(() -> new ScreenRouter(inboxRepository()));

    @Override
    public void injectLeadEditActivity(LeadEditActivity leadEditActivity) {
        leadEditActivity.pickFileDelegate = pickerController();
        leadEditActivity.dataStore = sharedPreferencesHelper();
        leadEditActivity.reAuthNavigator = reAuthNavigator();
    }

    @Override
    public void injectUnsortedActivityTabBar(UnsortedActivityTabBar unsortedActivityTabBar) {
    }

    /**
     * The activity gets the shared preferences helper as its dataStore and the shared
     * ReAuthNavigator; several activity injections below set these same two fields.
     */
    @Override
    public void injectBaseActivity(BaseActivity2 baseActivity2) {
        baseActivity2.dataStore = sharedPreferencesHelper();
        baseActivity2.reAuthNavigator = reAuthNavigator();
    }

    @Override
    public TagRepository tagRepository() {
        return new TagRepository();
    }

    /**
     * Returns the tab bar last passed to injectMainTabBarWithDialog, or null before any.
     */
    @Override
    public MainScreenView mainScreenView() {
        return mainScreenView;
    }

    @Override
    public UnsortedFactory unsortedFactory() {
        return new UnsortedFactory();
    }

    @Override
    public SearchComponent searchComponent(SearchModule searchModule) {
        return new SearchComponent(viewModelsFactoryProvider.get());
    }

    @Override
    public ExportStore exportStore() {
        return new ExportStore();
    }

    @Override
    public ScreenStateHolder screenStateHolder() {
        return new ScreenStateHolder();
    }

    @Override
    public MessengerStore messengerStore() {
        return new MessengerStore();
    }

    @Override
    public MailboxStore mailboxStore() {
        return new MailboxStore();
    }

    @Override
    public void injectMailActivity(MailActivity mailActivity) {
        // Each mail activity gets a new presenter on a new MailComponentImpl, plus the shared
        // helper and navigator.
        mailActivity.presenter = new app.mail.MailPresenter(mailComponent());
        mailActivity.dataStore = sharedPreferencesHelper();
        mailActivity.reAuthNavigator = reAuthNavigator();
    }

    @Override
    public void injectUnsortedActivity(UnsortedActivity unsortedActivity) {
        unsortedActivity.dataStore = sharedPreferencesHelper();
        unsortedActivity.reAuthNavigator = reAuthNavigator();
    }

    @Override
    public LeadsRepository leadsRepository() {
        return new LeadsRepositoryImpl(retrofitApiFactoryProvider.get());
    }

    @Override
    public QueryLoader queryLoader() {
        return new QueryLoader();
    }

    /**
     * Most members are shared objects. New for each injection are the ActivityNavigator,
     * MainActivityPresenter, Gson, AuthManager, LeadActivityParams and IntegrationInteractor. The
     * presenter's DeviceTokenRegistrar is the single one that the preferences component also gets,
     * and dataStore and sharedPreferencesHelper hold the same helper.
     */
    @Override
    public void injectMainActivity(MainActivity mainActivity) {
        mainActivity.resourcePresenter = amplitudeAnalyticProvider.get();
        mainActivity.mNavigator = new ActivityNavigator(modelTransferRepository(), sharedPreferencesHelper());
        mainActivity.baseActivityNavigator = baseActivityNavigatorProvider.get();
        mainActivity.mainActivityPresenter = new MainActivityPresenter(sharedPreferencesHelper(), authInteractor(), deviceTokenRegistrarProvider.get());
        mainActivity.lifecycleObserver = appLifecycleObserverProvider.get();
        mainActivity.sharedPreferencesHelper = sharedPreferencesHelper();
        mainActivity.pushTokenSender = leadRouter();
        mainActivity.notificationService = notificationServiceProvider.get();
        mainActivity.addressBookSyncUtil = syncRepositoryProvider.get();
        mainActivity.emptyGson = new Gson();
        mainActivity.domainManager = domainManager();
        mainActivity.authInteractor = authInteractor();
        mainActivity.accountRepository = new AuthManager(sharedPreferencesHelper(), authInteractor());
        mainActivity.router = new LeadActivityParams(new app.navigation.BaseRouter(), modelTransferRepository());
        mainActivity.accountCurrentHelper = accountCurrentHelper();
        mainActivity.mainActivityRouter = activityRouter();
        mainActivity.connectIntegrationService = new IntegrationInteractor(retrofitApiFactory(), loginInteractor(), domainManager());
        mainActivity.pickFileDelegate = pickerController();
        mainActivity.dataStore = sharedPreferencesHelper();
        mainActivity.reAuthNavigator = reAuthNavigator();
    }

    @Override
    public NotificationsCenterInteractor notificationsCenterInteractor() {
        return new NotificationsCenterInteractor();
    }

    @Override
    public void injectImportContactActivity(ImportContactActivity importContactActivity) {
        // The presenter's first argument is a callback that does nothing. Its interactor is built
        // from the Context, TagsInteractor and the shared ContactStorage, the same storage the
        // import service's API was built with.
        importContactActivity.presenter = new app.importcontacts.ImportContactPresenter(() -> { },
                new app.interactor.ContactsImportInteractor(contextProvider.get(), tagsInteractor(), contactStorageProvider.get()),
                accountPreferenceUtilsProvider.get());
        importContactActivity.dataStore = sharedPreferencesHelper();
        importContactActivity.reAuthNavigator = reAuthNavigator();
    }

    @Override
    public ReportFactory reportFactory() {
        return new ReportFactory();
    }

    @Override
    public QuickReplyStore quickReplyStore() {
        return new QuickReplyStore();
    }

    @Override
    public FilterHelper filterHelper() {
        return new FilterHelper();
    }

    @Override
    public MarketStore marketStore() {
        return new MarketStore();
    }

    @Override
    public DashboardInteractor dashboardInteractor() {
        // A new DashboardRepository and interactor on each call.
        return new DashboardInteractor(new app.dashboard2.DashboardRepository(contextProvider.get(), retrofitApiFactory()));
    }

    /**
     * The customer card gets its own router, a new CustomersApi and new feed, analytics and action
     * parts; the account helper, preferences, ModelTransferRepository, AuthInteractor and
     * ModelChangeRepository are the shared ones.
     */
    @Override
    public void injectCustomersActivity(CustomersActivity customersActivity) {
        customersActivity.dataStore = sharedPreferencesHelper();
        customersActivity.reAuthNavigator = reAuthNavigator();
        // The customer card's section is the customer's transactions; the card shows no feed here.
        app.customer.card.CustomerCardRouter router = new app.customer.card.CustomerCardRouter(
                new app.header.CustomerHeaderRouter(), new note.actions.BaseNoteActivity() {
                    @Override
                    public void showFragment(androidx.fragment.app.FragmentManager fragmentManager) {
                    }
                }, modelTransferRepository());
        // The customer tab's tag maps to TransactionListFragment on this router only; routers
        // built elsewhere keep their own tables.
        router.putSectionFragment(app.tabs.CardTabs.CUSTOMER.getTag(),
                com.zalravo.prototype.presentation.modules.transaction.list.view.TransactionListFragment.class);
        // A new presenter for each activity, with its own CustomersApi made from the shared
        // Retrofit factory and a new CardLoader.
        customersActivity.presenter = new core.customer.CustomerPresenterImpl(
                retrofitApiFactory().build(caltarex.network.CustomersApi.class), router, cardLoader(),
                new feed.interactor.CardFeedInteractor(), new app.mapper.Analytics(), accountCurrentHelper(),
                sharedPreferencesHelper(), modelTransferRepository(), authInteractor(), modelChangeRepository(),
                new app.card.presenter.UserActionInterceptor());
    }

    @Override
    public TimelineStore timelineStore() {
        return new TimelineStore();
    }

    @Override
    public DigestStore digestStore() {
        return new DigestStore();
    }

    @Override
    public MainScreenLoader mainScreenLoader() {
        return new MainScreenLoader();
    }

    @Override
    public IntegrationInteractor integrationInteractor() {
        return new IntegrationInteractor(retrofitApiFactory(), loginInteractor(), domainManager());
    }

    @Override
    public SuperLogEventsUseCase superLogEventsUseCase() {
        return superLogEventsUseCaseProvider.get();
    }

    /**
     * One socket manager for the app, built with its own network check on the Context; the event
     * feed's use case below takes it.
     */
    private final Provider<com.zalravo.prototype.data.repository.notification.managers.InboxSocketManager> inboxSocketManagerProvider =
            dagger.internal.DoubleCheck.provider(() -> new com.zalravo.prototype.data.repository.notification.managers.InboxSocketManager(
                    new com.zalravo.prototype.data.util.NetworkConnectionCheckUtils(contextProvider.get())));
    /**
     * One message sender, combining the DomainManager, a new direct chat Realm repository,
     * chatService(), chatInteractor(), a websocket client manager with its own Gson, the
     * preferences, the UPLOAD_THREAD and AccountPreferenceUtils.
     */
    private final Provider<com.zalravo.prototype.data.repository.notification.managers.InboxMessageSender> inboxMessageSenderProvider =
            dagger.internal.DoubleCheck.provider(() -> new com.zalravo.prototype.data.repository.notification.managers.InboxMessageSender(domainManager(),
                    new com.zalravo.prototype.data.repository.directchat.realm.DirectChatRealmRepository(accountRepository()), chatService(),
                    new com.zalravo.prototype.data.repository.directchat.DirectChatEntityMapper(), chatInteractor(),
                    new com.zalravo.prototype.data.repository.notification.websocket.InboxWebsocketClientManager(new Gson()),
                    sharedPreferencesHelper(), handlerThread(), accountPreferenceUtils()));

    // One event feed: its list and an event's detail screen share the event opened (currentModel).
    private final Provider<SuperLogEventsUseCase> superLogEventsUseCaseProvider = dagger.internal.DoubleCheck.provider(() -> {
        // One API instance is made here and given both to the use case and to its
        // EventMessageLoader, so both call through the same interface object.
        app.superlog.SuperLogRestRepository api = retrofitApiFactory().build(app.superlog.SuperLogRestRepository.class);
        return new SuperLogEventsUseCase(app.network.rx.RxTransformers.applySchedulers(), loginInteractor(), accountRepository(), api,
                messageTypesUseCase(), new app.events.EventMessageLoader(loginInteractor(), api),
                new com.zalravo.prototype.data.repository.notification.EventNotificationObservable(), new app.navigation.BaseRouter(),
                inboxMessageSender(), inboxSocketManagerProvider.get());
    });

    /**
     * The shared sender, the same one the event feed's use case holds.
     */
    public com.zalravo.prototype.data.repository.notification.managers.InboxMessageSender inboxMessageSender() {
        return inboxMessageSenderProvider.get();
    }

    @Override
    public NewsStore newsStore() {
        return new NewsStore();
    }

    @Override
    public CustomersPeriodsRepository customersPeriodsRepository() {
        return new CustomersPeriodsRepository(retrofitApiFactory().build(caltarex.network.CustomersPeriodsApi.class));
    }

    @Override
    public CreateAndUpdateNotesInteractor createAndUpdateNotesInteractor() {
        // Each interactor gets a new TasksRepository, since tasksRepository() makes one on each
        // call.
        return new CreateAndUpdateNotesInteractor(tasksRepository());
    }

    @Override
    public NotificationStore notificationStore() {
        return new NotificationStore();
    }

    @Override
    public SearchAutocompleteUtils searchAutocompleteUtils() {
        return new SearchAutocompleteUtils(retrofitApiFactory());
    }

    @Override
    public DataRepository dataRepository() {
        return new DataRepository(tasksRepository());
    }

    @Override
    public SessionStore sessionStore() {
        return new SessionStore();
    }

    @Override
    public FilterTagsSegmentsFetching filterTagsSegmentsFetching() {
        // The inbox's tags and segments, as its presenter (app.inbox2.InboxPresenter2) gives them.
        return new FilterTagsSegmentsFetching() {
            @Override
            public caltarex.zi0.e<java.util.List<com.zalravo.prototype.presentation.models.tags.TagModel>> getTagsList() {
                // Wraps an empty list, so no tags are returned; getSegmentsList below does the
                // same for segments, and each call of filterTagsSegmentsFetching returns a new
                // such object.
                return caltarex.zi0.e.U(java.util.Collections.emptyList());
            }

            @Override
            public caltarex.zi0.e<java.util.List<app.segments.Segment>> getSegmentsList() {
                return caltarex.zi0.e.U(java.util.Collections.emptyList());
            }
        };
    }

    @Override
    public void injectCustomFieldFileViewHolder(CustomFieldFileViewHolder customFieldFileViewHolder) {
    }

    @Override
    public CompanyStore companyStore() {
        return new CompanyStore();
    }

    @Override
    public ContactRequestUtils contactRequestUtils() {
        return new ContactRequestUtils();
    }

    /**
     * The performance service is built once from the preferences, the Context and a new
     * KeptMetricRepository.
     */
    private final Provider<PerformanceYandexLensService> performanceYandexLensServiceProvider = dagger.internal.DoubleCheck.provider(() ->
            new PerformanceYandexLensService(sharedPreferencesHelper(), contextProvider.get(), new caltarex.yalens.network.KeptMetricRepository()));

    @Override
    public PerformanceYandexLensService performanceYandexLensService() {
        return performanceYandexLensServiceProvider.get();
    }

    @Override
    public MeetingInjector meetingInjector() {
        return new MeetingInjector();
    }

    @Override
    public InvoicesSectionProvider invoicesSectionProvider() {
        return new InvoicesSectionProvider();
    }

    @Override
    public FilterDashboardController filterDashboardController() {
        return filterDashboardControllerProvider.get();
    }

    /**
     * Built once, from leadsRepository() and contactsRepository(), which make new objects on each
     * call; the controller keeps those made at its first use. Message types, the task pipeline,
     * the lead pipeline repositories and the list presenters share this one controller.
     */
    private final Provider<FilterDashboardController> filterDashboardControllerProvider = dagger.internal.DoubleCheck.provider(() ->
            new FilterDashboardController(accountRepository(), leadsRepository(), contactsRepository(), analytics(),
                    new app.tasks.TasksRepository2(), domainManager(), new app.settings.FilterSettings(), sharedPreferencesHelper()));

    @Override
    public MailComponent mailComponent() {
        // A new MailComponentImpl on each call; each mail activity's presenter gets its own.
        return new app.mailcomponent.MailComponentImpl();
    }

    @Override
    public ChatParticipantItemsMapper chatParticipantItemsMapper() {
        return new ChatParticipantItemsMapper();
    }

    @Override
    public CacheStore cacheStore() {
        return new CacheStore();
    }

    @Override
    public void injectTaskActivity(TaskActivity taskActivity) {
    }

    /**
     * A new LeadActivityParams on its own BaseRouter on each call; the lead card presenter
     * receives one.
     */
    @Override
    public LeadActivityParams cardRouter() {
        return new LeadActivityParams(new app.navigation.BaseRouter(), modelTransferRepository());
    }

    @Override
    public TaskStorage taskStorage() {
        return new TaskStorage();
    }

    @Override
    public StateHolder stateHolder() {
        return new StateHolder();
    }

    @Override
    public PictureRecognizer pictureRecognizer() {
        return new PictureRecognizer();
    }

    /**
     * The card's presenter comes from ContactCardPresenterFactory.create, given method references
     * and constructors as suppliers, and .get() returns what it built. The proxy's view state file
     * is the PathManager base path with "ContactCardPresenter" appended, with no separator.
     */
    @Override
    public void injectContactCardActivity(ContactCardActivity contactCardActivity) {
        contactCardActivity.dataStore = sharedPreferencesHelper();
        contactCardActivity.reAuthNavigator = reAuthNavigator();
        // The card's presenter stands behind its proxy, which keeps the card's view state.
        contactCardActivity.presenter = new contact.card.presenter.ContactCardPresenterProxy(
                contact.card.presenter.ContactCardPresenterFactory.create(
                        () -> new app.contact.ContactCardInteractor(retrofitApiFactoryProvider.get()), this::createAndUpdateNotesInteractor,
                        this::contactCardRouter, this::cardLoader, feed.interactor.CardFeedInteractor::new,
                        feed.interactor.FeedDataInteractor::new, app.mapper.Analytics::new, this::accountCurrentHelper,
                        this::sharedPreferencesHelper, this::modelTransferRepository, this::authInteractor,
                        this::modelChangeRepository, this::chatSourceRepository, app.card.presenter.UserActionInterceptor::new).get(),
                new contact.card.presenter.ContactCardPresenter(new app.viewstate.FileViewStateStorage(
                        pathManager().getBasePath() + "ContactCardPresenter")));
    }

    @Override
    public ChatSourceRepository chatSourceRepository() {
        return new ChatSourceRepository();
    }

    @Override
    public JournalStore journalStore() {
        return new JournalStore();
    }

    @Override
    public MainScreenManager mainScreenManager() {
        return new MainScreenManager();
    }

    @Override
    public ExtensionStore extensionStore() {
        return new ExtensionStore();
    }

    @Override
    public AttachmentsStore attachmentsStore() {
        return new AttachmentsStore();
    }

    @Override
    public void injectContactEditActivity(ContactEditActivity contactEditActivity) {
        contactEditActivity.dataStore = sharedPreferencesHelper();
        contactEditActivity.reAuthNavigator = reAuthNavigator();
        // A new presenter for each activity, with new uploaders, mappers and link sender; the
        // account repository, tags, network data source, ModelTransferRepository and
        // PickedFilesSource are the shared ones.
        contactEditActivity.presenter = new caltarex.contact.edit.ContactEditPresenter(accountRepository(), queryParams(), contactsRepository(),
                new app.files.FileUploader(retrofitApiFactory()), contactRequestUtils(), new app.upload.UploadRepository2(leadsRepository()),
                searchAutocompleteUtils(), new app.contacts.EntityMapper(), pictureRecognizer(), tagsInteractor(), new app.leaddata.SaveModelBuilder(),
                tagMapper(), networkDataSource(), modelTransferRepository(), new app.links.LinksRequestSender(retrofitApiFactory()),
                new app.contact.ContactCardInteractor(retrofitApiFactoryProvider.get()), cardLoader(), pickedFilesSource(),
                new app.cardscan.ScanCardUseCase(), new app.customers.CustomersSaver(retrofitApiFactory().build(caltarex.network.CustomersApi.class)),
                new app.customermapper.CustomerFullMapper());
    }

    @Override
    public ChooserComponent chooserComponent(ChooserModule chooserModule) {
        return new ChooserComponent();
    }

    @Override
    public EmojiStore emojiStore() {
        return new EmojiStore();
    }

    @Override
    public DirectChatView directChatView() {
        throw unavailable();
    }

    @Override
    public OrdersStore ordersStore() {
        return new OrdersStore();
    }

    @Override
    public UserOnlineStatusRepository userOnlineStatusRepository() {
        // Compiles because InboxRepository is also a UserOnlineStatusRepository; online status
        // comes from the one shared inbox repository.
        return inboxRepository();
    }

    @Override
    public RemindersStore remindersStore() {
        return new RemindersStore();
    }

    @Override
    public EscapeGsonConverter escapeGsonConverter() {
        return new EscapeGsonConverter();
    }

    @Override
    public TagMapper tagMapper() {
        return new TagMapper();
    }

    @Override
    public void injectLeadActivity(LeadActivityRefactored leadActivity) {
        leadActivity.dataStore = sharedPreferencesHelper();
        leadActivity.reAuthNavigator = reAuthNavigator();
        // A new lead card presenter for each activity; its pipeline repository and loss reason
        // repository are new, while FilterDashboardController, the account repository and
        // preferences are shared.
        leadActivity.presenter = new caltarex.lead.LeadCardPresenter(new app.contact.ContactCardInteractor(retrofitApiFactoryProvider.get()),
                leadsRepository(), new dialogs.change.ChangeDialogViewModelBuilder(new leads.pipeline.repository.LeadsPipelineRepository(
                        leadsRepository(), accountRepository(), filterDashboardController(), sharedPreferencesHelper())),
                new com.zalravo.prototype.data.repository.account.LossReasonRepository(retrofitApiFactoryProvider.get()),
                cardRouter(), cardLoader(), new feed.interactor.CardFeedInteractor(), new app.mapper.Analytics(), accountCurrentHelper(),
                sharedPreferencesHelper(), modelTransferRepository(), authInteractor(), modelChangeRepository(),
                new app.card.presenter.UserActionInterceptor());
    }

    @Override
    public FragmentNavigator fragmentNavigator() {
        return new FragmentNavigator();
    }

    @Override
    public WidgetScreenComponent widgetScreenComponent(WidgetScreenModule widgetScreenModule) {
        return new WidgetScreenComponent();
    }

    @Override
    public TasksPipelineContract tasksPipelineContract() {
        return tasksPipelineProvider.get();
    }

    /**
     * Built once. The notes interactor and TasksRepository it gets are made at that moment and
     * kept, and it shares the account repository, LoginInteractor, FilterDashboardController and
     * CacheStore made then.
     */
    private final Provider<TasksPipelineContract> tasksPipelineProvider = dagger.internal.DoubleCheck.provider(() ->
            new app.tasks.pipeline.TasksPipelinePresenter(accountRepository(), loginInteractor(), filterDashboardController(),
                    new app.due.TaskCreator(), new app.status.ChangeStatusBus(), new app.multiactions.MultiactionsInteractor(),
                    analytics(), new app.due.TaskCreator(), createAndUpdateNotesInteractor(), cacheStore(), tasksRepository()));

    @Override
    public UploadScreenComponent uploadScreenComponent(UploadScreenModule uploadScreenModule) {
        return new UploadScreenComponent();
    }

    @Override
    public CardPresenter cardPresenter() {
        return new CardPresenter();
    }

    @Override
    public ListItemsLoader listItemsLoader() {
        return new ListItemsLoader();
    }

    @Override
    public UsersComponent usersComponent() {
        // Each call builds a new users component and view models factory, with new users and Realm
        // repositories and the shared CatalogRepository.
        return new UsersComponent(new app.adduser.UsersViewModelFactory(accountCurrentHelper(), loginInteractor(),
                new app.users.UsersRepository(retrofitApiFactory()), accountPreferenceUtils(),
                new app.realm.RealmRepository(accountRepository()), catalogRepository()), accountPreferenceUtils());
    }

    @Override
    public AmplitudeAnalytic amplitudeAnalytic() {
        return amplitudeAnalyticProvider.get();
    }

    @Override
    public FragmentInjector fragmentInjector(ActivityParams params) {
        // Returns this component for any ActivityParams, so fragment injection goes through the
        // same methods and shared objects.
        return this;
    }

    @Override
    public GifSelectionListener gifSelectionListener() {
        throw unavailable();
    }

    @Override
    public HistoryStore historyStore() {
        return new HistoryStore();
    }

    @Override
    public void injectRecordingView(RecordingView recordingView) {
    }

    @Override
    public LinkRepository linkRepository() {
        return new LinkRepository();
    }

    @Override
    public ContactsRepository contactsRepository() {
        return new ContactsRepository();
    }

    @Override
    public ImportStore importStore() {
        return new ImportStore();
    }

    @Override
    public HashtagStore hashtagStore() {
        return new HashtagStore();
    }

    @Override
    public FormScreenComponent formScreenComponent(FormScreenModule formScreenModule) {
        return new FormScreenComponent();
    }

    @Override
    public HintsStore hintsStore() {
        return new HintsStore();
    }

    @Override
    public DashboardSearchListener dashboardSearchListener() {
        return new DashboardSearchListener();
    }

    @Override
    public LeadEditView leadEditView() {
        // Each call builds a new LeadEditPresenter with its own parts; shared among them are the
        // preferences, ModelTransferRepository, ListItemsUpdateInteractor,
        // FilterDashboardController, NetworkDataSource and PickedFilesSource.
        lead.edit.LeadEditPresenter presenter = new lead.edit.LeadEditPresenter(accountRepository(), new app.leaddata.CardRepository(),
                new app.upload.UploadRepository2(leadsRepository()), queryParams(), contactsRepository(), new app.files.FileUploader(retrofitApiFactory()),
                contactRequestUtils(), searchAutocompleteUtils(), pictureRecognizer(), new app.leaddata.PipelineMapper(), tagsInteractor(), tagMapper(),
                networkDataSource(), modelTransferRepository(), listItemsUpdateInteractor(),
                new dialogs.change.ChangeDialogViewModelBuilder(new leads.pipeline.repository.LeadsPipelineRepository(leadsRepository(),
                        accountRepository(), filterDashboardController(), sharedPreferencesHelper())),
                new app.contact.ContactCardInteractor(retrofitApiFactoryProvider.get()), cardLoader(), new app.leaddata.SaveModelBuilder(),
                new app.contacts.CompanyWrapperFactory(), sharedPreferencesHelper(),
                new com.zalravo.prototype.data.repository.account.LossReasonRepository(retrofitApiFactoryProvider.get()), pickedFilesSource());
        // session is a public field set after construction, so the presenter has it before the
        // caller receives it.
        presenter.session = accountCurrentHelper();
        return presenter;
    }

    @Override
    public LeadListRouter leadListRouter() {
        // A new router on each call, with a new MainNavigator and the shared
        // MainNavigatorListener.
        return new LeadListRouterImpl(new MainNavigator(baseActivityNavigatorProvider.get(), downloadFileRestRepository(), modelTransferRepository(), sharedPreferencesHelper()),
                mainNavigatorListener());
    }

    @Override
    public CardFactory cardFactory() {
        return new CardFactory();
    }

    @Override
    public TasksRepository tasksRepository() {
        // A new TasksRepository on each call; DueRouter and the task pipeline keep the one they
        // got at their first build.
        return new TasksRepository(retrofitApiFactory());
    }

    @Override
    public void injectBaseTutorialActivity(BaseTutorialActivity baseTutorialActivity) {
        // The tutorial gets the shared preferences helper and the shared BaseActivityNavigator.
        baseTutorialActivity.preferencesHelper = sharedPreferencesHelper();
        baseTutorialActivity.navigator = baseActivityNavigatorProvider.get();
    }

    @Override
    public void injectCallbacks(Callbacks callbacks) {
    }

    @Override
    public void injectChainedListChooseFragment(ChainedListChooseFragment chainedListChooseFragment) {
    }

    @Override
    public void injectGeoNoteAddFragment(GeoNoteAddFragment geoNoteAddFragment) {
        // Each geo note screen gets a new GeoNoteRepository on the Context and a new
        // MainNavigator.
        geoNoteAddFragment.geoNoteRepository = new GeoNoteRepository(contextProvider.get());
        geoNoteAddFragment.preferencesHelper = sharedPreferencesHelper();
        geoNoteAddFragment.navigator = new MainNavigator(baseActivityNavigatorProvider.get(), downloadFileRestRepository(), modelTransferRepository(), sharedPreferencesHelper());
    }

    @Override
    public void injectGeoNoteFragment(GeoNoteFragment geoNoteFragment) {
        geoNoteFragment.navigator = new MainNavigator(baseActivityNavigatorProvider.get(), downloadFileRestRepository(), modelTransferRepository(), sharedPreferencesHelper());
    }

    @Override
    public void injectImageLoaderConfig(ImageLoaderConfig imageLoaderConfig) {
    }

    @Override
    public void injectNavigator(Navigator navigator) {
    }

    @Override
    public void injectSessionHolder(SessionHolder sessionHolder) {
    }

    @Override
    public void injectAddressBookSyncService(AddressBookSyncService addressBookSyncService) {
    }

    @Override
    public void injectCatalogElementModelViewHolder(CatalogElementModelViewHolder catalogElementModelViewHolder) {
        // The catalog element holder's presenter field takes the shared CustomFieldRenderer.
        catalogElementModelViewHolder.presenter = customFieldRendererProvider.get();
    }

    @Override
    public void injectContactActionViewHolder(ContactActionViewHolder contactActionViewHolder) {
        // The contact action holder's actionHandler is the shared ToggleState.
        contactActionViewHolder.actionHandler = toggleState();
    }

    @Override
    public void injectLinkedEntityFlexibleItemViewHolder(LinkedEntityFlexibleItemViewHolder linkedEntityFlexibleItemViewHolder) {
    }

    @Override
    public void injectCompanyViewHolder(CompanyViewHolder companyViewHolder) {
        // The company holder gets the shared renderer and a new MainNavigator.
        companyViewHolder.customFieldsValuesFiller = customFieldRendererProvider.get();
        companyViewHolder.mainNavigator = new MainNavigator(baseActivityNavigatorProvider.get(), downloadFileRestRepository(), modelTransferRepository(), sharedPreferencesHelper());
    }

    @Override
    public void injectCompanyModel(CompanyModel companyModel) {
    }

    @Override
    public void injectDashboardHeaderViewHolder(DashboardHeaderViewHolder dashboardHeaderViewHolder) {
    }

    @Override
    public void injectPipelineChangeViewHolder(PipelineChangeViewHolder pipelineChangeViewHolder) {
    }

    @Override
    public void injectDatabaseHelper(DatabaseHelper databaseHelper) {
    }

    @Override
    public void injectDraftStore(DraftStore draftStore) {
    }

    @Override
    public void injectSessionStore(SessionStore sessionStore) {
    }

    @Override
    public void injectEditorListener(BasePresenter.EditorListener editorListener) {
    }

    @Override
    public void injectEntityCardBinder(EntityCardBinder entityCardBinder) {
    }

    @Override
    public void injectEntityEditor(EntityEditor entityEditor) {
    }

    @Override
    public void injectErrorUtils(ErrorUtils errorUtils) {
    }

    @Override
    public void injectFeatureFlags(FeatureFlags featureFlags) {
    }

    @Override
    public void injectGlideModule(MyGlideModule myGlideModule) {
    }

    @Override
    public void injectSyncUtilPreferencesField(SyncUtilPreferencesField syncUtilPreferencesField) {
    }

    @Override
    public void injectMessageNotificationService(MessageNotificationService messageNotificationService) {
    }

    @Override
    public void injectVideoActivity(VideoActivity videoActivity) {
    }

    @Override
    public void injectCatalogInvoiceElementViewHolder(CatalogInvoiceElementModelViewHolder catalogInvoiceElementModelViewHolder) {
    }

    @Override
    public void injectRemoteDependencies(RemoteDependencies remoteDependencies) {
    }

    @Override
    public void injectOwnerDependencies(OwnerDependencies ownerDependencies) {
    }

    @Override
    public void injectBaseActivity(BaseActivity baseActivity) {
        // A new AuthRedirectPresenter for each activity; its own members are set only when
        // inject(AuthRedirectPresenter) is called on it.
        baseActivity.presenter = new AuthRedirectPresenter();
        baseActivity.trackingAdLinksController = trackingAdLinksControllerProvider.get();
    }

    @Override
    public OpenAuthRestRepository getOpenAuthRepository() {
        // A new OpenAuthRestRepository on each call, wrapping the shared AuthInteractor.
        return new OpenAuthRestRepository(authInteractor());
    }

    @Override
    public DomainManager getDomainManager() {
        return domainManager();
    }

    @Override
    public InboxDeviceTokenRestRepository getInboxDeviceTokenRepository() {
        // A new repository on each call; the DeviceTokenRegistrar and the preferences presenter
        // each hold their own, on the same Retrofit factory.
        return new InboxDeviceTokenRestRepository(retrofitApiFactoryProvider.get());
    }

    @Override
    public TimeProvider getTimeProvider() {
        return new TimeProvider();
    }

    @Override
    public TimeUtils getTimeUtils() {
        return new TimeUtils();
    }

    @Override
    public CacheManager getCacheManager() {
        return new CacheManager();
    }

    @Override
    public AppDatabase getAppDatabase() {
        return new AppDatabase();
    }

    @Override
    public SharedPreferencesHelper getSharedPreferencesHelper() {
        return sharedPreferencesHelper();
    }

    @Override
    public NotificationSettings getNotificationSettings() {
        return new NotificationSettings();
    }

    @Override
    public AppSchedulers getSchedulers() {
        // Unlike most getters in this group, returns the one shared AppSchedulers.
        return appSchedulersProvider.get();
    }

    @Override
    public RepositoryProvider getRepositoryProvider() {
        return new RepositoryProvider();
    }

    @Override
    public Notifier getNotifier() {
        return new Notifier();
    }

    @Override
    public HttpClient getHttpClient() {
        return new HttpClient();
    }

    @Override
    public StorageFactory getStorageFactory() {
        return new StorageFactory();
    }

    @Override
    public NetworkClient getNetworkClient() {
        return new NetworkClient();
    }

    @Override
    public AccountChangedHandler getAccountChangedHandler() {
        return accountChangedHandler();
    }

    @Override
    public AuthTokenProvider getAuthTokenProvider() {
        return new AuthTokenProvider();
    }

    @Override
    public ViewModels.Factory getViewModelFactory() {
        return new ViewModels.Factory();
    }

    @Override
    public void injectMedia(MediaActivity activity) {
    }

    /**
     * The media screens' component is this one, so they share the app graph.
     */
    @Override
    public AppComponent2 createComponent(MediaModule mediaModule, MediaPlaybackModule mediaPlaybackModule, GalleryModule galleryModule, ImageModule imageModule, AudioModule audioModule, VideoModule videoModule, FilePickerModule filePickerModule, DatabaseModule databaseModule, PreviewModule previewModule, KeyboardModule keyboardModule, CropModule cropModule, StickersModule stickersModule, OverlayModule overlayModule, LocationModule locationModule, CompressionModule compressionModule, VoiceModule voiceModule, ChatModule chatModule, CameraModule cameraModule, GridModule gridModule, ShareModule shareModule, HttpModule httpModule, ExifModule exifModule) {
        return this;
    }

    @Override
    public SharedPreferencesHelper getSharedPreferences() {
        return sharedPreferencesHelper();
    }

    @Override
    public KeywordStore getKeywordStore() {
        return new KeywordStore();
    }

    @Override
    public void injectMfaSetupFragment(MfaSetupFragment mfaSetupFragment) {
    }

    @Override
    public void injectMfaCodeFragment(MfaCodeFragment mfaCodeFragment) {
        // Each MFA screen gets a TwoFAPresenter with a new AuthManager and LoginNavigatorImpl
        // around the shared AuthInteractor, DomainManager and preferences.
        mfaCodeFragment.twoFAPresenter = new TwoFAPresenter(authInteractor(), domainManager(), sharedPreferencesHelper(), new AuthManager(sharedPreferencesHelper(), authInteractor()), new LoginNavigatorImpl());
    }

    @Override
    public void injectLoginFragment(LoginFragment loginFragment) {
        // Each login screen gets a new presenter, AuthManager and LoginNavigatorImpl, plus the
        // shared preferences helper and DomainManager in its own fields.
        loginFragment.presenter = new LoginPresenterImpl(authInteractor(), sharedPreferencesHelper(), new LoginNavigatorImpl(), domainManager(), new AuthManager(sharedPreferencesHelper(), authInteractor()));
        loginFragment.preferencesHelper = sharedPreferencesHelper();
        loginFragment.domainManager = domainManager();
    }

    @Override
    public void injectSignInFragment(SignInFragment signInFragment) {
    }

    @Override
    public void injectRegistrationFragment(RegistrationFragment registrationFragment) {
        // Only the navigator is set on this new presenter; the validator, session manager and
        // other members that inject(RegistrationPresenter) sets stay unset unless that method is
        // also called on it.
        RegistrationPresenter registrationPresenter = new RegistrationPresenter();
        RegistrationPresenterMembersInjector.setInteractor(registrationPresenter, new LoginNavigatorImpl());
        registrationFragment.presenter = registrationPresenter;
        registrationFragment.domainManager = domainManager();
    }

    @Override
    public void injectSourcesFragment(SourcesFragment sourcesFragment) {
    }

    @Override
    public void injectRecoveryFragment(RecoveryFragment recoveryFragment) {
    }

    @Override
    public void injectStatusListFragment(StatusListFragment statusListFragment) {
    }

    @Override
    public void injectOnboardingFragment(OnboardingFragment onboardingFragment) {
        // A new view model factory on each injection.
        onboardingFragment.viewModelFactory = onboardingViewModelFactory();
    }

    @Override
    public void injectUploadSectionDialogFragment(UploadSectionDialogFragment uploadSectionDialogFragment) {
        // The dialog's presenter is the one app-wide PickerController.
        uploadSectionDialogFragment.presenter = pickerController();
    }

    @Override
    public void injectSuperLogListFragment(SuperLogListFragment superLogListFragment) {
        // A new list presenter for each fragment, on the shared event use case, tags,
        // FilterDashboardController and AccountChangedHandler, with a new builder, navigator and
        // periods repository.
        superLogListFragment.presenter = new caltarex.superlog2.SuperLogListPresenter(superLogEventsUseCase(), tagsInteractor(), tagMapper(),
                filterDashboardController(), filterItemsBuilder(), accountChangedHandler(), fragmentNavigator(), customersPeriodsRepository());
    }

    @Override
    public void injectContactEditFragment(ContactEditFragment contactEditFragment) {
    }

    @Override
    public void injectLeadEditFragment(LeadEditFragment leadEditFragment) {
        // Works only because leadEditView() returns a LeadEditPresenter; the cast hands the
        // fragment a new presenter on each injection.
        leadEditFragment.presenter = (lead.edit.LeadEditPresenter) leadEditView();
    }

    @Override
    public void injectCustomersSegmentFragment(CustomersSegmentFragment customersSegmentFragment) {
        // A new presenter for each fragment, with its own CustomersApi, periods repository and
        // FilterItemsBuilder, and the shared TaskSaveResultRepository and ModelTransferRepository.
        customersSegmentFragment.presenter = new app.customerspresenter.CustomersSegmentPresenter(
                retrofitApiFactory().build(caltarex.network.CustomersApi.class), customersPeriodsRepository(), tagsInteractor(),
                new caltarex.filters.FilterItemsBuilder(), accountPreferenceUtils(),
                new com.zalravo.prototype.presentation.modules.customers.pipeline.router.CustomersPipelineRouter(modelTransferRepository()),
                taskSaveResultRepository(), modelTransferRepository());
    }

    @Override
    public void injectCatalogListContainerFragment(CatalogListContainerFragment catalogListContainerFragment) {
        // ListPresenterSelector gets four suppliers, so each list presenter is built only when the
        // selector calls its supplier. mainScreenView() is read now, at injection, so this
        // presenter holds whichever tab bar was injected last, or null.
        catalogListContainerFragment.presenter = new app.catalog.list.CatalogListPresenter2(tagsInteractor(), tagMapper(),
                filterDashboardController(), filterItemsBuilder(), accountChangedHandler(), new app.catalog.router.CatalogRouter(),
                catalogsInteractor(), listItemsUpdateInteractor(), sharedPreferencesHelper(), new app.catalog.list.ListPresenterSelector(
                        () -> new app.catalog.list.CatalogListPresenter(catalogsInteractor(), activityRouter(), listItemsUpdateInteractor()),
                        () -> new app.catalog.list.ContactListPresenter(queryParams(), contactsRepository(), activityRouter(),
                                listItemsUpdateInteractor(), accountCurrentHelper()),
                        () -> new app.catalog.list.MediaCatalogPresenter(filesNavigatorProvider.get(), accountCurrentHelper(),
                                plusMainTabActionListenerProvider.get(), pickerController(), activityRouter(), uploadRepository()),
                        app.catalog.list.StubMediaCatalogPresenter::new),
                mainScreenView(), new app.catalog.change.ChangeCatalogListener(sharedPreferencesHelper()), accountPreferenceUtils());
    }

    @Override
    public void inject(GetHelpFragment getHelpFragment) {
        // The help fragment gets new view model factories on each injection.
        getHelpFragment.viewModelsFactory = new GetHelpViewModelFactory(sharedPreferencesHelper());
        getHelpFragment.sharedViewModelFactory = new MainSharedViewModelFactory();
    }

    public void inject(AuthRedirectPresenter authRedirectPresenter) {
        // The presenter's members are set through its members injector; preferences,
        // AuthInteractor, upload repository, Context and UPLOAD_THREAD are the shared ones.
        AuthRedirectPresenterMembersInjector.injectSharedPreferencesHelper(authRedirectPresenter, sharedPreferencesHelperProvider.get());
        AuthRedirectPresenterMembersInjector.injectLoginUseCase(authRedirectPresenter, authInteractorProvider.get());
        // A new BaseActivityNavigator, not the shared one that other screens receive.
        AuthRedirectPresenterMembersInjector.injectNavigator(authRedirectPresenter, new BaseActivityNavigator(sharedPreferencesHelperProvider.get()));
        AuthRedirectPresenterMembersInjector.injectUploadRepository(authRedirectPresenter, uploadRepositoryProvider.get());
        AuthRedirectPresenterMembersInjector.injectAppContext(authRedirectPresenter, contextProvider.get());
        AuthRedirectPresenterMembersInjector.injectUploadThread(authRedirectPresenter, uploadThreadProvider.get());
    }

    /**
     * For the objects no code asks the component for whose type has no implementation in the
     * build yet (a view contract, a repository whose source is left out), or several of them with
     * nothing to choose between them.
     */
    private static UnsupportedOperationException unavailable() {
        // Returned rather than thrown, so each caller writes throw unavailable(), and the compiler
        // sees that those methods end there.
        return new UnsupportedOperationException("no implementation of this type is in the build");
    }

    @Override
    public AppComponent.Builder getSessionStorage() {
        // A new builder on each call, but build() on any of them returns this same component; the
        // module setters only return the builder for chaining.
        return new SessionBuilder();
    }

    /**
     * The builder each screen's component comes from. The screens share the app-wide objects, so
     * the component it builds is the root one; the modules hold nothing of their own.
     */
    private final class SessionBuilder implements AppComponent.Builder {
        @Override
        public AppComponent.Builder syncModule(SyncModule syncModule) {
            return this;
        }

        @Override
        public AppComponent.Builder widgetsModule(WidgetsModule widgetsModule) {
            return this;
        }

        @Override
        public AppComponent build() {
            // The outer component, so every screen's component is the root one.
            return DaggerAppComponent.this;
        }

        @Override
        public AppComponent.Builder callsModule(CallsModule callsModule) {
            return this;
        }

        @Override
        public AppComponent.Builder activityModule(ActivityModule activityModule) {
            return this;
        }

        @Override
        public AppComponent.Builder paymentsModule(PaymentsModule paymentsModule) {
            return this;
        }

        @Override
        public AppComponent.Builder helpModule(HelpModule helpModule) {
            return this;
        }

        @Override
        public AppComponent.Builder themeModule(ThemeModule themeModule) {
            return this;
        }

        @Override
        public AppComponent.Builder uploadsModule(UploadsModule uploadsModule) {
            return this;
        }

        @Override
        public AppComponent.Builder formsModule(FormsModule formsModule) {
            return this;
        }
    }

    /**
     * One SectionHeaderFactory for the app.
     */
    private final Provider<SectionHeaderFactory> sectionHeaderFactoryProvider = dagger.internal.DoubleCheck.provider(SectionHeaderFactory::new);

    public SectionHeaderFactory sectionHeaderFactory() {
        return sectionHeaderFactoryProvider.get();
    }

    // One picker for the app: each activity that takes picks attaches itself on start and hands
    // its results on, so the picker always answers to the activity in front.
    private final Provider<PickerController> pickerControllerProvider = dagger.internal.DoubleCheck.provider(PickerController::new);

    public PickerController pickerController() {
        return pickerControllerProvider.get();
    }

    public static final class Builder {
        /**
         * The only input the graph needs from outside. If context(...) is skipped, contextProvider
         * returns null to everything built from it.
         */
        private Context context;

        private Builder() {
        }

        public DaggerAppComponent.Builder context(Context context) {
            this.context = context;
            return this;
        }

        /**
         * Each build() makes a separate component with its own providers, so objects are shared
         * only within one component.
         */
        public DaggerAppComponent build() {
            return new DaggerAppComponent(this);
        }
    }

    /**
     * The download repository uses the shared OkHttpClient, so downloads carry the same cookies
     * and host rewrite as API calls.
     */
    private final Provider<DownloadFileRestRepository> downloadFileRestRepositoryProvider =
            dagger.internal.DoubleCheck.provider(() -> new DownloadFileRestRepository(this.okHttpClientProvider.get()));
    /**
     * One RoomFilesRepository, given to every image fragment.
     */
    private final Provider<RoomFilesRepository> roomFilesRepositoryProvider = dagger.internal.DoubleCheck.provider(RoomFilesRepository::new);
    // The chat endpoints return rx.Observable, which the shared Retrofit's call adapter does not make.
    private final Provider<ChatDetailRestRepository> chatDetailRestRepositoryProvider = dagger.internal.DoubleCheck.provider(() -> new Retrofit.Builder()
            .baseUrl(this.domainManagerProvider.get().getBaseUrl())
            .client(this.okHttpClientProvider.get())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .build()
            .create(ChatDetailRestRepository.class));
    /**
     * The interactor is built on the chat detail Retrofit above, which reads the DomainManager's
     * base at its first build and uses the shared client. Its requests therefore pass
     * toCurrentHost too, and are moved only if their host and port equal the shared Retrofit's.
     */
    private final Provider<ChatInteractor> chatInteractorProvider = dagger.internal.DoubleCheck.provider(() -> new ChatInteractor(
            this.chatDetailRestRepositoryProvider.get(), new ChatMapper(new Gson())));

    public DownloadFileRestRepository downloadFileRestRepository() {
        return downloadFileRestRepositoryProvider.get();
    }

    public ChatInteractor chatInteractor() {
        return chatInteractorProvider.get();
    }

    // The one audio player: a new list's rows take over what the last one played.
    private final Provider<MediaPlayer> mediaPlayerProvider = dagger.internal.DoubleCheck.provider(MediaPlayer::new);

    /**
     * Returns the one player; callers share its state.
     */
    public MediaPlayer mediaPlayer() {
        return mediaPlayerProvider.get();
    }

    public void injectImageFragment(ImageFragment imageFragment) {
        // Image fragments share the download repository and the room files repository.
        imageFragment.fileDownloader = downloadFileRestRepositoryProvider.get();
        imageFragment.filesRepository = roomFilesRepositoryProvider.get();
    }

    public void inject(LegalEntityViewHolder legalEntityViewHolder) {
        // The legal entity holder's member is filled with the shared ToggleState through its
        // members injector.
        ServiceMembersInjector.injectService(legalEntityViewHolder, toggleStateProvider.get());
    }

    /**
     * One NetworkDataSource on the shared factory; the contact and lead edit presenters both
     * receive it.
     */
    private final Provider<NetworkDataSource> networkDataSourceProvider = dagger.internal.DoubleCheck.provider(() -> new NetworkDataSource(this.retrofitApiFactoryProvider.get()));

    public NetworkDataSource networkDataSource() {
        return networkDataSourceProvider.get();
    }

    private final Provider<ActivityResultDelegate> activityResultDelegateProvider =
            dagger.internal.DoubleCheck.provider(ActivityResultDelegate::new);

    /**
     * One ActivityResultDelegate for the app.
     */
    public ActivityResultDelegate getActivityResultDelegate() {
        return activityResultDelegateProvider.get();
    }

    private final Provider<UnsortedRepository> unsortedRepositoryProvider =
            dagger.internal.DoubleCheck.provider(() -> new UnsortedRepository(contextProvider.get()));

    /**
     * One UnsortedRepository, built on the Context.
     */
    public UnsortedRepository getUnsortedRepository() {
        return unsortedRepositoryProvider.get();
    }

    private final Provider<OnboardingRepository> onboardingRepositoryProvider =
            dagger.internal.DoubleCheck.provider(() -> new OnboardingRepositoryImpl(this.retrofitApiFactoryProvider.get()));

    /**
     * A new factory on each call, with a new interactor on the shared onboarding repository and
     * its own analytics object.
     */
    public OnboardingViewModelFactory onboardingViewModelFactory() {
        return new OnboardingViewModelFactory(sharedPreferencesHelper(), new OnboardingInteractor(onboardingRepositoryProvider.get()),
                loginInteractor(), new AmplitudeAnalytic(), accountCurrentHelper());
    }

    // Catalog elements: loaded, created and updated on the server; the files picked for file fields
    // until the entity they belong to is saved.
    private final Provider<app.storage.Navigator> filesNavigatorProvider =
            dagger.internal.DoubleCheck.provider(() -> new app.storage.Navigator(this.retrofitApiFactoryProvider.get()));
    /**
     * One listener for the plus tab action, given to media catalog presenters.
     */
    private final Provider<app.main.PlusMainTabActionListener> plusMainTabActionListenerProvider =
            dagger.internal.DoubleCheck.provider(app.main.PlusMainTabActionListener::new);
    /**
     * One CatalogsInteractor; CatalogRepository is built on it, and the catalog list presenters
     * receive it.
     */
    private final Provider<CatalogsInteractor> catalogsInteractorProvider = dagger.internal.DoubleCheck.provider(() -> new CatalogsInteractor(this.retrofitApiFactoryProvider.get()));
    private final Provider<CatalogRepository> catalogRepositoryProvider = dagger.internal.DoubleCheck.provider(() -> new CatalogRepository(catalogsInteractor()));
    /**
     * One PickedFilesSource, shared by the contact and lead edit presenters.
     */
    private final Provider<PickedFilesSource> pickedFilesSourceProvider = dagger.internal.DoubleCheck.provider(PickedFilesSource::new);

    public CatalogsInteractor catalogsInteractor() {
        return catalogsInteractorProvider.get();
    }

    public CatalogRepository catalogRepository() {
        return catalogRepositoryProvider.get();
    }

    public PickedFilesSource pickedFilesSource() {
        return pickedFilesSourceProvider.get();
    }

    /**
     * The preferences screen's component: one presenter (behind its view-state proxy) for the life
     * of the PreferencesActivity that asks for it.
     */
    private final Provider<app.salesbotdata.BotRepository> salesBotLocalRepositoryProvider =
            dagger.internal.DoubleCheck.provider(app.salesbotdata.BotRepository::new);

    /**
     * Each call builds a new presenter holder from a new preferences presenter and an
     * AccountDeletionRouter whose view state file is the PathManager base path with
     * "PreferencesPresenter" appended, with no separator. The BotRepository, DeviceTokenRegistrar
     * and SyncRepository inside are the shared ones.
     */
    public app.component.PreferencesComponent preferencesComponent() {
        app.preferences.PreferencesPresenter holder = new app.preferences.PreferencesPresenter(
                new caltarex.preferences.PreferencesPresenter(sharedPreferencesHelper(),
                        new app.navigation.PreferencesRouterImpl(domainManager(), syncRepositoryProvider.get(),
                                new ActivityNavigator(modelTransferRepository(), sharedPreferencesHelper())),
                        syncRepositoryProvider.get(), domainManager(), getInboxDeviceTokenRepository(),
                        accountChangedHandler(), accountCurrentHelper(),
                        new AuthManager(sharedPreferencesHelper(), authInteractor()), deviceTokenRegistrarProvider.get(),
                        new caltarex.network.RoleRepository(accountRepository()), loginInteractor(),
                        new app.deletionrequest.Router(retrofitApiFactory()), salesBotLocalRepositoryProvider.get(),
                        getOpenAuthRepository()),
                new app.accountdeletion.AccountDeletionRouter(new app.viewstate.FileViewStateStorage(
                        pathManager().getBasePath() + "PreferencesPresenter")));
        // The returned component keeps the holder made above, so each fragment it injects and each
        // getPresenterHolder call see the same presenter.
        return new app.component.PreferencesComponent() {
            @Override
            public void inject(app.settings2.PreferencesFragment fragment) {
                // Each preferences fragment gets the shared helper, AccountRestrictions and
                // account helper through its members injector.
                app.settings2.PreferencesFragmentMembersInjector.injectSharedPreferencesHelper(fragment, sharedPreferencesHelper());
                app.settings2.PreferencesFragmentMembersInjector.injectAccountRestrictions(fragment, accountRestrictions());
                app.settings2.PreferencesFragmentMembersInjector.injectAccountManager(fragment, accountCurrentHelper());
            }

            @Override
            public app.preferences.PreferencesPresenter getPresenterHolder() {
                // The same holder on every call for this component; another preferencesComponent()
                // call makes a new one.
                return holder;
            }
        };
    }
}
