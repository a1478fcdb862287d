/*
 * Shows a catalog's item list with a side drawer of catalogs, a search bar and a filter panel,
 * acting as the CatalogListView that a CatalogListContract presenter drives. User actions (drawer
 * picks, search text, tag and filter clicks, swipe refresh) become CatalogIntent values passed to
 * presenter.dispatchIntent or direct presenter calls. The presenter answers through the overridden
 * view methods, such as setItemsAdapter, showFilter and showEmptyState. The presenter gets the
 * view in onAttach, then onCreate runs, and the views are bound and the listeners set in
 * onViewCreated. The search subscription ends in onDestroyView, and the presenter is released in
 * onDestroy and onDetach.
 */
package com.zalravo.prototype.presentation.modules.catalogs.presentation.view

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.TranslateAnimation
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding

import app.ui.base.BaseActivity2
import app.base.BaseFragment
import app.callback.BooleanCallback
import app.catalog.list.CatalogListContract
import app.catalog.view.CatalogIntent
import app.catalog.view.CatalogListView
import caltarex.di.FragmentInjector
import app.filtermodel.FilterField
import caltarex.filters.FilterFieldAdapter
import app.listeners.FilterValueListener
import app.filters.FiltersContainer
import app.config.AppSettings
import app.activity.ActivityParams
import app.view.BaseView
import app.rxsearch.SearchTextOnSubscribe
import app.chat.icons.ActivityUtils
import app.chat.icons.ColorResolver
import app.chat.icons.KeyboardUtils
import app.chat.icons.ResourceUtils
import app.chat.icons.ToastUtils

import butterknife.BindView
import butterknife.ButterKnife

import com.zalravo.prototype.presentation.modules.catalogs.presentation.model.CatalogListContainerViewModel
import com.zalravo.prototype.presentation.view.customviews.TextView
import com.zalravo.prototype.presentation.view.customviews.searchview.SearchContainerController
import com.zalravo.prototype.presentation.view.customviews.searchview.SearchViewWithTag
import com.zalravo.prototype.presentation.view.view.filter.FilterSelectorView
import com.obviren.mobile.R

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible

import java.util.concurrent.TimeUnit

import javax.inject.Inject

class CatalogListContainerFragment : BaseFragment<ViewBinding, FragmentInjector>(), CatalogListView {
    /**
     * Used as early as onAttach, so it must be injected before the fragment attaches, or the
     * lateinit read throws.
     */
    @Inject lateinit var presenter: CatalogListContract

    /**
     * These bound fields are filled only by ButterKnife.bind in onViewCreated; reading one earlier
     * throws UninitializedPropertyAccessException.
     */
    @BindView(R.id.collapse_drawer_layout) lateinit var sideBar: DrawerLayout

    @BindView(R.id.slide_bar_recycler_view) lateinit var catalogsRecyclerView: RecyclerView
    @BindView(R.id.slide_bar_title) lateinit var slideBarTitle: TextView
    @BindView(R.id.recycler_list) lateinit var itemsRecyclerView: RecyclerView
    @BindView(R.id.text_status_title) lateinit var itemsCatalogTitleView: TextView

    @BindView(R.id.progress_bar) lateinit var progressBar: ProgressBar
    @BindView(R.id.filter_container) lateinit var filterContainer: FilterSelectorView
    @BindView(R.id.error_description) lateinit var errorDescTextView: TextView
    @BindView(R.id.error_title) lateinit var errorTitleTextView: TextView
    @BindView(R.id.swipe_refresh) lateinit var itemsSwipeRefresh: SwipeRefreshLayout
    @BindView(R.id.search_container) lateinit var searchContainer: View
    /**
     * These two fields are not bound by ButterKnife; onViewCreated takes both from searchContainer
     * before setupListeners uses them.
     */
    lateinit var searchView: SearchViewWithTag
    lateinit var searchContainerController: SearchContainerController

    private val layoutId = R.layout.drawer_collapse_layout

