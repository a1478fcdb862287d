package com.zalravo.prototype.data.repository.notes.rest.model

import com.google.gson.annotations.SerializedName

/**
 * The request envelope of a notes batch: {"request": {"notes": {...}}}.
 */
class NotePostPack(@SerializedName("request") val request: NotePostBody)
