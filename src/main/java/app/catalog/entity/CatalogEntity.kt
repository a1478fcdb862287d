package app.catalog.entity

import java.io.Serializable

/**
 * A catalog of the account: its id, name, type (e.g. "invoices", "regular") and the extra
 * settings the server sends with it.
 */
class CatalogEntity : Serializable {
    var id: String = ""
    var name: String = ""
    var type: String = ""
    var extras: Map<String, String>? = null
}
