/*
 * Implements NoteRestRepository over a Retrofit NoteRestApi built once from RetrofitApiFactory.
 * Creation requests divide the entities' dates by 1000 in place, then wrap the entities in a
 * NotePostPack whose body lists them as added content. Update requests list a single entity as
 * updated content and leave its dates alone. Create and update responses pass through the default
 * response transformer from RxTransformers and are reduced to the first returned note's id.
 * Attachment and upload calls use the fixed action "ADD_NOTE" and return the API result directly.
 */
package com.zalravo.prototype.data.repository.notes.rest

import okhttp3.MultipartBody
import caltarex.zi0.e
import app.attachment.NoteWithAttachment
import app.attachment.UploadResult
import app.network.rx.RxTransformers
import app.note.NoteEntity
import app.report.ReportEntity
import app.report.ReportResponse

import com.zalravo.prototype.data.repository.notes.rest.model.NotePostBody
import com.zalravo.prototype.data.repository.notes.rest.model.NotePostMergeModel
import com.zalravo.prototype.data.repository.notes.rest.model.NotePostPack
import com.zalravo.prototype.data.util.RetrofitApiFactory

import javax.inject.Inject

class NoteRestRepositoryImpl @Inject constructor(factory: RetrofitApiFactory) : NoteRestRepository {
    private var api: NoteRestApi = factory.build(NoteRestApi::class.java)

    override fun createNote(noteEntity: NoteEntity): e<String> {
        // Entities with elementType 996 go to setInvoiceNotes under "catalogs" with their
        // elementId; all others go to setNotes under "notes".
        return if (noteEntity.elementType == 996) {
            api.setInvoiceNotes("catalogs", noteEntity.elementId, createNoteCreateRequest(listOf(noteEntity)))
                    .i(RxTransformers.getDefaultResponseTransformer())
                    .X { response ->
                        val addArgs: List<NoteEntity>? = response.content.add
                        // Takes the id of the first added note; a missing or empty add list gives
                        // null, which NoteInteractorImpl.createNote turns into an ApiException.
                        if (null != addArgs && addArgs.isNotEmpty()) addArgs[0].id else null
                    }
        } else api.setNotes("notes", createNoteCreateRequest(listOf(noteEntity)))
                .i(RxTransformers.getDefaultResponseTransformer())
                .X { response ->
                    val addArgs: List<NoteEntity>? = response.content.add
                    if (null != addArgs && addArgs.isNotEmpty()) addArgs[0].id else null
                }
    }

    /**
     * Sends every entity in one request and returns content.add from the response without picking
     * out ids.
     */
    override fun createNotes(noteEntityList: MutableList<out NoteEntity>): e<MutableList<NoteEntity>> {
        return api.setNotes("notes", createNoteCreateRequest(noteEntityList))
                .i(RxTransformers.getDefaultResponseTransformer())
                .X { notePostBody -> notePostBody.content.add }
    }

    override fun updateNote(noteEntity: NoteEntity): e<String> {
        return api.updateNotes("notes", createNoteUpdateRequest(noteEntity))
                .i(RxTransformers.getDefaultResponseTransformer())
                .X { response ->
                    val updateArgs: List<NoteEntity>? = response.content.update
                    // A missing or empty update list becomes "", and the predicate passed to H is
                    // then false, because it accepts only non-blank ids.
                    val result: String? = if (null != updateArgs && updateArgs.isNotEmpty()) updateArgs[0].id else null
                    result ?: ""
                }.H { note: String ->
                    !note.isBlank()
                }
    }

    /**
     * setCorrectDate changes the caller's entities rather than copies, so after sending they hold
     * values in seconds until something scales them back.
     */
    private fun createNoteCreateRequest(list: List<NoteEntity>): NotePostPack {
        val body: NotePostBody = NotePostBody()
        list.forEach { noteEntity ->
            setCorrectDate(noteEntity)
        }
        body.setAddContent(list)
        return NotePostPack(body)
    }

    /**
     * Unlike creation, this sends the dates as stored, with no division by 1000.
     */
    private fun createNoteUpdateRequest(noteEntity: NoteEntity): NotePostPack {
        val noteEntityList: List<NoteEntity> = listOf(noteEntity)
        val body: NotePostBody = NotePostBody()
        body.setUpdateContent(noteEntityList)
        return NotePostPack(body)
    }

    /**
     * Null and zero dates are left unchanged, and others are integer-divided by 1000, e.g. 1999
     * becomes 1. Calling this twice on one entity divides twice.
     */
    private fun setCorrectDate(noteEntity: NoteEntity) {
        val dateCreate: Long? = noteEntity.dateCreate?.toLong()
        if (dateCreate != null && dateCreate != 0L) noteEntity.dateCreate = dateCreate / 1000
        val lastModified: Long? = noteEntity.lastModified?.toLong()
        if (lastModified != null && lastModified != 0L) noteEntity.lastModified = lastModified / 1000
    }

    override fun setNoteWithAttachment(fileName: String,
                                       fileUuid: String,
                                       versionUuid: String,
                                       dateCreate: Long,
                                       elementType: Int,
                                       elementId: String): e<NoteWithAttachment> {
        return api.setNoteWithAttachment("ADD_NOTE", fileName, fileUuid, versionUuid, dateCreate, elementType, elementId)
    }

    override fun setNoteWithAttachmentDriveOff(fileName: String, link: String, elementType: Int, elementId: String): e<NoteWithAttachment> {
        return api.setNoteWithAttachmentDriveOff("ADD_NOTE", fileName, link, elementType, elementId)
    }

    /**
     * The predicate given to H is true when the report has no results. The mapping given to X
     * casts the response to ReportResponse and returns its first item as a ReportEntity.Result. It
     * throws ClassCastException if either cast meets another type, and IndexOutOfBoundsException
     * when items is empty.
     */
    override fun cancelMerge(hash: String): e<ReportEntity.Result> {
        return api.cancelMerge(NotePostMergeModel(hash)).H { entity ->
            val report = entity.response as ReportResponse
            val results = report.report.results
            null == results || results.isEmpty()
        }.X { entity ->
            val report = entity.response as ReportResponse
            report.report.items[0] as ReportEntity.Result
        }
    }

    override fun uploadFile(elementId: String, elementType: String, file: MultipartBody.Part): e<UploadResult> {
        return api.uploadFile("ADD_NOTE", elementId, elementType, file)
    }
}
