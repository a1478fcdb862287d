/*
 * Lets the user set a customer's next purchase date in a DatePicker inside an AlertDialog. On
 * confirm, the picked day at local midnight is compared with today's midnight to count the days
 * between them. The date is then written into the view model and passed to the listener along with
 * that day count.
 */
package core.purchasedate

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.DatePicker
import androidx.fragment.app.DialogFragment
import com.obviren.mobile.R
import com.zalravo.prototype.presentation.modules.customers.viewpager.submodule.list.model.view.CustomerTransactionDialogViewModel
import core.datepicker.DateSelectListener
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * The dialog that sets a customer's next purchase date: a calendar on the current next purchase
 * date (today when there is none), titled with that date in the account's date format. Confirming
 * tells the listener the picked date; the listener closes the dialog.
 */
class NextPurchaseDateDialog(
    private val viewModel: CustomerTransactionDialogViewModel,
    private val dateFormatPattern: String
) : DialogFragment() {

    /**
     * When no listener is set, confirming only updates the view model.
     */
    private var onDateSelectedListener: DateSelectListener? = null

    fun setOnDateSelectedListener(listener: DateSelectListener) {
        onDateSelectedListener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val calendar = Calendar.getInstance()
        // A nextDate of 0 means no date is set, so the calendar stays on today.
        if (viewModel.nextDate != 0L) {
            calendar.timeInMillis = viewModel.nextDate
        }
        val picker = DatePicker(requireContext())
        picker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
        val title = if (viewModel.nextDate != 0L)
            getString(R.string.next_purchase_date, SimpleDateFormat(dateFormatPattern).format(Date(viewModel.nextDate)))
        else
            getString(R.string.empty_next_purchase_date)
        return AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setView(picker)
            .setPositiveButton(R.string.positive_transaction) { _, _ ->
                val picked = Calendar.getInstance()
                // clear() drops the time of day, so the picked value is local midnight of the
                // chosen day.
                picked.clear()
                picked.set(picker.year, picker.month, picker.dayOfMonth)
                val today = Calendar.getInstance()
                val startOfToday = Calendar.getInstance()
                // Today is also cut to midnight, so the difference between the two is a whole
                // number of days.
                startOfToday.clear()
                startOfToday.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH))
                // Rounding absorbs days with daylight-saving changes: 47 hours divided by 24 is
                // about 1.96, which gives 2. Picking yesterday gives -1.
                val days = Math.round((picked.timeInMillis - startOfToday.timeInMillis).toDouble() / TimeUnit.DAYS.toMillis(1)).toInt()
                // The view model is updated before the listener runs, so a reopened dialog starts
                // on the picked date.
                viewModel.nextDate = picked.timeInMillis
                onDateSelectedListener?.onDateSelected(picked.timeInMillis, days)
            }
            .setNegativeButton(R.string.dashboard_cancel, null)
            .create()
    }
}
