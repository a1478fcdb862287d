package caltarex.di;

import android.content.Context;
import android.os.HandlerThread;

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

import javax.inject.Provider;

import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The root component, written by hand in the style of the generated components: each app-wide
 * object is built once, on first use, from the objects it depends on. Its methods carry the names
 * that AppComponent gives them.
 */
public final class DaggerAppComponent {
    private Provider<Context> contextProvider;
    private Provider<SharedPreferencesHelper> sharedPreferencesHelperProvider;
    private Provider<DomainManager> domainManagerProvider;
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
    private Provider<HandlerThread> uploadThreadProvider;
    private Provider<UploadRepository> uploadRepositoryProvider;
    private Provider<AccountRestrictions> accountRestrictionsProvider;
    private Provider<TransactionMapper> transactionMapperProvider;
    private Provider<TransactionSource> transactionSourceProvider;
    private Provider<ToggleState> toggleStateProvider;
    private Provider<TagsInteractor> tagsInteractorProvider;

    private DaggerAppComponent(Builder builder) {
        this.initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        final Context context = builder.context;
        this.contextProvider = () -> context;
        this.sharedPreferencesHelperProvider = caltarex.qd0.b.b(() -> new SharedPreferencesHelper(contextProvider.get()));
        this.domainManagerProvider = caltarex.qd0.b.b(() -> new DomainManager(sharedPreferencesHelperProvider.get()));
        // The session the server opens is kept as a cookie for the requests that follow.
        this.okHttpClientProvider = caltarex.qd0.b.b(() -> new OkHttpClient.Builder()
                .cookieJar(new JavaNetCookieJar(new CookieManager()))
                .addInterceptor(new CsrfTokenInterceptor())
                .build());
        this.retrofitApiFactoryProvider = caltarex.qd0.b.b(() -> new RetrofitApiFactory(new Retrofit.Builder()
                .baseUrl(domainManagerProvider.get().getBaseUrl())
                .client(okHttpClientProvider.get())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(ObservableCallAdapterFactory.create())
                .build()));
        this.accountChangedHandlerProvider = caltarex.qd0.b.b(AccountChangedHandler::new);
        this.accountRepositoryProvider = caltarex.qd0.b.b(() -> new AccountRepository(retrofitApiFactoryProvider.get(),
                sharedPreferencesHelperProvider.get(), domainManagerProvider.get(), accountChangedHandlerProvider.get()));
        this.accountCurrentHelperProvider = caltarex.qd0.b.b(() -> new AccountCurrentHelper(accountRepositoryProvider.get()));
        this.navigatorProvider = caltarex.qd0.b.b(Navigator::new);
        this.reAuthNavigatorProvider = caltarex.qd0.b.b(() -> new ReAuthNavigator(contextProvider.get()));
        this.logoutControllerProvider = caltarex.qd0.b.b(() -> new LogoutController(sharedPreferencesHelperProvider.get(), reAuthNavigatorProvider.get()));
        this.authApiProvider = caltarex.qd0.b.b(() -> new AuthApiProvider(okHttpClientProvider.get(), domainManagerProvider.get()));
        this.authInteractorProvider = caltarex.qd0.b.b(() -> new AuthInteractorImpl(authApiProvider.get(), sharedPreferencesHelperProvider.get(),
                accountRepositoryProvider.get()));
        this.loginInteractorProvider = caltarex.qd0.b.b(() -> new LoginInteractor(authInteractorProvider.get()));
        this.mainNavigatorListenerProvider = caltarex.qd0.b.b(MainNavigatorListenerFactory.create());
        this.modelTransferRepositoryProvider = caltarex.qd0.b.b(ModelTransferRepository::new);
        this.entityTransferRepositoryProvider = caltarex.qd0.b.b(EntityTransferRepository::new);
        this.taskSaveResultRepositoryProvider = caltarex.qd0.b.b(TaskSaveResultRepository::new);
        this.modelChangeRepositoryProvider = caltarex.qd0.b.b(ModelChangeRepository::new);
        this.pathManagerProvider = caltarex.qd0.b.b(() -> new PathManager(contextProvider.get()));
        this.accountPreferenceUtilsProvider = caltarex.qd0.b.b(() -> new AccountPreferenceUtils(contextProvider.get(),
                sharedPreferencesHelperProvider.get(), accountRepositoryProvider.get()));
        this.countryHelperProvider = caltarex.qd0.b.b(CountryHelper::new);
        this.customFieldRendererProvider = caltarex.qd0.b.b(() -> new CustomFieldRenderer(countryHelperProvider.get()));
        this.listItemsUpdateInteractorProvider = caltarex.qd0.b.b(ListItemsUpdateInteractor::new);
        final ChatModule chatModule = new ChatModule();
        this.chatStoreProvider = caltarex.qd0.b.b(ChatApiProvider.create(chatModule, retrofitApiFactoryProvider));
        this.chatApiProvider = caltarex.qd0.b.b(ChatRepositoryProvider.create(chatModule, chatStoreProvider));
        this.chatServiceProvider = caltarex.qd0.b.b(ChatServiceProvider.create(chatModule, chatApiProvider, loginInteractorProvider,
                ChatUserCache::new, ChatCache::new));
        // The "UPLOAD_THREAD": the uploads' records are read and written on its looper.
        this.uploadThreadProvider = caltarex.qd0.b.b(() -> {
            HandlerThread thread = new HandlerThread("UPLOAD_THREAD");
            thread.start();
            return thread;
        });
        this.uploadRepositoryProvider = caltarex.qd0.b.b(UploadRepository::new);
        this.accountRestrictionsProvider = caltarex.qd0.b.b(AccountRestrictions::new);
        this.transactionMapperProvider = caltarex.qd0.b.b(TransactionMapper::new);
        // A new source for each list: it keeps the offset of the pages it loaded.
        this.transactionSourceProvider = () -> new TransactionSource(retrofitApiFactoryProvider.get());
        this.toggleStateProvider = caltarex.qd0.b.b(ToggleState::new);
        this.tagsInteractorProvider = caltarex.qd0.b.b(() -> new TagsInteractor(retrofitApiFactoryProvider.get()));
    }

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

