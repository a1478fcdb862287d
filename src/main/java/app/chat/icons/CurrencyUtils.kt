package app.chat.icons

import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

/**
 * Prices with the account's or a catalog's currency (an ISO 4217 code such as "USD"): the symbol,
 * which side of the amount it goes on in the device locale, and the formatted price.
 */
object CurrencyUtils {

    /**
     * The symbol of the currency in the device locale, e.g. "$" for "USD". A code that is not a known
     * currency is returned as it is; null gives an empty string.
     */
    @JvmStatic
    fun getCurrencySymbol(currencyCode: String?): String {
        val currency = findCurrency(currencyCode) ?: return currencyCode ?: ""
        return currency.getSymbol(Locale.getDefault())
    }

    /**
     * Whether the device locale writes the currency symbol before the amount. An unknown currency
     * is written after it.
     */
    @JvmStatic
    fun isCurrencyLeft(currencyCode: String?): Boolean {
        val currency = findCurrency(currencyCode) ?: return false
        val format = NumberFormat.getCurrencyInstance(Locale.getDefault())
        format.currency = currency
        val pattern = (format as? DecimalFormat)?.toPattern() ?: return false
        return pattern.indexOf('\u00A4') == 0
    }

    /**
     * The amount with grouped thousands and the currency symbol on its side, e.g. "$1,500" or
     * "1 500 €".
     */
    @JvmStatic
    fun formatPriceWithCurrency(price: Number, currencyCode: String?): String {
        val amount = NumberFormat.getNumberInstance(Locale.getDefault()).format(price)
        val symbol = getCurrencySymbol(currencyCode)
        if (symbol.isEmpty()) {
            return amount
        }
        return if (isCurrencyLeft(currencyCode)) symbol + amount else "$amount $symbol"
    }

    /**
     * A price kept as text (a field value) formatted as formatPriceWithCurrency does. A null or
     * empty value counts as zero; a value that is not a number is shown as it is.
     */
    @JvmStatic
    fun getPriceWithCurrency(price: String?, currencyCode: String?): CharSequence {
        if (price.isNullOrEmpty()) {
            return formatPriceWithCurrency(0, currencyCode)
        }
        val amount = try {
            BigDecimal(price.trim())
        } catch (e: NumberFormatException) {
            return price
        }
        return formatPriceWithCurrency(amount, currencyCode)
    }

    private fun findCurrency(currencyCode: String?): Currency? {
        if (currencyCode.isNullOrEmpty()) {
            return null
        }
        return try {
            Currency.getInstance(currencyCode.uppercase(Locale.ROOT))
        } catch (e: IllegalArgumentException) {
            null
        }
    }
}
