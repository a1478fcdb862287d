/*
 * A base fragment for card screens that shows a card's sections as a strip of headers backed by
 * per-section view controllers, plus an optional day timer in the header. In onCreate it fills the
 * controllers map (section id to View) and builds a CardSectionsAdapter over that map.
 * onPresenterReady attaches the presenter and loads data, and showContent then rebuilds the
 * headers from the view model's sections and hands them to the adapter. CardEvents sent to render
 * switch between one section opened in full (selectSection) and the list layout
 * (scheduleScrollToSection, which leads to scrollToSection). When the card restriction is
 * OPEN_DOWN_24_H, companion functions load and paint the timer, and their subscriptions live in
 * timerSubscriptions until onDestroy.
 */
package com.zalravo.prototype.presentation.core.view.fragment

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView

import rx.android.schedulers.AndroidSchedulers

import app.fragment.BaseReplyFragment
import app.fragment.ReplyCallbacks
import caltarex.view.LoadingView
import app.persistence.HasActivityPresenter
import app.mvp.LeadActivityPresenter
import app.mvp.PresenterView
import caltarex.messenger.PositionListener
import app.card.presenter2.CardSectionView
import app.card.presenter2.SectionHeaderFactory
import app.presenter.BasePresenter2
import caltarex.providers.CardEvent
import app.network.rx.RxTransformers
import app.sections.CardSectionsAdapter
import app.sections.SectionHeaderListener
import app.timer.PopUpItemActions
import app.timer.TimerPresenter
import app.operationday.OpenDayRestriction as DisplayMode
import app.operationday.EntityItem
import app.timing.TimerStatus
import app.chat.icons.ChatDrawables
import app.chat.icons.DateUtils2
import app.chat.icons.ResourceUtils

import butterknife.BindView

import com.zalravo.prototype.presentation.core.view.view_model.EmptyViewModel
import com.zalravo.prototype.presentation.core.view.view_model.HeaderSection
import com.zalravo.prototype.presentation.core.view.view_model.HeaderViewModelImpl
import com.zalravo.prototype.presentation.models.BaseModel
import com.zalravo.prototype.presentation.modules.card.di.info.view.section.CardDueViewController
import com.zalravo.prototype.presentation.modules.card.di.info.view.section.base.CardSectionBaseViewController
import com.zalravo.prototype.presentation.modules.card.di.info.view.section.filestorage.ui.CardFileStorageViewController
import com.zalravo.prototype.presentation.modules.card.di.info.view.section.info.CardInfoViewController
import com.zalravo.prototype.presentation.modules.card.di.info.view.section.onlineusers.CardOnlineUsersViewController
import com.zalravo.prototype.presentation.modules.card.di.info.view.section.widgets.CardWidgetsViewController
import com.zalravo.prototype.presentation.modules.card.model.CardModel
import com.zalravo.prototype.presentation.modules.card.sections.CardSectionHeader
import com.zalravo.prototype.presentation.modules.card.sections.otherleadscard.OtherLeadsViewController
import com.zalravo.prototype.presentation.modules.card.view.CardActivity
import com.zalravo.prototype.presentation.modules.card.view.customview.CardSectionViewHolder
import com.zalravo.prototype.presentation.modules.card.view.customview.CardSectionsCustomView
import com.zalravo.prototype.presentation.modules.catalog.list.view.CatalogElementsListFragment
import com.zalravo.prototype.presentation.view.customviews.TextView
import com.obviren.mobile.R
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog

/**
 * Type parameters tie the view, the view model (a HeaderViewModelImpl whose sections, current
 * section id and card model drive everything here), the loading view, the section presenter and
 * the model together. Much of the code casts data to HeaderViewModelImpl, so data must hold one
 * before those methods run.
 */
