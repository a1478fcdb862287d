package com.zalravo.prototype.data.repository.notes.rest.model

import com.google.gson.annotations.SerializedName

/**
 * The request to cancel a merge, by the hash the merge note carries.
 */
class NotePostMergeModel(@SerializedName("hash") val hash: String)
