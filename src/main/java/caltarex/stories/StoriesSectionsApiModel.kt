/*
 * Holds the story sections list read from the response's "sections" field.
 */
package caltarex.stories

import caltarex.storysections.StorySection
import com.google.gson.annotations.SerializedName

data class StoriesSectionsApiModel(@SerializedName("sections") val sections: List<StorySection>)
