/*
 * Builds and shows a long-press menu over a chat message in the feed. The menu is a column of
 * action rows, optionally followed by a reaction picker, and sits above a full-screen layer that
 * gets a capture of the pressed bubble. One PopupWindow is held in this object: registerUuid
 * creates it, unregisterUuid drops it once no registered id remains, and showActionMenu does
 * nothing until registerUuid has run. showActionMenu picks the reaction list, adds one row per
 * enabled action through addActionItem, measures the content, works out where it fits around the
 * bubble and places it through showPopupAt. Every choice ends in a dismiss and one Pair of an
 * integer code and a payload sent to the click listener, and the dismiss path undoes the scroll
 * lock, UI block and bubble drawable swap.
 */
package app.chat.popup

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Vibrator
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.activity.ActivityContext
import app.emoji.defaultReactions
import caltarex.messageview.MessageView
import app.reactiondata.reactionsOf
import app.reactions.ReactionAdapter
import app.reactions.ReactionItem
import app.textstyle.TextViewStyler
import app.chat.icons.ActivityUtils
import app.chat.icons.ChatDrawables
import app.chat.icons.DimensionUtils
import app.viewstyle.ViewStyler
import com.zalravo.prototype.presentation.di.ZalravoApp
import com.zalravo.prototype.presentation.modules.leads.feed.view.FeedLayoutManager
import com.zalravo.prototype.presentation.modules.leads.feed.view.model.FeedFlexibleItemChatViewModel
import com.zalravo.prototype.presentation.view.customviews.BackgroundWithHole
import com.obviren.mobile.R

/**
 * There is one instance, so the popup and registration state below are shared by every caller.
 */
object ActionPopupHelper {

    /**
     * The single popup reused for every menu; it is replaced on each new registration and nulled
     * when the last id is unregistered.
     */
    private var popupWindow: PopupWindow? = null
    /**
     * Ids registered and not yet unregistered; the popup lives while this set is non-empty.
     */
    private val activeUuids = mutableSetOf<String>()
    /**
     * Id of the latest registration, checked so that registering the same id twice in a row keeps
     * the existing popup.
     */
    private var currentUuid: String? = null

    /**
     * Makes uuid the current owner: any showing popup is dismissed and a fresh PopupWindow bound
     * to context replaces it. Registering A, then B, then A again creates three popups, since only
     * a repeat of the current id is skipped.
     */
    fun registerUuid(uuid: String, context: Context) {
        if (currentUuid == uuid) return // уже зарегистрирован
        currentUuid = uuid
        activeUuids.add(uuid)

        popupWindow?.takeIf { it.isShowing }?.dismiss()
        popupWindow = PopupWindow(context)
    }

    /**
     * Only the removal of the last remaining id tears down the popup; removing one of several ids,
     * or an id never added, leaves the popup and currentUuid as they are.
     */
    fun unregisterUuid(uuid: String) {
        if (activeUuids.remove(uuid) && activeUuids.isEmpty()) {
            popupWindow?.takeIf { it.isShowing }?.dismiss()
            popupWindow = null
            currentUuid = null
        }
    }

