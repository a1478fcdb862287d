/*
 * Bottom-sheet search dialog that sends typed queries and result clicks to a SearchViewModel and
 * draws the states it emits. Each text change goes into searchSubject, which is debounced on the
 * main thread and turned into a Query or QueryCleared action by handleQueryChange. The view
 * model's state LiveData drives handleState. Success results become grouped list items through
 * buildItems, and the other states show a toast, clear the list or close the sheet. Injection must
 * happen in onCreate before the lazy viewModel is first read, and the adapter must exist before
 * observeState starts delivering states.
 */
package com.zalravo.prototype.presentation.modules.operationday.search

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import androidx.lifecycle.ViewModelProvider
import app.listeners.ClickListener
import app.search.SearchResult
import app.search.SearchAction
import app.search.SearchModule
import app.search.SearchState
import app.search.SearchViewModel
import app.chat.icons.ChatDrawables
import app.chat.icons.KeyboardUtils
import app.chat.icons.ResourceUtils
import app.chat.icons.ToastUtils
import app.viewmodels.ViewModelsFactory

import butterknife.BindView
import butterknife.ButterKnife

import com.zalravo.prototype.presentation.di.ZalravoApp
import com.zalravo.prototype.presentation.modules.card.contacts.HeaderFlexibleItem
import com.zalravo.prototype.presentation.view.customviews.EditText
import com.zalravo.prototype.presentation.view.customviews.dashboard.search.domain.DashboardSearchEntity
import com.zalravo.prototype.presentation.view.customviews.dashboard.search.presenter.model.DashboardSearchFlexibleViewModel
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.obviren.mobile.R

import java.util.concurrent.TimeUnit

import javax.inject.Inject

class AddOperationDayInfoFragment : BottomSheetDialogFragment() {
    /**
     * Filled by injectDependencies in onCreate. The lazy viewModel reads it on first access, so
     * reaching viewModel earlier throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var viewModelsFactory: ViewModelsFactory

    @BindView(R.id.bottom_sheet_layout)
    lateinit var bottomSheetLayout: View
    /**
     * Assigned in onViewCreated before observeState runs, because handleState writes to it on
     * every Success or Clear state.
     */
    lateinit var adapter: eu.davidea.flexibleadapter.FlexibleAdapter<DashboardSearchFlexibleViewModel>

    @BindView(R.id.search)
    lateinit var search: EditText

    @BindView(R.id.search_hint)
    lateinit var searchHint: AppCompatImageView

    @BindView(R.id.search_items_recycler)
    lateinit var searchItemsRecycler: RecyclerView
    private val views: MutableMap<Int, View> = LinkedHashMap<Int, View>()
    /**
     * The provider is scoped to this fragment, so repeated reads return the same SearchViewModel.
     */
    private val viewModel: SearchViewModel by lazy { ViewModelProvider(this, viewModelsFactory).get(SearchViewModel::class.java) }
    /**
     * Every value pushed here, whether from the text watcher or from outside, passes through the
     * same 500 ms debounce.
     */
    val searchSubject: io.reactivex.subjects.PublishSubject<String> = io.reactivex.subjects.PublishSubject.create()
    /**
     * One listener instance is shared by every item that buildItems creates, and it routes clicks
     * to handleItemClick.
     */
    private val clickListener: ClickListener<eu.davidea.flexibleadapter.items.AbstractFlexibleItem<*>> =
        ClickListener { this.handleItemClick(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.injectDependencies()
    }

    public override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflating with a null root means the layout params declared on the XML root view are not
        // applied.
        val rootView = inflater.inflate(R.layout.add_operation_day_info_dialog_layout, null)
        ButterKnife.bind(this, rootView)

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = eu.davidea.flexibleadapter.FlexibleAdapter<DashboardSearchFlexibleViewModel>(ArrayList<DashboardSearchFlexibleViewModel>())

        val searchIcon: Drawable? = ChatDrawables.searchIcon
        searchHint.setImageDrawable(searchIcon)

        searchItemsRecycler.adapter = adapter

        // The sheet's minimum height is set to the full display height, so the content is at least
        // as tall as the screen.
        val heightPixels: Int = getResources().getDisplayMetrics().heightPixels
        bottomSheetLayout.setMinimumHeight(heightPixels)

        KeyboardUtils.showKeyboardAfter(search, 10)

        // Typed queries are delivered on the main thread after 500 ms without input
        searchSubject.debounce(500L, TimeUnit.MILLISECONDS, io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe { query -> this.handleQueryChange(query) }

        search.addTextChangedListener(object : TextWatcher {
            public override fun afterTextChanged(s: Editable?) {
                // Only a null Editable is skipped. An emptied field still emits an empty string,
                // which reaches handleQueryChange and becomes QueryCleared.
                if (s != null) {
                    searchSubject.onNext(s.toString())
                }
            }

            public override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            public override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }
        })

        // Called last so that the adapter, recycler and text watcher are all in place before the
        // first state arrives.
        this.observeState()
    }

    fun clearViews() {
        views.clear()
    }