    public CountryHelper getCountryHelper() {
        return countryHelperProvider.get();
    }

    public ListItemsUpdateInteractor listItemsUpdateInteractor() {
        return listItemsUpdateInteractorProvider.get();
    }

    public FilterItemsBuilder filterItemsBuilder() {
        return new FilterItemsBuilder();
    }

    public ChatService chatService() {
        return chatServiceProvider.get();
    }

    public HandlerThread handlerThread() {
        return uploadThreadProvider.get();
    }

    public UploadRepository uploadRepository() {
        return uploadRepositoryProvider.get();
    }

    public void injectUploadService(UploadService uploadService) {
        uploadService.uploadRepository = uploadRepositoryProvider.get();
        uploadService.uploadThread = uploadThreadProvider.get();
    }

    public AccountRestrictions accountRestrictions() {
        return accountRestrictionsProvider.get();
    }

    public TransactionMapper transactionMapper() {
        return transactionMapperProvider.get();
    }

    public TransactionSource transactionSource() {
        return transactionSourceProvider.get();
    }

    public ToggleState toggleState() {
        return toggleStateProvider.get();
    }

    public void inject(MultiChoiceFieldViewHolder multiChoiceFieldViewHolder) {
        multiChoiceFieldViewHolder.toggleState = toggleStateProvider.get();
    }

    public void inject(SingleChoiceFieldViewHolder singleChoiceFieldViewHolder) {
        singleChoiceFieldViewHolder.toggleState = toggleStateProvider.get();
    }

    public void inject(DateFieldViewHolder dateFieldViewHolder) {
        dateFieldViewHolder.toggleState = toggleStateProvider.get();
    }

    public void injectCustomFieldSwipableViewHolder(CustomFieldSwipableViewHolder customFieldSwipableViewHolder) {
        CustomFieldSwipableViewHolderMembersInjector.injectValueHolder(customFieldSwipableViewHolder, customFieldRendererProvider.get());
    }

    public void inject(BaseCustomFieldViewHolder baseCustomFieldViewHolder) {
        baseCustomFieldViewHolder.toggleState = toggleStateProvider.get();
    }

    public TagsInteractor tagsInteractor() {
        return tagsInteractorProvider.get();
    }

