/*
 * Hosts the main tab bar screen and routes each incoming intent to a destination. onCreate and
 * onNewIntent both pass the intent to handleIntent, which tries a URI deep link first, then the
 * onboarding gate, then OAuth, push notification actions and typed entity extras. Push actions may
 * switch accounts first and then decode a ClickAction that handleAccountEntity maps to a screen.
 * All asynchronous work goes into one CompositeSubscription that onDestroy unsubscribes before the
 * routers, picker and tab bar are detached. The progress view is shown while an account or
 * subdomain switch is pending and hidden on every result.
 */
package com.zalravo.prototype.presentation.view.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.WindowManager
import app.entity.AccountEntity
import app.alerts.NotificationDisplayer
import app.analytics.AmplitudeAnalytic
import app.auth.AuthInteractor
import app.auth.AuthManager
import app.ui.base.BaseActivity2
import app.bus.MainTabBarCommunicationBus
import app.config.AppSettings
import caltarex.di.AppComponent
import app.help.HelpSource
import app.helpcenter.MeetObvirenSubscriber
import caltarex.integration.IntegrationInteractor
import app.leads.LeadRouter
import app.lifecycle.AppLifecycleObserver
import partner.links.LinkActionListener
import partner.links.NavigationTarget
import partner.links.ScreenNavigator
import app.main.MainActivityPresenter
import app.navigation.ActivityNavigator
import app.routing.ActivityRouter
import app.notifications.NotificationService
import caltarex.onboarding.OnboardingFragment as ObvirenOnboardingFragment
import app.fileupload.PickerController
import app.talks.model.ClickAction
import com.zalravo.prototype.data.pojo.restresponse.auth.AuthSession
import app.routing.LeadActivityParams
import app.network.rx.RxTransformers
import app.sync.SyncRepository
import app.chat.icons.AccountCurrentHelper
import app.chat.icons.Logger
import app.chat.icons.PermissionHelper
import app.chat.icons.ResourceUtils
import app.chat.icons.ToastUtils
import butterknife.BindView
import butterknife.ButterKnife
import com.zalravo.prototype.data.repository.account.DomainManager
import com.zalravo.prototype.data.util.AuthUtils
import com.zalravo.prototype.data.util.SharedPreferencesHelper
import com.zalravo.prototype.presentation.di.ZalravoApp
import com.zalravo.prototype.presentation.navigator.BaseActivityNavigator
import com.zalravo.prototype.presentation.view.customviews.tabbar.MainTabBarWithDialogImpl
import com.zalravo.prototype.presentation.view.fragment.AmoCRMOAuthDialog
import com.google.gson.Gson
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import com.obviren.mobile.R
import javax.inject.Inject

/**
 * The main activity
 */

class MainActivity : BaseActivity2(), LinkActionListener {
    companion object {
        /**
         * Log tag, the simple class name.
         */
        val TAG: String = MainActivity::class.java.simpleName
    }

    @Inject
    lateinit var mResourceNavigator: ScreenNavigator

    @Inject
    lateinit var resourcePresenter: AmplitudeAnalytic

    @Inject
    lateinit var mNavigator: ActivityNavigator

    @Inject
    lateinit var baseActivityNavigator: BaseActivityNavigator

    @Inject
    lateinit var mainActivityPresenter: MainActivityPresenter

    @Inject
    lateinit var lifecycleObserver: AppLifecycleObserver

    @Inject
    lateinit var sharedPreferencesHelper: SharedPreferencesHelper

    @Inject
    lateinit var pushTokenSender: LeadRouter

    @Inject
    lateinit var notificationService: NotificationService

    @Inject
    lateinit var addressBookSyncUtil: SyncRepository

    @Inject
    lateinit var emptyGson: Gson

    @Inject
    lateinit var domainManager: DomainManager

    @Inject
    lateinit var authInteractor: AuthInteractor

    @Inject
    lateinit var accountRepository: AuthManager

