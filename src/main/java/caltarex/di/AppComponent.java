/*
 * Declares the application-wide object graph as an interface. No-argument methods hand out ready
 * instances of stores, repositories, routers, interactors and helpers. Void inject methods take an
 * object that already exists, such as an activity, tab bar, view or view holder, and return
 * nothing, so any effect lands on that object. Methods taking a config, module or params value
 * return a narrower component or injector. The nested Builder accepts feature modules and ends
 * with build(), which returns the AppComponent.
 */
package caltarex.di;

import android.os.HandlerThread;

import app.restrictions.AccountRestrictions;
import app.access.ReportRepository;
import app.preferences.AccountPreferenceUtils;
import app.account.AccountRepository;
import app.activity.ActivityModule;
import app.activity.ActivityParams;
import app.alerts.NotificationStore;
import app.analytics.AmplitudeAnalytic;
import app.analytics.Analytics;
import app.attachments.AttachmentsStore;
import app.auth.AuthInteractor;
import app.login.LoginInteractor;
import app.ui.base.BaseActivity2;
import app.cache.CacheStore;
import app.calls.CallsModule;
import app.card.CardFactory;
import app.card.CardLoader;
import app.cardnav.CardRouter;
import app.cardview.CardPresenter;
import app.catalogs.CatalogsInteractor;
import caltarex.chat2.ChatInteractor;
import caltarex.chat3.ChatService;
import app.chatdata.ChatRepository;
import app.chooser.ChooserComponent;
import app.chooser.ChooserModule;
import app.companies.CompanyStore;
import caltarex.contact.card.ContactCardRouter;
import app.contacts.ContactsRepository;
import caltarex.customfields.CustomFieldsRepository;
import caltarex.customfields.ToggleState;
import app.dashboard.DashboardInteractor;
import app.dashboardsearch.DashboardSearchListener;
import app.digest.DigestStore;
import app.chat.DirectChatView;
import app.due.DueRouter;
import app.note.DueNoteView;
import app.editor.EditorComponent;
import app.editorconfig.EditorConfig;
import app.emoji.EmojiStore;
import app.export.ExportStore;
import app.extensions.ExtensionStore;
import app.feed.FeedContactsMapper;
import app.fileupload.DownloadFileRestRepository;
import app.files.FilesProvider;
import app.fileupload.PickedFilesSource;
import app.fileupload.PickerController;
import app.dashboard.filters.FilterDashboardController;
import app.filterdashboard.FilterHelper;
import app.dashboard.filters.FilterService;
import app.dashboard.filters.InboxFilterWrapperService;
import caltarex.filters.FilterItemsBuilder;
import app.forms.FormScreenComponent;
import app.forms.FormScreenModule;
import app.forms.FormsModule;
import app.navigation.FragmentNavigator;
import app.gif.GifSelectionListener;
import app.groups.GroupRouter;
import app.hashtags.HashtagStore;
import app.help.HelpModule;
import app.hints.HintsStore;
import app.history.HistoryStore;
import app.importing.ImportStore;
import com.zalravo.prototype.data.repository.notification.InboxRepository;
import caltarex.integration.IntegrationInteractor;
import caltarex.invoices2.InvoicesSectionProvider;
import app.journal.JournalStore;
import lead.edit.LeadEditView;
import app.leads.LeadRouter;
import app.network.api.LeadsRepository;
import app.listitems.ListItemsLoader;
import app.cardlist.ListItemsUpdateInteractor;
import app.mailcomponent.MailComponent;
import app.mailbox.MailboxStore;
import app.chat.icons.AccountCurrentHelper;
import app.chat.icons.MainNavigatorListener;
import app.main.MainScreenLoader;
import app.main.MainScreenManager;
import app.mainnav.MainScreenView;
import app.market.MarketStore;
import app.meetings.MeetingInjector;
import app.messenger.MessengerStore;
import app.navigation.Navigator;
import app.network.NetworkDataSource;
import app.news.NewsStore;
import app.notes.CreateAndUpdateNotesInteractor;
import app.notes.DataRepository;
import app.orders.OrdersStore;
import app.paths.PathManager;
import app.leads.LeadListRouter;
import app.payments.PaymentsModule;
import app.performance.PerformanceYandexLensService;
import app.pipeline.PipelineStore;
import app.profile.ProfileStore;
import app.providers.StateHolder;
import app.query.QueryLoader;
import app.query.QueryParams;
import app.quickreply.QuickReplyStore;
import app.recognition.PictureRecognizer;
import app.recording.RecordingView;
import app.reminders.RemindersStore;
import app.reports.ReportCache;
import app.reports.ReportFactory;
import caltarex.network.CustomersPeriodsRepository;
import caltarex.network.SearchRepository;
import app.routing.ActivityRouter;
import app.screens.NotificationsCenterInteractor;
import app.screens.ScreenRouter;
import app.screens.ScreenStateHolder;
import app.screens.ScreenTracker;
import app.screens.TeamChatsInteractor;
import app.search.SearchComponent;
import app.search.SearchModule;
import app.card.presenter2.SectionHeaderFactory;
import app.session.SessionStore;
import app.events.MessageTypesUseCase;
import app.events.SuperLogEventsUseCase;
import app.sync.SyncModule;
import app.tags.TagsInteractor;
import app.tagmapping.TagMapper;
import app.tags.TagRepository;
import app.tasks.pipeline.TasksPipelineContract;
import app.tasks.TasksStore;
import app.task.status.TaskStatusFormatter;
import app.taskstorage.TaskStorage;
import app.theme.ThemeModule;
import app.timeline.TimelineStore;
import app.transactions.TransactionMapper;
import app.transactions.TransactionSource;
import app.unsorted.UnsortedFactory;
import app.unsorted.UnsortedRouter;
import app.uploads.UploadScreenModule;
import app.uploads.UploadsModule;
import app.uploadscreen.UploadScreenComponent;
import app.users.UsersComponent;
import app.users.UsersStore;
import app.views.ViewFactory;
import app.widgets.WidgetScreenComponent;
import app.widgets.WidgetScreenModule;
import app.widgets.WidgetsModule;

