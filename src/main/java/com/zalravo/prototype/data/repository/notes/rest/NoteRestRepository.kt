/*
 * Declares the note network operations NoteInteractorImpl relies on: creating one or several
 * notes, updating a note, adding a note for an uploaded file or an existing link, cancelling a
 * merge by hash, and uploading a multipart file part.
 */
package com.zalravo.prototype.data.repository.notes.rest

import okhttp3.MultipartBody
import caltarex.zi0.e
import app.attachment.NoteWithAttachment
import app.attachment.UploadResult
import app.note.NoteEntity
import app.report.ReportEntity

interface NoteRestRepository {
    /**
     * In NoteRestRepositoryImpl this yields the new note's id, or null when the response adds
     * nothing.
     */
    fun createNote(noteEntity: NoteEntity): e<String>

    fun createNotes(noteEntityList: MutableList<out NoteEntity>): e<MutableList<NoteEntity>>

    fun updateNote(noteEntity: NoteEntity): e<String>

    fun setNoteWithAttachment(fileName: String, fileUuid: String, versionUuid: String, dateCreate: Long,
                              elementType: Int, elementId: String): e<NoteWithAttachment>

    fun setNoteWithAttachmentDriveOff(fileName: String, link: String, elementType: Int, elementId: String): e<NoteWithAttachment>

    fun cancelMerge(hash: String): e<ReportEntity.Result>

    fun uploadFile(elementId: String, elementType: String, file: MultipartBody.Part): e<UploadResult>
}
