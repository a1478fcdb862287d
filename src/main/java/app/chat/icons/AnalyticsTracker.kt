package app.chat.icons

import app.analytics.Analytics

/**
 * Stands in for the marketing analytics tracker (no outside service is reached here): events and
 * screens tracked are kept with the app's other analytics events.
 */
object AnalyticsTracker {

    /** Events tracked with properties. */
    enum class Event {
        REGISTRATION_COMPLETED
    }

    /** Events tracked without properties. */
    enum class EventType {
        FACEBOOK_FIRST_CONNECT,
        INSTAGRAM_FIRST_CONNECT
    }

    @JvmStatic
    fun track(event: Event, properties: Map<String, Any?>) {
        Analytics.track(event.name, properties)
    }

    @JvmStatic
    fun trackEvent(eventType: EventType) {
        Analytics.track(eventType.name)
    }

    /** A feature the plan locks was tapped. */
    @JvmStatic
    fun logLockedFeatureClick(feature: String) {
        Analytics.track("LOCKED_FEATURE_CLICK", mapOf("feature" to feature))
    }

    /** A screen was shown. */
    @JvmStatic
    fun trackScreen(screenName: String) {
        Analytics.track("SCREEN", mapOf("name" to screenName))
    }
}
