package app.chat.icons;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/**
 * Formats sums for display: digits grouped by threes with spaces ("1 500 000"), the currency after
 * the sum when one is given.
 */
public final class PriceFormatter {

    private PriceFormatter() {
    }

    public static String format(long price) {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setGroupingSeparator(' ');
        return new DecimalFormat("#,##0", symbols).format(price);
    }

    public static String format(long price, String currency) {
        return currency == null || currency.isEmpty() ? format(price) : format(price) + " " + currency;
    }

    /**
     * A sum given as text; text that is not a whole number is shown as it is.
     */
    public static String formatPrice(String price, String currency) {
        try {
            return format(Long.parseLong(price.trim()), currency);
        } catch (NumberFormatException | NullPointerException e) {
            return currency == null || price == null ? String.valueOf(price) : price + " " + currency;
        }
    }
}
