package app.bottomsheet

import android.view.View
import androidx.annotation.ColorRes

/**
 * One action of a multi-select panel: its title and icon, whether it can be tapped, what a tap
 * does, and its colour.
 */
class ActionItem(
    val titleRes: Int,
    val iconRes: Int,
    val isEnabled: Boolean,
    val onClickListener: View.OnClickListener,
    val badge: Int,
    val descriptionRes: Int
) {
    @ColorRes
    var color: Int = 0
}
