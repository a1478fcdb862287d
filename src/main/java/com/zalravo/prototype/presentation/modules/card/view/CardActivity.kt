/*
 * Base screen for showing one card, built on a load/content/error activity, with a "more" drawer
 * at the end edge and a header whose labels fade as that drawer moves. Launches without an intent
 * action go through the base presenter setup and load data through the presenter. ACTION_VIEW
 * launches instead attach the view and pass the intent to the presenter in onCreate. Header alphas
 * are kept in step with the drawer by its listener, by openMoreDrawer and closeMoreDrawer, and
 * again in onResume. Activity results go to a delegate from the component, which is attached in
 * onStart and released in onDestroy.
 */
package com.zalravo.prototype.presentation.modules.card.view

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearLayoutManager
import rx.android.schedulers.AndroidSchedulers
import app.card.presenter.CardActivityContract
import app.navigation.BaseRouter
import app.chat.icons.KeyboardUtils
import app.chat.icons.ResourceUtils
import app.chat.icons.ToastUtils
import caltarex.ie.CardContactsAdapter
import app.card.view.CardView
import app.picker.ChatContactItem
import app.picker.ChatPickerDialog
import app.picker.ChatPickerParams
import caltarex.di.DaggerAppComponent
import caltarex.x6.ChatItem
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import rx.Scheduler
import butterknife.BindView
import butterknife.OnClick
import com.zalravo.prototype.presentation.core.view.activity.AbsLceActivity
import com.zalravo.prototype.presentation.models.BaseModel
import com.zalravo.prototype.presentation.modules.card.feed.header.customview.StatusButtonsView
import com.zalravo.prototype.presentation.modules.card.model.CardActivityModel
import com.zalravo.prototype.presentation.modules.card.model.CardModel
import com.zalravo.prototype.presentation.modules.card.model.tabbar.TabsBarModel
import com.zalravo.prototype.presentation.view.customviews.drawerlayout.FullDrawerLayout
import com.zalravo.prototype.presentation.widgets.tabbar.MainTabBar
import com.obviren.mobile.R
import java.util.ArrayList

/**
 * The type parameters tie the presenter contract, the activity model, the view, the data model,
 * the router and the card model together, so the presenter and the base activity agree on types.
 * Subclasses supply only getTitleText.
 */