import com.zalravo.prototype.data.mappers.groupChat.ChatParticipantItemsMapper;
import com.zalravo.prototype.data.repository.account.AccountChangedHandler;
import com.zalravo.prototype.data.repository.account.ChatSourceRepository;
import com.zalravo.prototype.data.repository.account.DomainManager;
import com.zalravo.prototype.data.repository.catalogs.CatalogRepository;
import com.zalravo.prototype.data.repository.link.LinkRepository;
import com.zalravo.prototype.data.repository.notification.FilterTagsSegmentsFetching;
import com.zalravo.prototype.data.repository.notification.UserOnlineStatusRepository;
import com.zalravo.prototype.data.repository.tasks.TasksRepository;
import com.zalravo.prototype.data.util.EntityTransferRepository;
import com.zalravo.prototype.data.util.ModelChangeRepository;
import com.zalravo.prototype.data.util.ModelTransferRepository;
import com.zalravo.prototype.data.util.RetrofitApiFactory;
import com.zalravo.prototype.data.util.SharedPreferencesHelper;
import com.zalravo.prototype.data.util.TaskSaveResultRepository;
import com.zalravo.prototype.data.util.autocomplete.SearchAutocompleteUtils;
import com.zalravo.prototype.data.util.escape.EscapeGsonConverter;
import com.zalravo.prototype.data.util.request.ContactRequestUtils;
import com.zalravo.prototype.presentation.adapter.lead.view.CustomFieldFileViewHolder;
import com.zalravo.prototype.presentation.modules.card.invoices.ui.InvoicesCardActivity;
import com.zalravo.prototype.presentation.modules.contact.card.ContactCardActivity;
import com.zalravo.prototype.presentation.modules.customers.card.view.CustomersActivity;
import com.zalravo.prototype.presentation.modules.customers.edit.view.CustomerEditActivity;
import com.zalravo.prototype.presentation.modules.directchat.view.DirectChatActivity;
import com.zalravo.prototype.presentation.modules.leads.main.view.LeadActivityRefactored;
import com.zalravo.prototype.presentation.modules.mail.presentation.activities.MailActivity;
import com.zalravo.prototype.presentation.modules.sync.view.ImportContactActivity;
import com.zalravo.prototype.presentation.modules.unsorted.view.activity.UnsortedActivity;
import com.zalravo.prototype.presentation.modules.unsorted.view.customviews.UnsortedActivityTabBar;
import com.zalravo.prototype.presentation.util.mediaplayer.MediaPlayer;
import com.zalravo.prototype.presentation.view.activity.ContactEditActivity;
import com.zalravo.prototype.presentation.view.activity.LeadEditActivity;
import com.zalravo.prototype.presentation.view.activity.LoginActivity;
import com.zalravo.prototype.presentation.view.activity.MainActivity;
import com.zalravo.prototype.presentation.view.activity.TaskActivity;
import com.zalravo.prototype.presentation.view.customviews.tabbar.MainTabBarWithDialogImpl;

