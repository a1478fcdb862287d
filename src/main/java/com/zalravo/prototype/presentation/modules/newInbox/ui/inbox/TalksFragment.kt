/*
 * Shows the talks tab of the inbox on top of InboxFragment, with its search, empty states, screen
 * actions and multi-select bottom sheet. Factory.create stores the search flag in the arguments,
 * onCreate reads it back, and setupSearchType uses it. showNoData chooses between the
 * connect-messengers empty state and a "chats not found" message, based on the active filters and
 * AppSettings.version. updateEmptyStateVisibility then picks the admin or the non-admin layout,
 * and showConnectedMessengers styles the three messenger buttons. Opening the filter dialog sets
 * the bottom margin of mainContainer to 0 and closing it sets it to -52, each time sending the
 * state on sortStateSubject.
 */
package com.zalravo.prototype.presentation.modules.newInbox.ui.inbox

import android.os.Bundle
import android.util.Pair
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.actions.ActionItem
import app.actions.ActionList
import app.ui.base.BaseActivity2
import caltarex.di.AppComponent
import app.config.AppSettings
import app.connect.WhatsAppSelectionFragment
import app.filters.InboxFiltersContainer
import app.inbox.InboxListView
import app.injection.ComponentFactory
import app.injection.TalksComponent
import integration.facebook.IntegrationType
import app.listeners.ClickListener
import app.picker.ChatContactItem
import app.routers.NotificationsRouter
import app.chat.icons.ActivityUtils
import app.chat.icons.AnalyticsTracker
import app.chat.icons.ChatDrawables
import app.chat.icons.ResourceUtils
import app.chat.icons.ToastUtils
import butterknife.BindView
import com.zalravo.prototype.presentation.modules.inbox.model.view_model.InboxNotificationItemViewModel
import com.zalravo.prototype.presentation.modules.inbox.model.view_model.InboxViewModel
import com.zalravo.prototype.presentation.modules.inbox.model.view_model.TalksViewModel
import com.zalravo.prototype.presentation.modules.inbox.presenter.TalksPresenter
import com.zalravo.prototype.presentation.modules.inbox.view.InboxFragment
import com.zalravo.prototype.presentation.modules.integrations.connection.facebook.FacebookConnectionFragment
import com.zalravo.prototype.presentation.view.customviews.TextView
import com.google.android.material.button.MaterialButton
import com.obviren.mobile.R

class TalksFragment : InboxFragment(), InboxListView {

    @BindView
    lateinit var obvirenEmptyStateTitle: TextView

    @BindView
    lateinit var obvirenEmptyStateDescription: TextView

    @BindView
    lateinit var obvirenEmptyStateBtn: MaterialButton

    @BindView
    lateinit var talksEmptyStateLayout: ConstraintLayout

    @BindView
    lateinit var connectMessengersTitle: TextView

    @BindView
    lateinit var whatsAppConnectButton: MaterialButton

    @BindView
    lateinit var facebookConnectButton: MaterialButton

    @BindView
    lateinit var instagramAppConnectButton: MaterialButton

    @BindView
    lateinit var talksNoAdminEmptyStateLayout: LinearLayout

    /**
     * Stays false until onCreate reads it from the arguments; setupSearchType reads it afterwards.
     */
    private var talksSearchEnabled = false
    private val viewCache = mutableMapOf<Int, View>()

    companion object Factory {
        fun create(talksSearchEnabled: Boolean): TalksFragment {
            val fragment = TalksFragment()
            val args = Bundle()
            // The key has to match the one read in onCreate, or the flag falls back to false.
            args.putBoolean("talks_search_key", talksSearchEnabled)
            fragment.arguments = args
            return fragment
        }
    }

    public override fun showConnectedMessengers() {
        // model must be a TalksViewModel here. A null connected-messengers model leaves the title
        // and all three buttons unchanged.
        val presenter = model as TalksViewModel
        val messengersModel = presenter.getConnectedMessengersModel()

        messengersModel?.let {
            // The "empty" title shows only when none of the three messengers is connected. For
            // example, with only WhatsApp connected, the "connected" title shows.
            connectMessengersTitle.text = if (!it.isFacebookConnected() && !it.isInstagramConnected() && !it.isWhatsAppConnected()) {
                ResourceUtils.getString(R.string.talks_empty_state_title)
            } else {
                ResourceUtils.getString(R.string.talks_empty_state_connected_title)
            }

            // For each messenger, the selected state and the icon follow its connected flag, and
            // the icon switches to the shared connected icon.
            whatsAppConnectButton.isSelected = it.isWhatsAppConnected()
            whatsAppConnectButton.setIcon(if (it.isWhatsAppConnected()) {
                ChatDrawables.getConnectedIcon()
            } else {
                ChatDrawables.getWhatsappLogo()
            })
            facebookConnectButton.isSelected = it.isFacebookConnected()
            facebookConnectButton.setIcon(if (it.isFacebookConnected()) {
                ChatDrawables.getConnectedIcon()
            } else {
                ChatDrawables.getMessengerIcon()
            })
            instagramAppConnectButton.isSelected = it.isInstagramConnected()
            instagramAppConnectButton.setIcon(if (it.isInstagramConnected()) {
                ChatDrawables.getConnectedIcon()
            } else {
                ChatDrawables.getInstagramIcon()
            })
        }
    }

