/*
 * Lists the screens a text link can lead to, each a singleton with a fixed string key.
 * LinkClickMovement compares link URLs against these keys, so any change to a key must also be
 * made in the link text that carries it.
 */
package partner.links

// Each key is matched against the URL of a clicked link span.
sealed interface NavigationTarget {

    object ChatSupport : NavigationTarget {
        val key: String
            get() = "chat_support"
    }

    object Tasks : NavigationTarget {
        val key: String
            get() = "tasks"
    }

    object TaskCalendar : NavigationTarget {
        val key: String
            get() = "task_calendar"
    }

    object PartnerDirectory : NavigationTarget {
        val key: String
            get() = "partner_directory"
    }

    object HirePartner : NavigationTarget {
        val key: String
            get() = "hire_partner"
    }

    object Settings : NavigationTarget {
        val key: String
            get() = "settings"
    }
}
