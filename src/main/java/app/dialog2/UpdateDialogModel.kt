package app.dialog2

import com.google.gson.annotations.SerializedName

/**
 * Request body carrying only the auto_close flag, which Gson writes under that key.
 */
data class UpdateDialogModel(@SerializedName ("auto_close") private val autoClose: Boolean)
