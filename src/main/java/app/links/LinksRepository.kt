package app.links

import com.zalravo.prototype.data.util.RetrofitApiFactory
import caltarex.entity.getEntityName

/**
 * The links of a card's entity to widgets (or to entities of another type), loaded from the server
 * once per entity unless asked again.
 */
class LinksRepository(apiFactory: RetrofitApiFactory) {

    private val api = apiFactory.build(LinksApi::class.java)
    private val loaded = HashMap<String, List<EntityLink>>()

    /** The entity's links to widgets, or to the type named by to. */
    fun loadWidgets(entityId: String, entityType: Int, to: String?, refresh: Boolean): caltarex.zi0.e<List<EntityLink>> {
        val from = getEntityName(entityType, true, null)
        val key = "$from/$entityId/$to"
        val kept = loaded[key]
        if (!refresh && kept != null) {
            return caltarex.zi0.e.U(kept)
        }
        return api.links(from, entityId, to ?: "widgets").X { it.links.orEmpty() }.B { loaded[key] = it }
    }
}
