/*
 * Hosts the inbox screen as a vertical stack of collapsible tabs, each pairing a header view and a
 * frame that holds a child InboxFragment. onViewCreated reads two boolean arguments to choose one
 * of two tab layouts, binds a TabState to each tab, places or reuses the child fragments, and
 * subscribes to each fragment's badge and sort streams. Badge events update the header counters.
 * Sort events collapse the other headers or restore them. Header clicks expand the chosen tab and
 * collapse the rest. showTab and hideTab let outside callers reveal or hide the notifications tab,
 * and onDestroy works through the same tab set.
 */
package app.inbox3

import android.animation.LayoutTransition
import android.os.Bundle
import android.util.Log
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.chat.icons.DimensionUtils
import app.chat.icons.ResourceUtils
import app.qa.NewInboxMainBinding
import rx.subscriptions.CompositeSubscription
import caltarex.notifications.NotificationsCenterFragment
import inbox.notifications.NotificationsInboxFragment
import com.zalravo.prototype.presentation.modules.inbox.view.InboxFragment
import com.zalravo.prototype.presentation.modules.newInbox.ui.inbox.TalksFragment
import com.zalravo.prototype.presentation.modules.newInbox.ui.team_chats.TeamChatsFragment
import com.obviren.mobile.R

class NewInboxFragment : Fragment() {
    /**
     * The two layouts differ only in which tabs follow Talks, which always comes first. Subclasses
     * expose `tabs` in display order, and every loop over tabs walks that order.
     */
    sealed class InboxState(
        val talks: TalksTab
    ) {
        abstract val tabs: List<Tab>

        class TeamChatsInboxState(
            talks: TalksTab,
            val teamChats: TeamChatsTab,
            val notifications: NotificationsTab
        ) : InboxState(talks) {
            // The getter builds a new list on each read, so the list itself holds no state beyond
            // the three tab objects.
            override val tabs: List<Tab> get() = listOf(talks, teamChats, notifications)
        }

        class NotificationsCenterInboxState(
            talks: TalksTab,
            val notificationsCenter: NotificationsCenterTab
        ) : InboxState(talks) {
            override val tabs: List<Tab> get() = listOf(talks, notificationsCenter)
        }
    }

    //region Fields
    private lateinit var binding: NewInboxMainBinding
    // composite of the tab subscriptions
    private val disposables = CompositeSubscription()

    /**
     * Assigned only in onViewCreated, so any method that reads it needs the view to have been
     * created first; otherwise it throws UninitializedPropertyAccessException.
     */
    private lateinit var inboxState: InboxState

    //endregion

    //region Logic
    private fun enableNotificationsTab() = inboxState.tabs.forEach { tab ->
        if (tab is NotificationsTab) {
            tab.applyVisibility(true)
        }
    }

    /**
     * Talks is selected without force, which works because its TabState is visible. The
     * notifications tab is first marked invisible, which also collapses its header. After that the
     * forced openLayout is the only way its frame can still be collapsed. Team chats and
     * notifications center tabs are left untouched.
     */
    private fun collapseAllTabs() {
        inboxState.tabs.forEach { tab ->
            when (tab) {
                is TalksTab -> {
                    tab.openLayout(true, false)
                }
                is NotificationsTab -> {
                    tab.applyVisibility(false)
                    tab.openLayout(false, true)
                }
            }
        }
    }

    //endregion

    //region Events
    private fun hideOtherTabs(type: String) {
        logDebug { "showFilterDialogAnim: type=$type" }

        inboxState.tabs
            .filter { tab ->
                type != tab.type
            }.forEach { tab ->
                tab.applyHeaderLayout(false)
            }
        binding.root.setPadding(0, 0, 0, 0)
    }

    /**
     * applyHeaderLayout(true) is skipped for tabs whose state is not visible, so a hidden
     * notifications tab keeps a collapsed header. A badge is shown again only when its text is
     * non-empty and not "0", which matches the "" that setBadge writes for zero or null counts.
     */
    private fun showBadges() {
        logDebug { "hideFilterDialog:" }

        inboxState.tabs.forEach { tab ->
            tab.applyHeaderLayout(true)
        }

        binding.run {
            if (Talks.text.isNotEmpty() && Talks.text != "0") {
                Talks.visibility = View.VISIBLE
            }
            if (TeamChats.text.isNotEmpty() && TeamChats.text != "0") {
                TeamChats.visibility = View.VISIBLE
            }
            if (Notifications.text.isNotEmpty() && Notifications.text != "0") {
                Notifications.visibility = View.VISIBLE
            }
            if (NotificationsCenterBadge.text.isNotEmpty() && NotificationsCenterBadge.text != "0") {
                NotificationsCenterBadge.visibility = View.VISIBLE
            }
        }
        // A 48dp bottom padding goes on the scroll view. hideOtherTabs resets the root view's
        // padding, not this one.
        binding.scroll.setPadding(0, 0, 0, DimensionUtils.dpToPx(requireContext(), 48))
    }