    /**
     * Entry point for a long press on messageView. Reads the allowed actions and reaction sources
     * from popUpItemActions, blocks feed scrolling and the UI, and shows the popup; on dismiss
     * these are restored and onDismissListener runs after the fade-out.
     */
    fun showActionMenu(
        popUpItemActions: PopUpItemActions,
        activity: ActivityContext<Any>,
        messageView: View,
        item: FeedFlexibleItemChatViewModel,
        popupActionsClickListener: caltarex.rj0.b<Pair<Int, Any>>,
        onDismissListener: PopupWindow.OnDismissListener,
    ) {
        // hasReactions decides whether the reaction picker is added at all; contextChatInfo
        // supplies the reaction names.
        val (hasReactions, contextChatInfo) =
            popUpItemActions.contextInfo
        val enabledActions = contextChatInfo?.actions
        val actionsEmpty = enabledActions?.isEmpty() ?: true
        val contextInfoNames = contextChatInfo?.names
        val namesEmpty = contextInfoNames == null || contextInfoNames.isEmpty()
        // Reaction source in priority order: the default set when enabled, else the explicit names
        // followed by the reactions of each action, else either list alone, else none. With names
        // [a, b] and one action whose reactionsOf gives [c], the result is [a, b, c].
        val reactionNames: List<String> =
            if (contextChatInfo?.enabled == true) {
                defaultReactions()
            } else if (!namesEmpty && !actionsEmpty) {
                // Appending to a copy leaves the names list held by contextChatInfo unchanged.
                val merged = contextChatInfo!!.names!!.toMutableList()
                contextChatInfo.actions!!.map { reactionsOf(it) }.flatten().toCollection(merged)
                merged
            } else if (!namesEmpty) {
                contextChatInfo!!.names!!
            } else if (!actionsEmpty) {
                contextChatInfo!!.actions!!.map { reactionsOf(it) }.flatten()
            } else {
                emptyList()
            }

        // long lists are cut down to a few reactions plus an item that expands the full list
        val itemsToShow =
            if (reactionNames.size > 15) {
                val limited =
                    reactionNames
                        .subList(0, 5)
                        .toMutableList()
                limited.add("EXPAND")
                limited
            } else {
                reactionNames
            }

        // Without a prior registerUuid there is no popup to fill, so nothing is shown and no
        // scroll lock or UI block is set.
        popupWindow ?: return
        // A menu still open from an earlier press is closed before the new one is built.
        popupWindow?.takeIf { it.isShowing }?.dismiss()

        if (popUpItemActions.isAllAllowed) return

        // The full-screen layer is added to this root view, and the feed list inside it is the
        // frame for all vertical positions below.
        val root = activity.findViewById<ViewGroup?>(R.id.root_activity) ?: return
        val recyclerView = root.findViewById<RecyclerView>(R.id.feed)
        val context = messageView.context ?: return

        (context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(5)

        // Status bar height: subtracted from the list's screen position here and added back in
        // showPopupAt when the window is placed.
        val topMargin = ActivityUtils.getStatusBarHeight(context)
        val location = intArrayOf(0, 0)
        recyclerView.getLocationOnScreen(location)
        // rvYf and rvBottomf are the top and bottom of the feed list measured below the status
        // bar; height is the screen height used to keep the popup from running off the bottom.
        val rvYf = (location[1] - topMargin).toFloat()
        val rvBottomf = rvYf + recyclerView.height
        val height: Int = ZalravoApp.screenHeight.value

        // Scrolling is disabled and the UI blocked while the menu is open; both are undone only in
        // the end callback of the dismiss fade.
        val manager = recyclerView.layoutManager as? FeedLayoutManager
        manager?.isScrollEnabled = false
        activity.setUiBlocked(true)

        // Placement values set once the bubble is measured below; the expand handler reads them
        // later, so they live here where that lambda can capture them.
        var xBubble = 0f
        var bubbleRight = 0f
        var y = 0f
        var yClick = 0f
        var offsetRealY = 0f
        var showAbove = false

        val messageModel = (messageView as? MessageView)?.messageModel
        messageModel?.isThreadOrigin()
        // Incoming messages, and views without a message model, align the popup's left edge to the
        // bubble's left edge; others align its right edge to the bubble's right edge (see
        // showPopupAt).
        val showOnTheRight: Boolean = messageModel?.isIncoming() ?: true
        val dp10 = DimensionUtils.dpToPx(context, 10)

        // Column of action rows with the menu background; it is hidden when the reaction list is
        // expanded.
        val containerOptions =
            LinearLayout(context).apply {
                layoutParams =
                    LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                orientation = LinearLayout.VERTICAL
                setBackgroundResource(R.drawable.popup_menu_shape)
                setPadding(0, 0, 0, 0)
            }

        // Each can* value pairs an enabled flag with the row label.
        val canReply = popUpItemActions.canReply
        val canForward = popUpItemActions.canForward
        val canCopy = popUpItemActions.canCopy
        val canCopyLink = popUpItemActions.canCopyLink
        val canTeachBot = popUpItemActions.canTeachBot
        val canCloseDialog = popUpItemActions.canCloseDialog
        val canSummarize = popUpItemActions.canSummarize
        val canDisableAutoClose = popUpItemActions.canDisableAutoCloseDialog

        // Rows are added in a fixed order: reply, forward, copy, copy link, teach bot, summarize,
        // close dialog, disable auto close, and the integer in each pair is the code the listener
        // receives (0, 4, 1, 2, 3, 8, 5, 6). isLast is true when no later row is enabled, so only
        // the bottom row has no divider; with just reply and copy enabled, reply gets a divider
        // and copy does not.
        if (canReply.first) {
            addActionItem(
                containerOptions,
                R.drawable.feed_reply_ic,
                canReply.second,
                0 to item,
                popupActionsClickListener,
                !canForward.first && !canCopy.first && !canCopyLink.first && !canTeachBot.first && !canSummarize.first && !canCloseDialog.first &&
                    !canDisableAutoClose.first
            )
        }
        if (canForward.first) {
            addActionItem(
                containerOptions,
                R.drawable.feed_forward_ic,
                canForward.second,
                4 to item,
                popupActionsClickListener,
                !canCopy.first && !canCopyLink.first && !canTeachBot.first && !canSummarize.first && !canCloseDialog.first &&
                    !canDisableAutoClose.first
            )
        }
        if (canCopy.first) {
            addActionItem(
                containerOptions,
                R.drawable.feed_copy_ic,
                canCopy.second,
                1 to item,
                popupActionsClickListener,
                !canCopyLink.first && !canTeachBot.first && !canSummarize.first && !canCloseDialog.first && !canDisableAutoClose.first
            )
        }
        if (canCopyLink.first) {
            addActionItem(
                containerOptions,
                R.drawable.feed_copy_link_ic,
                canCopyLink.second,
                2 to item,
                popupActionsClickListener,
                !canTeachBot.first && !canSummarize.first && !canCloseDialog.first && !canDisableAutoClose.first
            )
        }
        if (canTeachBot.first) {
            addActionItem(
                containerOptions,
                R.drawable.feed_robot_ic,
                canTeachBot.second,
                3 to item,
                popupActionsClickListener,
                !canSummarize.first && !canCloseDialog.first && !canDisableAutoClose.first
            )
        }
        if (canSummarize.first) {
            addActionItem(
                containerOptions,
                R.drawable.ic_ai_context,
                canSummarize.second,
                8 to item,
                popupActionsClickListener,
                !canCloseDialog.first && !canDisableAutoClose.first
            )
        }
        // The last two icons get 1 dp of padding inside their 22 dp box.
        if (canCloseDialog.first) {
            addActionItem(
                containerOptions,
                R.drawable.feed_close_dialog_ic,
                canCloseDialog.second,
                5 to item,
                popupActionsClickListener,
                !canDisableAutoClose.first,
                paddingDp = DimensionUtils.dpToPx(containerOptions.context, 1)
            )
        }
        if (canDisableAutoClose.first) {
            addActionItem(
                containerOptions,
                R.drawable.feed_disable_auto_close_ic,
                canDisableAutoClose.second,
                6 to item,
                popupActionsClickListener,
                true,
                paddingDp = DimensionUtils.dpToPx(containerOptions.context, 1)
            )
        }

        // Position and size of the message view inside the feed list; yTop is negative when the
        // view is partly scrolled above the list top.
        val yTop = messageView.top
        val height2 = messageView.height
        val left = messageView.left

        // Both are set during the first show and read again by the expand handler, which can only
        // run once the popup is visible.
        var popupHeight = 0
        var background: BackgroundWithHole? = null

        // Outer wrapper with 10 dp top and bottom padding, holding the action column and, below
        // it, the reaction picker.
        val container =
            LinearLayout(context).apply {
                layoutParams =
                    LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                setPadding(0, dp10, 0, dp10)
                orientation = LinearLayout.VERTICAL
                addView(containerOptions)
            }

        if (hasReactions) {
            val reactionsView =
                LayoutInflater.from(context).inflate(R.layout.reactions_layout, container, false)
            val recyclerReactions = reactionsView.findViewById<RecyclerView>(R.id.reaction_recycler)
            // The first layout follows the shown count, so a long list starts as a single row of 6
            // items.
            val cols = itemsToShow.size

            configureReactionList(cols, recyclerReactions, context)
            // A reaction click dismisses the menu and sends code 7 with the message id and the
            // reaction value.
            val rAdapter = ReactionAdapter { reactionItem, reactionAdapter ->
                when (reactionItem) {
                    is ReactionItem.Reaction -> {
                        popupWindow?.dismiss()
                        popupActionsClickListener.onNext(Pair(7, ReactionPayload(item.id, reactionItem.value)))
                    }

                    is ReactionItem.Expand -> {
                        // Expanding switches to the full list, which past 15 names is a 6-column
                        // grid, hides the action rows and re-measures so the window can be
                        // resized.
                        configureReactionList(reactionNames.size, recyclerReactions, context)

                        reactionAdapter.submitList(reactionNames.map(ReactionItem::Reaction))
                        (reactionsView.layoutParams as ViewGroup.MarginLayoutParams).topMargin = 0
                        containerOptions.setVisibility(View.GONE)
                        container.requestLayout()
                        container.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        // Placement reuses the bubble coordinates and the above-or-below choice
                        // from the first show with only the new height; when shown above, the top
                        // moves up by the added height so the bottom stays at the bubble top.
                        popupHeight = container.measuredHeight
                        val point =
                            showPopupAt(
                                showOnTheRight,
                                xBubble,
                                bubbleRight,
                                y,
                                popupHeight,
                                yClick,
                                offsetRealY,
                                topMargin,
                                showAbove,
                                popupWindow!!,
                                background!!
                            )
                        // Resizes and moves the window that is already showing to the newly
                        // measured content.
                        popupWindow?.update(
                            point.first.toInt(),
                            point.second,
                            container.measuredWidth,
                            container.measuredHeight
                        )
                    }
                }
            }
            recyclerReactions.setAdapter(rAdapter)

            // The EXPAND marker becomes the expand item; every other entry becomes a reaction.
            val reactionItemsToShow = arrayListOf<ReactionItem>()
            for (reaction in itemsToShow) {
                reactionItemsToShow.add(
                    if (reaction == "EXPAND") ReactionItem.Expand else ReactionItem.Reaction(reaction)
                )
            }

            rAdapter.submitList(reactionItemsToShow)
            container.addView(reactionsView)
        }

        // Measured before placement so popupHeight and the window size match the content.
        container.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        popupWindow?.let { popup ->
            val bubbleTop: Float
            val bubbleBottom: Float
            val bubbleHeight: Float
            // Bubble bounds come from the message view's own properties, or from its
            // bubble_message child for other views; all are relative to messageView.
            if (messageView is MessageView) {
                bubbleTop = messageView.bubbleTop
                bubbleBottom = messageView.bubbleBottom
                bubbleHeight = bubbleBottom - bubbleTop
                xBubble = messageView.bubbleLeft
                bubbleRight = messageView.bubbleRight
            } else {
                val bubbleView = messageView.findViewById<View>(R.id.bubble_message)
                bubbleTop = bubbleView.top.toFloat()
                bubbleBottom = bubbleView.bottom.toFloat()
                bubbleHeight = bubbleBottom - bubbleTop
                xBubble = bubbleView.left.toFloat()
                bubbleRight = bubbleView.right.toFloat()
            }
            val bubbleWidth = bubbleRight - xBubble

            // y is the bubble top on screen below the status bar, or the list top when the view
            // starts above it; yClick is the bubble bottom. Example: rvYf 100, yTop 300, bubbleTop
            // 8 and bubbleHeight 60 give y 408 and yClick 468.
            y = if (yTop >= 0) rvYf + bubbleTop + yTop else rvYf
            yClick = if (yTop >= 0) y + bubbleHeight else bubbleBottom + yTop + rvYf

            popupHeight = container.measuredHeight
            // The popup goes above the bubble only when placing it below would pass the list
            // bottom and there is room above, meaning y minus the popup height stays positive.
            val isMoreThanScreen = (rvYf + bubbleTop + yTop + bubbleHeight + popupHeight > rvBottomf && y - popupHeight > 0f)
            showAbove = isMoreThanScreen
            // When placed below but past the screen bottom, the popup is shifted up by the
            // overflow: screen height 1920, yClick 1800 and popup height 300 give yToTop 2100 and
            // offsetRealY -180.
            if (!isMoreThanScreen) {
                val yToTop = (yClick + popupHeight).toInt()
                if (yToTop > height) {
                    offsetRealY = (height - yToTop).toFloat()
                }
            }

            // Content and size are set on every show because the popup is reused between menus; it
            // is focusable and does not request the soft keyboard.
            popup.setBackgroundDrawable(null)
            popup.contentView = container
            popup.width = container.measuredWidth
            popup.height = container.measuredHeight
            popup.isFocusable = true
            popup.contentView.isFocusableInTouchMode = true
            popup.inputMethodMode = PopupWindow.INPUT_METHOD_NOT_NEEDED
            popup.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED

            // Full-screen layer behind the popup; any touch on it dismisses the menu.
            val view =
                BackgroundWithHole(context).apply {
                    layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

                    setOnTouchListener { _, _ ->
                        popup.dismiss()
                        true
                    }
                }

            background = view

            // The bubble drawable is swapped for copyDrawable while the menu is up; the original
            // is kept here and put back when the dismiss fade ends.
            val bubbleDrawableToRef: Drawable? =
                if (messageView is MessageView) {
                    val drawable = messageView.bubbleDrawable
                    messageView.setBubbleDrawable(messageView.copyDrawable)
                    drawable
                } else {
                    null
                }

            // Capture of the bubble region, handed to the layer together with the bubble position
            // in feed-list coordinates.
            val bmp = DimensionUtils.captureView(messageView, Rect(xBubble.toInt(), 0, bubbleWidth.toInt(), height2))
            background?.let {
                it.setYSelected(rvYf + yTop)
                it.setXSelected(left + 0 + xBubble)
                it.setSelectedFootPrint(bmp)
            }

            // Dismiss fades the layer out over 150 ms, and cleanup runs only at the end of that
            // fade, so scrolling stays locked and the UI blocked until then. The listener is
            // cleared first so that the end callback runs once.
            popup.setOnDismissListener {
                background?.alpha = 1.0f
                val animator = background?.animate()?.alpha(0f)?.setDuration(150)
                animator?.setListener(
                    object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            animator.setListener(null)
                            if (messageView is MessageView) {
                                messageView.setBubbleDrawable(bubbleDrawableToRef)
                            }
                            root.removeView(background)

                            manager?.isScrollEnabled = true
                            activity.setUiBlocked(false)
                            onDismissListener.onDismiss()
                        }
                    }
                )
            }

            // Show animations: the layer fades in over 150 ms and the content slides from a small
            // offset back to zero over 70 ms.
            background?.alpha = 0f
            background?.animate()
                ?.alpha(1f)
                ?.setDuration(150)
                ?.setListener(null)

            container.translationY = DimensionUtils.px(context, -0.5f)
            container.translationX = DimensionUtils.px(context, -0.5f)
            container.animate()
                .translationY(0f)
                .translationX(0f)
                .setDuration(70)
                .setListener(null)

            // The layer is added to the root before placement because showPopupAt anchors the
            // window to it.
            root.addView(background)

            val point =
                showPopupAt(
                    showOnTheRight,
                    xBubble,
                    bubbleRight,
                    y,
                    popupHeight,
                    yClick,
                    offsetRealY,
                    topMargin,
                    showAbove,
                    popup,
                    background!!
                )
            popupWindow?.showAtLocation(background, Gravity.TOP or Gravity.LEFT, point.first.toInt(), point.second)
        }
    }

    /**
     * Computes the window's top-left corner, shows the popup there and returns that point so the
     * expand handler can update the window. x is the bubble left, or the bubble right minus the
     * popup width when not aligned to the right: xBubble 40, bubbleRight 640 and width 300 give x
     * 340. y is the bubble top minus the content height when shown above, else the bubble bottom
     * plus the overflow shift, and offsetY adds the status bar height back.
     */
    private fun showPopupAt(
        showOnTheRight: Boolean,
        xBubble: Float,
        bubbleRight: Float,
        y: Float,
        containerHeight: Int,
        yClick: Float,
        offsetRealY: Float,
        offsetY: Int,
        showAbove: Boolean,
        popupWindow: PopupWindow,
        view: BackgroundWithHole
    ): Pair<Float, Int> {
        var x = xBubble
        if (!showOnTheRight) {
            x = bubbleRight - popupWindow.width
        }
        val newY =
            if (showAbove) {
                (y - containerHeight).toInt()
            } else {
                (yClick + offsetRealY).toInt()
            }
        this.popupWindow?.showAtLocation(view, Gravity.TOP or Gravity.LEFT, x.toInt(), newY + offsetY)
        return Pair(x, newY + offsetY)
    }

    /**
     * Sets width, layout manager and look of the reaction list for size items: up to 6 as a
     * wrap-width row, 7 to 15 as a 224 dp sideways-scrolling row with 30 dp fading edges, and more
     * as a 6-column grid with its own background.
     */
    private fun configureReactionList(
        size: Int,
        recyclerReactions: RecyclerView,
        context: Context,
    ) {
        when (size) {
            in 0..6 -> {
                recyclerReactions.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT
                val lm = LinearLayoutManager(context)
                lm.orientation = LinearLayoutManager.HORIZONTAL
                recyclerReactions.setLayoutManager(lm)
                recyclerReactions.setHorizontalFadingEdgeEnabled(false)
            }

            in 7..15 -> {
                recyclerReactions.getLayoutParams().width = DimensionUtils.dpToPx(context, 224)
                val lm = LinearLayoutManager(context)
                lm.orientation = LinearLayoutManager.HORIZONTAL
                recyclerReactions.setLayoutManager(lm)
                recyclerReactions.setFadingEdgeLength(DimensionUtils.dpToPx(context, 30))
                recyclerReactions.setHorizontalFadingEdgeEnabled(true)
            }

            else -> {
                val layoutParams = recyclerReactions.getLayoutParams()
                val dp = DimensionUtils.dpToPx(context, 252)
                // Grid height is 40 dp per row of six plus 1 px plus 20 dp, capped at 252 dp. At 1
                // px per dp, 20 items give 800 / 6 = 133, plus 21, so 154; 60 items give 421,
                // which is capped to 252 and the grid scrolls.
                var height = DimensionUtils.dpToPx(context, 40) * size / 6 + 1 + DimensionUtils.dpToPx(context, 20)
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                if (height > dp) {
                    height = dp
                }
                layoutParams.height = height
                recyclerReactions.setHorizontalFadingEdgeEnabled(false)
                recyclerReactions.setLayoutManager(GridLayoutManager(context, 6))
                recyclerReactions.setBackground(
                    ChatDrawables.getDrawable(context, R.drawable.popup_expanded_emoji_shape)
                )
            }
        }
    }

    /**
     * Appends one 40 dp row with an icon and a bold label to containerOptions. needTransform
     * mirrors the icon horizontally, a paddingDp of -1 means no icon padding, and isLast leaves
     * off the 1 dp bottom divider.
     */
    private fun addActionItem(
        containerOptions: ViewGroup,
        pic: Int,
        str: String,
        pair: Pair<Int, Any>,
        popupActionsClickListener: caltarex.rj0.b<Pair<Int, Any>>,
        isLast: Boolean = false,
        needTransform: Boolean = false,
        paddingDp: Int = -1,
    ) {
        val relativeLayout =
            RelativeLayout(containerOptions.context).apply {
                layoutParams =
                    LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DimensionUtils.dpToPx(context, 40))

                // The pressed-state background comes from the theme's selectableItemBackground;
                // the typed array is recycled once the resource id is read.
                val attrs = intArrayOf(R.attr.selectableItemBackground)
                val typedArray = context.obtainStyledAttributes(attrs)
                setBackgroundResource(typedArray.getResourceId(0, 0))
                typedArray.recycle()

                // Dismiss runs before onNext, so the dismiss fade has already started when the
                // listener handles the action.
                setOnClickListener {
                    popupWindow?.dismiss()

                    popupActionsClickListener.onNext(pair)
                }
            }

        val icon =
            AppCompatImageView(relativeLayout.context).apply {
                // The id lets the label be placed to the right of the icon.
                id = butterknife.R.id.icon

                val width = DimensionUtils.dpToPx(context, 22)
                val height = DimensionUtils.dpToPx(context, 22)

                layoutParams =
                    RelativeLayout.LayoutParams(width, height).apply {
                        addRule(RelativeLayout.CENTER_VERTICAL)
                        leftMargin = DimensionUtils.dpToPx(context, 12)
                    }

                if (paddingDp != -1) {
                    setPadding(paddingDp, paddingDp, paddingDp, paddingDp)
                }

                if (needTransform) {
                    scaleX = -1f
                }
                setImageResource(pic)
                // SRC_ATOP tints only the icon's opaque pixels with the action color.
                setColorFilter(
                    DimensionUtils.color(context, R.color.pop_up_action_color),
                    PorterDuff.Mode.SRC_ATOP
                )
            }
        relativeLayout.addView(icon)
        val textView =
            AppCompatTextView(relativeLayout.context).apply {
                layoutParams =
                    RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        addRule(RelativeLayout.CENTER_VERTICAL)
                        addRule(RelativeLayout.RIGHT_OF, icon.id)
                    }
                TextViewStyler.setStartPadding(this, DimensionUtils.dpToPx(context, 8))
                TextViewStyler.setEndPadding(this, DimensionUtils.dpToPx(context, 20))
                TextViewStyler.setExtraLineSpacing(this, DimensionUtils.dpToPx(context, 1))
                ViewStyler.setBold(this, true)
                text = str
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
                ViewStyler.setTextColor(this, Color.parseColor("#313942"))
            }
        relativeLayout.addView(textView)
        // A 1 dp line along the bottom of the row separates it from the next row.
        if (!isLast) {
            View(relativeLayout.context)
                .apply {
                    layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimensionUtils.dpToPx(context, 1)).apply { addRule(RelativeLayout.ALIGN_PARENT_BOTTOM) }
                    ViewStyler.setBackgroundColor(this, Color.parseColor("#D9DCDE"))
                }
                .let(relativeLayout::addView)
        }
        containerOptions.addView(relativeLayout)
    }
}
