package com.zalravo.prototype.data.repository.notes.rest.model

import app.note.NoteEntity
import com.google.gson.annotations.SerializedName
import com.zalravo.prototype.data.pojo.restresponse.error.ResponseErrorEntity

/**
 * A notes batch, both ways: the notes to add or update as sent, and the notes added or updated
 * (with their ids) as the server answers.
 */
class NotePostBody : ResponseErrorEntity() {

    @SerializedName("notes")
    val content: Content = Content()

    fun setAddContent(list: List<NoteEntity>) {
        content.add = list.toMutableList()
    }

    fun setUpdateContent(list: List<NoteEntity>) {
        content.update = list.toMutableList()
    }

    class Content {
        @SerializedName("add")
        var add: MutableList<NoteEntity>? = null

        @SerializedName("update")
        var update: MutableList<NoteEntity>? = null
    }
}
