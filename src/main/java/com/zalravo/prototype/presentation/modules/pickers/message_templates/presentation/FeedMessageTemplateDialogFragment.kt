/*
 * Shows a full-screen dialog where the user picks either sales bots or message templates, and
 * switches between the two sections with a pair of toggle buttons. Data comes from the presenter
 * of a FeedComponent, which is built on a reply component looked up by a key in the fragment
 * arguments. The presenter fills the view model and calls back into the load/content hooks such as
 * showContent, updateItems and hideLoading. updateItems chooses the filtered or the full lists,
 * and showItems renders only the list for the current section through the pattern adapter. Taps on
 * rows are routed to presenter calls by the row's action and item type, and endless paging applies
 * only to sales bots.
 */
package com.zalravo.prototype.presentation.modules.pickers.message_templates.presentation

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import app.chat.icons.ResourceUtils
import app.chat.icons.ToastUtils
import app.presenter.BasePresenter2
import app.salesbot.ProcessingEntity
import app.salesbot.SalesBotState
import app.feed.DaggerFeedComponent
import app.feed.FeedComponent
import app.feed.FeedMessageTemplateModule
import app.reply.FeedReplyComponent
import app.pattern.EndlessScrollListener
import app.pattern.PatternAdapter
import app.pattern.PatternAdapterImpl
import app.reports.ReportEntry
import app.pattern.SalesBotItem
import app.pattern.TemplateItem
import app.search.SearchQueryOnSubscribe
import app.feedview.FeedMessageView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.zalravo.prototype.presentation.R
import com.zalravo.prototype.presentation.core.view.fragment.dialog.AbsLceDialogFragment
import com.zalravo.prototype.presentation.di.ZalravoApp
import com.zalravo.prototype.presentation.modules.pickers.message_templates.data.TemplateEntity
import com.zalravo.prototype.presentation.modules.pickers.message_templates.presentation.models.FeedMessageTemplateViewModel
import com.zalravo.prototype.presentation.view.customviews.BlueSwipeToRefresh
import com.zalravo.prototype.presentation.view.customviews.Button
import com.zalravo.prototype.presentation.view.customviews.TextView
import com.zalravo.prototype.presentation.view.customviews.searchview.SearchViewWithTag
import com.obviren.mobile.R as ObvirenR

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager

import java.util.ArrayList
import java.util.concurrent.TimeUnit

