/*
 * Renders an ActionList into an attached MultiEditBottomSheet as text buttons, one per action.
 * Assigning actions redraws at once, but before attach the list is only kept and nothing is drawn,
 * so a later attach needs a setModel call.
 */
package app.bottomsheet

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zalravo.prototype.presentation.modules.multiedit.MultiEditBottomSheet

/**
 * Shows an action list in a multi-select panel: one button per action among its main actions.
 */
class MultiActionBottomSheetAdapter {

    private var sheet: MultiEditBottomSheet? = null

    fun attach(sheet: MultiEditBottomSheet) {
        this.sheet = sheet
    }

    var actions: ActionList = ActionList()
        set(value) {
            field = value
            setModel(value)
        }

    fun setSelectedCount(count: Int) {
        sheet?.setSelectedCount(count)
    }

    fun setModel(actions: ActionList) {
        val sheet = sheet ?: return
        // Cleared first so that repeated calls do not stack a second set of buttons.
        sheet.mainActions.removeAllViews()
        for (action in actions) {
            val button = TextView(sheet.context)
            button.setText(action.titleRes)
            button.setCompoundDrawablesWithIntrinsicBounds(0, action.iconRes, 0, 0)
            // A colour of 0 means unset, so the button keeps its default text colour.
            if (action.color != 0) button.setTextColor(ContextCompat.getColor(sheet.context, action.color))
            button.isEnabled = action.isEnabled
            button.setOnClickListener(action.onClickListener)
            sheet.addAction(action.titleRes, button)
        }
    }
}
