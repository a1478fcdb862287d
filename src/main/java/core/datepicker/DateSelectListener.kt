package core.datepicker

/**
 * Told the date picked in a date dialog, as epoch milliseconds, with the number of whole days from
 * today to it.
 */
interface DateSelectListener {
    fun onDateSelected(timeInMillis: Long, days: Int)
}
