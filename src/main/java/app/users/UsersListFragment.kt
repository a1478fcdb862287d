/*
 * Shows a searchable list of users with a selection mode and a delete flow. The view model is
 * shared with the hosting activity, and its LiveData feeds the adapter, the selection bottom sheet
 * and error toasts. Search text from the search view drives the view model, and the progress bar
 * stays visible until the next user list arrives. The bottom sheet's action adapter is created
 * lazily on first use and dropped with the view, so it is re-attached to each new sheet. Deleting
 * a user opens a dialog that asks which remaining user to pass along with the deleted one.
 */
package app.users

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.rxsearch.SearchTextOnSubscribe as SearchViewOnSubscribe
import app.preferences.AccountPreferenceUtils
import app.bottomsheet.ActionItem
import app.bottomsheet.ActionList
import app.bottomsheet.MultiActionBottomSheetAdapter
import app.useritems.UserAction
import app.useritems.UserItem
import app.useritems.UsersAdapter
import app.activity.ActivityModule
import app.adduser.UsersError
import app.adduser.UsersViewModel
import app.adduser.UsersViewModelFactory
import app.chat.icons.ColorResolver
import app.chat.icons.DimensionUtils
import app.chat.icons.ResourceUtils
import app.chat.icons.ToastUtils
import app.qa.DeleteUserDialogBinding
import app.qa.UsersListBinding
import com.zalravo.prototype.presentation.R
import com.zalravo.prototype.presentation.di.ZalravoApp
import com.zalravo.prototype.presentation.modules.multiedit.MultiEditBottomSheet
import javax.inject.Inject
import java.util.concurrent.TimeUnit

class UsersListFragment : Fragment() {
    /**
     * Set in onCreateView and read through safe calls elsewhere, so handlers that run without a
     * view do nothing instead of crashing.
     */
    private var binding: UsersListBinding? = null
    private var screenComponent: UsersComponent? = null

    @Inject
    lateinit var usersViewModelFactory: UsersViewModelFactory

    @Inject
    lateinit var accountPreferenceUtils: AccountPreferenceUtils

    /**
     * Assigned in onCreateView; the selection handlers and getActionAdapter need it, so they must
     * not run before a view exists.
     */
    lateinit var bottomSheet: MultiEditBottomSheet
    private var actionAdapter: MultiActionBottomSheetAdapter? = null
    private var subscription: caltarex.zi0.m? = null

