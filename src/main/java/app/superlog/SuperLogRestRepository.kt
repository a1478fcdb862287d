package app.superlog

import app.events.EventMessage
import app.events.model.EventType
import caltarex.zi0.e
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Retrofit endpoints of the event feed (the super log): its event types, the messages of events,
 * and the number of events matching a filter.
 */
interface SuperLogRestRepository {
    /**
     * The event types, keyed by their key.
     */
    @GET("/api/v4/events/types")
    fun getMessageTypes(): e<Map<String, EventType>>

    /**
     * The messages of the given events; ids are joined by commas, "a,b,c".
     */
    @GET("/api/v4/events/messages")
    fun getEventMessages(@Query("event_id") eventIds: String): e<List<EventMessage>>

    /**
     * How many events match the filter.
     */
    @GET("/api/v4/events/statistic")
    fun getStatistic(@QueryMap filter: Map<String, String>): e<Long>
}
