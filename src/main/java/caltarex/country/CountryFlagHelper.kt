package caltarex.country

import app.partner.Country

/**
 * Builds flag emoji and maps phone numbers to countries from a caller-supplied list.
 */
object CountryFlagHelper {
    /**
     * Emoji Code for the flag
     *
     * @param countryCode Country code
     * @return Emoji code for the flag
     */
    fun countryCodeToFlag(countryCode: String): String =
            String(Character.toChars(Character.codePointAt(countryCode, 0) - 0x41 + 0x1F1E6)) + String(
                    Character.toChars(Character.codePointAt(countryCode, 1) - 0x41 + 0x1F1E6)
            )
    
    /**
     * Find a country by phone number
     *
     * @param query Phone Number
     * @param codes List of countries
     * @return Object with country information or null
     */
    fun findCountryByPhoneCode(query: String, codes: List<Country>): Country? {
        val number = Regex("[^0-9]").replace(query, "")
        return if (number.isNotEmpty()) {
            // Leading prefixes of up to four digits are tried, longest first, so "+1 (555) 010"
            // tries 1555, 155, 15 and then 1. Four digits cannot overflow Int.
            (minOf(number.length, 4) downTo 1).asSequence().mapNotNull { length ->
                val filteredNumber: Int = number.substring(0, length).toInt()
                // If several countries share the code, the last one in the list wins.
                codes.lastOrNull { it.phoneCode == filteredNumber }
            }.firstOrNull()
        } else null
        
    }
}