/**
 * Holds only abstract methods and a nested Builder, so all behaviour comes from whichever class
 * implements it.
 */
public interface AppComponent {

    /**
     * A no-argument getter: the caller passes nothing and receives an instance. Whether two calls
     * share one object is decided by the implementing class, not by this declaration.
     */
    CardLoader cardLoader();
    /**
     * ChatInteractor comes from caltarex.chat2, a different package from the chat3 ChatService
     * returned by chatService().
     */
    ChatInteractor chatInteractor();
    ListItemsUpdateInteractor listItemsUpdateInteractor();
    Analytics analytics();
    TasksStore tasksStore();
    /**
     * Inject methods return void and take the target as their only argument. The target must be
     * constructed by its own code first, and it may be a view type like this tab bar rather than
     * an activity.
     */
    void injectMainTabBarWithDialog(MainTabBarWithDialogImpl mainTabBarWithDialog);
    MainNavigatorListener mainNavigatorListener();
    FilterItemsBuilder filterItemsBuilder();
    TaskSaveResultRepository taskSaveResultRepository();
    AccountRestrictions accountRestrictions();
    MediaPlayer mediaPlayer();
    UnsortedRouter unsortedRouter();
    PipelineStore pipelineStore();
    ReportCache reportCache();
    PickerController pickerController();
    /**
     * Getters such as dueNoteView(), mainScreenView(), directChatView() and leadEditView() return
     * view-named types straight from the graph rather than through an inject method.
     */
    DueNoteView dueNoteView();
    /**
     * Takes an EditorConfig that the caller must build beforehand and returns an EditorComponent.
     * searchComponent, chooserComponent, widgetScreenComponent, uploadScreenComponent and
     * formScreenComponent follow the same pattern with a module argument.
     */
    EditorComponent editorComponent(EditorConfig editorConfig);
    void injectCustomerEditActivity(CustomerEditActivity customerEditActivity);
    void injectDirectChatActivity(DirectChatActivity directChatActivity);
    ViewFactory viewFactory();
    LeadRouter leadRouter();
    ScreenTracker screenTracker();
    /**
     * An android.os.HandlerThread. Its getLooper() waits until the thread has been started, so
     * code that takes a Looper from it relies on start() having been called.
     */
    HandlerThread handlerThread();
    UsersStore usersStore();
    MessageTypesUseCase messageTypesUseCase();
    TaskStatusFormatter taskStatusFormatter();
    InboxRepository inboxRepository();
    FeedContactsMapper feedContactsMapper();
    void injectInvoicesCardActivity(InvoicesCardActivity invoicesCardActivity);
    TeamChatsInteractor teamChatsInteractor();
    void injectLoginActivity(LoginActivity loginActivity);
    GroupRouter groupRouter();
    DueRouter dueRouter();
    ReportRepository reportRepository();
    ChatRepository chatRepository();
    ProfileStore profileStore();
    FilterService filterService();
    SearchRepository searchRepository();
    FilesProvider filesProvider();
    /**
     * QueryParams and QueryLoader (queryLoader() further down) are separate getters, so a caller
     * that needs both makes two calls.
     */
    QueryParams queryParams();
    ContactCardRouter contactCardRouter();
    CustomFieldsRepository customFieldsRepository();
    ScreenRouter screenRouter();
    void injectLeadEditActivity(LeadEditActivity leadEditActivity);
    void injectUnsortedActivityTabBar(UnsortedActivityTabBar unsortedActivityTabBar);
    /**
     * The parameter type is BaseActivity2, so any activity of that type can be passed here. The
     * other activity methods take concrete activity classes.
     */
    void injectBaseActivity(BaseActivity2 baseActivity2);
    TagRepository tagRepository();
    MainScreenView mainScreenView();
    UnsortedFactory unsortedFactory();
    SearchComponent searchComponent(SearchModule searchModule);

