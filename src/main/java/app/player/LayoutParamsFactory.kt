/*
 * Builds FrameLayout parameters that fill the parent in both dimensions; the fullscreen parameters
 * are the same, built by createMatchParams.
 */
package app.player

import android.view.ViewGroup
import android.widget.FrameLayout

internal fun createMatchParams(): FrameLayout.LayoutParams {
    return FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
    )
}

internal fun createFullscreenParams(): FrameLayout.LayoutParams {
    return createMatchParams()
}