class FeedMessageTemplateDialogFragment : AbsLceDialogFragment<FeedComponent, FeedMessageTemplateViewModel, FeedMessageView>(),
        FeedMessageView {

    @BindView(R.id.swipe_refresh)
    internal lateinit var swipeRefresh: BlueSwipeToRefresh
    @BindView(R.id.templates_recycler)
    internal lateinit var templatesRecycler: RecyclerView
    @BindView(R.id.progress_bar)
    internal lateinit var progressBar: ProgressBar
    /**
     * ButterKnife does not bind this field; it is created in onViewCreated, so resetScroll and the
     * refresh listener must not run before that.
     */
    lateinit var scrollListener: EndlessScrollListener
    @BindView(R.id.search_view)
    internal lateinit var searchView: SearchViewWithTag
    @BindView(R.id.button_back)
    internal lateinit var buttonBack: ImageView
    @BindView(R.id.btnContainer)
    internal lateinit var btnContainer: LinearLayout
    @BindView(R.id.salesBotBtn)
    internal lateinit var salesBotBtn: RelativeLayout
    @BindView(R.id.templateBtn)
    internal lateinit var templateBtn: Button
    @BindView(R.id.sizeActiveBots)
    internal lateinit var sizeActiveBots: TextView

    /**
     * Maps a view id to the child view that findChildView found for it. It is cleared in
     * onDestroyView so that lookups on a new view never return views of the destroyed layout.
     */
    private val viewCache = mutableMapOf<Int, View>()
    /**
     * Backing FlexibleAdapter wrapped by PatternAdapterImpl; showSalesBotItems and
     * showTemplateItems replace its whole dataset through updateDataSet.
     */
    private val items = eu.davidea.flexibleadapter.FlexibleAdapter(ArrayList<eu.davidea.flexibleadapter.items.AbstractFlexibleItem<*>>())
    /**
     * Reads the section type and the no-more-content flag from the view model on every call. While
     * the view model is null it falls back to SALES_BOT and true, so the adapter treats the screen
     * as the sales bot section with nothing more to load.
     */
    private val adapter: PatternAdapter = object : PatternAdapterImpl(items) {
        override fun currentSectionType(): ReportEntry {
            return this@FeedMessageTemplateDialogFragment.viewModel?.currentSectionType ?: ReportEntry.SALES_BOT
        }

        override fun isNoMoreContent(): Boolean {
            return this@FeedMessageTemplateDialogFragment.viewModel?.noMoreContentSalesBot ?: true
        }
    }

    override fun getLayoutRes(): Int {
        return ObvirenR.layout.feed_message_template_fragment
    }

    override fun bindViews(view: View) {
        ButterKnife.bind(this, view)
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        // Keeps the empty/error block hidden until updateEmptyState decides from the view model.
        setEmptyErrorVisible(false)
        buttonBack.setOnClickListener { onCloseRequested() }
        // Paging is only available for the sales bot section
        scrollListener = object : EndlessScrollListener(1, templatesRecycler) {
            // Returns true only when a page request for sales bots was sent to the presenter. In
            // the template section, or once noMoreContentSalesBot is set, it returns false and
            // sends nothing.
            override fun onLoadMore(page: Int): Boolean {
                if (viewModel.currentSectionType == ReportEntry.SALES_BOT) {
                    if (viewModel.noMoreContentSalesBot) return false
                    getComponent().presenter.loadMoreSalesBots(page)
                    return true
                } else {
                    return false
                }
            }

            override fun isNoMoreContent(): Boolean {
                return viewModel.noMoreContentSalesBot
            }
        }
        // Removes any listener left from an earlier view, so only the new endless listener reacts
        // to scrolling.
        templatesRecycler.clearOnScrollListeners()
        templatesRecycler.addOnScrollListener(scrollListener)
        templatesRecycler.layoutManager = SmoothScrollLinearLayoutManager(context)
        templatesRecycler.adapter = adapter
        // Resets the endless listener's paging state before asking the presenter to reload
        // everything.
        swipeRefresh.setOnRefreshListener {
            scrollListener.onRefresh()
            getComponent().presenter.loadData()
        }
        setupSearch()
        // Selects the toggle that matches the stored section, defaulting to sales bots when there
        // is no view model; other ReportEntry values leave both toggles unchanged.
        when (viewModel?.currentSectionType ?: ReportEntry.SALES_BOT) {
            ReportEntry.SALES_BOT -> {
                templateBtn.isSelected = false
                salesBotBtn.isSelected = true
            }
            ReportEntry.MESSAGE_TEMPLATE -> {
                templateBtn.isSelected = true
                salesBotBtn.isSelected = false
            }

            else -> {}
        }
    }

    /**
     * Resets paging and redraws the current lists without scrolling to the top.
     */
    override fun resetScroll() {
        scrollListener.reset()
        updateItems(false)
    }

    fun showSalesBotItems(salesBots: Map<String, SalesBotState>) {
        templateBtn.isSelected = false
        salesBotBtn.isSelected = true
        // Turns each SalesBotState into one row. The bot name fills both text slots, and the admin
        // flag is read from the presenter's account preferences for each row.
        adapter.updateDataSet(salesBots.values.map {
            PatternFlexibleItem(
                    SalesBotItem(it.id,
                            it.name,
                            it.name,
                            it.isActive,
                            it.isLearning,
                            it),
                    getComponent().presenter.getAccountPreferenceUtils().isAdmin())
        })
    }

    fun showTemplateItems(templates: List<TemplateEntity>) {
        templateBtn.isSelected = true
        salesBotBtn.isSelected = false
        adapter.updateDataSet(templates.map {
            // Builds the row text as the name plus ": ", followed by the content in the templates
            // text color. For example, name Hi and content Hello give "Hi: Hello", with only
            // "Hello" colored.
            val content = SpannableStringBuilder("${it.getName()}: ")
            content.append(ResourceUtils.colorText(it.getContent(),
                    ContextCompat.getColor(ZalravoApp.getAppContext(), ObvirenR.color.templates_text_color)))

            PatternFlexibleItem(
                    TemplateItem(it.getId().toString(),
                            it.getName(),
                            content,
                            it.getFavorite(),
                            it),
                    getComponent().presenter.getAccountPreferenceUtils().isAdmin())
        })
    }

    /**
     * Asserts that findChildView returns a view, so this must run only while the fragment's view
     * exists.
     */
    override fun setEmptyErrorVisible(visible: Boolean) {
        if (visible) {
            findChildView(R.id.empty_error_collapse)!!.visibility = View.VISIBLE
        } else {
            findChildView(R.id.empty_error_collapse)!!.visibility = View.GONE
        }
    }

    fun setupSearch() {
        // Wraps the search view's query changes in a publisher. Each query that reaches the
        // subscriber is passed to the presenter's search as a string, and is ignored while the
        // view model is null.
        val searchPublisher = caltarex.zi0.e.n<CharSequence>(SearchQueryOnSubscribe(searchView))
        searchPublisher
                .M0(100, TimeUnit.MILLISECONDS)
                .o(400, TimeUnit.MILLISECONDS)
                .D0(rx.android.schedulers.AndroidSchedulers.mainThread())
                .e0(rx.android.schedulers.AndroidSchedulers.mainThread())
                .Z0(rx.android.schedulers.AndroidSchedulers.mainThread())
                .k0().y0 {
                    if (viewModel != null) {
                        getComponent().presenter.search(it.toString())
                    }
                }
        searchView.getStyle().applyDefaults()
        searchView.getStyle().setHint(ResourceUtils.getString(ObvirenR.string.search_view_hint_search_only))
        // Handles a tap only when the row is a PatternFlexibleItem, and acts by the row's action:
        // ITEM attaches a template or changes a sales bot's processing, and FAVORITE flips a flag.
        // Every path returns false.
        adapter.setOnItemClickListener { position ->

            val item = adapter.getItem(position)

            if (item is PatternFlexibleItem) {

                when (item.action) {
                    PatternFlexibleItem.Action.ITEM -> {

                        when (item.patternItem) {
                            is TemplateItem -> {
                                // The id is stored as a string in the item and parsed back to Int
                                // for ProcessingEntity, so toInt throws NumberFormatException for
                                // a non-numeric id.
                                getComponent().presenter.attachTemplate(
                                        (item.patternItem as TemplateItem).template,
                                        ProcessingEntity(
                                                item.patternItem.id.toInt(),
                                                item.type,
                                                item.patternItem.title
                                        )
                                )
                            }

                            is SalesBotItem -> {
                                // A bot that is still learning has its learning stopped; any other
                                // bot is removed as a processing entity built from its id, type
                                // and title.
                                if ((item.patternItem as SalesBotItem).isLearning) {
                                    getComponent().presenter.stopSalesBotLearning(item.patternItem.id)
                                } else {
                                    getComponent().presenter.removeProcessingEntity(ProcessingEntity(item.patternItem.id.toInt(),
                                            item.type, item.patternItem.title))
                                }
                            }
                        }
                    }

                    PatternFlexibleItem.Action.FAVORITE -> {
                        when (item.patternItem) {
                            is TemplateItem -> {
                                // The presenter receives the negated current flag, so a template
                                // whose isFavorite is true is set to false.
                                val isFavorite = !item.patternItem.isFavorite
                                getComponent().presenter.setTemplateFavorite(item.patternItem as TemplateItem, isFavorite)

                            }
                            is SalesBotItem -> {
                                // For a sales bot, the item's negated isFavorite is passed as the
                                // new active value.
                                getComponent().presenter.setSalesBotActive(item.patternItem as SalesBotItem, !item.patternItem.isFavorite)
                            }
                        }
                    }

                    else -> {}
                }

                // Only FAVORITE taps redraw the list here, using the current view model data and
                // without scrolling.
                if (item.action == PatternFlexibleItem.Action.FAVORITE)
                    updateItems(false)


                return@setOnItemClickListener false
            }

            false
        }
    }

    @OnClick(R.id.salesBotBtn)
    fun clickSalesBotBtn() {
        // Stores the section first, so that showItems, reached through updateItems, renders the
        // sales bot list.
        viewModel.currentSectionType = ReportEntry.SALES_BOT
        updateItems()
    }

    @OnClick(R.id.templateBtn)
    fun clickTemplateBtn() {
        viewModel.currentSectionType = ReportEntry.MESSAGE_TEMPLATE
        updateItems()
    }

    /**
     * Before dismissing, tells the presenter whether to enable navigation, based on whether the
     * view model records an active bot. The dialog is dismissed even when there is no view model
     * or component.
     */
    override fun onCloseRequested() {
        if (viewModel != null && getComponent() != null) {
            getComponent().presenter?.setNavigationEnabled(viewModel.isHaveActiveBot)
        }
        dismiss()
    }

    fun showItems(templates: List<TemplateEntity>, salesBots: Map<String, SalesBotState>) {
        // Renders only the current section's list, defaulting to sales bots when there is no view
        // model, then updates the empty block from viewModel.isEmpty.
        when (viewModel?.currentSectionType ?: ReportEntry.SALES_BOT) {
            ReportEntry.SALES_BOT -> showSalesBotItems(salesBots)
            ReportEntry.MESSAGE_TEMPLATE -> showTemplateItems(templates)
            else -> {}
        }
        updateEmptyState()
    }

    /**
     * Stops both the progress bar and the pull-to-refresh spinner, since either one may have
     * started the load.
     */
    override fun hideLoading() {
        progressBar.visibility = View.GONE
        swipeRefresh.isRefreshing = false
    }

    override fun createComponent(): FeedComponent {
        // Looks up the parent component with the COMPONENT_BOUNDED_KEY argument and casts it to
        // FeedReplyComponent; the cast throws if the key has no component or the component has
        // another type.
        val replyComponent = ZalravoApp.getComponent(arguments?.getString("COMPONENT_BOUNDED_KEY")) as FeedReplyComponent
        return DaggerFeedComponent
                .builder()
                .feedReplyComponent(replyComponent)
                .feedMessageTemplateModule(FeedMessageTemplateModule())
                .build()
    }

    // Shows either the filtered or the full lists of templates and sales bots
    override fun updateItems(scrollTop: Boolean) {

        // When isFiltered is true, both lists come from the filtered fields, so switching sections
        // keeps the search results applied.
        val templatesAndBots =
                if (viewModel.isFiltered) {
                    Pair(viewModel.filteredTemplatesList, viewModel.filteredSalesBotMap)
                } else {
                    Pair(viewModel.templatesList, viewModel.salesBotMap)
                }
        showItems(templatesAndBots.first, templatesAndBots.second)
        if (scrollTop) {
            templatesRecycler.smoothScrollToPosition(0)
        }
    }

    override fun loadData() {
        showLoading()
        getComponent().presenter.loadData()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // An empty full-size layout is used as the dialog content, and the window gets a white
        // background, no title bar and a match-parent size.
        val barrierView = RelativeLayout(activity)
        barrierView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        // A dialog is built only with an attached activity, and the non-null assertion at the end
        // needs one.
        val dialog = activity?.let {
            Dialog(it)
        }
        if (dialog != null) {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(barrierView)
            val window = dialog.window
            if (window != null) {
                window.setBackgroundDrawable(ColorDrawable(Color.WHITE))
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
        }
        return dialog!!
    }

    override fun onPresenterReady(p: BasePresenter2<*>) {
        super.onPresenterReady(p)
        // Passes the component's listener to the presenter after the base class has finished its
        // own setup.
        getComponent().presenter.setListener(getComponent().listener)
    }

    override fun showContent() {
        super.showContent()
        searchView.isClickable = true
        btnContainer.visibility = View.VISIBLE
        // Shows the size of listIdSalesBotLearnItemEntity as the counter on the sales bot button,
        // after enabling search and the section buttons.
        sizeActiveBots.text = viewModel.listIdSalesBotLearnItemEntity.size.toString()
        updateItems()
    }

    override fun getDefaultStyle(): Int {
        return 0
    }

    override fun updateEmptyState() {
        setEmptyErrorVisible(viewModel.isEmpty)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    companion object {

        /**
         * Holds the fully qualified class name of this fragment.
         */
        val className: String = FeedMessageTemplateDialogFragment::class.java.name
    }

    override fun showLoading() {
        progressBar.visibility = View.VISIBLE
    }

    override fun showMessage(message: String) {
        ToastUtils.showToast(message, context)
    }


    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Finds a child of the current view once and caches it by id. When there is no view or no such
     * child, it returns null without caching, so a later call tries the lookup again.
     */
    fun findChildView(viewId: Int): View? {
        if (!viewCache.contains(viewId)) {
            val view = view
            val findView = view?.findViewById<View>(viewId) ?: return null
            viewCache[viewId] = findView
        }
        return viewCache[viewId]
    }
}