    public void injectMainTabBarWithDialog(MainTabBarWithDialogImpl mainTabBarWithDialog) {
        mainTabBarWithDialog.preferencesHelper = sharedPreferencesHelperProvider.get();
        mainTabBarWithDialog.mainNavigatorListener = mainNavigatorListenerProvider.get();
    }

    /**
     * Its LoginNavigator (the interactor field) is set by whoever builds the presenter: the
     * navigator opens screens that come with the component interfaces.
     */
    public void inject(RegistrationPresenter registrationPresenter) {
        RegistrationPresenterMembersInjector.setValidator(registrationPresenter, new RegistrationInteractor(authApiProvider.get()));
        RegistrationPresenterMembersInjector.setSessionManager(registrationPresenter,
                new AuthManager(sharedPreferencesHelperProvider.get(), authInteractorProvider.get()));
        RegistrationPresenterMembersInjector.setPreferencesHelper(registrationPresenter, sharedPreferencesHelperProvider.get());
        RegistrationPresenterMembersInjector.setDomainManager(registrationPresenter, domainManagerProvider.get());
        RegistrationPresenterMembersInjector.setAccountRepository(registrationPresenter, authInteractorProvider.get());
        RegistrationPresenterMembersInjector.setTracker(registrationPresenter, new RegistrationTracker());
    }

    // The main screen's routers: one each, attached to the main screen while it is shown.
    private final Provider<ActivityRouter> activityRouterProvider = caltarex.qd0.b.b(ActivityRouter::new);
    private final Provider<LeadRouter> leadRouterProvider = caltarex.qd0.b.b(LeadRouter::new);

    public ActivityRouter activityRouter() {
        return activityRouterProvider.get();
    }

    public LeadRouter leadRouter() {
        return leadRouterProvider.get();
    }

    private final Provider<NotificationService> notificationServiceProvider = caltarex.qd0.b.b(NotificationService::new);
    private final Provider<NotificationServiceDelegate> notificationServiceDelegateProvider = caltarex.qd0.b.b(() ->
            new NotificationServiceDelegate(domainManagerProvider.get(), notificationServiceProvider.get()));

    public void injectHuaweiMessageNotificationService(HuaweiMessageNotificationService huaweiMessageNotificationService) {
        huaweiMessageNotificationService.notificationServiceDelegate = notificationServiceDelegateProvider.get();
    }

    public void injectSalesBotsSyncService(SalesBotsSyncService salesBotsSyncService) {
    }

    public void injectMultiactionsStatusService(MultiactionsStatusService multiactionsStatusService) {
    }

    private final Provider<ContactStorage> contactStorageProvider = caltarex.qd0.b.b(() ->
            new ContactStorageImpl(new RealmConfiguration.Builder().name("contacts_import.realm").build()));
    private final Provider<ImportContactsApi> importContactsApiProvider = caltarex.qd0.b.b(() ->
            new ImportContactsRepository(contactStorageProvider.get(), accountPreferenceUtilsProvider.get(), retrofitApiFactoryProvider.get()));

    public void injectImportContactService(ImportContactService importContactService) {
        importContactService.importApi = importContactsApiProvider.get();
        importContactService.workerThread = uploadThreadProvider.get();
        importContactService.scheduler = loginInteractorProvider.get();
        importContactService.configProvider = accountPreferenceUtilsProvider.get();
    }

    private final Provider<FilterService> filterServiceProvider = caltarex.qd0.b.b(FilterService::new);
    private final Provider<InboxFilterWrapperService> inboxFilterWrapperServiceProvider =
            caltarex.qd0.b.b(() -> new InboxFilterWrapperService(filterServiceProvider.get()));

    public FilterService filterService() {
        return filterServiceProvider.get();
    }

    public InboxFilterWrapperService inboxFilterWrapperService() {
        return inboxFilterWrapperServiceProvider.get();
    }

    private final Provider<SectionHeaderFactory> sectionHeaderFactoryProvider = caltarex.qd0.b.b(SectionHeaderFactory::new);

    public SectionHeaderFactory sectionHeaderFactory() {
        return sectionHeaderFactoryProvider.get();
    }

    // One picker for the app: each activity that takes picks attaches itself on start and hands
    // its results on, so the picker always answers to the activity in front.
    private final Provider<PickerController> pickerControllerProvider = caltarex.qd0.b.b(PickerController::new);

    public PickerController pickerController() {
        return pickerControllerProvider.get();
    }