    /**
     * Starts as an empty adapter, so clearAdapter works before the presenter supplies the real one
     * through setItemsAdapter.
     */
    private var catalogAdapter: FlexibleAdapter<out IFlexible<*>> = FlexibleAdapter(emptyList<IFlexible<*>>())

    /**
     * One instance for the fragment's life: it is given to filterContainer in onViewCreated,
     * refilled by showFilter and detached in onDestroy.
     */
    private var filterAdapter = FilterFieldAdapter(mutableListOf())

    /**
     * Kept only so onDestroyView can unsubscribe the search text handler.
     */
    private var searchSubscription: caltarex.zi0.m? = null

    /**
     * Feeds the drawer's catalog list; setNavigationItems replaces its items and
     * onNavigationItemSelected reads them by position.
     */
    private val navigationAdapter = FlexibleAdapter(emptyList<CatalogNavigationItem>())

    /**
     * The host activity must be a BaseActivity2, or this cast throws ClassCastException.
     */
    override fun createComponent(): FragmentInjector = (requireActivity() as BaseActivity2).component.fragmentInjector(ActivityParams())

    override fun injectDependencies(component: FragmentInjector) {
        component.injectCatalogListContainerFragment(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(layoutId, container, false)
    }

    override fun setData(model: CatalogListContainerViewModel) {
    }

    /**
     * Fills the hint and query from the model, then clears focus so the restored text does not
     * leave the search field focused.
     */
    override fun bindViewModel(model: CatalogListContainerViewModel) {
        searchView.style.setHint(model.filtersContainer.hint)
        searchView.searchText.setText(model.query)
        searchView.clearFocus()
    }

    /**
     * Later clearAdapter calls act on this adapter, not on the initial placeholder.
     */
    override fun setItemsAdapter(adapter: FlexibleAdapter<out IFlexible<*>>) {
        catalogAdapter = adapter
        itemsRecyclerView.adapter = catalogAdapter
    }

    override fun clearAdapter() {
        catalogAdapter.clear()
    }

    override fun loadData() {
    }

    fun showNetworkLostToast() {
        showToastString(ResourceUtils.getString(R.string.error_network_connection_lost))
    }

    /**
     * A null or empty message falls back to the general error toast, so a toast is shown in both
     * branches.
     */
    override fun showToastString(from: String?) {
        if (from.isNullOrEmpty()) {
            showGeneralErrorAsync()
        } else {
            ToastUtils.showToast(from, requireContext())
        }
    }

    override fun setCatalogTitle(name: String) {
        itemsCatalogTitleView.text = name
    }

    /**
     * Posts to the UI thread, so callers on other threads can use it.
     */
    fun showGeneralErrorAsync() {
        requireActivity().runOnUiThread {
            ToastUtils.showToast(R.string.error_general_description, context)
        }
    }

    /**
     * Reverses showFilter: search controls and bottom toolbar come back, then the panel hides over
     * 500 ms.
     */
    override fun hideFilter() {
        searchContainerController.setControlsVisible(true)
        setBottomToolbarVisible(true)
        filterContainer.startHideAnimation(500)
    }

    /**
     * Does nothing if the activity has no bottom_toolbar. Whether showing or hiding, the toolbar
     * slides from its place down by its own height over 100 ms, for example 0 to 56 px for a 56 px
     * toolbar, while its visibility changes at once.
     */
    fun setBottomToolbarVisible(visible: Boolean) {
        requireActivity().findViewById<View>(R.id.bottom_toolbar)?.let {
            val animation = TranslateAnimation(0.0f, 0.0f, 0.0f, it.height.toFloat())
            animation.duration = 100
            it.startAnimation(animation)
            it.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    /**
     * Order: hide the search controls, focus and expand the search view, hide the bottom toolbar,
     * load the filter adapter, then start the panel's show animation 150 ms later.
     */
    override fun showFilter(filter: FiltersContainer, filterItems: List<AbstractFlexibleItem<*>>) {
        searchContainerController.setControlsVisible(false)
        searchView.requestFocus()
        searchView.onActionViewExpanded()
        setBottomToolbarVisible(false)

        filterAdapter.setFilters(filter, filterItems)
        filterContainer.postDelayed(this::showFilterWithAnimation, 150)
    }

    /**
     * Smooth scrolling relies on the SmoothScrollLinearLayoutManager set in onViewCreated.
     */
    override fun scrollToPosition(position: Int) {
        itemsRecyclerView.smoothScrollToPosition(position)
    }

    private fun showFilterWithAnimation() {
        filterContainer.startShowAnimation(500)
    }

    override fun updateTagName(container: FiltersContainer) {
        // A tag name is shown only when it is not empty
        searchView.changeTagName(container) { !it.isNullOrEmpty() }
    }

    override fun setNavigationItems(list: List<CatalogNavigationItem>) {
        navigationAdapter.updateDataSet(list)
    }

    override fun showPrefilledContent(model: CatalogListContainerViewModel) {}

    override fun showContent() {

    }

    /**
     * When b is false the views become INVISIBLE and keep their space, and the old text stays
     * because text is set only when b is true. A non-global build or a filtered list shows only
     * the description, in black with placeholder text. A global build with no filter also shows
     * the title, plus a grey hint to add data.
     */
    override fun showEmptyState(b: Boolean) {
        val visibility = if (b) View.VISIBLE else View.INVISIBLE
        val isGlobal = AppSettings.version == "globalVersion"
        if (!isGlobal || presenter.isFiltered()) {
            errorTitleTextView.visibility = View.GONE
            errorDescTextView.visibility = visibility
            if (b) {
                errorDescTextView.setTextColor(ColorResolver.getColor(android.R.color.black))
                errorDescTextView.text = ResourceUtils.getString(R.string.lead_list_placeholder_text)
            }
        } else {
            errorDescTextView.visibility = visibility
            errorTitleTextView.visibility = visibility
            if (b) {
                errorDescTextView.setTextColor(ColorResolver.getColor(R.color.forecast_gray))
                errorDescTextView.text = ResourceUtils.getString(R.string.hint_add_data)
                errorTitleTextView.text = ResourceUtils.getString(R.string.nothing_here_yet_error)
            }
        }
    }

    /**
     * Shares the description view with the empty state; the title is always hidden and the text is
     * changed only when showing.
     */
    override fun showNoRights(b: Boolean) {
        errorTitleTextView.visibility = View.GONE
        if (b) {
            errorDescTextView.setTextColor(ColorResolver.getColor(android.R.color.black))
            errorDescTextView.text = ResourceUtils.getString(R.string.no_rights_view)
        }
        errorDescTextView.visibility = if (b) View.VISIBLE else View.INVISIBLE
    }

    override fun showLoading() {
        progressBar.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        // GONE rather than INVISIBLE, so the progress bar gives up its layout space.
        progressBar.visibility = View.GONE
    }

    override fun showError(type: BaseView.ErrorType?) {
        // A null type, and any other type, does nothing. NO_DATA shows the empty state
        // rather than a toast.
        when (type) {
            BaseView.ErrorType.GENERAL -> showGeneralErrorAsync()
            BaseView.ErrorType.NO_DATA -> showEmptyState(true)
            BaseView.ErrorType.NO_CONNECTION -> showNetworkLostToast()
            BaseView.ErrorType.RESPONSE, BaseView.ErrorType.TOAST -> showToastString(type?.error)
            else -> {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter already holds the view from onAttach when it receives the saved state and
        // arguments here.
        presenter.onCreate(savedInstanceState, arguments)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must come first, because every later line here reads a bound field.
        ButterKnife.bind(this, view)

        searchContainerController = SearchContainerController(searchContainer)
        searchView = searchContainerController.getSearchView()
        // Chats are hidden whenever the presenter reports them disabled, and the search actions
        // start disabled.
        searchContainerController.setAmoChatsHidden(!presenter.isAmoChatsEnabled())
        searchContainerController.setActionsEnabled(false)

        filterContainer.setFilterAdapter(filterAdapter)
        itemsRecyclerView.layoutManager = SmoothScrollLinearLayoutManager(requireContext())
        catalogsRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        catalogsRecyclerView.adapter = navigationAdapter

        slideBarTitle.text = ResourceUtils.getString(R.string.catalogs)

        // The listeners are set last, after searchView and the adapters exist, because
        // setupListeners uses them.
        updateFakeStatusBar()
        setupListeners()
    }

    override fun onPause() {
        super.onPause()
        presenter.onPause()
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    /**
     * A hidden fragment skips updateFakeStatusBar, so the bar is refreshed when the fragment is
     * shown again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        if (!hidden) {
            updateFakeStatusBar()
        }
        super.onHiddenChanged(hidden)
    }

    /**
     * Works only when the activity has a fake_status_bar and the fragment is not hidden. The
     * change is posted to the bar's queue, then sets its height to the status bar height and its
     * background to grey.
     */
    fun updateFakeStatusBar() {
        requireActivity().findViewById<View>(R.id.fake_status_bar)?.let { fakeStatusBar ->
            if (!isHidden) {
                fakeStatusBar.post {
                    fakeStatusBar.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ActivityUtils.getStatusBarHeight(context))
                    fakeStatusBar.setBackgroundColor(ColorResolver.getColor(R.color.dashboardHeaderGrey))
                }
            }
        }
    }

    /**
     * Called once from onViewCreated; it wires each UI callback to the presenter.
     */
    fun setupListeners() {
        // Listen for Menu Button Clicks
        searchContainerController.setOnMenuClickListener {
            // Opening is skipped when the drawer is already open.
            if (!sideBar.isDrawerOpen(GravityCompat.START)) {
                sideBar.openDrawer(GravityCompat.START)
            }
        }

        sideBar.addDrawerListener(object : DrawerLayout.DrawerListener {
            // Moves the bottom toolbar along with the drawer, offset is in percent
            private fun translateBottomToolbar(slideOffset: Float) {
                val bottomToolbar = requireActivity().findViewById<View>(R.id.bottom_toolbar)!!
                // onDrawerSlide gives the offset as 0 to 100. With the drawer half open, 0.5
                // becomes 50, and 50 * 56 / 100 moves a 56 px toolbar down by 28 px.
                val newY = slideOffset * bottomToolbar.height / 100f
                bottomToolbar.translationY = newY
            }

            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                translateBottomToolbar(slideOffset * 100)
            }

            override fun onDrawerOpened(drawerView: View) {

            }

            override fun onDrawerClosed(drawerView: View) {

            }

            override fun onDrawerStateChanged(newState: Int) {

            }
        })

        // The drawer closes first and the pick is handled 250 ms later; only the position is
        // captured, and onNavigationItemSelected resolves it after the delay.
        navigationAdapter.mItemClickListener = FlexibleAdapter.OnItemClickListener { _, position ->
            sideBar.closeDrawers()
            sideBar.postDelayed({
                onNavigationItemSelected(position)
            }, 250)
            false
        }

        (requireActivity() as BaseActivity2).addOnBackPressedListener {
            // If the filter panel is showing, back cancels it and the press is consumed; otherwise
            // false leaves the press unconsumed.
            if (filterContainer.isShown) {
                filterContainer.performCancelClick()
                return@addOnBackPressedListener true
            }
            return@addOnBackPressedListener false
        }

        // Text from SearchTextOnSubscribe(searchView) passes through this chain, which is given a
        // 500 ms argument, before each value reaches the handler below. The handler updates the
        // clear button and sends SearchTextChanged, and the subscription is stored for
        // onDestroyView.
        searchSubscription = caltarex.zi0.e.n(SearchTextOnSubscribe(searchView))
            .o(500L, TimeUnit.MILLISECONDS)
            .k0()
            .e0(rx.android.schedulers.AndroidSchedulers.mainThread())
            .D0(rx.android.schedulers.AndroidSchedulers.mainThread())
            .z0(
                { text ->
                    val string = text.toString()
                    val style = searchView.style
                    // An empty query hides the clear button, and any other text shows it.
                    if (TextUtils.isEmpty(string)) {
                        style.setClearButtonVisibility(View.GONE)
                    } else {
                        style.setClearButtonVisibility(View.VISIBLE)
                    }
                    presenter.dispatchIntent(CatalogIntent.SearchTextChanged(string))
                },
                // Search errors are ignored
                { }
            )

        searchView.setOnClickListener {
            presenter.dispatchIntent(CatalogIntent.SearchClick)
        }

        searchView.addOnTagClickListener {
            presenter.dispatchIntent(CatalogIntent.TagClick)
        }
        searchView.addOnCloseClickListener {
            KeyboardUtils.hideKeyboardFromView(it, 20)
            presenter.dispatchIntent(CatalogIntent.SearchCloseClick)
        }
        searchView.addOnTagCloseClickListener {
            // Closing the tag sends two intents in this order: SearchTagClose, then FilterChanged.
            presenter.dispatchIntent(CatalogIntent.SearchTagClose)
            presenter.dispatchIntent(CatalogIntent.FilterChanged)
        }

        // Changes made in the filter panel and its reset are forwarded as separate intents.
        filterAdapter.setOnFiltersChangedListener {
            presenter.dispatchIntent(CatalogIntent.FilterChanged)
        }
        filterAdapter.setOnFilterResetListener {
            presenter.dispatchIntent(CatalogIntent.FilterResetClick)
        }
        filterAdapter.setFilterValueListener(object : FilterValueListener {
            override fun <T> notifyResult(filterField: FilterField<*>, callBack: BooleanCallback<T>) {
                // Only the field whose name matches ResourceUtils.filterFieldNames[4] gets values from the
                // presenter. For other fields the callback is never called.
                if (filterField.name() == ResourceUtils.filterFieldNames[4]) {
                    presenter.dispatchIntent(CatalogIntent.FilterValueRequest(callBack as BooleanCallback<Any>))
                }
            }

            // Changes to a single field are ignored here; the panel's overall changes arrive
            // through setOnFiltersChangedListener.
            override fun onFilterChanged(filterField: FilterField<*>) {}
        })
        filterContainer.setHidePresets(true)
        // Any scroll state change in the filter list removes focus from the search view.
        filterContainer.setOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                searchView.clearFocus()
            }
        })
        filterContainer.setOnCloseButtonClickListener {
            // The close button's argument is passed on unchanged inside PresetClose.
            presenter.dispatchIntent(CatalogIntent.PresetClose(it))
        }

        itemsSwipeRefresh.setOnRefreshListener {
            // The swipe spinner stops at once. Any further loading feedback comes from
            // presenter.reloadCatalogs.
            itemsSwipeRefresh.isRefreshing = false
            presenter.reloadCatalogs()
        }
    }

    override fun onDestroyView() {
        // Runs before the view is torn down, so the search handler, which reads searchView, stops
        // with the view.
        searchSubscription?.unsubscribe()
        super.onDestroyView()
    }

    fun onNavigationItemSelected(position: Int) {
        // Returns without effect when the adapter has no item at the position or that item holds
        // no catalog.
        val catalog = navigationAdapter.getItem(position)?.item ?: return
        searchView.clearFocus()
        // Focus is cleared and the keyboard is hidden before the presenter switches catalogs.
        KeyboardUtils.hideKeyboardFromView(searchView, 10)
        presenter.onNavigation(catalog)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The filter adapter is detached from the panel before the presenter is told the fragment
        // is gone.
        filterContainer.setFilterAdapter(null)
        presenter.onDestroy()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The presenter gets the view in onAttach, before onCreate runs.
        presenter.attachView(this)
    }

    override fun onDetach() {
        super.onDetach()
        // Pairs with attachView in onAttach; the presenter loses the view last.
        presenter.detachView()
    }

    companion object Factory {
        /**
         * Returns an instance with no arguments, so presenter.onCreate gets null arguments unless
         * the caller sets them.
         */
        fun create(): CatalogListContainerFragment {
            return CatalogListContainerFragment()
        }
    }
}
