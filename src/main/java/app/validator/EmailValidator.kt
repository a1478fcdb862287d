package app.validator

import android.util.Patterns

/**
 * Checks of an e-mail address as the forms take it.
 */
object EmailValidator {

    @JvmStatic
    fun hasValue(email: String?): Boolean = !email.isNullOrBlank()

    @JvmStatic
    fun isValidFormat(email: String?): Boolean = email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches()
}