    @Inject
    lateinit var router: LeadActivityParams

    /**
     * Shown while an account change or subdomain switch is running; each success and error handler
     * sets it back to GONE.
     */
    @BindView(R.id.progress)
    lateinit var progress: View

    @Inject
    lateinit var accountCurrentHelper: AccountCurrentHelper

    @Inject
    lateinit var mainActivityRouter: ActivityRouter

    @Inject
    lateinit var connectIntegrationService: IntegrationInteractor

    @Inject
    lateinit var pickFileDelegate: PickerController

    @BindView(R.id.tab_bar)
    lateinit var tabBar: MainTabBarWithDialogImpl

    /**
     * Kept so showOAuthDialog can skip a second dialog while one is visible; cleared when the
     * dialog reports a result.
     */
    private var oauthDialog: AmoCRMOAuthDialog? = null
    /**
     * Collects every subscription this activity starts so onDestroy can cancel them together.
     */
    private val subscriptions = rx.subscriptions.CompositeSubscription()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The combiner ignores the address book value and passes on only the value from
        // ZalravoApp.observeForeground(), so requestContactsPermission receives the foreground
        // flag each time either source emits.
        val combineLatest: caltarex.zi0.e<Boolean> = caltarex.zi0.e.c1(
            mainActivityPresenter.observeAddressBook(),
            ZalravoApp.observeForeground()) { isClerkAddressBook: Boolean, granted: Boolean ->
                return@c1 granted
            }

        subscriptions.add(combineLatest.z0({ granted: Boolean ->
            requestContactsPermission(granted)
        }) { logError(it) })

