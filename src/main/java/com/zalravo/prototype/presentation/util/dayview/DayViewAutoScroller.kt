/*
 * Runs a repeating scroll while the scrolling flag is set. startScroll sets the flag and calls
 * performScroll, which reports the fixed delta to the listener and reposts itself every 12 ms
 * until stopScroll clears the flag.
 */
package com.zalravo.prototype.presentation.util.dayview

import android.content.Context
import android.os.Handler

class DayViewAutoScroller(context: Context, listener: ScrollListener) {

    private val listener: ScrollListener
    /**
     * Created with no explicit looper, so it posts to the constructing thread's looper, and the
     * listener is called on that thread.
     */
    private val handler: Handler
    private var scrolling: Boolean = false
    /**
     * Step in pixels for direction scrolls: 12 dp times density, e.g. 36 px at density 3.
     */
    private var scrollStep: Float = 0.toFloat()
    private val edgeSizeDp = 12
    private val scrollDelayMs = 12

    enum class ScrollDirection {
        UP, DOWN
    }

    interface ScrollListener {
        fun onScroll(deltaX: Float, deltaY: Float)
    }

    init {
        this.listener = listener
        this.handler = Handler()
        val density = context.resources.displayMetrics.density
        scrollStep = edgeSizeDp * density
    }

    fun performScroll(x: Float, y: Float) {
        if (scrolling) {
            listener.onScroll(x, y)
            // Repeats until stopScroll() is called
            handler.postDelayed({ performScroll(x, y) }, scrollDelayMs.toLong())
        }
    }


    fun scrollInDirection(direction: ScrollDirection) {
        when (direction) {
            // UP passes a positive y delta and DOWN a negative one, and x is 0 in both cases.
            ScrollDirection.UP -> startScroll(0f, scrollStep)
            ScrollDirection.DOWN -> startScroll(0f, -scrollStep)
        }
    }

    fun startScroll(x: Float, y: Float) {
        // Ignored while already scrolling, so repeated calls neither start a second repost loop
        // nor change the current delta.
        if (!scrolling) {
            scrolling = true
            performScroll(x, y)
        }
    }

    fun stopScroll() {
        scrolling = false
    }
}