    fun openFacebookConnection() {
        // Facebook and Instagram open the same connection fragment, told apart only by the
        // integration key, and both use the tag "FacebookConnection".
        FacebookConnectionFragment.factory.create(IntegrationType.FACEBOOK.key)
            .show(childFragmentManager, "FacebookConnection")
    }

    fun openInstagramConnection() {
        FacebookConnectionFragment.factory.create(IntegrationType.INSTAGRAM.key)
            .show(childFragmentManager, "FacebookConnection")
    }

    fun openConnectMessengersDialog() {
        WhatsAppSelectionFragment.factory.create().show(childFragmentManager, "ConnectMessengersDialog")
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    override fun isCheckBoxEnabled() = true

    override fun showBottomSheetTabBar() {
        bottomSheet.tabBarHeight = 0
    }

    fun updateEmptyStateVisibility(visible: Boolean) {
        val presenter = model as TalksViewModel
        // At most one of the two empty-state layouts can show, and the other one is always GONE.
        // For example, a non-admin with visible=true sees only talksNoAdminEmptyStateLayout.
        if (presenter.isCurrentUserAdmin) {
            talksEmptyStateLayout.visibility = if (visible) View.VISIBLE else View.GONE
            talksNoAdminEmptyStateLayout.visibility = View.GONE
        } else {
            talksEmptyStateLayout.visibility = View.GONE
            talksNoAdminEmptyStateLayout.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    override fun buildScreenActions(): List<ChatContactItem> {
        val actions: MutableList<ChatContactItem> = ArrayList(2)
        // titles and icons are parallel lists: index 0 is "select", and index 1 is mute or unmute,
        // depending on model.isMuted.
        val titles = listOf(
            R.string.inbox_screen_action_select,
            if (model.isMuted) R.string.inbox_screen_action_unmute else R.string.inbox_screen_action_mute
        )
        val icons = listOf(
            R.drawable.ic_action_select,
            if (model.isMuted) R.drawable.ic_action_unmute else R.drawable.ic_action_mute
        )
        for (i in titles.indices) {
            val title = titles[i]
            val icon = icons[i]
            val action = ChatContactItem(ResourceUtils.getString(title), icon, null)
            // Reads as (i == 0 && !isAmoEnabled) || i > 0, so the mute/unmute action is always
            // added and "select" only when isAmoEnabled is false. With isAmoEnabled true, the list
            // has one action.
            if (i == 0 && !model.isAmoEnabled || i > 0) {
                actions.add(action)
            }
        }
        return actions
    }

    override fun createBottomSheetModel(): ActionList {
        val actionList = ActionList()
        val deleteAction = ActionItem(R.string.multi_edit_item_9, R.drawable.ic_close, true,
            ClickListener { onDeleteAction(this) },  0, R.string.multi_edit_item_9)
        deleteAction.setColor(R.color.black_color)
        actionList.add(deleteAction)
        val answeredAction = ActionItem(R.string.multi_edit_make_answered, R.drawable.ic_make_answered, true,
            ClickListener { onMakeAnsweredAction(this) },  0, R.string.multi_edit_make_answered)
        answeredAction.setColor(R.color.inbox_bottom_read_color)
        actionList.add(answeredAction)
        return actionList
    }

    private fun onDeleteAction(fragment: TalksFragment) {
        // The toast shows only when nothing is selected and not everything is selected. Otherwise
        // the presenter deletes, and false goes to selectionModeSubject.
        if (fragment.isSelectionEmpty && !fragment.model.isAllSelected) {
            ToastUtils.showToast(R.string.select_one_item, fragment.context)
        } else {
            fragment.router.presenter.deleteSelectedTalks()
            fragment.selectionModeSubject.onNext(false)
        }
    }

    private fun onMakeAnsweredAction(fragment: TalksFragment) {
        val allSelected = fragment.model.isAllSelected
        if (fragment.isSelectionEmpty && !allSelected) {
            ToastUtils.showToast(R.string.select_one_item, fragment.context)
        } else {
            // Selection is enough when any selected value is an unread
            // InboxNotificationItemViewModel, and allSelected skips that check. If every selected
            // item is already read, nothing happens: no toast and no change to the selection mode.
            var canChange = false
            for (next in (fragment.model as InboxViewModel).getSelectionMap().values) {
                if (next is InboxNotificationItemViewModel && !next.isRead) {
                    canChange = true
                    break
                }
            }
            if (canChange || allSelected) {
                fragment.router.presenter.markSelectedAsAnswered()
                fragment.selectionModeSubject.onNext(false)
            }
        }
    }

    override fun resetSearchIfEmpty() {
        if (model == null) {
            return
        }
        val text = (model as InboxViewModel).getInboxFiltersContainer().getCurrentFilter().getQuery()
        // All of this runs only when the current filter's query is empty: the search view loses
        // focus, its icon becomes ic_more_horiz with zero padding, and the filter is hidden.
        if (text.isEmpty()) {
            searchView.clearFocus()
            searchView.getStyle().setIcon(R.drawable.ic_more_horiz).setIconPadding(0)
            if (model != null) {
                (model as InboxViewModel).setShowFilter(false)
            }
        }
    }

    override fun setupSearchType() {
        searchView.setType("TALKS", talksSearchEnabled)
        if (talksSearchEnabled) {
            // The shadow background is set only when talks search is enabled, and it is never
            // cleared here.
            searchContainer.background = resources.getDrawable(R.drawable.shadow)
        }
    }

    override fun hideFilterDialog() {
        super.hideFilterDialog()
        // The -52 bottom margin is undone by showFilterDialog, which sets it back to 0. The Pair
        // tells listeners the "TALKS" sort state is closed.
        ActivityUtils.setMargins(mainContainer, 0, 0, 0, -52)
        sortStateSubject.onNext(Pair("TALKS", false))
    }

    override fun buildComponent(): TalksComponent {
        // The activity's component is cast to AppComponent. When the activity is null, null is
        // passed to the builder.
        return ComponentFactory.create().appComponent((activity as BaseActivity2?)?.component as AppComponent?).build()
    }

    override fun loadData() {
        // Talks load here only when AppSettings.version equals "globalVersion"; for other values
        // this method does nothing.
        if (AppSettings.version == "globalVersion") {
            ((router as NotificationsRouter).presenter as TalksPresenter).loadTalks()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments or a missing key both give false.
        talksSearchEnabled = arguments?.getBoolean("talks_search_key", false) ?: false
        AnalyticsTracker.trackScreen("INBOX_TALKS")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        obvirenEmptyStateTitle.setText(R.string.no_messages_here_yet)
        obvirenEmptyStateDescription.setText(R.string.no_messages_here_yet_description)
        // The generic empty-state button is hidden; the messenger buttons below act instead.
        obvirenEmptyStateBtn.visibility = View.GONE

        ActivityUtils.setMargins(mainContainer, 0, 0, 0, -52)

        // The buttons start with the plain messenger icons. showConnectedMessengers later replaces
        // them for messengers that are connected.
        val whatsAppIcon = ChatDrawables.getWhatsappLogo()
        val facebookIcon = ChatDrawables.getMessengerIcon()
        val instagramIcon = ChatDrawables.getInstagramIcon()

        whatsAppConnectButton.setIcon(whatsAppIcon)
        facebookConnectButton.setIcon(facebookIcon)
        instagramAppConnectButton.setIcon(instagramIcon)

        // WhatsApp opens a selection dialog, while Facebook and Instagram go straight to their
        // connection fragment.
        whatsAppConnectButton.setOnClickListener { openConnectMessengersDialog() }
        facebookConnectButton.setOnClickListener { openFacebookConnection() }
        instagramAppConnectButton.setOnClickListener { openInstagramConnection() }
    }

    override fun hideEmptyState() {
        super.hideEmptyState()
        // After the base class hides its views, both talks empty-state layouts are set to GONE as
        // well.
        updateEmptyStateVisibility(false)
    }

    override fun showNoData() {
        showOnly(noConnection)
        val container: InboxFiltersContainer = model.inboxFiltersContainer
        // Any one of these makes the filters count as active: isFiltered, a preset key other than
        // 0, or a non-empty query. For example, preset key 3 with no query counts as active, which
        // leads to the "not found" branch.
        val hasActiveFilters = container.isFiltered ||
                container.getCurrentFilter().getPresetFilterKey() != 0 ||
                (!container.getCurrentFilter().getQuery().isNullOrEmpty())

        // Only on "globalVersion" with no active filters does the connect-messengers empty state
        // show. The later showOnly(progress) replaces the earlier showOnly(noConnection).
        if (AppSettings.version == "globalVersion" && !hasActiveFilters) {
            emptyErrorContainer.visibility = View.GONE
            updateEmptyStateVisibility(true)
            showOnly(progress)
        } else {
            updateEmptyStateVisibility(false)
            emptyErrorContainer.visibility = View.VISIBLE
            // In every other case, both empty-state layouts are hidden and the generic container
            // shows the "chats not found" title without a description.
            nothingFoundTitle.setText(ResourceUtils.getString(R.string.chats_not_found))
            nothingFoundDescription.visibility = View.GONE
        }
    }

    override fun showFilterDialog() {
        super.showFilterDialog()
        ActivityUtils.setMargins(mainContainer, 0, 0, 0, 0)
        sortStateSubject.onNext(Pair("TALKS", true))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The cache is cleared after the base class tears down the view.
        clearViewCache()
    }
}