abstract class CardActivity<
        P : CardActivityContract<ROUTER, M, V, D, T>,
        M : CardActivityModel<D>,
        V : CardView<M, D>,
        D : BaseModel,
        ROUTER : BaseRouter, T : CardModel<D>>()
    : AbsLceActivity<P, M, V, T>(), CardView<M, D> {

    companion object {
        const val TAG = "CardActivity"
        /**
         * Header elements are hidden by alpha rather than by visibility, so they keep their layout
         * space while invisible.
         */
        private const val HIDDEN_ALPHA = 0.0f
    }

    @BindView(R.id.headerContainer)
    lateinit var headerContainer: ViewGroup

    @BindView(R.id.back)
    lateinit var back: View

    @BindView(R.id.back_label)
    lateinit var backLabel: TextView

    @BindView(R.id.exit_label)
    lateinit var exitLabel: TextView

    @BindView(R.id.more)
    lateinit var more: View

    @BindView(R.id.drawerContainer)
    lateinit var drawerContainer: ViewGroup

    @BindView(R.id.delimiterLine)
    lateinit var delimiterLine: View

    @BindView(R.id.delimiterView)
    lateinit var delimiterView: View

    @BindView(R.id.card_more_info)
    lateinit var cardMore: FullDrawerLayout

    @BindView(R.id.pipeline_button_container)
    lateinit var pipelineButtonsContainer: FrameLayout

    @BindView(R.id.status_buttons)
    lateinit var statusButtonsView: StatusButtonsView

    @BindView(R.id.tv_name)
    lateinit var tvName: TextView

    @BindView(R.id.ivInitials)
    lateinit var circleAvatar: AppCompatImageView

    /**
     * ButterKnife does not bind this field; showLoadedContent assigns it. hideTabBar, showTabBar
     * and showTabsBar therefore need that call to have run first, or the lateinit access throws.
     */
    lateinit var mainTabBar: MainTabBar


    /**
     * This field is looked up lazily and cached by updateContactsList. initViews configures the
     * same RecyclerView but does not store it here.
     */
    var recyclerView: RecyclerView? = null

    /**
     * A main-thread worker created at the end of onCreate. Until then it is null, and showError's
     * safe call shows nothing.
     */
    var handler: Scheduler.Worker? = null

    /**
     * The base presenter setup runs only when the launching intent has no action. For ACTION_VIEW,
     * onCreate attaches the presenter itself.
     */
    override fun initPresenter(savedInstanceState: Bundle?) {
        if (TextUtils.isEmpty(intent.action)) {
            super.initPresenter(savedInstanceState)
        }
    }

    override fun initViews() {
        super.initViews()
        // The more drawer lists the card's contacts and companies, which the card swaps in as they
        // load (updateContactsList).
        findViewById<View?>(R.id.card_contacts_content_section_container_id)?.findViewById<RecyclerView>(R.id.recycler_view)?.let {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = CardContactsAdapter(emptyList())
        }
    }

    /**
     * The swipe-back gesture is refused while the more drawer is open at the end edge.
     */
    override fun canSwipeBack(x: Float, y: Float): Boolean {
        return !isMoreDrawerOpen()
    }

    fun isMoreDrawerOpen(): Boolean {
        return cardMore.isDrawerOpen(Gravity.END)
    }

    @OnClick(R.id.more)
    fun more() {
        // The click is always reported to the interceptor; only the drawer opening is passed to
        // intercept as a block.
        presenter.cardUserActionInterceptor.onMoreClicked()
        presenter.cardUserActionInterceptor.intercept { openMoreDrawer() }
    }

    @OnClick(R.id.back)
    fun back() {
        presenter.cardUserActionInterceptor.intercept { onBackPressed() }
    }

    abstract fun getTitleText(model: BaseModel?): String

    /** The header's line with the date the entity was created (R.id.new_created_at). */
    fun getNewCreatedAtTextView(): TextView = findViewById<TextView>(R.id.new_created_at)!!

    /** The header's line with the date the entity was deleted (R.id.new_deleted_at). */
    fun getNewDeletedAtTextView(): TextView = findViewById<TextView>(R.id.new_deleted_at)!!

    override fun closeScreen() {
        // This calls finish directly, which skips both the drawer check and the interceptor used
        // by onBackPressed.
        super.finish()
    }

    open fun hideTabBar() {
        mainTabBar.visibility = View.GONE
    }

    override fun showTabBar() {
        mainTabBar.visibility = View.VISIBLE
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // After the base handling, results are forwarded to the delegate that onStart attached.
        super.onActivityResult(requestCode, resultCode, data)
        (component as DaggerAppComponent).activityResultDelegate.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // Back first closes an open drawer. Only when the drawer is closed does the default back
        // behaviour run, and then through the interceptor.
        if (cardMore.isDrawerOpen(Gravity.END)) {
            closeMoreDrawer()
        } else {
            presenter.cardUserActionInterceptor.intercept { super.onBackPressed() }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        var savedInstanceState = savedInstanceState
        window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        @Suppress("DEPRECATION")
        window.statusBarColor = resources.getColor(R.color.textColorSecondaryDisabled, theme)
        super.onCreate(savedInstanceState)

        // Runs after super.onCreate because initMoreDrawer finds the drawer by id with !!, which
        // needs the layout to be present.
        initMoreDrawer()
        val intent = intent
        val action = intent.action
        // Only ACTION_VIEW launches attach the view here and hand over the intent. Other non-empty
        // actions get neither this nor the base initPresenter setup, while initNavigate runs in
        // every case.
        if (!TextUtils.isEmpty(action) && Intent.ACTION_VIEW == action) {

            presenter.attachView(this)
            presenter.handleIntent(intent, savedInstanceState)
        }
        presenter.initNavigate(this, savedInstanceState)
        @Suppress("DEPRECATION")
        savedInstanceState?.setClassLoader(classLoader)
        handler = AndroidSchedulers.mainThread().createWorker()
    }

    override fun onDestroy() {
        (component as DaggerAppComponent).activityResultDelegate.release()
        super.onDestroy()
    }

    override fun onPostResumeUi() {
        super.onPostResumeUi()
        hideProgress()
    }

    override fun onResume() {
        super.onResume()
        // The drawer can already be open when the screen resumes, so the same alphas as
        // showCardHeader or showMainHeader are reapplied here.
        if (isMoreDrawerOpen()) {
            more.alpha = 0f
            backLabel.alpha = 1f
            exitLabel.alpha = HIDDEN_ALPHA
        } else {
            more.alpha = 1f
            backLabel.alpha = HIDDEN_ALPHA
            exitLabel.alpha = 1f
        }
    }

    override fun onStart() {
        super.onStart()
        (component as DaggerAppComponent).activityResultDelegate.attach(this)
    }

    /**
     * Rows are built only for items whose outer contact has a non-null fullName. avatars and
     * pickedItems grow together, so a picker index maps back to the same ChatItem. For example,
     * for [A without a contact, B, C], pickedItems is [B, C], and index 1 picks C.
     */
    override fun showChatPicker(items: List<ChatItem>) {
        val avatars = ArrayList<ChatContactItem>()
        val pickedItems = ArrayList<ChatItem>()

        for (chatMessage in items) {
            var avatar: ChatContactItem? = null
            var info: String? = null
            val outerContact = chatMessage.outerContact
            info = outerContact?.fullName
            if (info != null) {
                val dialog = outerContact.outerChat.dialog
                // The suffix works like this. For origin "amo.intercom" with a dialog, it is a
                // space, the talk_number string and the talk number. Otherwise it is the origin
                // title in parentheses when that title is not blank, or else nothing. A name "Ann"
                // with originTitle "Mail" becomes "Ann (Mail)".
                val pbxID = if (outerContact.origin == "amo.intercom" && dialog != null) " " + ResourceUtils.getString(R.string.talk_number) + dialog.talkNumber() else if (!outerContact.originTitle.isNullOrBlank()) " (" + outerContact.originTitle + ")" else ""

                avatar = ChatContactItem(info + pbxID, icon = outerContact.originIcon)
            }
            if (avatar != null) {
                avatars.add(avatar)
                pickedItems.add(chatMessage)
            }
        }

        val titleDialog = ResourceUtils.getString(R.string.send_message)
        ChatPickerDialog.newInstance().apply {
            this.setParams(ChatPickerParams(titleDialog, avatars) { index ->
                pickedItems[index].outerContact?.let {
                    presenter?.openChat(it)
                    closeMoreDrawer()
                }
            })
        }.show(supportFragmentManager, ChatPickerDialog.TAG)
    }

    override fun closeMoreDrawer() {
        cardMore.closeDrawer(Gravity.END)
        more.alpha = 1f
        // The header is reset right away instead of waiting for the listener's idle state.
        showMainHeader()
    }

    override fun updateContactsList(contactsFlexibleItems: List<AbstractFlexibleItem<*>>) {
        // An empty list is ignored, so the adapter keeps its previous items.
        if (contactsFlexibleItems.isEmpty()) return
        if (recyclerView == null) {
            // The view is found once and cached. If it is missing, the field stays null and the
            // lookup is retried on the next call.
            val container = findViewById<View?>(R.id.card_contacts_content_section_container_id)
            recyclerView = container?.findViewById(R.id.recycler_view)
        }
        val adapter = recyclerView?.adapter
        if (adapter is CardContactsAdapter) {
            adapter.updateItems(contactsFlexibleItems)
        }
    }

    override fun openMoreDrawer() {
        // The keyboard is hidden before the drawer slides in over the content.
        KeyboardUtils.hideKeyboard(this)
        cardMore.openDrawer(Gravity.END)
        more.alpha = HIDDEN_ALPHA
        showCardHeader()
    }

    override fun loadData() {
        // Data is loaded only for launches without an action, matching initPresenter.
        if (intent.action.isNullOrEmpty()) presenter.getData()
    }

    override fun setInterceptTouchEnabled(enableInterceptTouch: Boolean) {
        super.setInterceptTouchEnabled(enableInterceptTouch)
        // The drawer layout gets the same touch-interception setting as the activity.
        cardMore.enableInterceptTouch = enableInterceptTouch
    }

    override fun showError(error: String) {
        // The toast is posted to the main thread, which is where Android shows UI.
        handler?.schedule { ToastUtils.showToast(error, this) }
    }

    override fun showTabsBar(model: TabsBarModel) {
        with(model) {
            listTabBarItems?.let {
                mainTabBar.setItems(it)
                mainTabBar.setOnMenuTabClickListener(onMenuClickListener)
            }
            setOnBackPressedListener(onBackPressedListener)
        }
    }

    val navigationMode: Int
        get() = 4

    override fun getContentLayoutId(): Int
        = R.layout.activity_updated

    override fun isHomeEnabled(): Boolean {
        return super.isHomeEnabled()
    }

    /**
     * Closed-drawer header: the exit label and the more button are visible, and the back label is
     * hidden.
     */
    fun showMainHeader() {
        backLabel.alpha = HIDDEN_ALPHA
        exitLabel.alpha = 1f
        more.alpha = 1f
    }

    /**
     * Open-drawer header: only the back label is visible.
     */
    fun showCardHeader() {
        backLabel.alpha = 1f
        exitLabel.alpha = HIDDEN_ALPHA
        more.alpha = HIDDEN_ALPHA
    }

    fun initMoreDrawer() {
        // The view bound by ButterKnife is re-fetched by id. A transparent scrim leaves the
        // content behind the drawer undimmed.
        cardMore = findViewById<FullDrawerLayout>(R.id.card_more_info)!!
        cardMore.setScrimColor(Color.TRANSPARENT)
        cardMore.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerStateChanged(newState: Int) {
                when (newState) {
                    // When motion ends, the header snaps to the state matching where the drawer
                    // came to rest.
                    DrawerLayout.STATE_IDLE -> {
                        if (isMoreDrawerOpen()) {
                            showCardHeader()
                        } else {
                            showMainHeader()
                        }
                    }
                    DrawerLayout.STATE_DRAGGING -> {
                        // The more button disappears as soon as a drag starts.
                        more.alpha = 0f
                    }
                    else -> {}
                }
            }

            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                // Every slide event asks for the keyboard to hide and fades the labels in
                // proportion to the offset.
                KeyboardUtils.hideKeyboardSoon(this@CardActivity)
                fadeHeaderLabels(slideOffset)
            }

            override fun onDrawerOpened(drawerView: View) {

            }

            override fun onDrawerClosed(drawerView: View) {

            }

        })
    }

    /**
     * slideOffset runs from 0 (closed) to 1 (open). At 0.25, the back label's alpha is 0.25 and
     * the exit label's alpha is 0.75.
     */
    fun fadeHeaderLabels(slideOffset: Float) {
        backLabel.alpha = slideOffset
        exitLabel.alpha = 1 - slideOffset
    }

    override fun showLoadedContent() {
        super.showLoadedContent()
        pipelineButtonsContainer.visibility = View.VISIBLE
        delimiterView.visibility = View.VISIBLE
        findViewById<View>(R.id.view1)?.visibility = View.VISIBLE
        findViewById<View>(R.id.view2)?.visibility = View.VISIBLE
        circleAvatar.visibility = View.GONE
        // mainTabBar is first assigned here. The empty click listener makes the bar clickable, so
        // taps on it do not reach the views beneath.
        mainTabBar = MainTabBar.attach(this, R.id.updated_activity_container)
        mainTabBar.setOnClickListener {}
        // Expands an ellipsized name to three lines, otherwise collapses it back to one
        headerContainer.setOnClickListener {
            // The toggle works only while the drawer is open. If the TextView has not been laid
            // out yet, layout is null and nothing changes.
            if (isMoreDrawerOpen()) {
                with(tvName) {
                    layout?.let {
                        val lineCount = it.lineCount
                        if (lineCount > 0) {
                            // Checks the last line for ellipsis. A one-line name cut short has a
                            // count above 0, so it expands to three lines; a later tap finds no
                            // ellipsis and collapses it back to one line.
                            if (it.getEllipsisCount(lineCount - 1) > 0) {
                                isSingleLine = false
                                setMaxLines(3)
                            } else {
                                setMaxLines(1)
                                isSingleLine = true
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * When the model's name is null or empty, the subclass's title text is shown instead.
     */
    override fun showName(model: BaseModel?) {
        var nameModel: CharSequence? = model?.name
        if (nameModel.isNullOrEmpty()) {
            nameModel = getTitleText(model)
        }
        tvName.text = nameModel
    }
}
