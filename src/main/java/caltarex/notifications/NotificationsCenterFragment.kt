/*
 * Customizes the inherited inbox screen for the notifications center by building its own DI
 * component, a mute-aware action list and the "NOTIFICATIONS_CENTER" search type. Showing and
 * hiding the filter dialog moves the main container's bottom margin between 0 and -52. Each of
 * those changes also pushes the matching shown flag to sortStateSubject.
 */
package caltarex.notifications

import android.os.Bundle
import android.util.Log
import android.util.Pair
import android.view.View
import app.notifications.center.InboxComponentFactory
import app.components.InboxModuleComponent
import caltarex.di.AppComponent
import app.picker.ChatContactItem
import app.ui.base.BaseActivity2
import app.chat.icons.ActivityUtils
import app.chat.icons.ResourceUtils
import com.zalravo.prototype.presentation.modules.inbox.view.InboxFragment
import com.obviren.mobile.R

class NotificationsCenterFragment : InboxFragment() {
    
    override fun createComponent(): InboxModuleComponent {
        // If the activity is null, the builder receives a null app component.
        return InboxComponentFactory.builder().appComponent((activity as BaseActivity2?)?.component).build()
    }
    
    override fun buildScreenActions(): List<ChatContactItem> {
        // Actions and icons are paired by index: create group chat, then select, then mute or
        // unmute depending on the current muted state.
        val actions = ArrayList<Int>()
        actions.add(R.string.inbox_screen_action_create_group_chat)
        actions.add(R.string.inbox_screen_action_select)
        if (viewModel.isMuted) {
            actions.add(R.string.inbox_screen_action_unmute)
        } else {
            actions.add(R.string.inbox_screen_action_mute)
        }
        
        // The list always holds three entries, so the fixed indexes 0 to 2 line up with the
        // actions list.
        val res = IntArray(actions.size)
        
        res[0] = R.drawable.ic_create_chat
        res[1] = R.drawable.ic_action_select
        if (viewModel.isMuted) {
            res[2] = R.drawable.ic_action_unmute
        } else {
            res[2] = R.drawable.ic_action_mute
        }
        
        val buildData: MutableList<ChatContactItem> = ArrayList()
        
        for (i in actions.indices) {
            val action = ChatContactItem(ResourceUtils.getString(actions[i]), res[i], null)
            // The group chat action is only offered when amo is not enabled
            if (i == 0 && !viewModel.isAmoEnabled || i > 0) {
                buildData.add(action)
            }
        }
        
        return buildData
    }
    
    override fun setupSearchType() {
        searchView.setType("NOTIFICATIONS_CENTER", true)
        searchContainer.background = resources.getDrawable(R.drawable.shadow)
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d("LOGGGG", this.javaClass.name + "  onCreate")
    }
    
    override fun onDestroy() {
        super.onDestroy()
        Log.d("LOGGGG", this.javaClass.name + "  onDestroy")
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This negative bottom margin applies while the filter dialog is hidden, and
        // hideFilterDialog sets it again.
        val bottomMargin = -52
        ActivityUtils.setMargins(mainContainer, 0, 0, 0, bottomMargin)
        
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
    }
    
    // ui calls
    override fun showFilterDialog() {
        super.showFilterDialog()
        val bottomMargin = 0
        ActivityUtils.setMargins(mainContainer, 0, 0, 0, bottomMargin)
        // Tells subscribers of sortStateSubject that the filter dialog for this search type is now
        // shown.
        sortStateSubject.onNext(Pair("NOTIFICATIONS_CENTER", true))
    }
    
    override fun hideFilterDialog() {
        super.hideFilterDialog()
        val bottomMargin = -52
        ActivityUtils.setMargins(mainContainer, 0, 0, 0, bottomMargin)
        sortStateSubject.onNext(Pair("NOTIFICATIONS_CENTER", false))
    }
    
    override fun onSelectionReset() {
        // Resetting the selection only clears the bottom sheet's tab bar height.
        bottomSheet.tabBarHeight = 0
    }
    
    override fun isCheckBoxEnabled(): Boolean {
        // Checkboxes are disabled while inbox filters are applied.
        return !viewModel.inboxFiltersContainer.isFiltered
    }
    
    companion object {
        fun newInstance(): NotificationsCenterFragment {
            return NotificationsCenterFragment()
        }
    }
}
