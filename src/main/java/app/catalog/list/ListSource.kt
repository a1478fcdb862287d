/*
 * Lists the sources a list screen can show, each with an id, a numeric type and a label. The fixed
 * sources are singletons, while a Catalog is built for each catalog with its own id and name.
 */
package app.catalog.list

import app.chat.icons.ResourceUtils
import com.obviren.mobile.R

sealed class ListSource(private val id: String, private val type: Int, private val label: String) {

    /**
     * The override returns a localized string resource, so the constructor label is only returned
     * for Catalog and Empty.
     */
    object Companies: ListSource("companies", 3, "Companies") {
        override fun getLabel(): String {
            return ResourceUtils.getString(R.string.companies)
        }
    }
    object Contacts: ListSource("contacts", 1, "Contacts") {
        override fun getLabel(): String {
            return ResourceUtils.getString(R.string.contacts)
        }
    }

    object ContactsAndCompanies: ListSource("contacts_and_companies", 995, "Contacts and Companies") {
        override fun getLabel(): String {
            return ResourceUtils.getString(R.string.contacts_and_companies)
        }
    }

    object Media: ListSource("media", 994, "Media") {
        override fun getLabel(): String = ResourceUtils.getString(R.string.media)
    }

    /**
     * Every Catalog reports type 999 whatever its catalogType is; catalogType and extras are read
     * directly as properties.
     */
    class Catalog(id: String, name: String, val catalogType: String, val extras: Map<String, String>? = null):
        ListSource(id, 999, name)

    object Empty: ListSource("", -1, "")

    fun getType(): Int {
        return type
    }

    fun getId(): String {
        return id
    }

    open fun getLabel(): String {
        return label
    }

    companion object
}
