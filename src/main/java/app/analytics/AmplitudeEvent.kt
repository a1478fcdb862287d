package app.analytics

import app.entity.AccountEntity

/**
 * The product events sent to Amplitude: each has a name and the properties that go with it.
 */
sealed class AmplitudeEvent(val name: String) {

    abstract val properties: Map<String, Any?>

    /** An account was registered (plan "Trial" for a new one) by this user. */
    class Registration(val accountId: String?, val isTrial: Boolean, val plan: String, val userId: Int) :
        AmplitudeEvent("registration") {
        override val properties: Map<String, Any?>
            get() = mapOf("account_id" to accountId, "trial" to isTrial, "plan" to plan, "user_id" to userId)
    }

    /** The onboarding form was filled in. */
    class FormCompleted(val account: AccountEntity) : AmplitudeEvent("onboarding_form_completed") {
        override val properties: Map<String, Any?>
            get() = accountProperties(account)
    }

    /** The onboarding was finished. */
    class OnboardingCompleted(val account: AccountEntity) : AmplitudeEvent("onboarding_completed") {
        override val properties: Map<String, Any?>
            get() = accountProperties(account)
    }

    /** A Facebook page was connected for the first time. */
    class FacebookConnect(val account: AccountEntity) : AmplitudeEvent("facebook_connect") {
        override val properties: Map<String, Any?>
            get() = accountProperties(account)
    }

    /** An Instagram account was connected for the first time. */
    class InstagramConnect(val account: AccountEntity) : AmplitudeEvent("instagram_connect") {
        override val properties: Map<String, Any?>
            get() = accountProperties(account)
    }

    companion object {
        private fun accountProperties(account: AccountEntity): Map<String, Any?> =
            mapOf("account_id" to account.id, "user_id" to account.currentUserId)
    }
}
