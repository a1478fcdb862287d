package com.zalravo.prototype.presentation.view.customviews.drawerlayout

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.drawerlayout.widget.DrawerLayout

/**
 * A DrawerLayout whose drawer may cover the whole width (a card's more panel). While
 * enableInterceptTouch is false it leaves the touches to its children, so a swipe inside the card
 * content does not drag the drawer.
 */
class FullDrawerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : DrawerLayout(context, attrs, defStyleAttr) {

    var enableInterceptTouch: Boolean = true

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return enableInterceptTouch && super.onInterceptTouchEvent(ev)
    }
}
