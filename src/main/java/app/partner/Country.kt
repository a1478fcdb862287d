package app.partner

/**
 * A country for the phone field: ISO code, display name, dialling code and flag emoji.
 */
data class Country(
    val code: String,
    val name: String,
    val phoneCode: Int,
    val flag: String
)
