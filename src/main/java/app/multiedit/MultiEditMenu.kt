package app.multiedit

import android.view.Gravity
import android.widget.TextView
import com.zalravo.prototype.presentation.modules.multiedit.MultiEditBottomSheet

/**
 * Puts multi-edit actions on a multi-edit panel: the main ones by their short label under the
 * header, the others by their title among the panel's further actions, and shows the number of
 * selected items.
 */
class MultiEditMenu {

    private var bottomSheet: MultiEditBottomSheet? = null
    private var items: MultiEditItems = MultiEditItems()

    fun attach(bottomSheet: MultiEditBottomSheet) {
        this.bottomSheet = bottomSheet
        showItems()
    }

    fun setItems(items: MultiEditItems) {
        this.items = items
        showItems()
    }

    fun setSelectedCount(count: Int) {
        bottomSheet?.setSelectedCount(count)
    }

    private fun showItems() {
        val sheet = bottomSheet ?: return
        sheet.mainActions.removeAllViews()
        sheet.moreActions.removeAllViews()
        for (item in items) {
            val view = TextView(sheet.context)
            view.gravity = Gravity.CENTER
            view.setCompoundDrawablesWithIntrinsicBounds(0, item.iconRes, 0, 0)
            view.setText(if (item.isMain) item.shortTitleRes else item.titleRes)
            view.setOnClickListener { item.action(it) }
            if (item.isMain) {
                sheet.mainActions.addView(view)
            } else {
                sheet.moreActions.addView(view)
            }
        }
    }
}