    /**
     * Flattens the result groups in a fixed order: leads, contacts, companies, then customers.
     * Each item carries the header of its group, and a single header object is shared by all items
     * in that group. A null group is skipped. For example, 2 leads, null contacts and 1 customer
     * give 3 items: two under the leads header and one under the customers header.
     */
    fun buildItems(state: SearchState.Success): List<DashboardSearchFlexibleViewModel> {
        val searchResult: SearchResult = state.result

        val resourceUtils: ResourceUtils.Companion = ResourceUtils.Companion
        val headerContacts: HeaderFlexibleItem? = HeaderFlexibleItem(
            resourceUtils.getString(
                R.string.contacts
            )
        )
        val headerLeads: HeaderFlexibleItem? = HeaderFlexibleItem(
            resourceUtils.getString(
                R.string.leads
            )
        )
        val headerCustomers: HeaderFlexibleItem? = HeaderFlexibleItem(
            resourceUtils.getString(
                R.string.customers
            )
        )
        val headerCompanies: HeaderFlexibleItem? = HeaderFlexibleItem(
            resourceUtils.getString(
                R.string.companies
            )
        )

        val result: MutableList<DashboardSearchFlexibleViewModel> =
            ArrayList<DashboardSearchFlexibleViewModel>()
        val leads: Iterable<DashboardSearchEntity>? = searchResult.leads()
        if (leads != null) {
            val collection: List<DashboardSearchFlexibleViewModel> = leads.map { item ->
                val viewModel = DashboardSearchFlexibleViewModel(headerLeads)
                viewModel.setClickListener(clickListener)
                viewModel.setModel(item)

                viewModel
            }

            result.addAll(collection)
        }

        val contacts: Iterable<DashboardSearchEntity>? = searchResult.contacts()
        if (contacts != null) {
            val collection: List<DashboardSearchFlexibleViewModel> = contacts.map { item ->
                val viewModel = DashboardSearchFlexibleViewModel(headerContacts)
                viewModel.setClickListener(clickListener)
                viewModel.setModel(item)

                viewModel
            }

            result.addAll(collection)
        }

        val companies: Iterable<DashboardSearchEntity>? = searchResult.companies()
        if (companies != null) {
            val collection: List<DashboardSearchFlexibleViewModel> = companies.map { item ->
                val viewModel = DashboardSearchFlexibleViewModel(headerCompanies)
                viewModel.setClickListener(clickListener)
                viewModel.setModel(item)

                viewModel
            }

            result.addAll(collection)
        }

        val customers: Iterable<DashboardSearchEntity>? = searchResult.customers()
        if (customers != null) {
            val collection: List<DashboardSearchFlexibleViewModel> = customers.map { item ->
                val viewModel = DashboardSearchFlexibleViewModel(headerCustomers)
                viewModel.setClickListener(clickListener)
                viewModel.setModel(item)

                viewModel
            }

            result.addAll(collection)
        }

        return result
    }

    /**
     * A null state, or any state type not listed here, changes nothing. An Error without a message
     * shows nothing.
     */
    private fun handleState(state: SearchState?) {
        if (state is SearchState.Success) {
            val items = buildItems(state)
            // updateDataSet replaces the whole list with the newly built items.
            adapter.updateDataSet(items)
        } else if (state is SearchState.Error) {
            val searchError = state
            val message: String? = searchError.message

            if (message != null) {
                ToastUtils.showToast(message, requireContext())
            }
        } else if (state is SearchState.Clear) {
            adapter.clear()
        } else if (state is SearchState.Dismiss) {
            this.dismiss()
        }
    }

    /**
     * Ignores items of any other type and items whose model is null. Otherwise it sends a Click
     * action with the type name resolved from the model's type, which may be null, together with
     * the model's id.
     */
    private fun handleItemClick(item: eu.davidea.flexibleadapter.items.AbstractFlexibleItem<*>?) {
        if (item is DashboardSearchFlexibleViewModel) {
            val viewModel = item
            val model: DashboardSearchEntity? = viewModel.getModel()
            if (model != null) {
                val typeName: String? =
                    ResourceUtils.Companion.getTypeName(model.getType())
                val id: String = model.getId()

                this.viewModel.getActions().onNext(SearchAction.Click(typeName, id))
            }
        }
    }

    /**
     * Runs on the main thread once typing pauses. Pausing on "ab" sends QueryCleared, while
     * pausing on "abc" sends Query("abc").
     */
    private fun handleQueryChange(query: String) {
        // Searching starts from three characters, shorter input clears the results
        if (query.length >= 3) {
            viewModel.getActions().onNext(SearchAction.Query(query))
        } else {
            viewModel.getActions().onNext(SearchAction.QueryCleared)
        }
    }

    fun injectDependencies() {
        // Builds a search subcomponent from a new SearchModule and fills this fragment's @Inject
        // fields, including viewModelsFactory.
        ZalravoApp.appComponent.searchComponent(SearchModule()).inject(this)
    }

    fun observeState() {
        // The fragment itself is the lifecycle owner, so LiveData delivers states only while the
        // fragment is at least started.
        viewModel.getStates().observe(this) { state: SearchState? -> this.handleState(state) }
    }

    /**
     * The returned style is used as the theme of the bottom-sheet dialog.
     */
    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Empties the views map once the view hierarchy has been destroyed.
        this.clearViews()
    }

    companion object
}