    /**
     * Scoped to the activity, so fragments in the same activity share one instance. It is lazy
     * because the factory is only injected in onCreate; the first access happens in onViewCreated.
     */
    val viewModel: UsersViewModel by lazy {
        ViewModelProvider(requireActivity(), usersViewModelFactory)
            .get(UsersViewModel::class.java)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The component chain must be built and injected before onViewCreated, which reads
        // accountPreferenceUtils and the lazily built viewModel.
        screenComponent = ZalravoApp.appComponent.getSessionStorage()
            .activityModule(ActivityModule())
            .build()
            .usersComponent()
        if (screenComponent != null) (screenComponent)!!.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = inflater.inflate(R.layout.users_list_fragment_layout, container, false)
        binding = UsersListBinding.bind(root)
        bottomSheet = binding!!.usersListBottomSheet.root
        // Converts 12 dp to pixels using the context of the activity's content frame.
        bottomSheet.tabBarHeight = DimensionUtils.dpToPx(requireActivity().findViewById<FrameLayout>(com.zalravo.prototype.presentation.R.id.content)!!.context, 12)
        bottomSheet.setOnTouchEventListener { v, event ->
            consumeTouch(v, event)
        }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Selection mode takes precedence over the tapped action. getActionAdapter is called first
        // so the sheet is configured before the count change reaches onSelectionCountChanged.
        val usersAdapter = UsersAdapter { model, action ->
            when {
                viewModel.isSelectionMode -> {
                    getActionAdapter()
                    viewModel.toggleSelection(model)
                }
                else -> when (action) {
                    UserAction.FULL_ITEM -> openUserDetails(model)
                    UserAction.DELETE -> showDeleteUserDialog(model)
                    else -> {
                        // not handled
                    }
                }
            }
        }
        // Observers are registered before the search setup, so results from the initial query are
        // not missed.
        observeViewModel(usersAdapter)

        binding?.let { binding ->
            when {
                accountPreferenceUtils.isSearchDisabled -> {
                    binding.selectionToggle.visibility = View.GONE
                    binding.searchView.visibility = View.GONE
                    // No search view will emit queries in this branch, so one search with an empty
                    // query is issued directly.
                    viewModel.search("")
                }
                else -> {
                    binding.selectionToggle.visibility = View.GONE
                    binding.selectionToggle.setOnClickListener { onSelectionToggleClicked(it) }
                    binding.searchView.visibility = View.VISIBLE
                    // Keeps a single search subscription. It is released and nulled in onDestroyView.
                    if (subscription == null) {
                        // The chain is assigned to subscription, and each emitted text is passed
                        // to onSearchQueryChanged.
                        subscription = caltarex.zi0.e.n(SearchViewOnSubscribe(binding.searchView))
                            .o(500, TimeUnit.MILLISECONDS)
                            .D0(rx.android.schedulers.AndroidSchedulers.mainThread())
                            .e0(rx.android.schedulers.AndroidSchedulers.mainThread())
                            .Z0(rx.android.schedulers.AndroidSchedulers.mainThread())
                            .y0 {
                                onSearchQueryChanged(it)
                            }
                    }
                }
            }
            binding.backButton.setOnClickListener { onBackClicked(it) }
            binding.searchView.style.setBackgroundColor("#F2F2F2")
            binding.searchView.style.setHint(ResourceUtils.getString(R.string.search_view_hint_search_only))
            val layoutManager =
                LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)

            binding.usersRecyclerView.addItemDecoration(DividerItemDecoration(view.context, LinearLayoutManager.VERTICAL))
            binding.usersRecyclerView.layoutManager = layoutManager
            binding.usersRecyclerView.adapter = usersAdapter
        }
    }

    override fun onDestroyView() {
        // Unsubscribing and clearing the field lets the next onViewCreated pass its null check and
        // subscribe to the new search view.
        subscription?.unsubscribe()
        subscription = null
        // The adapter was attached to this view's bottom sheet. Clearing it makes getActionAdapter
        // attach a new one to the next sheet.
        actionAdapter = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        screenComponent = null
        binding = null
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }

    private fun observeViewModel(usersAdapter: UsersAdapter) {
        // Observing with viewLifecycleOwner removes these observers when the view is destroyed, so
        // a recreated view does not register duplicates.
        viewModel.users.observe(viewLifecycleOwner) { users -> bindUsers(usersAdapter, users) }
        viewModel.selectionCount.observe(viewLifecycleOwner) { selCount -> onSelectionCountChanged(selCount) }
        viewModel.errors.observe(viewLifecycleOwner) { error -> showGeneralError(error) }
    }

    private fun bindUsers(
        usersAdapter: UsersAdapter,
        users: List<UserItem>,
    ) {
        // Hides the progress bar that onSearchQueryChanged shows, so it stays visible from each
        // query until a list arrives.
        binding?.progressBar?.visibility = View.GONE
        usersAdapter.setItems(users)
    }

    private fun onSelectionCountChanged(selectionCount: Int) {
        // The count is pushed before the sheet is shown or hidden. For example, 3 selected shows
        // the sheet with a count of 3, and 0 hides it.
        getActionAdapter().setSelectedCount(selectionCount)
        when (selectionCount) {
            0 -> bottomSheet.hideBottomSheet()
            else -> bottomSheet.showBottomSheet()
        }
    }

    private fun showGeneralError(error: UsersError) {
        ToastUtils.showToast(R.string.error_general_description)
    }

    // Consumes every touch event on the bottom sheet
    private fun consumeTouch(v: View?, event: MotionEvent): Boolean = true

    private fun onSearchQueryChanged(q: CharSequence) {
        binding?.progressBar?.visibility = View.VISIBLE
        viewModel.search(q.toString())
    }

    private fun onSelectionToggleClicked(view: View?) {
        // When leaving selection mode, the sheet is hidden before the flag flips. getActionAdapter
        // ensures there is an adapter-configured sheet to hide.
        if (viewModel.isSelectionMode) {
            getActionAdapter()
            bottomSheet.hideBottomSheet()
        }
        viewModel.isSelectionMode = !viewModel.isSelectionMode
    }

    private fun onBackClicked(view: View?) {
        requireActivity().onBackPressed()
    }

    fun openUserDetails(user: UserItem) {
        // newInstance returns the fragment and its tag. Adding the transaction to the back stack
        // lets back navigation return to this list.
        UserDetailsFragment.newInstance(user.id).let { fragmentPair ->
            requireActivity().supportFragmentManager.beginTransaction()
                .replace(R.id.content, fragmentPair.first, fragmentPair.second)
                .addToBackStack(null)
                .commit()
        }
    }

    fun showDeleteUserDialog(user: UserItem) {
        val deleteUserDialogBinding = DeleteUserDialogBinding.inflate(LayoutInflater.from(requireActivity()))

        // The choices are the current users with the one being deleted left out.
        val usersListWithoutDeleted: MutableList<UserItem> = viewModel.getUsersWithoutDeleted(user.id)

        // indexOfFirst gives -1 when the current account is not in the list, which leaves no item
        // checked in the dialog.
        val defaultSelectedPosition =
                usersListWithoutDeleted.indexOfFirst { it.id == accountPreferenceUtils.accountId.toString() }

        // Clamped to 0 so that pressing OK without choosing picks the first entry. For example,
        // with [A, B] and no match, the dialog shows nothing checked and OK passes A.
        var clickedDialogPosition = defaultSelectedPosition.coerceAtLeast(0)

        deleteUserDialogBinding.message.text =
                ResourceUtils.getString(R.string.delete_user_message,
                        user.name.toString()
                )
        val builder = AlertDialog.Builder(requireActivity())
        builder.setCustomTitle(deleteUserDialogBinding.root)
                .setSingleChoiceItems(
                        usersListWithoutDeleted.map { it.name }.toTypedArray(),
                        defaultSelectedPosition
                ) { dialog, which ->
                    clickedDialogPosition = which
                }
                .setPositiveButton(R.string.ok
                ) { _, _ ->
                    usersListWithoutDeleted.getOrNull(clickedDialogPosition)?.let { viewModel.deleteUser(user, it) }
                }
                .setNeutralButton(R.string.cancel
                ) { dialog, which -> onDialogCancelled(dialog, which) }
        val dialog = builder.create()
        dialog.show()
        // Buttons are styled only after show, because AlertDialog creates its buttons when it is
        // shown and getButton returns null before that.
        val textColor = ColorResolver.getColor(R.color.colorPrimaryDark)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(textColor)
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(textColor)
    }

    private fun onDialogCancelled(dialog: DialogInterface, which: Int) {
        with(dialog) { dismiss() }
    }

    /**
     * If actionAdapter is set, the let block returns Unit, which is non-null, so the elvis branch
     * is skipped. Otherwise a new adapter is stored, attached to the sheet and given its actions,
     * and the sheet is configured once.
     */
    fun getActionAdapter(): MultiActionBottomSheetAdapter {
        actionAdapter?.let {
        } ?: MultiActionBottomSheetAdapter().let {
            actionAdapter = it
            it.attach(bottomSheet)
            it.actions = createBottomSheetActions()
            bottomSheet.enableUserDeletion(true)
            bottomSheet.setBackgroundColor(ColorResolver.parseColor("#F3F3F3"))
        }
        return actionAdapter as MultiActionBottomSheetAdapter
    }

    /**
     * Builds the two bottom sheet actions, each routed to its own handler in this fragment.
     */
    fun createBottomSheetActions(): ActionList {
        val actions = ActionList()
        actions.add(ActionItem(R.string.multi_edit_change_group,
                R.drawable.ic_multi_edit_bottom_sheet_change_responsible,
                true,
                { item -> onChangeGroupAction(item) },
                7,
                R.string.multi_edit_change_group))

        actions.add(ActionItem(R.string.multi_edit_deactivate,
            R.drawable.ic_deactive_user,
            true,
            { item -> onDeactivateAction(item) },
            0,
            R.string.multi_edit_deactivate))

        return actions
    }

    private fun onDeactivateAction(item: Any?) {

    }

    private fun onChangeGroupAction(item: Any?) {

    }

    companion object {
        /**
         * The returned tag travels with the fragment for use in a fragment transaction.
         */
        fun newInstance(): Pair<Fragment, String> {
            return Pair(UsersListFragment(), "UsersListFragment")
        }
    }
}