    //endregion

    //region Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.new_inbox_main_fragment, container, false)

    /**
     * Missing arguments or keys fall back to false, giving the notifications-center layout without
     * search. The binding must exist before the tabs are built because each tab takes its header
     * and frame from it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // clear subscriptions left from a previous view
        disposables.c()
        val arguments = arguments
        val isTeamChats = arguments?.getBoolean("team_chat_key", false) ?: false
        val isTalksSearch = arguments?.getBoolean("talks_search_key", false) ?: false
        binding = NewInboxMainBinding.bind(view)

        inboxState =
            if (isTeamChats) {
                InboxState.TeamChatsInboxState(
                    TalksTab(
                        isTalksSearch, binding.HeaderTalks, binding.TalksFrame
                    ).apply {
                        // Talks starts selected, so its frame opens expanded. The other tabs start
                        // collapsed.
                        bindState(TabState(true))
                    },
                    TeamChatsTab(
                        binding.HeaderTeamChats, binding.TeamChatsFrame
                    ).apply {
                        bindState(TabState())
                    },
                    NotificationsTab(
                        binding.HeaderNotifications, binding.NotificationsFrame
                    ).apply {
                        // Starts hidden: bindState collapses both its header and, through the
                        // forced openLayout, its frame.
                        bindState(TabState(visible = false))
                    }
                )
            } else {
                InboxState.NotificationsCenterInboxState(
                    TalksTab(
                        isTalksSearch, binding.HeaderTalks, binding.TalksFrame
                    ).apply {
                        bindState(TabState(true))
                    },
                    NotificationsCenterTab(
                        binding.HeaderNotificationsCenter, binding.NotificationsCenterFrame
                    ).apply {
                        bindState(TabState())
                    }
                )
            }

        // View visibility is set regardless of TabState.visible. A hidden tab therefore stays on
        // screen at its collapsed size rather than GONE.
        inboxState.tabs.forEach { tab ->
            tab.apply {
                header.visibility = View.VISIBLE
                layout.visibility = View.VISIBLE
            }
        }
        // This call must come after inboxState is assigned, because attachFragment is what sets
        // each tab's fragment.
        replaceTabFragments()

        // Layout
        binding.run {
            // layoutTransition is null unless the layout declares one, so the safe call simply
            // skips views without animations.
            scroll.layoutTransition?.enableTransitionType(LayoutTransition.CHANGING)
            // Talks
            HeaderTalks.setOnClickListener(::onTalksClick)
            TalksFrame.layoutTransition?.enableTransitionType(LayoutTransition.CHANGING)

            when (inboxState) {
                is InboxState.TeamChatsInboxState -> {
                    // Team Chats
                    HeaderTeamChats.setOnClickListener(::onTeamChatsClick)
                    TeamChatsFrame.layoutTransition?.enableTransitionType(LayoutTransition.CHANGING)

                    // Notifications
                    HeaderNotifications.setOnClickListener(::onNotificationsClick)
                    NotificationsFrame.layoutTransition?.enableTransitionType(LayoutTransition.CHANGING)

                    // The Talks header text depends on the layout: one string resource for the
                    // team-chats layout, another for the notifications-center layout.
                    HeaderTitleTalks.text = ResourceUtils.getString(R.string.new_inbox_talks_header_com)
                }
                is InboxState.NotificationsCenterInboxState -> {
                    HeaderTitleTalks.text = ResourceUtils.getString(R.string.new_inbox_talks_header)
                    // Notifications Center
                    HeaderNotificationsCenter.setOnClickListener(::onNotificationsCenterClick)
                    NotificationsCenterFrame.layoutTransition?.enableTransitionType(LayoutTransition.CHANGING)
                }
            }
        }
    }

    /**
     * Reads inboxState and each tab's fragment, so it depends on onViewCreated having run. Talks
     * is always included, then whichever tabs the current layout holds.
     */
    override fun onDestroy() {
        disposables.c()
        val fm = childFragmentManager.beginTransaction()

        // drop the tab fragments
        inboxState.run {
            fm.t(talks.fragment)
            when (this) {
                is InboxState.TeamChatsInboxState -> {
                    fm.t(teamChats.fragment)
                    fm.t(notifications.fragment)
                }
                is InboxState.NotificationsCenterInboxState -> {
                    fm.t(notificationsCenter.fragment)
                }
            }
        }
        fm.k()
        super.onDestroy()
    }

