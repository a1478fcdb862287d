package app.helpcenter.resources.data

/**
 * Gives the help center's resources.
 */
interface ResourcesRepository {

    suspend fun getResourceModel(): ResourceModel
}
