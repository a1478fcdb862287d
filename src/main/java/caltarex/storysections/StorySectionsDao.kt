package caltarex.storysections

interface StorySectionsDao {

    suspend fun getAll(): List<StorySectionEntity>

    /**
     * Stores the given rows, replacing any stored row with the same id.
     */
    suspend fun insertAll(list: List<StorySectionEntity>)

    fun clear()
}
