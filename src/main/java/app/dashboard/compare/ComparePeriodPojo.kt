/*
 * Holds one Gson-mapped period comparison: the last and current values as strings, plus a nested
 * ComparePojo with the difference details.
 */
package app.dashboard.compare

import com.google.gson.annotations.SerializedName

class ComparePeriodPojo {
    @SerializedName("last")
    private var last: String? = null

    @SerializedName("compare")
    private var compare: ComparePojo? = null

    @SerializedName("current")
    private var current: String? = null
}
