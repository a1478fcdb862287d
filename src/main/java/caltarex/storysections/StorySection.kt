package caltarex.storysections

import com.google.gson.annotations.SerializedName

/**
 * A stories section as the server lists it, with whether the user has already viewed it.
 */
class StorySection(
    @SerializedName("id") private val id: Int,
    @SerializedName("viewed") private val viewed: Boolean
) {
    constructor(entity: StorySectionEntity) : this(entity.getId(), entity.isViewed())

    fun getId(): Int = id

    fun isViewed(): Boolean = viewed
}