    /**
     * attachFragment returns true and reuses the fragment when the child manager already has one
     * tagged with the tab type. Otherwise it creates a new fragment, which is then given that type
     * as its tag so a later pass can find it.
     */
    private fun replaceTabFragments() {
        val fm = childFragmentManager
        val fragmentTransaction = fm.beginTransaction()

        // put each tab fragment into its frame unless it is already cached under its tag
        inboxState.run {
            if (!talks.attachFragment(fm)) {
                fragmentTransaction.c(R.id.talks_frame, talks.fragment, talks.type)
            }
            fragmentTransaction.C(talks.fragment)

            when (this) {
                is InboxState.TeamChatsInboxState -> {
                    if (!teamChats.attachFragment(fm)) {
                        fragmentTransaction.c(R.id.team_chat_frame, teamChats.fragment, teamChats.type)
                    }
                    fragmentTransaction.C(teamChats.fragment)

                    if (!notifications.attachFragment(fm)) {
                        fragmentTransaction.c(R.id.notifications_frame, notifications.fragment, notifications.type)
                    }
                    fragmentTransaction.C(notifications.fragment)
                }
                is InboxState.NotificationsCenterInboxState -> {
                    if (!notificationsCenter.attachFragment(fm)) {
                        fragmentTransaction.c(
                            R.id.notifications_center_frame,
                            notificationsCenter.fragment,
                            notificationsCenter.type
                        )
                    }
                    fragmentTransaction.C(notificationsCenter.fragment)
                }
            }
        }

        fragmentTransaction.j()

        // Each tab adds two subscriptions: badge pairs go to onBadgeEvent and sort-state pairs go
        // to onTabStateEvent. They are added after the transaction so that every tab's fragment is
        // already set.
        inboxState.tabs.forEach { tab ->
            disposables.b(
                tab.fragment.observeQueryPairs().y0(::onBadgeEvent),
                tab.fragment.observeSortState().y0(::onTabStateEvent)
            )
        }
    }
    //endregion

    //region Events

    private fun onBadgeEvent(pair: Pair<String, String>) {
        setBadge(pair)
    }

    /**
     * The pair holds the tab type first. Second true means that tab has entered sort mode; false
     * means it has left it.
     */
    private fun onTabStateEvent(pair: Pair<String, Boolean>) {
        if (pair.second) {
            hideOtherTabs(pair.first)
        } else {
            showBadges()
        }
    }

    private fun onTalksClick(view: View) {
        selectTab("TALKS")
    }

    private fun onTeamChatsClick(view: View) {
        selectTab("TEAM_CHATS")
    }

    private fun onNotificationsClick(view: View) {
        selectTab("NOTIFICATIONS")
    }

    private fun onNotificationsCenterClick(view: View) {
        selectTab("NOTIFICATIONS_CENTER")
    }

    /**
     * Only the tab whose type matches gets opened. Opening is not forced, so a hidden tab's frame
     * is not resized, but its list visibility is still switched. For example, "TEAM_CHATS" expands
     * team chats, collapses Talks, and only sets the hidden notifications list invisible.
     */
    private fun selectTab(type: String) {
        logDebug { "headerClick: type=$type" }

        inboxState.tabs.forEach { tab ->
            if (type == tab.type) {
                tab.openLayout(true)
                tab.fragment.setListVisible(true)
            } else {
                tab.openLayout(false)
                tab.fragment.setListVisible(false)
            }
        }
    }


    //endregion

    private fun setBadge(pair: Pair<String, String>) {
        logDebug { "setBadge: badge=${pair.first}, type=${pair.second}" }
        binding.run {
            when (pair.second) {
                "TALKS" -> {
                    if (!(pair.first == null || pair.first == "0")) {
                        Talks.text = pair.first
                        Talks.visibility = View.VISIBLE
                    } else {
                        Talks.text = ""
                        Talks.visibility = View.GONE
                    }
                }
                "TEAM_CHATS" -> {
                    if (!(pair.first == null || pair.first == "0")) {
                        TeamChats.text = pair.first
                        TeamChats.visibility = View.VISIBLE
                    } else {
                        TeamChats.text = ""
                        TeamChats.visibility = View.GONE
                    }
                }
                "NOTIFICATIONS_CENTER" -> {
                    if (!(pair.first == null || pair.first == "0")) {
                        NotificationsCenterBadge.text = pair.first
                        NotificationsCenterBadge.visibility = View.VISIBLE
                    } else {
                        NotificationsCenterBadge.text = ""
                        NotificationsCenterBadge.visibility = View.GONE
                    }
                }
                "NOTIFICATIONS" -> {
                    if (!(pair.first == null || pair.first == "0")) {
                        Notifications.text = pair.first
                        Notifications.visibility = View.VISIBLE
                    } else {
                        Notifications.text = ""
                        Notifications.visibility = View.GONE
                    }
                }
            }
        }
    }

