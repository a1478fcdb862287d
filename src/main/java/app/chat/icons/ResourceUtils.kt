package app.chat.icons

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.zalravo.prototype.presentation.di.ZalravoApp
import com.obviren.mobile.R
import java.util.Locale

/**
 * The app's strings, plurals and colours, read through the app context, and the placeholder values
 * that screens compare against.
 */
class ResourceUtils {

    companion object {
        /** The disabled flag of a custom field that may be edited; also the unchecked checkbox value. */
        const val ENABLED_FLAG = "0"
        /** The linked company id of a contact that has no company. */
        const val NO_COMPANY_ID = "0"
        /** The element id of a note or task that is linked to nothing. */
        const val NO_ELEMENT_ID = "0"
        /** The price a lead has when none was entered; such a price is not shown. */
        const val EMPTY_PRICE = "0"
        /** The quantity an empty quantity field stands for. */
        const val DEFAULT_VALUE = "0"
        const val ELLIPSIS = "\u2026"
        /** The value of a filter's "all" entry. */
        const val ALL = "all"

        private val context: Context
            get() = ZalravoApp.appContext

        /** The string; with args, formatted with them (a colour resource gives its "#aarrggbb" text). */
        @JvmStatic
        fun getString(id: Int, vararg args: Any?): String =
            if (args.isEmpty()) context.getString(id) else context.getString(id, *args)

        /** The string with its styling spans kept. */
        @JvmStatic
        fun rText(id: Int): CharSequence = context.getText(id)

        /** The plural for quantity; with args, formatted with them. */
        @JvmStatic
        fun getQuantityString(id: Int, quantity: Int, vararg args: Any?): String =
            if (args.isEmpty()) context.resources.getQuantityString(id, quantity)
            else context.resources.getQuantityString(id, quantity, *args)

        @JvmStatic
        fun getColor(colorRes: Int): Int = ContextCompat.getColor(context, colorRes)

        @JvmStatic
        fun parseColor(hex: String): Int = Color.parseColor(hex)

        /** The text in the given colour. */
        @JvmStatic
        fun colorText(text: CharSequence?, color: Int): CharSequence {
            val spannable = SpannableString(text ?: "")
            spannable.setSpan(ForegroundColorSpan(color), 0, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            return spannable
        }

        /** The text of a completed task: struck through. */
        @JvmStatic
        fun getCompletedText(text: CharSequence?): CharSequence {
            val spannable = SpannableString(text ?: "")
            spannable.setSpan(StrikethroughSpan(), 0, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            return spannable
        }

        /** The text as a link: a tap hands value to listener. */
        @JvmStatic
        fun <T> clickableSpan(text: CharSequence, value: T, listener: (T) -> Unit): CharSequence {
            val spannable = SpannableString(text)
            spannable.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) = listener(value)
            }, 0, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            return spannable
        }

        /** Title of the card section that holds the sections beyond the first ones. */
        @JvmStatic
        val sectionMenuTitle: String
            get() = getString(R.string.more)

        /** Shown for a company without a name. */
        @JvmStatic
        val DEFAULT_NAME: String
            get() = getString(R.string.unnamed_company)

        @JvmStatic
        val unknownErrorText: String
            get() = getString(R.string.unknown_error)

        /**
         * Names of the filter fields, in the filter panels' order; the fields at 4 (tags) and 5
         * (segments) load their values when opened.
         */
        @JvmStatic
        val filterFieldNames: List<String>
            get() = context.resources.getStringArray(R.array.filter_field_names).toList()

        /** The message for a feature that is closed: by the account's restriction or by the free plan. */
        @JvmStatic
        fun getRestrictionResId(isRestricted: Boolean): Int =
            if (isRestricted) R.string.feature_unavailable_account_restricted else R.string.feature_unavailable_free_plan

        /** The path name of an entity type (1 contacts, 2 leads, 3 companies, 12 customers), else null. */
        @JvmStatic
        fun getTypeName(type: Int): String? = when (type) {
            1 -> "contacts"
            2 -> "leads"
            3 -> "companies"
            12 -> "customers"
            else -> null
        }

        /** A messenger's display name: the known ones from resources, others from their code. */
        @JvmStatic
        fun getMessengerTitle(code: String?): String = when (code) {
            "instagram", "instagram_business" -> getString(R.string.instagram)
            "facebook" -> getString(R.string.facebook)
            null -> ""
            else -> code.replace('_', ' ').replaceFirstChar { it.titlecase(Locale.getDefault()) }
        }

        /**
         * The label of a custom field's enum value: the string named "enum_<code>_<value>" (e.g.
         * enum_phone_mob) where there is one, else the value itself.
         */
        @JvmStatic
        fun enumText(code: String?, value: String?): String {
            if (value == null) return ""
            if (code == null) return value
            val name = "enum_${code}_$value".lowercase(Locale.ROOT)
            val id = context.resources.getIdentifier(name, "string", context.packageName)
            return if (id != 0) getString(id) else value
        }
    }
}
