/*
 * Holds a deletion check reply read from the JSON fields request_time and days_left, with equality
 * and hashing based on both values.
 */
package account.deletion

import com.google.gson.annotations.SerializedName

class DeletionCheckResponse(
    @SerializedName("request_time") val requestTime: Int,
    @SerializedName("days_left") val daysLeft: Int,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as DeletionCheckResponse
        if (requestTime != other.requestTime) return false
        return daysLeft == other.daysLeft
    }

    override fun hashCode(): Int {
        // For example, requestTime 2 and daysLeft 5 hash to 2*31+5 = 67.
        return requestTime * 31 + daysLeft
    }
}