    /**
     * Written with its full package name because OperationDayComponent is not among the imports.
     * Like usersComponent() and mailComponent(), it returns a component type without taking any
     * argument.
     */
    app.operationday.OperationDayComponent operationDayComponent();
    InboxFilterWrapperService inboxFilterWrapperService();
    ExportStore exportStore();
    ScreenStateHolder screenStateHolder();
    MessengerStore messengerStore();
    CatalogRepository catalogRepository();
    SectionHeaderFactory sectionHeaderFactory();
    TransactionMapper transactionMapper();
    MailboxStore mailboxStore();
    void injectMailActivity(MailActivity mailActivity);
    void injectUnsortedActivity(UnsortedActivity unsortedActivity);
    LeadsRepository leadsRepository();
    QueryLoader queryLoader();
    void injectMainActivity(MainActivity mainActivity);
    NotificationsCenterInteractor notificationsCenterInteractor();
    void injectImportContactActivity(ImportContactActivity importContactActivity);
    ReportFactory reportFactory();
    QuickReplyStore quickReplyStore();
    FilterHelper filterHelper();
    MarketStore marketStore();
    DashboardInteractor dashboardInteractor();
    ModelChangeRepository modelChangeRepository();
    void injectCustomersActivity(CustomersActivity customersActivity);
    TimelineStore timelineStore();
    DigestStore digestStore();
    MainScreenLoader mainScreenLoader();
    IntegrationInteractor integrationInteractor();
    SuperLogEventsUseCase superLogEventsUseCase();
    NewsStore newsStore();
    /**
     * SharedPreferencesHelper is also returned by MediaComponent.getSharedPreferences(). Nothing
     * in either declaration ties the two to one instance.
     */
    SharedPreferencesHelper sharedPreferencesHelper();
    CustomersPeriodsRepository customersPeriodsRepository();
    CreateAndUpdateNotesInteractor createAndUpdateNotesInteractor();
    NotificationStore notificationStore();
    PathManager pathManager();
    ActivityRouter activityRouter();
    SearchAutocompleteUtils searchAutocompleteUtils();
    DataRepository dataRepository();
    AccountChangedHandler accountChangedHandler();
    SessionStore sessionStore();
    FilterTagsSegmentsFetching filterTagsSegmentsFetching();
    /**
     * Targets a view holder rather than an activity, like injectRecordingView and
     * injectUnsortedActivityTabBar, so inject methods are not limited to screens.
     */
    void injectCustomFieldFileViewHolder(CustomFieldFileViewHolder customFieldFileViewHolder);
    AccountCurrentHelper accountCurrentHelper();
    CompanyStore companyStore();
    ContactRequestUtils contactRequestUtils();
    PerformanceYandexLensService performanceYandexLensService();
    DomainManager domainManager();
    MeetingInjector meetingInjector();
    InvoicesSectionProvider invoicesSectionProvider();
    FilterDashboardController filterDashboardController();
    MailComponent mailComponent();
    ChatParticipantItemsMapper chatParticipantItemsMapper();
    CacheStore cacheStore();
    void injectTaskActivity(TaskActivity taskActivity);
    PickedFilesSource pickedFilesSource();
    /**
     * LoginInteractor is the type ChatService passes to RxTransformers.reAuth, and the type
     * ChatServiceProvider draws from its scheduler Provider.
     */
    LoginInteractor loginInteractor();
    CardRouter cardRouter();
    DownloadFileRestRepository downloadFileRestRepository();
    TaskStorage taskStorage();
    NetworkDataSource networkDataSource();
    /**
     * StateHolder is the type SingletonProvider creates, and its get() returns a new StateHolder
     * on every call.
     */
    StateHolder stateHolder();
    PictureRecognizer pictureRecognizer();
    void injectContactCardActivity(ContactCardActivity contactCardActivity);
    ChatSourceRepository chatSourceRepository();
    ToggleState toggleState();
    JournalStore journalStore();
    MainScreenManager mainScreenManager();
    ModelTransferRepository modelTransferRepository();
    CatalogsInteractor catalogsInteractor();
    EntityTransferRepository entityTransferRepository();
    ExtensionStore extensionStore();
    TagsInteractor tagsInteractor();
    AttachmentsStore attachmentsStore();
    void injectContactEditActivity(ContactEditActivity contactEditActivity);
    /**
     * The caller creates a ChooserModule and passes it in each time it asks for a
     * ChooserComponent.
     */
    ChooserComponent chooserComponent(ChooserModule chooserModule);
    EmojiStore emojiStore();
    DirectChatView directChatView();
    OrdersStore ordersStore();
    UserOnlineStatusRepository userOnlineStatusRepository();
    AccountRepository accountRepository();
    AccountPreferenceUtils accountPreferenceUtils();
    RemindersStore remindersStore();
    AuthInteractor authInteractor();
    EscapeGsonConverter escapeGsonConverter();
    TagMapper tagMapper();
    /**
     * The method name says lead activity, but the parameter type is LeadActivityRefactored, and
     * that is the type callers must pass.
     */
    void injectLeadActivity(LeadActivityRefactored leadActivity);
    Navigator navigator();
    FragmentNavigator fragmentNavigator();
    /**
     * Widget, upload and form screens each get their component from a module value the caller
     * supplies. Separately, the Builder accepts WidgetsModule, UploadsModule and FormsModule for
     * the whole AppComponent.
     */
    WidgetScreenComponent widgetScreenComponent(WidgetScreenModule widgetScreenModule);
    TasksPipelineContract tasksPipelineContract();
    UploadScreenComponent uploadScreenComponent(UploadScreenModule uploadScreenModule);
    CardPresenter cardPresenter();
    ListItemsLoader listItemsLoader();
    /**
     * ChatServiceProvider is a factory for this type. It combines a ChatApi, a LoginInteractor and
     * the two chat caches through ChatModule.
     */
    ChatService chatService();
    UsersComponent usersComponent();
    AmplitudeAnalytic amplitudeAnalytic();
    /**
     * Takes ActivityParams and returns a FragmentInjector whose void methods accept login, MFA,
     * registration, recovery, editing and list fragments. Fragment injection therefore goes
     * through an ActivityParams value rather than through this interface directly.
     */
    FragmentInjector fragmentInjector(ActivityParams params);
    GifSelectionListener gifSelectionListener();
    HistoryStore historyStore();
    void injectRecordingView(RecordingView recordingView);
    LinkRepository linkRepository();
    ContactsRepository contactsRepository();
    ImportStore importStore();
    HashtagStore hashtagStore();
    FormScreenComponent formScreenComponent(FormScreenModule formScreenModule);
    HintsStore hintsStore();
    DashboardSearchListener dashboardSearchListener();
    LeadEditView leadEditView();

    LeadListRouter leadListRouter();
    TransactionSource transactionSource();
    /**
     * RetrofitApiFactory is the input that ChatApiProvider hands to ChatModule.provideChatStore.
     */
    RetrofitApiFactory retrofitApiFactory();
    CardFactory cardFactory();
    TasksRepository tasksRepository();

    /**
     * Each module setter returns the Builder, so the calls chain in any order. build() is the only
     * method that yields an AppComponent, so every module meant for it must be set before that
     * call.
     */
    interface Builder {
        Builder syncModule(SyncModule syncModule);

        Builder widgetsModule(WidgetsModule widgetsModule);

        /**
         * build() is declared among the setters, but declaration order means nothing in an
         * interface; callers still call it last.
         */
        AppComponent build();

        Builder callsModule(CallsModule callsModule);

        Builder activityModule(ActivityModule activityModule);

        Builder paymentsModule(PaymentsModule paymentsModule);

        Builder helpModule(HelpModule helpModule);

        Builder themeModule(ThemeModule themeModule);

        Builder uploadsModule(UploadsModule uploadsModule);

        Builder formsModule(FormsModule formsModule);
    }
}
