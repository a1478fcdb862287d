package app.multiedit

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * One action of the multi-edit panel: its title and icon, whether it sits among the main actions
 * (otherwise it is shown once the panel is expanded), what it does when tapped (given the tapped
 * view), its action code and its short label.
 */
class MultiEditItem(
    @StringRes val titleRes: Int,
    @DrawableRes val iconRes: Int,
    val isMain: Boolean,
    val action: (Any) -> Unit,
    val actionCode: Int,
    @StringRes val shortTitleRes: Int
)
