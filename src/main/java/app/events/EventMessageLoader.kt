/*
 * Collects ids passed to enqueueId into the shared pendingIds list, sends each batch to
 * SuperLogRestRepository as one comma-joined request, and records each id's outcome in
 * eventStates, which eventStatesSubject publishes. New ids get state -1 with no message, answered
 * ones get state 1 with their message, and a batch that reaches the m0 lambda drops its ids again.
 */
package app.events

import caltarex.rj0.a
import caltarex.rj0.b
import caltarex.zi0.e
import app.login.LoginInteractor
import app.network.rx.RxTransformers
import app.superlog.SuperLogRestRepository
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

class EventMessageLoader(
    private val loginInteractor: LoginInteractor,
    private val superLogRestRepository: SuperLogRestRepository,
) {
    /**
     * Written from several lambdas, some of them outside the pendingIds lock.
     */
    private var eventStates: MutableMap<String, EventMessageState> = ConcurrentHashMap()
    val eventStatesSubject: a<Map<String, EventMessageState>> = a.j1(eventStates)
    private val idsSubject = b.i1<String>()
    /**
     * Its contents are only added to, iterated or cleared inside synchronized(pendingIds).
     */
    private val pendingIds: MutableList<String> = mutableListOf()

    init {
        // Ids are gathered and requested together once no new id has come for 2 seconds
        idsSubject
                .w0("")
                .h0()
                .e0(rx.schedulers.Schedulers.computation())
                .t0 { t1, t2 ->
                    if (t2.isEmpty()) {
                        // One id is appended per call, t1 when t2 is empty and t2 otherwise;
                        // repeats are kept, so enqueueing "5" twice sends it twice.
                        synchronized(pendingIds) { pendingIds.add(t1) }
                        return@t0 t1
                    }

                    synchronized(pendingIds) { pendingIds.add(t2) }
                    return@t0 t2
                }
                .o(2, TimeUnit.SECONDS)
                .X { pendingIds }
                .l { peopleIds ->
                    e.U(peopleIds)
                        .K { ids ->
                            val eventIds = mutableListOf<String>()

                            // Held while the batch is taken, so that an id enqueued meanwhile
                            // waits for the next batch instead of being cleared.
                            synchronized(pendingIds) {
                                val pendingIdsIter = ids.iterator()

                                while (pendingIdsIter.hasNext()) {
                                    val id = pendingIdsIter.next()

                                    // A known id keeps its current state and message.
                                    if (!eventStates.containsKey(id)) {
                                        eventStates[id] = EventMessageState(id, -1, null)
                                    }

                                    eventIds.add(id)
                                }

                                pendingIds.clear()
                            }

                            // With an empty list the repository is not called.
                            if (eventIds.isEmpty()) {
                                return@K e.F()
                            }

                            // For ids "12" and "40" the request string is "12,40".
                            val eventIdsString = eventIds.joinToString(separator = ",") { id ->
                                return@joinToString id
                            }

                            return@K superLogRestRepository
                                .getEventMessages(eventIdsString)
                                .X { eventMessages ->
                                    for (message in eventMessages) {
                                        // A message whose eventId has no entry still gets one,
                                        // with state 1.
                                        if (eventStates.containsKey(message.eventId)) {
                                            eventStates[message.eventId]?.message = message
                                            eventStates[message.eventId]?.state = 1
                                        } else {
                                            eventStates[message.eventId] = EventMessageState(
                                                message.eventId, 1, message
                                            )
                                        }
                                    }

                                    // The same mutable map instance is sent each time, so
                                    // subscribers see later changes to it.
                                    eventStatesSubject.onNext(eventStates)

                                    return@X eventMessages
                                }
                                .i(RxTransformers.reAuth(loginInteractor))
                                .m0 {
                                    // Removes every id of this batch, even ones that an earlier
                                    // reply had already set to state 1.
                                    eventStates.keys.removeAll(eventIds)
                                    return@m0 listOf()
                                }
                        }
                }
                .o0()
                .z0({ eventMessages ->
                }, { error ->
                })
    }

    /**
     * Each call feeds one id to the per-id lambda, which adds it to pendingIds.
     */
    fun enqueueId(id: String) {
        idsSubject.onNext(id)
    }
}
