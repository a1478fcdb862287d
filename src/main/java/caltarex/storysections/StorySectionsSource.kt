/*
 * Stores, reads back and clears the stories sections with their viewed flags.
 */
package caltarex.storysections

interface StorySectionsSource {

    suspend fun updateSections(list: List<StorySection>)

    suspend fun getSections(version: Int): List<StorySection>

    fun clearSections()
}
