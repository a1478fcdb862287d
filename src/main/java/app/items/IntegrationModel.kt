package app.items

/**
 * A checklist entry whose content lists the chat channels (messengers, Facebook, Instagram) and whether each
 * is connected, shown while the entry is expanded.
 */
data class IntegrationModel(
    override val title: String,
    val state: IntegrationsState,
    override val isExpanded: Boolean = false,
    override val isSelected: Boolean = false
) : ExpandableItemModel() {
    val isVisible: Boolean
        get() = isExpanded

    data class IntegrationsState(
        val isMessengersConnected: Boolean = false,
        val isFacebookConnected: Boolean = false,
        val isInstagramConnected: Boolean = false
    )
}
