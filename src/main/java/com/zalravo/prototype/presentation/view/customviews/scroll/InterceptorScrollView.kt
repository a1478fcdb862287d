package com.zalravo.prototype.presentation.view.customviews.scroll

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ScrollView
import androidx.recyclerview.widget.RecyclerView
import caltarex.scroll.ScrollManager
import kotlin.math.abs

/**
 * A scroll area inside a list row: it grows with its content up to maxHeight, keeps the drag to
 * itself while it can scroll (the list does not take it over), and reports a drag of more than the
 * listener's threshold to the scroll listener and to the list's ScrollManager.
 */
open class InterceptorScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ScrollView(context, attrs, defStyleAttr) {

    fun interface ScrollListener {
        fun onScroll(isScrolling: Boolean)
    }

    /**
     * Largest height in px; 0 or less for no limit.
     */
    var maxHeight: Int = 0
        set(value) {
            field = value
            requestLayout()
        }

    private var scrollListener: ScrollListener? = null
    private var scrollThreshold: Int = 0
    private var scrollManager: ScrollManager? = null
    private var downY = 0f
    private var scrolling = false

    fun setScrollListener(listener: ScrollListener?, threshold: Int) {
        scrollListener = listener
        scrollThreshold = threshold
    }

    fun setScrollManager(manager: ScrollManager?) {
        scrollManager = manager
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var heightSpec = heightMeasureSpec
        if (maxHeight > 0) {
            val size = MeasureSpec.getSize(heightMeasureSpec)
            val mode = MeasureSpec.getMode(heightMeasureSpec)
            val limit = if (mode == MeasureSpec.UNSPECIFIED) maxHeight else minOf(size, maxHeight)
            heightSpec = MeasureSpec.makeMeasureSpec(limit, MeasureSpec.AT_MOST)
        }
        super.onMeasure(widthMeasureSpec, heightSpec)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            downY = ev.y
            scrolling = false
            // While the content can scroll, the drag stays here rather than moving the list.
            parent?.requestDisallowInterceptTouchEvent(canScrollVertically(1) || canScrollVertically(-1))
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_MOVE -> if (!scrolling && abs(ev.y - downY) > scrollThreshold) {
                scrolling = true
                scrollListener?.onScroll(true)
                scrollManager?.dispatchScrollState(RecyclerView.SCROLL_STATE_DRAGGING)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                parent?.requestDisallowInterceptTouchEvent(false)
                if (scrolling) {
                    scrolling = false
                    scrollListener?.onScroll(false)
                    scrollManager?.dispatchScrollState(RecyclerView.SCROLL_STATE_IDLE)
                }
            }
        }
        return super.onTouchEvent(ev)
    }
}
