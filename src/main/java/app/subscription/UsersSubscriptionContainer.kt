/*
 * Gson wrapper for the items array. The list may be null when it is absent.
 */
package app.subscription

import com.google.gson.annotations.SerializedName

data class UsersSubscriptionContainer(@SerializedName("items") val items: MutableList<UserSubscription>?)
