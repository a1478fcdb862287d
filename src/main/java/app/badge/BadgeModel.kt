/*
 * Gson-mapped wrapper for a single integer badge, defaulting to zero.
 */
package app.badge

import com.google.gson.annotations.SerializedName

data class BadgeModel(
    @SerializedName("badge")
    val badge: Int = 0
) {
    override fun toString(): String = "LogoutModel(badge=$badge)"
}
