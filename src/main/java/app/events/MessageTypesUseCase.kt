/*
 * Keeps the message-type map in cache and loads it from SuperLogRestRepository while the cache is
 * still empty. getTypes reads the cache and, if it is empty, runs usecase and pushes the result
 * back into cache. That push reaches the init chain, which passes non-empty maps to updateTypes,
 * where they are written into the dashboard filter and saved.
 */
package app.events

import caltarex.rj0.a
import caltarex.zi0.e
import app.login.LoginInteractor
import app.cache.AuthRetryCache
import app.dashboard.filters.FilterDashboardController
import app.events.model.EventType
import app.superlog.SuperLogRestRepository

class MessageTypesUseCase(
    scheduler: e.c<*, *>,
    private val loginInteractor: LoginInteractor,
    private val superLogRestRepository: SuperLogRestRepository,
    private val filterService: FilterDashboardController
) : AuthRetryCache<Map<String, EventType>>(scheduler, loginInteractor) {
    /**
     * Starts as an empty map, and that emptiness is what getTypes checks to decide whether to
     * fetch.
     */
    private val cache: a<Map<String, EventType>> =
        a.j1(emptyMap())

    init {
        cache
            .H { types -> types.isNotEmpty() }
            .F0 { types -> updateTypes(types) }
            .z0({ Unit }) { throwable -> }
    }

    private fun updateTypes(types: Map<String, EventType>): e<Unit> {
        return filterService.getFilter()
            .H0(1)
            .X {
                // The filter read from filterService gets the types and is saved back through the
                // same controller.
                it.setMessageTypes(types)
                filterService.saveFilter(it)
            }
    }

    private fun fetchTypesIfEmpty(types: Map<String, EventType>): e<Map<String, EventType>> {
        return if (types.isEmpty()) {
            usecase.X { value: Map<String, EventType> ->
                cache.onNext(value)
                value
            }
        } else {
            e.U(types)
        }
    }

    override fun getUsecase(): e<Map<String, EventType>> {
        return superLogRestRepository.getMessageTypes()
    }

    fun getTypes(): e<Map<String, EventType>> {
        return cache
            .H0(1)
            .F0 { types -> fetchTypesIfEmpty(types) }
    }
}