    public static final class Builder {
        private Context context;

        private Builder() {
        }

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public DaggerAppComponent build() {
            return new DaggerAppComponent(this);
        }
    }

    private final Provider<DownloadFileRestRepository> downloadFileRestRepositoryProvider =
            caltarex.qd0.b.b(() -> new DownloadFileRestRepository(this.okHttpClientProvider.get()));
    private final Provider<RoomFilesRepository> roomFilesRepositoryProvider = caltarex.qd0.b.b(RoomFilesRepository::new);
    // The chat endpoints return rx.Observable, which the shared Retrofit's call adapter does not make.
    private final Provider<ChatDetailRestRepository> chatDetailRestRepositoryProvider = caltarex.qd0.b.b(() -> new Retrofit.Builder()
            .baseUrl(this.domainManagerProvider.get().getBaseUrl())
            .client(this.okHttpClientProvider.get())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .build()
            .create(ChatDetailRestRepository.class));
    private final Provider<ChatInteractor> chatInteractorProvider = caltarex.qd0.b.b(() -> new ChatInteractor(
            this.chatDetailRestRepositoryProvider.get(), new ChatMapper(new Gson())));

    public DownloadFileRestRepository downloadFileRestRepository() {
        return downloadFileRestRepositoryProvider.get();
    }

    public ChatInteractor chatInteractor() {
        return chatInteractorProvider.get();
    }

    // The one audio player: a new list's rows take over what the last one played.
    private final Provider<MediaPlayer> mediaPlayerProvider = caltarex.qd0.b.b(MediaPlayer::new);

    public MediaPlayer mediaPlayer() {
        return mediaPlayerProvider.get();
    }

    public void injectImageFragment(ImageFragment imageFragment) {
        imageFragment.fileDownloader = downloadFileRestRepositoryProvider.get();
        imageFragment.filesRepository = roomFilesRepositoryProvider.get();
    }

    public void inject(LegalEntityViewHolder legalEntityViewHolder) {
        ServiceMembersInjector.injectService(legalEntityViewHolder, toggleStateProvider.get());
    }

    private final Provider<NetworkDataSource> networkDataSourceProvider = caltarex.qd0.b.b(() -> new NetworkDataSource(this.retrofitApiFactoryProvider.get()));

    public NetworkDataSource networkDataSource() {
        return networkDataSourceProvider.get();
    }

    private final Provider<ActivityResultDelegate> activityResultDelegateProvider =
            caltarex.qd0.b.b(ActivityResultDelegate::new);

    public ActivityResultDelegate getActivityResultDelegate() {
        return activityResultDelegateProvider.get();
    }

    private final Provider<UnsortedRepository> unsortedRepositoryProvider =
            caltarex.qd0.b.b(() -> new UnsortedRepository(contextProvider.get()));

    public UnsortedRepository getUnsortedRepository() {
        return unsortedRepositoryProvider.get();
    }

    private final Provider<OnboardingRepository> onboardingRepositoryProvider =
            caltarex.qd0.b.b(() -> new OnboardingRepositoryImpl(this.retrofitApiFactoryProvider.get()));

    public OnboardingViewModelFactory onboardingViewModelFactory() {
        return new OnboardingViewModelFactory(sharedPreferencesHelper(), new OnboardingInteractor(onboardingRepositoryProvider.get()),
                loginInteractor(), new AmplitudeAnalytic(), accountCurrentHelper());
    }

    // Catalog elements: loaded, created and updated on the server; the files picked for file fields
    // until the entity they belong to is saved.
    private final Provider<CatalogsInteractor> catalogsInteractorProvider = caltarex.qd0.b.b(() -> new CatalogsInteractor(this.retrofitApiFactoryProvider.get()));
    private final Provider<CatalogRepository> catalogRepositoryProvider = caltarex.qd0.b.b(CatalogRepository::new);
    private final Provider<PickedFilesSource> pickedFilesSourceProvider = caltarex.qd0.b.b(PickedFilesSource::new);

    public CatalogsInteractor catalogsInteractor() {
        return catalogsInteractorProvider.get();
    }

    public CatalogRepository catalogRepository() {
        return catalogRepositoryProvider.get();
    }

    public PickedFilesSource pickedFilesSource() {
        return pickedFilesSourceProvider.get();
    }
}
