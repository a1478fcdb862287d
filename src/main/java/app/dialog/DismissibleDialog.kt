/*
 * Dialog fragment base that sends both cancel and dismiss events to one listener that can be
 * replaced and starts as a no-op. It also owns a map of views, which clearViews empties whenever
 * the fragment's view is destroyed.
 */
package app.dialog

import android.content.DialogInterface
import android.view.View
import androidx.fragment.app.DialogFragment
import com.zalravo.prototype.presentation.core.view.view_model.DialogViewModel.OnDismissListener

open class DismissibleDialog : DialogFragment() {

    /**
     * Replaced through setDismissListener; until then the default calls ignoreDismiss, so events
     * are dropped.
     */
    private var dismissListener: OnDismissListener = OnDismissListener { ignoreDismiss(it) }
    private val dialogViews: MutableMap<Int?, View?> = mutableMapOf()

    companion object {

        // Default dismiss listener: does nothing.
        @JvmStatic
        fun ignoreDismiss(dialog: DialogInterface) = Unit
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        dismissListener.onDismiss(dialog)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener.onDismiss(dialog)
    }

    open fun clearViews() {
        dialogViews.clear()
    }

    fun setDismissListener(dismissListener: OnDismissListener) {
        this.dismissListener = dismissListener
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }
}
