package app.tabs

/**
 * The sections of an entity card that have a router of their own, each under the tab tag the card
 * router shows its fragment by and finds its router by.
 */
enum class CardTabs(val tag: String) {
    CUSTOMER("customer")
}
