package app.analytics

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Stands in for the Amplitude product analytics client (no outside service is reached here): each
 * event is kept with the app's other analytics events, under its Amplitude name and properties.
 */
@Singleton
class AmplitudeAnalytic @Inject constructor() {

    fun track(event: AmplitudeEvent) {
        Analytics.track(event.name, event.properties)
    }
}
