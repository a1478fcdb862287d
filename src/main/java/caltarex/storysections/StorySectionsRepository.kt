/*
 * Stores story sections through the DAO, converting between StorySection and StorySectionEntity;
 * on update, any section whose id is already stored keeps its stored viewed flag.
 */
package caltarex.storysections

class StorySectionsRepository(val storySectionsDao: StorySectionsDao) : StorySectionsSource {

    override suspend fun updateSections(list: List<StorySection>) {
        val entities = storySectionsDao.getAll()
        // a section already stored keeps its viewed flag
        storySectionsDao.insertAll(list.mapTo(mutableListOf()) { section ->
            val viewed = entities.find { it.getId() == section.getId() }?.isViewed() ?: section.isViewed()
            StorySectionEntity(section, viewed)
        })
    }

    /**
     * Returns every stored section, whatever version is passed.
     */
    override suspend fun getSections(version: Int): List<StorySection>  =
            storySectionsDao.getAll().mapTo(mutableListOf()) { it ->
                StorySection(it)
            }

    override fun clearSections() {
        storySectionsDao.clear()
    }

}
