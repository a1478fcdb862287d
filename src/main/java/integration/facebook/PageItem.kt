/*
 * Models the two kinds of row the pages list shows: an error about a page, and a page with its
 * connection state. Both classes hand-write equals, hashCode and toString, comparing every
 * constructor property, so instances with the same values are equal. In PageModel, enabled,
 * actionType and disconnectReason are mutable. Reassigning any of them changes the instance's
 * equality and hash, so it should not be mutated while held as a key in a hash-based collection.
 */
package integration.facebook

sealed class PageItem {
    /**
     * errorType is a free-form string that ErrorViewHolder matches exactly; any other value gets
     * the general error message.
     */
    class PageError(val errorType: String, val pageName: String, val integrationType: IntegrationType) : PageItem() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PageError) return false
            if (errorType != other.errorType) return false
            if (pageName != other.pageName) return false
            if (integrationType != other.integrationType) return false
            return true
        }

        override fun hashCode(): Int {
            var result = errorType.hashCode()
            result = 31 * result + pageName.hashCode()
            result = 31 * result + integrationType.hashCode()
            return result
        }

        override fun toString(): String {
            return "BusinessPageError(errorType=$errorType, pageName=$pageName, integrationType=$integrationType)"
        }
    }
    class PageModel(
        val id: String,
        val name: String,
        val avatarLink: String,
        var enabled: Boolean,
        var actionType: ActionType,
        var disconnectReason: String?,
        val userName: String?
    ) :
        PageItem() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PageModel) return false
            if (id != other.id) return false
            if (name != other.name) return false
            if (avatarLink != other.avatarLink) return false
            if (enabled != other.enabled) return false
            if (actionType != other.actionType) return false
            if (disconnectReason != other.disconnectReason) return false
            if (userName != other.userName) return false
            return true
        }

        override fun hashCode(): Int {
            var result = id.hashCode()
            result = 31 * result + name.hashCode()
            result = 31 * result + avatarLink.hashCode()
            // Booleans contribute 1 or 0 to the hash.
            result = 31 * result + (if (enabled) 1 else 0)
            result = 31 * result + actionType.hashCode()
            // disconnectReason is nullable. Kotlin's hashCode extension on a nullable receiver
            // returns 0 for null, the same result userName gets from its explicit fallback.
            result = 31 * result + disconnectReason.hashCode()
            result = 31 * result + (userName?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "BusinessPageModel(id=$id, name=$name, avatarLink=$avatarLink, enabled=$enabled, actionType=$actionType, disconnectReason=$disconnectReason, userName=$userName)"
        }

        enum class ActionType {
            REMOVE,
            ADD,
            ADDED,
            NOOP
        }
    }
}
