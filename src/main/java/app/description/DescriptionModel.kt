package app.description

/**
 * The text shown above a lead list (the pipeline's description), expandable by a tap.
 */
data class DescriptionModel(val description: String)
