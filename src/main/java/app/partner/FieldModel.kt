package app.partner

import android.text.Spannable

/**
 * One row of the partner form: its hint and the value the user entered.
 */
abstract class FieldModel {
    abstract val hint: Spannable

    abstract var value: Spannable
}
