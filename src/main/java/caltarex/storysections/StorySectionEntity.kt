package caltarex.storysections

/**
 * The stored row of a section: its id and the viewed flag kept on this device.
 */
class StorySectionEntity(section: StorySection, private val viewed: Boolean) {
    private val id: Int = section.getId()

    fun getId(): Int = id

    fun isViewed(): Boolean = viewed
}
