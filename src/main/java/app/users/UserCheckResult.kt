package app.users

import com.google.gson.annotations.SerializedName

/**
 * The server's check of an e-mail for the user form: whether a CRM user has it (primaryText is that
 * user's e-mail, secondaryText the name) and whether that user is already in the account.
 */
class UserCheckResult(
    @SerializedName("is_existing_in_crm") val isExistingInCrm: Boolean,
    @SerializedName("is_already_added") val isAlreadyAdded: Boolean,
    @SerializedName("primary_text") val primaryText: String?,
    @SerializedName("secondary_text") val secondaryText: String?
)
