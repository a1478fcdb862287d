/*
 * Intercepts taps on TextView links and turns recognised link URLs into NavigationTarget callbacks
 * instead of opening them. Only the finger-up event is inspected: it is mapped to a character
 * offset, and the first URLSpan at that offset is compared with each target's key. A match
 * notifies the listener and consumes the event. Unknown URLs and taps outside any link return
 * false.
 */
package partner.links

import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.MotionEvent
import android.widget.TextView

class LinkClickMovement(
    private val listener: LinkActionListener
) : LinkMovementMethod() {

    override fun onTouchEvent(
        widget: TextView,
        buffer: Spannable,
        event: MotionEvent
    ): Boolean {
        // Every event other than finger-up gets the default LinkMovementMethod handling.
        if (event.action != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(widget, buffer, event)
        }

        // Touch coordinates are converted to layout coordinates by subtracting padding and adding
        // scroll. For example, a tap at x=40 with 16 px of left padding and no scroll lands at
        // layout x=24.
        val xOffset = event.x.toInt() - widget.totalPaddingLeft
        val yOffset = event.y.toInt() - widget.totalPaddingTop

        val x = xOffset + widget.scrollX
        val y = yOffset + widget.scrollY

        val layout = widget.layout
        val offset = layout.getOffsetForHorizontal(
            layout.getLineForVertical(y),
            x.toFloat()
        )

        // A zero-length range at the offset returns the spans covering that character. When
        // several overlap, only the first is used.
        val links = buffer.getSpans(offset, offset, URLSpan::class.java)
        if (links.isNotEmpty()) {
            val url = links[0].url

            when (url) {
                NavigationTarget.ChatSupport.key -> {
                    listener.onLinkClick(NavigationTarget.ChatSupport)
                    return true
                }
                NavigationTarget.TaskCalendar.key -> {
                    listener.onLinkClick(NavigationTarget.TaskCalendar)
                    return true
                }
                NavigationTarget.Tasks.key -> {
                    listener.onLinkClick(NavigationTarget.Tasks)
                    return true
                }
                NavigationTarget.PartnerDirectory.key -> {
                    listener.onLinkClick(NavigationTarget.PartnerDirectory)
                    return true
                }
                NavigationTarget.Settings.key -> {
                    listener.onLinkClick(NavigationTarget.Settings)
                    return true
                }
                NavigationTarget.HirePartner.key -> {
                    listener.onLinkClick(NavigationTarget.HirePartner)
                    return true
                }
            }
        }

        // Unmatched URLs are not passed to the superclass, so they are not opened.
        return false
    }
}
