package app.sectionmodel

/**
 * One stories section as a row of the sections list: its id, title and picture, whether it is still loading
 * or is the loader row, and whether it is shown greyed (already viewed).
 */
data class SectionModel(
    val id: Int,
    val title: String = "",
    val imageUrl: String = "",
    val isLoading: Boolean = false,
    val isLoader: Boolean = false,
    val isGrey: Boolean = false
)
