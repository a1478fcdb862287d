package app.events

import caltarex.rj0.a
import caltarex.zi0.e
import app.login.LoginInteractor
import app.cache.AuthRetryCache
import app.dashboard.filters.FilterDashboardController
import app.messagetypes.MessageType
import app.superlog.SuperLogRestRepository

class MessageTypesUseCase(
    scheduler: e.c<*, *>,
    private val loginInteractor: LoginInteractor,
    private val superLogRestRepository: SuperLogRestRepository,
    private val filterService: FilterDashboardController
) : AuthRetryCache<Map<String, MessageType>>(scheduler, loginInteractor) {
    /**
     * An empty map means nothing is cached yet, so getTypes keeps fetching for as long as the map
     * stays empty.
     */
    private val cache: a<Map<String, MessageType>> =
        a.j1(emptyMap())

    /**
     * Non-empty maps pushed into cache are written into the saved dashboard filter. Failures go to
     * an empty handler.
     */
    init {
        cache
            .H { types -> types.isNotEmpty() }
            .F0 { types -> updateTypes(types) }
            .z0({ Unit }) { throwable -> }
    }

    private fun updateTypes(types: Map<String, MessageType>): e<Unit> {
        return filterService.getFilter()
            .H0(1)
            .X {
                it.setMessageTypes(types)
                filterService.saveFilter(it)
            }
    }

    /**
     * A fetch happens only for an empty map. The fetched map is pushed into cache, and that also
     * triggers the filter update in init.
     */
    private fun fetchTypesIfEmpty(types: Map<String, MessageType>): e<Map<String, MessageType>> {
        return if (types.isEmpty()) {
            usecase.X { value: Map<String, MessageType> ->
                cache.onNext(value)
                value
            }
        } else {
            e.U(types)
        }
    }

    override fun getUsecase(): e<Map<String, MessageType>> {
        return superLogRestRepository.getMessageTypes()
    }

    fun getTypes(): e<Map<String, MessageType>> {
        return cache
            .H0(1)
            .F0 { types -> fetchTypesIfEmpty(types) }
    }
}
