/*
 * Declares note operations: creating a note, two ways of creating a note with an attached file,
 * updating a timeline note, cancelling a merge and uploading a multipart file part. Every method
 * returns its result wrapped in e, typed per call as NoteResult, String, ReportEntity.Result or
 * UploadResult.
 */
package caltarex.network

import okhttp3.MultipartBody
import caltarex.zi0.e
import app.result.NoteResult
import app.report.ReportEntity
import app.attachment.UploadResult

import com.zalravo.prototype.presentation.models.note.NoteModel
import com.zalravo.prototype.presentation.modules.leads.feed.view.model.FeedFlexibleItemTimelineViewModel

interface NoteRepository {
    fun createNote(noteEntity: NoteModel, type: String, id: Int): e<NoteResult>
    /**
     * Takes the attachment as an already known file UUID, version and size rather than as a file
     * path.
     */
    fun setNoteWithAttachment(paramEntityId: String,
                              paramEntityType: String,
                              paramAddText: String,
                              paramDuration: Long,
                              paramCallDirection: Int,
                              paramCallStatus: String,
                              paramSource: String?,
                              paramSize: Long,
                              paramFileVersion: Int,
                              paramFileUuid: String): e<NoteResult>

    fun setNoteWithAttachmentDriveOff(entityType: String, entityId: String, filePath: Int, initialFileName: String, fileName: String?, fileSize: Long, filters: Int, addText: String): e<NoteResult>

    fun updateNote(note: FeedFlexibleItemTimelineViewModel<*>): e<String>

    fun cancelMerge(id: String): e<ReportEntity.Result>

    fun uploadFile(fileName: String, fileFullPath: String, listener: MultipartBody.Part): e<UploadResult>
}
