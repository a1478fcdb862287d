package app.chat.icons

import com.obviren.mobile.R
import java.util.Locale

/**
 * How the lead entity is named on screen: its name in each grammatical case ("default",
 * "genitive", "accusative", "instrumental", ...), singular or plural, and its grammatical gender,
 * which picks between the masculine and feminine variants of a string.
 */
object LeadViewConfig {

    /**
     * Names by case. A case with no name of its own uses the "default" one.
     */
    class Declensions(
        private val singular: Map<String, String>,
        private val plural: Map<String, String>,
        val gender: String = "m"
    ) {
        fun getName(case: String, plural: Boolean, capitalize: Boolean): String {
            val names = if (plural) this.plural else singular
            val name = names[case] ?: names["default"] ?: ""
            return if (capitalize) name.replaceFirstChar { it.titlecase(Locale.getDefault()) } else name
        }
    }

    @JvmField
    var declensions = Declensions(
        mapOf("default" to ResourceUtils.getString(R.string.lead_name)),
        mapOf("default" to ResourceUtils.getString(R.string.leads_name))
    )

    @JvmStatic
    fun getEntityName(case: String, plural: Boolean = false, capitalize: Boolean = false): String =
        declensions.getName(case, plural, capitalize)

    /**
     * The masculine or feminine string, after the entity's gender.
     */
    @JvmStatic
    fun getGenderStringRes(masculineRes: Int, feminineRes: Int): Int =
        if (declensions.gender == "f") feminineRes else masculineRes

    /**
     * The gendered string with the entity's name in the given case as its argument.
     */
    @JvmStatic
    fun getGenderedString(masculineRes: Int, feminineRes: Int, case: String): String =
        ResourceUtils.getString(getGenderStringRes(masculineRes, feminineRes), getEntityName(case))

    /**
     * "leads" in the form that follows the number count (the caller puts the number in front).
     */
    @JvmStatic
    fun getLeadCountText(count: Int): String = ResourceUtils.getQuantityString(R.plurals.leads_count, count)

    /**
     * The number of customers with its word, e.g. "5 customers".
     */
    @JvmStatic
    fun getCustomerCountText(count: Int): String = ResourceUtils.getQuantityString(R.plurals.customers_count, count, count)
}