    //region utils
    fun showTab(tabType: String) {
        logDebug { "showTab: tab=$tabType" }
        when (tabType) {
            "NOTIFICATIONS" -> requireActivity().runOnUiThread(::enableNotificationsTab)
        }
    }

    /**
     * Takes a nullable type; null and any value other than "NOTIFICATIONS" are ignored.
     */
    fun hideTab(tab: String?) {
        logDebug { "hideTab: tab=$tab" }
        when (tab) {
            "NOTIFICATIONS" -> requireActivity().runOnUiThread(::collapseAllTabs)
        }
    }
    //endregion

    //region NestedClasses
    abstract class Tab(val type: String, val header: View, val layout: View) {
        /**
         * Set only by bindState, which must run before applyVisibility, openLayout or
         * applyHeaderLayout.
         */
        private lateinit var state: TabState
        lateinit var fragment: InboxFragment

        abstract fun createFragment(): InboxFragment

        /**
         * Returns true only when a fragment tagged with this tab's type exists and is an
         * InboxFragment. Either way, `fragment` is set when this returns.
         */
        fun attachFragment(fm: FragmentManager): Boolean {
            val cachedFragment = fm.findFragmentByTag(type)
            Log.d("NewInbox", "checkFragment: type=$type, hasCachedFragment=${cachedFragment != null}")

            return if (cachedFragment != null && cachedFragment is InboxFragment) {
                fragment = cachedFragment
                true
            } else {
                fragment = createFragment()
                false
            }
        }

        fun applyVisibility(visible: Boolean) {
            state.visible = visible
            applyHeaderLayout(visible)
        }

        /**
         * openLayout is forced here so the initial frame size applies even when the state starts
         * hidden.
         */
        fun bindState(state: TabState) {
            this.state = state
            applyVisibility(state.visible)
            openLayout(state.selected, true)
        }

        /**
         * Ignored for a hidden tab unless forced. In that case `selected` is also left unchanged,
         * so the stored state keeps matching the applied layout.
         */
        fun openLayout(selected: Boolean = true, force: Boolean = false) {
            if (state.visible || force) {
                state.selected = selected
                layout.layoutParams = if (selected) {
                    LayoutParamsProvider.shared().expanded()
                } else {
                    LayoutParamsProvider.shared().collapsed()
                }
            }
        }

        /**
         * A request to expand the header of a hidden tab is a no-op, while collapsing always
         * applies. `animated` tracks whether the header is expanded.
         */
        fun applyHeaderLayout(expanded: Boolean) {
            if (expanded && state.visible) {
                state.animated = true
                header.layoutParams = LayoutParamsProvider.shared().headerExpanded()
            } else if (!expanded) {
                state.animated = false
                header.layoutParams = LayoutParamsProvider.shared().headerCollapsed()
            }
        }
    }

    class TalksTab(private val searchEnabled: Boolean, header: View, layout: View) :
        Tab("TALKS", header, layout) {
        /**
         * searchEnabled only reaches newly created fragments; a fragment reused from the tag cache
         * keeps what it was built with.
         */
        override fun createFragment(): TalksFragment = TalksFragment.newInstance(searchEnabled)
    }

    class TeamChatsTab(header: View, layout: View) : Tab("TEAM_CHATS", header, layout) {
        override fun createFragment(): TeamChatsFragment = TeamChatsFragment.newInstance()
    }

    class NotificationsTab(header: View, layout: View) : Tab("NOTIFICATIONS", header, layout) {
        override fun createFragment(): NotificationsInboxFragment = NotificationsInboxFragment.newInstance()
    }

    class NotificationsCenterTab(header: View, layout: View) : Tab("NOTIFICATIONS_CENTER", header, layout) {
        override fun createFragment(): NotificationsCenterFragment = NotificationsCenterFragment.newInstance()
    }

    /**
     * Defaults describe a tab that is visible and not selected.
     */
    class TabState(var selected: Boolean = false, var animated: Boolean = true, var visible: Boolean = true)
    //endregion

    //region Companion
    companion object {
        /**
         * The message lambda is invoked on every call, before the log call.
         */
        fun logDebug(msg: () -> String) =
            Log.d("NewInbox", msg.invoke())

        /**
         * The keys written here are the ones onViewCreated reads back.
         */
        fun newInstance(teamChatTab: Boolean, isTalksSearchEnabled: Boolean) =
            NewInboxFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("talks_search_key", isTalksSearchEnabled)
                    putBoolean("team_chat_key", teamChatTab)
                }
            }
    }
    //endregion
}
