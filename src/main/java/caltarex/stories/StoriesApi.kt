package caltarex.stories

import caltarex.yi0.f
import caltarex.yi0.t
import caltarex.yi0.y

/**
 * Suspending call where the caller supplies both the url and the user id.
 */
interface StoriesApi {
    
    @f
    suspend fun fetchStoriesSections(
            @y url: String,
            @t("user_id") userId: Int
    ): StoriesSectionsApiModel
    
}
