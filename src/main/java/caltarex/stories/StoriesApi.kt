/*
 * Declares a suspending GET to a caller-supplied full URL that sends user_id as a query parameter
 * and returns the parsed sections.
 */
package caltarex.stories

import retrofit2.http.GET as f
import retrofit2.http.Query as t
import retrofit2.http.Url as y

interface StoriesApi {
    
    @f
    suspend fun fetchStoriesSections(
            @y url: String,
            @t("user_id") userId: Int
    ): StoriesSectionsApiModel
    
}
