package integration.facebook

/**
 * The messenger channels connected through a Meta business profile, each with the key the server names its
 * chat origin by.
 */
enum class IntegrationType(val key: String) {
    FACEBOOK("facebook"),
    INSTAGRAM("instagram_business");

    companion object {
        /**
         * The channel of the given key; Facebook when the key is missing or unknown.
         */
        fun fromKey(key: String?): IntegrationType = values().firstOrNull { it.key == key } ?: FACEBOOK
    }
}