abstract class CardSectionsFragment<V : PresenterView<P>, Vm : HeaderViewModelImpl<M>?, D : LoadingView<Vm>, P : CardSectionView<D>, M : BaseModel?> : BaseReplyFragment<V, Vm, D>(),
    LoadingView<Vm>, ReplyCallbacks, SectionHeaderListener, PositionListener {
    @BindView(R.id.headerContainer)
    lateinit var topHeader: ViewGroup
    @BindView(R.id.cardSectionsView)
    lateinit var cardSectionsView: CardSectionsCustomView
    @BindView(R.id.cardTimerContainer)
    lateinit var cardOperDayTimerContainer: ViewGroup
    @BindView(R.id.timerPlay)
    lateinit var timerPlay: AppCompatImageView
    @BindView(R.id.timerHoursMinutes)
    lateinit var timerHoursMinutes: TextView
    @BindView(R.id.timerSeconds)
    lateinit var timerSeconds: TextView

    /**
     * Built in onCreate from the controllers map; until then, and if it stays null,
     * updateSectionAdapter installs nothing and the lazy registrations are dropped.
     */
    private var adapter: CardSectionsAdapter? = null
    /**
     * Nothing in this class adds to this map; it is only emptied, via clearCachedViews, when the
     * view is destroyed.
     */
    private var cachedViews: MutableMap<Int, View> = LinkedHashMap()
    /**
     * Keyed by section id. Only values that are CardSectionBaseViewController receive the
     * destroyView, destroy and saveState calls, so other views stored here get no lifecycle
     * handling from this class.
     */
    val controllers: HashMap<Int, View> = HashMap<Int, View>()
    /**
     * The state bundle passed to onCreate, readable from outside but replaced only there.
     */
    var savedBundle: Bundle? = null
        private set
    /**
     * The same onCreate bundle, kept for controllers built later in onPositionChanged so they
     * restore from the state the fragment was created with.
     */
    private var createBundle: Bundle? = null
    /**
     * Bound to the looper of the thread that constructs the fragment; it carries the delayed
     * scroll posted by scheduleScrollToSection.
     */
    private val handler: Handler = Handler()
    // The day timer's load and state updates. onPause clears subscriptions, so these are kept apart
    // and released in onDestroy.
    private val timerSubscriptions = rx.subscriptions.CompositeSubscription()

    /**
     * Pushes the current headers to the section strip. If the strip already has an adapter, only
     * its items are replaced. Otherwise the fragment's own adapter gets the items and the current
     * section id as its selection, and is then installed. Each read of sectionHeaders builds a new
     * list from the view model.
     */
    public override fun updateSectionAdapter() {
        val currentSectionId = (data as HeaderViewModelImpl<*>).currentSectionId
        if (cardSectionsView.getAdapter() != null) {
            if (this.sectionHeaders.size > 5) {
                this.sectionHeaders.add(
                    this.sectionHeaders.size,
                    CardSectionHeader(
                        ResourceUtils.sectionMenuTitle,
                        8,
                        R.drawable.lead_btn_right_selector,
                        this.sectionHeaders.size
                    )
                )
            }
            cardSectionsView.getAdapter().updateItems(this.sectionHeaders)
        } else {
            if (this.sectionHeaders.size > 5) {
                this.sectionHeaders.add(
                    this.sectionHeaders.size,
                    CardSectionHeader(
                        ResourceUtils.sectionMenuTitle,
                        8,
                        R.drawable.lead_btn_right_selector,
                        this.sectionHeaders.size
                    )
                )
            }
            // Copied to a local so the null check holds for the calls below.
            val sectionsAdapter = adapter
            if (sectionsAdapter != null) {
                sectionsAdapter.setItems(this.sectionHeaders)
                sectionsAdapter.setSelectedSection(currentSectionId)
                cardSectionsView.setAdapter(sectionsAdapter)
            }
        }
    }

    override fun onViewCreated(view: View?) {
        super.onViewCreated(view)
        // The fragment receives header clicks via SectionHeaderListener.onSectionHeaderClick.
        cardSectionsView.setOnClickSectionHeader(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Controllers drop their views here but stay in the map; they are destroyed and removed
        // only in onDestroy, so a recreated view can reuse them.
        for (idx in controllers.entries) {
            if (controllers.get(idx.key) is CardSectionBaseViewController<*, *, *>) {
                val controller = (controllers.get(idx.key) as CardSectionBaseViewController<*, *, *>)
                controller.destroyView(this)
            }
        }
        this.clearCachedViews()
        // Drops a pending scroll runnable. scrollToSection dereferences the fragment view with !!,
        // so running it after the view is gone would throw.
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * The view holder is looked up now, for the section current at this moment; the 100 ms delay
     * lets the strip settle before the layout is switched back to list mode.
     */
    fun scheduleScrollToSection() {
        if (this.view == null) {
            return
        }
        val cardSectionViewHolder: CardSectionViewHolder? =
            cardSectionsView.getAdapter().getViewHolder((data as HeaderViewModelImpl<*>).currentSectionId)

        val runnableScrollToSection =
            Runnable { scrollToSection(cardSectionViewHolder, this@CardSectionsFragment) }

        handler.postDelayed(runnableScrollToSection, 100)
    }

    /**
     * SectionSelected opens that section in full and ScrollToSection returns to the list; null and
     * any other event change nothing.
     */
    override fun render(cardEvent: CardEvent?) {
        if (cardEvent is CardEvent.SectionSelected) {
            val selectedSectionId: Int = cardEvent.sectionId
            selectSection(selectedSectionId)
        } else if (cardEvent is CardEvent.ScrollToSection) {
            this.scheduleScrollToSection()
        } else {
            val other: Boolean = cardEvent is CardEvent.Other
        }
    }

    /**
     * Opens one section in full screen. It returns early when there is no fragment view, no holder
     * for the id or no item view, so an unknown id leaves the layout untouched.
     */
    fun selectSection(selectedSectionId: Int) {
        if (this.view == null) {
            return
        }
        val cardSectionViewHolder: CardSectionViewHolder? =
            cardSectionsView.getAdapter().getViewHolder(selectedSectionId)
        if (cardSectionViewHolder == null) {
            return
        }
        val itemView = cardSectionViewHolder.itemView
        if (itemView == null) {
            return
        }

        // The header is marked so it won't scroll horizontally while open; scrollToSection sets
        // the tag back to an empty string.
        cardSectionViewHolder.header.setTag("CANT_SCROLL_HORIZONTAL")
        val excludes: Array<View> =
            arrayOf<View>(cardOperDayTimerContainer)
        // Hides every view beside the path from the item view up to the fragment root, except the
        // timer container, so the timer stays visible over the opened section.
        this.setSiblingsVisibility(
            itemView,
            this.view!!,
            excludes,
            View.GONE
        )
        cardSectionsView.setSectionViewMode(2)
        // The host must be a CardActivity, otherwise this cast throws; the activity header and tab
        // bar are hidden to give the section the screen.
        val cardActivity = activity as CardActivity<*, *, *, *, *, *>
        cardActivity.headerContainer.visibility = View.GONE
        cardActivity.hideTabBar()

        cardSectionViewHolder.sectionView.setFullOpenMode(true)
        cardSectionViewHolder.content.visibility = View.VISIBLE
        (data as HeaderViewModelImpl<*>).setCurrentSectionId(selectedSectionId)
        cardSectionsView.onDataSetUpdate()
    }

    override fun showContent() {
        super.showContent()
        // Headers are built from the view model, so they are refreshed each time content is shown.
        this.updateSectionAdapter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        createBundle = savedInstanceState
        savedBundle = savedInstanceState
        // Controllers must exist before the adapter is built, since the adapter takes the map;
        // with no context yet, initControllers adds nothing and the adapter starts from an empty
        // map.
        this.initControllers(currentUuid, this.getArguments(), savedInstanceState)

        adapter = CardSectionsAdapter(controllers, this)
        val presenter = getComponent().presenter
        if (presenter != null) {
            val headerProvider = presenter.headerProvider

            // The timer is loaded only for this restriction, and only from the first value of the
            // activity presenter's data; the host context must implement HasActivityPresenter or
            // the cast throws.
            if (presenter.cardSettings.restriction == DisplayMode.OPEN_DOWN_24_H) {
                subscriptions.add(
                    (this.context as HasActivityPresenter<LeadActivityPresenter<*, EmptyViewModel?>>)
                        .presenter
                        .getDataObservable()
                        .first()
                        .subscribe(
                            { model: EmptyViewModel? ->
                                loadTimerForCard(
                                    headerProvider,
                                    this,
                                    model
                                )
                            },
                            { err: Throwable? -> ignoreLoadError(err) })
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the timer load and state streams, which are kept out of the subscriptions that
        // onPause clears.
        timerSubscriptions.clear()
        val presenter = getComponent().presenter
        if (presenter != null) {
            presenter.headerProvider.onDestroy()
        }
        // Each section controller is destroyed before the map is emptied, so none outlives the
        // fragment.
        for (controller in controllers.values) {
            if (controller is CardSectionBaseViewController<*, *, *>) {
                controller.destroy(this)
            }
        }
        controllers.clear()
    }

    override fun onPause() {
        super.onPause()
        // The header provider follows the fragment's pause and resume so it can stop and restart
        // its own work.
        val presenter = getComponent().presenter
        if (presenter != null) {
            presenter.headerProvider.onPause()
        }
    }

    override fun onResume() {
        super.onResume()
        val presenter = getComponent().presenter
        if (presenter != null) {
            presenter.headerProvider.onResume()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Controllers write into outState before the base class saves, so their state is in the
        // bundle that later comes back to onCreate.
        for (idx in controllers.entries) {
            if (controllers.get(idx.key) is CardSectionBaseViewController<*, *, *>) {
                val controller = controllers.get(idx.key) as CardSectionBaseViewController<*, *, *>
                controller.saveState(outState)
            }
        }
        super.onSaveInstanceState(outState)
    }

    /**
     * Builds the controller for ids 9 and 10 lazily and registers it with the adapter instead of
     * the controllers map. Any other id, or a missing context, registers nothing; each call for 9
     * or 10 builds a new controller.
     */
    override fun onPositionChanged(baseModelId: Int) {
        val context = context ?: return
        val controller: CardSectionBaseViewController<*, *, *>? = when (baseModelId) {
            9 -> {
                CardWidgetsViewController(
                    context,
                    currentUuid,
                    getArguments(),
                    createBundle
                )
            }

            10 -> {
                OtherLeadsViewController(
                    context,
                    currentUuid,
                    getArguments(),
                    createBundle
                )
            }

            else -> null
        }
        if (controller != null) {
            adapter?.register(baseModelId, controller)
        }
    }

    override fun loadData() {
        // State is restored from the fragment arguments rather than the saved bundle.
        getComponent().presenter.restoreState(arguments)
    }

    /** The section presenter, linked to the card's own, takes this view and loads the sections. */
    override fun onPresenterReady(presenter: BasePresenter2<*>) {
        super.onPresenterReady(presenter)
        @Suppress("UNCHECKED_CAST")
        getComponent().presenter.attachView(this as D)
        loadData()
    }

    /** The online users section's header counts the other users who have the card open. */
    fun showUsersCount(count: Int) {
        (data as HeaderViewModelImpl<*>).getSectionById(11)?.let {
            SectionHeaderFactory().setOnlineUsersMark(it, count, true, null)
            updateSectionAdapter()
        }
    }

    override fun onSectionHeaderClick(view: View, position: Int) {
        // The clicked header view and its position go to the presenter, which moves the tab
        // indicator.
        getComponent().presenter.setTabIndicator(view, position)
    }

    /**
     * A catalog section is backed by a CatalogElementsListFragment built from the given bundle.
     * Putting it into the map replaces any controller already under that id, and the adapter is
     * then told to attach it; with no context nothing happens.
     */
    override fun registerSectionController(sectionId: Int, bundle: Bundle?) {
        val context = context
        if (context != null) {
            val controller = CatalogElementsListFragment(
                context,
                currentUuid,
                bundle,
                null
            )
            controllers.put(sectionId, controller)
            adapter?.attachController(sectionId)
        }
    }

    override fun onSectionSelected(sectionId: Int) {
        (data as HeaderViewModelImpl<*>).setCurrentSectionId(sectionId)
        if (controllers[sectionId] == null) {
            // a catalog section gets its controller only once the catalog is known to the card
            val catalogMap = (data as HeaderViewModelImpl<*>?)?.cardModel?.statisticModel?.catalogMap
            // The catalog map is keyed by the section id as a decimal string, so section 42 is
            // looked up as "42".
            if (catalogMap != null && catalogMap[sectionId.toString()] != null) {
                getComponent().presenter.showTitle(sectionId.toString())
            }
        }
    }

    /**
     * Walks up from view toward viewLimit. At each level it sets the visibility of every sibling
     * of the current view, except excluded views, then repeats from the parent. The walk stops
     * when the parent is viewLimit, so viewLimit's own children keep their visibility, or when the
     * parent is not a ViewGroup. For item, list, container, root it changes the list's siblings
     * inside container; the container's siblings are left alone because their parent is the root.
     */
    fun setSiblingsVisibility(
        view: View,
        viewLimit: View,
        excludes: Array<View>,
        visibility: Int
    ) {
        val parent = view.parent

        if (parent == viewLimit) {
            return
        }

        if (parent is ViewGroup) {
            val len = parent.childCount
            var i = 0
            while (i < len) {
                val childAt = parent.getChildAt(i)
                // Excluded views are matched by View equality, which for plain views is identity,
                // so only those exact instances are skipped.
                val skip = excludes.any { exclude: View -> exclude == childAt }

                if (!skip && childAt != view) {
                    childAt.visibility = visibility
                }
                i++
            }

            // Recursion goes up one level with the parent as the new path view, so the branch
            // already visited is kept as it is.
            setSiblingsVisibility(parent, viewLimit, excludes, visibility)
        }
    }

    /**
     * Adds only the ids not already in the map, so calling it again keeps existing controllers.
     * Section 1 is added whenever there is a context, 3 when isAmoChatsEnabled is false, 12 when
     * isSectionVisible and 11 when isAccessAllowed.
     */
    open fun initControllers(fragmentId: String, arguments: Bundle?, savedBundle: Bundle?) {
        val context = context
        if (context == null) {
            return
        }

        if (!controllers.containsKey(1)) {
            // The fragment tag is written into the arguments bundle itself before the controller
            // is built; onCreate passes the fragment's own arguments, so those are changed too.
            arguments?.putString("base_card_fragment_tag", getTag())
            controllers.put(
                1,
                CardInfoViewController(context, fragmentId, arguments, savedBundle)
            )
        }

        if (!controllers.containsKey(3) && !getComponent().presenter.isAmoChatsEnabled) {
            controllers.put(
                3,
                CardDueViewController(context, fragmentId, arguments, savedBundle)
            )
        }

        if (!controllers.containsKey(12) && getComponent().presenter.isSectionVisible) {
            arguments?.putString("base_card_fragment_tag", getTag())
            controllers.put(
                12,
                CardFileStorageViewController(context, fragmentId, arguments, savedBundle)
            )
        }

        if (!controllers.containsKey(11) && getComponent().presenter.isAccessAllowed) {
            controllers.put(
                11,
                CardOnlineUsersViewController(context, fragmentId, arguments, savedBundle)
            )
        }
    }

    override fun setCurrentSection(sectionId: Int) {
        // Safe calls: before an adapter is installed, the selection is simply not applied.
        cardSectionsView.getAdapter()?.setSelectedSection(sectionId)
    }

    open fun clearCachedViews() {
        cachedViews.clear()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_header
    }

    override fun setWhiteBackground() {
        val view = this.parentViewContainer
        view?.setBackgroundColor(Color.WHITE)
    }

    val sectionHeaders: MutableList<CardSectionHeader>
        get() {
            val headers = (data as HeaderViewModelImpl<*>).sections.values.toMutableList()
            // With more than five sections, and a second entry whose navigation id is not 8, an
            // extra header with id 8 is appended at position size. For 6 sections it gets position
            // 6 and the list grows to 7. The second entry must be a HeaderSection or this cast
            // throws.
            if (headers.size > 5 && (headers[1] as HeaderSection).navigationId != 8) {
                headers.add(
                    headers.size,
                    CardSectionHeader(
                        ResourceUtils.sectionMenuTitle,
                        8,
                        R.drawable.lead_btn_right_selector,
                        headers.size
                    )
                )
            }
            if (headers.size > 1) {
                // Sorted by position ascending, so the appended header ends last when existing
                // positions are below the list size.
                headers.sortWith(SectionPositionComparator())
            }
            // The list holds the view model's section values, so this cast assumes they are
            // CardSectionHeader items; the comparator casts each one the same way.
            return headers as MutableList<CardSectionHeader>
        }

    override fun updateSectionState(isOpen: Int) {
        // Safe calls: before an adapter is installed, the state change is not applied.
        cardSectionsView.getAdapter()?.updateState(isOpen)
    }

    fun showTimePicker() {
        val onTimeSetListener =
            TimePickerDialog.OnTimeSetListener { view: TimePickerDialog?, hourOfDay: Int, minute: Int, second: Int ->
                onTimeSet(
                    this,
                    view,
                    hourOfDay,
                    minute,
                    second
                )
            }

        // The dialog opens at 00:00 and follows the device's 24-hour setting; the chosen time goes
        // to onTimeSet.
        val dpd: TimePickerDialog = TimePickerDialog.newInstance(
            onTimeSetListener,
            0,
            0,
            DateUtils2.is24HourFormat()
        )
        // The selectable range runs from 00:00:00 to 23:59:00.
        dpd.setMinTime(0, 0, 0)
        dpd.setMaxTime(23, 59, 0)
        dpd.setTitle("Укажите время начала дня")
        dpd.show(requireActivity().supportFragmentManager, "TimePickerDialog")
    }

    /**
     * Orders headers by position, smallest first; it casts both arguments, so any element that is
     * not a CardSectionHeader throws ClassCastException.
     */
    class SectionPositionComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            val position1 = (o1 as CardSectionHeader).position
            val position2 = (o2 as CardSectionHeader).position
            return compareValues<Int>(position1, position2)
        }
    }

    companion object {
        /**
         * Loads the timer only for a CardModel with a non-null id, using the entity type from the
         * view model. A successful load binds the timer and a failed one just resets the play
         * icon. The subscription goes into timerSubscriptions so it outlives onPause.
         */
        fun loadTimerForCard(
            timerPresenter: TimerPresenter,
            timerView: CardSectionsFragment<*, *, *, *, *>,
            model: EmptyViewModel?
        ) {
            if (model !is CardModel<*>) {
                return
            }

            if (model.id != null) {
                val entity: String =
                    (timerView.data as HeaderViewModelImpl<*>).entityType()
                timerView.timerSubscriptions.add(timerPresenter.loadTimer(entity, model.id)
                    .compose(RxTransformers.applySchedulers())
                    .subscribe(
                        { data: EntityItem ->
                            bindTimerState(
                                timerPresenter,
                                timerView,
                                data
                            )
                        },
                        { throwable: Throwable? -> onTimerLoadError(timerView, throwable) }))
            }
        }

        private fun ignoreLoadError(err: Throwable?) {
        }

        /**
         * Subscribes to timer states on the main thread, then shows the timer: header padding
         * removed, container visible, play icon set. The play button toggles the timer and the
         * hours-minutes text opens the time picker.
         */
        private fun bindTimerState(
            timerPresenter: TimerPresenter,
            timerView: CardSectionsFragment<*, *, *, *, *>,
            data: EntityItem
        ) {
            timerView.timerSubscriptions.add(timerPresenter.timerStates()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { state: PopUpItemActions? ->
                        updateTimerDisplay(
                            timerView,
                            state
                        )
                    },
                    { err: Throwable? -> ignoreError(err) }))

            timerView.topHeader.setPadding(0, 0, 0, 0)

            timerView.cardOperDayTimerContainer.visibility = View.VISIBLE
            timerView.timerPlay.setImageDrawable(ChatDrawables.exoPlayIcon)
            timerView.timerPlay.setOnClickListener { v: View? ->
                this.toggleTimer(
                    timerPresenter,
                    v
                )
            }
            timerView.timerHoursMinutes.setOnClickListener { v: View? ->
                this.onTimerClick(
                    timerView,
                    v
                )
            }
        }

        /**
         * Running sets the icon from its status (paused shows play, playing shows pause) and the
         * style from its mode: auto dims to 0.8 and shows seconds, manual is opaque and hides
         * them. Other status or mode values leave those views as they are. Paused dims and shows
         * seconds without touching the icon, and Idle only resets the icon to play.
         */
        private fun updateTimerDisplay(timerView: CardSectionsFragment<*, *, *, *, *>, state: PopUpItemActions?) {
            val remainingMillis: Long

            if (state is PopUpItemActions.Running) {
                val model = state.state
                if (model.status == TimerStatus.PAUSE.status) {
                    timerView.timerPlay.setImageDrawable(ChatDrawables.exoPlayIcon)
                } else if (model.status == TimerStatus.PLAY.status) {
                    timerView.timerPlay.setImageDrawable(ChatDrawables.exoPauseIcon)
                }
                if (model.mode == "auto") {
                    timerView.timerHoursMinutes.setAlpha(0.8f)
                    timerView.timerSeconds.setAlpha(0.8f)
                    timerView.timerSeconds.visibility = View.VISIBLE
                } else if (model.mode == "manual") {
                    timerView.timerHoursMinutes.setAlpha(1f)
                    timerView.timerSeconds.setAlpha(1f)
                    timerView.timerSeconds.visibility = View.GONE
                }

                remainingMillis = model.remaining
            } else if (state is PopUpItemActions.Paused) {
                timerView.timerHoursMinutes.setAlpha(0.8f)
                timerView.timerSeconds.setAlpha(0.8f)
                timerView.timerSeconds.visibility = View.VISIBLE

                remainingMillis = state.remaining
            } else if (state is PopUpItemActions.Idle) {
                timerView.timerPlay.setImageDrawable(ChatDrawables.exoPlayIcon)

                remainingMillis = state.remaining
            } else {
                // Null or any other state throws; in RxJava 1 a throw from onNext goes to the
                // error handler, ignoreError, and the state subscription ends.
                throw NoWhenBranchMatchedException()
            }

            val t = DateUtils2.splitDuration(remainingMillis)

            // For a split of (1, 5, 9) the texts become "01:05" and " : 09"; the seconds view
            // holds its own separator.
            timerView.timerHoursMinutes.setText(String.format("%02d:%02d", t.first, t.second))
            timerView.timerSeconds.setText(String.format(" : %02d", t.third))
        }

        fun ignoreError(err: Throwable?) {
        }

        /**
         * The clicked view is not used; the presenter alone decides between play and pause.
         */
        private fun toggleTimer(timerPresenter: TimerPresenter, view: View?) {
            timerPresenter.toggle()
        }

        private fun onTimerClick(timerView: CardSectionsFragment<*, *, *, *, *>, v: View?) {
            timerView.showTimePicker()
        }

        /**
         * The timer container is made visible only in bindTimerState, so after a failed load this
         * code never shows it, and only the icon is reset.
         */
        private fun onTimerLoadError(timerView: CardSectionsFragment<*, *, *, *, *>, throwable: Throwable?) {
            timerView.timerPlay.setImageDrawable(ChatDrawables.exoPlayIcon)
        }

        private fun onTimeSet(
            timeView: CardSectionsFragment<*, *, *, *, *>,
            view: TimePickerDialog?,
            hourOfDay: Int,
            minute: Int,
            second: Int
        ) {
            // Seconds since midnight from hours and minutes only; the second argument is ignored.
            // For 9:30 this is 9 * 3600 + 30 * 60 = 34200.
            val x = hourOfDay * 60L * 60L + (minute * 60L)

            val presenter = timeView.getComponent().presenter as CardSectionView<*>?
            if (presenter != null) {
                presenter.headerProvider.setTimeOfDay(x)
            }
        }

        /**
         * Undoes selectSection: it clears the header tag, shows the siblings again (the timer
         * container is excluded and keeps its visibility), shows the activity header and tab bar,
         * hides the section content and refreshes the strip. A null holder or item view leaves
         * everything as it is.
         */
        private fun scrollToSection(cardSectionViewHolder: CardSectionViewHolder?, cardFragment: CardSectionsFragment<*, *, *, *, *>) {
            if (cardSectionViewHolder != null) {
                val itemView = cardSectionViewHolder.itemView
                if (itemView != null) {
                    cardSectionViewHolder.header.setTag("")
                    val excludes: Array<View> =
                        arrayOf<View>(cardFragment.cardOperDayTimerContainer)
                    cardFragment.setSiblingsVisibility(
                        itemView,
                        cardFragment.view!!,
                        excludes,
                        View.VISIBLE
                    )
                    // Strips with at most five items use mode 0 and larger ones mode 1, so 7 items
                    // give mode 1.
                    cardFragment.cardSectionsView.setSectionViewMode(
                        if (cardFragment.cardSectionsView.getAdapter()
                                .getItemCount() <= 5
                        )
                            0
                        else
                            1
                    )
                    val cardActivity =
                        cardFragment.getActivity() as CardActivity<*, *, *, *, *, *>
                    cardActivity.headerContainer.visibility = View.VISIBLE
                    cardActivity.showTabBar()
                    cardSectionViewHolder.content.setVisibility(View.GONE)
                    cardFragment.cardSectionsView.onDataSetUpdate()
                }
            }
        }
    }
}
