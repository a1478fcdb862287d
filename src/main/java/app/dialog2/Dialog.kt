/*
 * Gson model of one dialog whose equality and hash use only dialogId, so copies that differ in
 * status or autoClose count as the same dialog in sets and maps.
 */
package app.dialog2

import com.google.gson.annotations.SerializedName

data class Dialog(
    @SerializedName ("talk_id")
    val dialogId: Int = -1,
    @SerializedName ("time_execute")
    val timeExecute: Long = 3600L,
    @SerializedName ("auto_close")
    var autoClose: Boolean = false,
    @SerializedName ("status")
    var status: Int = 0
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is Dialog) {
            return false
        }
        return dialogId == other.dialogId
    }

    override fun hashCode(): Int {
        return dialogId
    }
}