        router.attach(this)
        mainActivityRouter.attach(this)
        setContentView(R.layout.activity_main)
        ButterKnife.bind(this)
        // Together with the translucent status flag, this lets the layout draw under the status
        // bar while keeping insets stable.
        val newUiOptions: Int = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        window.decorView.systemUiVisibility = newUiOptions
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // The launching intent goes through the same path as later intents delivered to
        // onNewIntent.
        handleIntent(intent)
    }

    override fun onStart() {
        super.onStart()
        // The picker is attached on every start and detached only in onDestroy.
        pickFileDelegate.attach(this)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    private fun handleIntent(intent: Intent) {
        // A consumed deep link ends handling, so extras on the same intent are ignored.
        if (openOAuthOrDeepLink(intent)) {
            return
        }

        val extras: Bundle? = intent.extras

        // The onboarding check runs before the null-extras check, so in the "globalVersion" build
        // any intent, even one with no extras, shows onboarding and hides the tab bar until
        // onboarding is marked complete. The last saved navigation is passed as the destination to
        // open afterwards.
        if (AppSettings.version == "globalVersion" &&
                !sharedPreferencesHelper.obvirenOnboardingIsCompleted()) {
            mainActivityRouter.showFragment(this,
                ObvirenOnboardingFragment::class.java,
                "ObvirenOnboardingFragment",
                "AFTER_ONBOARDING_DESTINATION" to sharedPreferencesHelper.lastNavigation)
            hideTabBar()
            return
        } else if (extras == null) {
            return
        } else if (extras.containsKey("zalravo_open_oauth") && AppSettings.version != "globalVersion") {
            showOAuthDialog(extras)
        } else if (extras.containsKey("action")) {
            handleAccountAction(intent, extras)
        }

        if (extras.containsKey("type")) {
            // The "" default makes a missing or unknown type do nothing.
            when (extras.getString("type", "")) {
                "contact" -> mNavigator.openContactOrCompany(applicationContext, extras.getString("id"), "contact")

                "company" -> mNavigator.openContactOrCompany(applicationContext, extras.getString("id"), "company")

                "contact_message" -> {
                    // The contact-message case builds a ClickAction with only the contact set, so
                    // handleAccountEntity opens that contact.
                    val action: ClickAction = ClickAction()
                    action.contact = extras.getString("id")
                    handleChatEntity(action)
                }
            }
        }
    }

    /**
     * Returns true when the intent's URI was consumed, including the case where navigation waits
     * on an asynchronous subdomain switch; returns false when there is no URI, no path or host, or
     * no matching route.
     */
    private fun openOAuthOrDeepLink(intent: Intent): Boolean {
        val uri: Uri = intent.data ?: return false
        val path = uri.path
        val host = uri.host
        if (path != null && host != null) {
            Log.d(TAG, "handleDeepLink :: path=$path")
            // Re-parsing the path gives its non-empty segments, e.g. "/leads/pipeline/42/" gives
            // [leads, pipeline, 42].
            val segments = Uri.parse(path).pathSegments

            val currentSubdomain = sharedPreferencesHelper.subDomain
            // Strips a dot followed by either listed base domain from the host, leaving the
            // account subdomain to compare with the stored one.
            val subdomain = host.replace("\\.((kommo.com)|(amocrm.ru))".toRegex(), "")
            val sameSubdomain = (currentSubdomain == subdomain)
            // First all-digit segment, e.g. "42" in the example above; null when no segment is
            // numeric.
            val entityId: String? = segments.firstOrNull { segment: String ->
                TextUtils.isDigitsOnly(segment)
            }

            // Branches are tested in order and the first match wins, so a path containing both
            // "dashboard" and "leads" maps to 0, and "contacts/list/contacts" is checked before
            // the broader "contacts/list".
            val id = when {
                (path == "/deeplink/fb-connect-auth-response/") -> {
                    // The auth-response link is handed to the integration service as a
                    // return-after-auth state with the full URI, and the function returns true
                    // from here without any tab navigation.
                    val authCallback = IntegrationInteractor.IntegrationState.ReturnAfterAuth(uri.toString())
                    connectIntegrationService.setState(authCallback)

                    return true
                }

                segments.contains("dashboard") -> 0

                segments.contains("leads") -> 1

                path.contains("contacts/list/contacts") -> 3

                path.contains("contacts/list/companies") -> 15
                path.contains("contacts/list") -> 15

                segments.contains("catalogs") -> 15

                segments.contains("files") -> 17

                segments.contains("customers") -> 8

                segments.contains("todo") -> 6

                segments.contains("chats") -> 7
                segments.contains("imbox") -> 7

                segments.contains("events") -> 11

                else -> -1
            }

            // An unmatched path returns false so handleIntent goes on to the intent extras.
            if (id == -1) return false

            var entity: String? = null
            if (segments.contains("leads")) {
                // Trace: "/leads/pipeline/42/" yields id 1 and entity "42"; "/leads/" yields
                // entity "all". A pipeline link with no numeric segment yields a null entity.
                entity = if (segments.contains("pipeline")) entityId else "all"
            } else if (segments.contains("contacts")) {
                // This tests segments for "contacts", while the id above was chosen by substring
                // tests on the whole path.
                entity = if (segments.contains("companies")) "companies" else "contacts_and_companies"
            } else if (segments.contains("catalogs")) {
                entity = entityId
            }

            // On the same subdomain the tab bar navigates at once; otherwise the session switches
            // first and onDeepLinkNavigate navigates with the same id and entity when it succeeds.
            if (sameSubdomain) {
                tabBar.navigateTo(id, entity, false)
            } else {
                progress.visibility = View.VISIBLE
                subscriptions.add(authInteractor.switchSubdomain(subdomain)
                    .i(RxTransformers.applySchedulers())
                    .z0 (
                        { result: AuthSession ->
                            onDeepLinkNavigate(this, id, entity, result)
                        },
                        { error: Throwable ->
                            onDeepLinkError(this, error)
                        }
                    ))
            }
            return true
        }
        return false
    }

    private fun showOAuthDialog(data: Bundle) {
        // Treats a missing dialog as not visible, so the first request always creates one.
        val visible = oauthDialog?.isVisible ?: false
        if (!visible) {
            val clientId = authInteractor.getClientId()
            val baseUrl = domainManager.baseUrl
            val defaultFullDomain = AuthUtils.DEF_SUB_DOMAIN + "." + domainManager.currentBaseDomain
            val protocol = domainManager.protocol
            // Falls back to "" when the intent carries no open params.
            val currentDomain = data.getString("zalravo_open_params") ?: ""
            val accountId: String = sharedPreferencesHelper.accountId

            val dialog = AmoCRMOAuthDialog.newInstance(
                accountRepository.getDomain("com"),
                accountRepository.getDomain("com"),
                accountId,
                clientId,
                baseUrl,
                defaultFullDomain,
                protocol,
                currentDomain,
                sharedPreferencesHelper.isHost
            )

            // The result goes to the router and the reference is dropped, so the next OAuth intent
            // can open a new dialog.
            dialog.setOnResultListener { result: String ->
                router.onOAuthResult(result)
                oauthDialog = null
            }

            dialog.show(supportFragmentManager, "AmoCRMOAuthDialog")
            oauthDialog = dialog
        }
    }

    /**
     * Opens the screen a ClickAction names, using the current account entity. The success lambda
     * force-unwraps the account; isAccountPresent, passed earlier in the chain, is the only null
     * test here. Errors show the general error toast.
     */
    private fun handleChatEntity(clickAction: ClickAction) {
        subscriptions.add(accountCurrentHelper.accountEntity
            .i(RxTransformers.applySchedulers())
            .H { account -> isAccountPresent(account) }
            .I()
            .z0(
                { handleAccountEntity(clickAction, this, it!!) },
                { showGeneralError(this, it) }
            ))

    }

    /**
     * With a non-empty "account_id", the account is switched first and the target opens only after
     * a successful switch; otherwise the target opens at once. Both paths drop the notification
     * stored under "notification_key" before opening.
     */
    private fun handleAccountAction(intent: Intent, extras: Bundle) {
        val accountId: String? = extras.getString("account_id")
        if (!TextUtils.isEmpty(accountId)) {
            progress.visibility = View.VISIBLE
            subscriptions.add(mainActivityPresenter.changeAccount(accountId)
                    .i(RxTransformers.applySchedulers())
                    .z0(
                        { onAccountChangeSuccess(this, extras, it) },
                        { onAccountChangeError(this, extras, intent, it) }
                    ))
        } else {
            if (extras.containsKey("notification_key")) {
                notificationService.getNotifications().remove(extras.getString("notification_key"))
            }
            openFromBundle(extras)
        }
    }

    private fun openFromBundle(extras: Bundle) {
        val action = extras.getString("action")
        // The "action" extra is JSON for a ClickAction; when it is absent Gson returns null, and
        // handleAccountEntity does nothing for a null target.
        handleChatEntity(emptyGson.fromJson<ClickAction>(action, ClickAction::class.java))
    }

    private fun openUrlInApp(url: String) {
        // Null when no fragment in the manager implements MeetObvirenSubscriber; the help page is
        // opened with that null router.
        val hCRouter = supportFragmentManager.fragments.firstOrNull { it is MeetObvirenSubscriber } as? MeetObvirenSubscriber
        // The first matching substring picks the help source; any other URL gets NONE.
        val helpSource: HelpSource = when {
            url.contains("https://calendly.com/obviren-sales") -> HelpSource.DEMO
            url.contains("/help/#hire-an-expert") -> HelpSource.HIRE_PARTNER
            url.contains("/chats/mentions/") -> HelpSource.SUPPORT
            else -> HelpSource.NONE
        }
        mNavigator.openHelpPage(this@MainActivity, "Mobile push", helpSource, url, hCRouter)

    }

    fun hideTabBar() {
        tabBar.visibility = View.GONE
    }

    fun showTabBar() {
        tabBar.visibility = View.VISIBLE
    }

    /**
     * The help screen opens only for RESULT_OK with the "get_help_navigation" flag, but the picker
     * receives every result whatever the code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (data != null) {
                if (data.getBooleanExtra("get_help_navigation", false)) {
                    val hCRouter = supportFragmentManager.fragments.firstOrNull { it is MeetObvirenSubscriber } as? MeetObvirenSubscriber
                    mNavigator.openHelp(
                        this@MainActivity,
                        HelpSource.GET_HELP,
                        hCRouter
                    )
                }
            }
        }
        pickFileDelegate.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        // Subscriptions are cancelled before the routers, picker and tab bar are detached, so
        // pending callbacks stop before the objects they use are torn down.
        subscriptions.unsubscribe()
        mainActivityRouter.detach()
        router.detach()
        pickFileDelegate.detach()
        tabBar.detach()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // The token is resent on each resume while the stored flag reads false; its result and
        // errors are discarded.
        if (!sharedPreferencesHelper.isTokenSent) {
            sendPushToken()
        }
    }

    override fun onBackPressed() {
        // Name of the top back stack entry, or "" when the stack is empty or the entry has no
        // name.
        val lastFragmentTag = if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.getBackStackEntryAt(supportFragmentManager.backStackEntryCount - 1)
                .name ?: ""
        } else ""

        // These two fragments are popped directly, bypassing the tab bar; leaving ReportFragment
        // also makes the tab bar visible again.
        if (
            "ReportFragment" == lastFragmentTag ||
            "AddOperationDayInfoFragment" == lastFragmentTag
        ) {
            if ("ReportFragment" == lastFragmentTag) {
                tabBar.visibility = android.view.View.VISIBLE
            }
            supportFragmentManager.popBackStack()
            return
        }
        // The tab bar gets the next chance to consume back.
        if (tabBar.onBackClicked()) return
        // A numeric entry name is passed to the tab bar as a status, e.g. tag "3" calls
        // changeStatus(3); non-numeric names skip this before default back handling.
        lastFragmentTag.toIntOrNull()?.let(tabBar::changeStatus)
        super.onBackPressed()
    }

    override fun injectDependencies(component: AppComponent) {
        super.injectDependencies(component)
        component.injectMainActivity(this)
    }

    override fun getAnchorView(): android.view.View? = null

    fun showToastString(message: String) {
        // Blank or whitespace-only messages are replaced by the general error text.
        if (!message.isBlank()) {
            ToastUtils.showToast(message, this)
        } else {
            ToastUtils.showToast(R.string.error_general_description, this)
        }
    }

    fun navigateToTab(tabId: Int, args: Bundle) {
        // The cast throws ClassCastException if the tab bar's presenter is not a
        // MainTabBarCommunicationBus.
        val tbPresenter = tabBar.presenter as MainTabBarCommunicationBus
        tbPresenter.selectTab(tabId, null, false, args)
    }

    private fun requestContactsPermission(activityInForeground: Boolean) {
        // A request is made only in the foreground and only after an address book modification
        // date has been stored, meaning a nonzero value.
        if (activityInForeground && sharedPreferencesHelper.addressBookLastModifiedDate != 0L) {
            PermissionHelper.requestPermission(
                permission = Manifest.permission.WRITE_CONTACTS,
                listener = object : PermissionListener {
                    override fun onPermissionDenied(response: PermissionDeniedResponse) {
                        ToastUtils.showToast(ResourceUtils.getString(R.string.grant_permissions), this@MainActivity)
                    }

                    override fun onPermissionGranted(response: PermissionGrantedResponse) {
                        // Granting the permission resumes address book sync; denial only shows a
                        // toast.
                        addressBookSyncUtil.sendAction("actionResumeSync")
                    }

                    override fun onPermissionRationaleShouldBeShown(permission: PermissionRequest, token: PermissionToken) {
                        // No rationale UI is shown; the request simply continues.
                        token.continuePermissionRequest()
                    }
                }
            )
        }
    }

    override fun onLinkClick(resourceLink: NavigationTarget) {
        val actionHandler = mResourceNavigator
        // A fragment implementing MeetObvirenSubscriber with a non-null hCRouter must be present,
        // otherwise this throws IllegalStateException before any navigation.
        val helpCenterHc = supportFragmentManager.fragments.firstOrNull { it is MeetObvirenSubscriber } as? MeetObvirenSubscriber
        val router = helpCenterHc?.let { it.hCRouter }
                ?: throw IllegalStateException("HelpCenter fragment is not initialized!")
        actionHandler.setRouter(router)
        // Back listeners are cleared before the navigator runs with the tab bar.
        clearOnBackPressedListeners()
        mResourceNavigator.navigate(resourceLink, this, tabBar)
    }

    /**
     * Picks one destination from a push target in a fixed priority: lead (lead task when a task is
     * also set), contact, customer (customer task when a task is set), task alone, chats,
     * unsorted, URL, then bot. A null target does nothing.
     */
    private fun handleAccountEntity(
            pushTarget: ClickAction?,
            activity: MainActivity,
            currentAccountEntity: AccountEntity
    ) {
        if (pushTarget != null) {
            val leadUUID =  pushTarget.lead
            val taskUUID =  pushTarget.task
            if (leadUUID != null) {
                if (taskUUID != null) {
                    activity.mNavigator.openLeadTask(activity, leadUUID)
                } else {
                    activity.mNavigator.openLead(activity, leadUUID)
                }
            } else {
                val contactUUID = pushTarget.contact
                if (contactUUID != null) {
                    activity.mNavigator.openContact(activity, contactUUID)
                    return
                }
                val customerUUID = pushTarget.customer
                if (customerUUID != null) {
                    if (taskUUID != null) {
                        activity.mNavigator.openCustomerTask(activity, customerUUID)
                    } else {
                        activity.mNavigator.openCustomer(activity, customerUUID)
                    }
                    return
                }
                if (taskUUID != null) {
                    activity.mNavigator.openTask(activity, taskUUID)
                    return
                }
                val chatGroup = pushTarget.chatGroup
                val chatDirect = pushTarget.chatDirect
                // When the account's isAmoEnabled() is true, both group and direct chats may open
                // and neither branch returns, so the unsorted, URL and bot checks below still run
                // afterwards.
                if (currentAccountEntity.isAmoEnabled()) {
                    val clerkEntity = currentAccountEntity.currentUser
                    if (chatGroup != null && clerkEntity != null) {
                        activity.mNavigator.openMessengerGroupChat(
                            activity,
                            chatGroup,
                            currentAccountEntity.amoAccountState.id,
                            clerkEntity,
                            clerkEntity.login
                        )
                    }
                    if (chatDirect != null) {
                        // Direct chat targets are looked up in the account's users map by the
                        // chatDirect key; no user or no current user means no chat opens.
                        val user = currentAccountEntity.users[chatDirect]
                        if (user != null && clerkEntity != null) {
                            activity.mNavigator.openMessengerDirectChat(
                                activity,
                                user.amoMessengerId,
                                currentAccountEntity.amoAccountState.id,
                                clerkEntity,
                                clerkEntity.login
                            )
                        }
                    }
                } else if (chatGroup != null) {
                    activity.mNavigator.openGroupChat(activity, chatGroup)
                    return
                } else if (chatDirect != null) {
                    activity.mNavigator.openDirectChat(activity, chatDirect)
                    return
                }
                val unsortedId = pushTarget.unsorted
                if (unsortedId != null) {
                    // The presenter decides between the unsorted screen and a lead; failures are
                    // discarded.
                    activity.subscriptions.add(activity.mainActivityPresenter.checkUnsorted(unsortedId)
                        .i(RxTransformers.applySchedulers())
                        .z0({ result ->
                            handleUnsortedResult(
                                activity,
                                unsortedId,
                                result
                            )
                        }) { ignoreError(it) })
                } else {
                    val url = pushTarget.url
                    if (url != null) {
                        // In the "globalVersion" build URLs open in the in-app help flow;
                        // otherwise they go to the web navigator.
                        if (AppSettings.version == "globalVersion") {
                            activity.openUrlInApp(url)
                        } else {
                            activity.mNavigator.navigateToWeb(activity, url)
                        }
                    } else {
                        val bot = pushTarget.bot
                        if (bot != null) {
                            activity.mNavigator.openBot(activity, bot)
                        }
                    }
                }
            }
        }
    }

    /**
     * A true first element opens the unsorted screen by its own id; false opens the lead whose id
     * is the second element.
     */
    private fun handleUnsortedResult(thisActivity: MainActivity, unsortedUUID: String, result: Pair<Boolean, String>) {
        val (isLeadId, leadUUID) = result
        if (isLeadId) {
            thisActivity.mNavigator.openUnsorted(thisActivity, unsortedUUID)
        } else {
            thisActivity.mNavigator.openLead(thisActivity, leadUUID)
        }
    }


    /**
     * On failure the notification for this intent is shown again, so the user can retry from it;
     * the lookup yields whatever the store holds for the key, even when the key extra is absent.
     */
    private fun onAccountChangeError(thisActivity: MainActivity, extras: Bundle, intent: Intent, error: Throwable?) {
        thisActivity.progress.visibility = View.GONE
        ToastUtils.showToast(R.string.change_account_failed, ZalravoApp.appContext)
        val element = thisActivity.notificationService.getNotifications().get(extras.getString("notification_key"))
        NotificationDisplayer.show(ZalravoApp.appContext, intent, element, true)
        Logger.log("CHANGE_ACCOUNT_FAILED", true)
        error?.let {
            Logger.logError(it)
        }
    }

    /**
     * The success flag is not checked; any success result opens the target.
     */
    private fun onAccountChangeSuccess(thisActivity: MainActivity, extras: Bundle, success: Boolean) {
        thisActivity.progress.visibility = View.GONE
        if (extras.containsKey("notification_key")) {
            thisActivity.notificationService.getNotifications().remove(extras.getString("notification_key"))
        }
        thisActivity.openFromBundle(extras)
    }

    /**
     * The new session is not used here; the tab bar navigates with the id and entity worked out
     * from the link.
     */
    private fun onDeepLinkNavigate(thisActivity: MainActivity, tabId: Int, entity: String?, result: AuthSession) {
        thisActivity.progress.visibility = View.GONE
        thisActivity.tabBar.navigateTo(tabId, entity, false)
    }

    /**
     * The switch failure is shown as a toast and no navigation happens.
     */
    private fun onDeepLinkError(thisActivity: MainActivity, error: Throwable) {
        thisActivity.progress.visibility = View.GONE
        ToastUtils.showToast(R.string.change_account_failed, ZalravoApp.appContext)
    }

    private fun logError(it: Throwable) {
        Log.d(TAG, it.toString())
    }

    /**
     * Used as the null test for the current account in handleChatEntity.
     */
    private fun isAccountPresent(account: AccountEntity?): Boolean {
        return account != null
    }

    private fun ignoreError(it: Throwable?) {}

    private fun showGeneralError(thisActivity: MainActivity, throwable: Throwable) {
        val generalMessage = thisActivity.resources
            .getString(R.string.error_general_description)
        thisActivity.showToastString(generalMessage)
    }

    private fun ignoreResult(it: Boolean) {}

    private fun ignoreAccountError(it: Throwable?) {}

    /**
     * Fire-and-forget send: both result and error handlers are no-ops.
     */
    private fun sendPushToken() {
        subscriptions.add(mainActivityPresenter.sendPushToken()
            .z0({ r: Boolean -> ignoreResult(r) }) { t: Throwable? -> ignoreAccountError(t) })
    }
}
