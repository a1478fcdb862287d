package app.superlog

import app.events.EventMessage
import app.events.model.EventType
import com.zalravo.prototype.data.pojo.restresponse.hal.EmbdedWihLinks
import com.zalravo.prototype.data.pojo.restresponse.hal.Events
import caltarex.zi0.e
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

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
     * The first page of the events matching the filter, limit events to a page.
     */
    @GET("/api/v4/events")
    fun getEvents(@Query("limit") limit: Int, @QueryMap filter: Map<String, String>): e<EmbdedWihLinks<Events>>

    /**
     * The page of events a page's next link names.
     */
    @GET
    fun getEventsByLink(@Url link: String): e<EmbdedWihLinks<Events>>

    /**
     * How many events match the filter.
     */
    @GET("/api/v4/events/statistic")
    fun getStatistic(@QueryMap filter: Map<String, String>): e<Long>
}
