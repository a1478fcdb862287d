/*
 * Turns note models and attachment responses into NoteEntity objects and passes them to
 * NoteRestRepository for sending. createNote reads the current account, lets NoteMapper build an
 * entity for the model's note type, and posts it. On a returned id it stores the id and rescales
 * the dates before wrapping the entity in a NoteEntityResult. Both attachment methods send a
 * request first and then build the note from the returned attachment in mapSetAttachmentResponse,
 * while the remaining methods pass straight through.
 */
package com.zalravo.prototype.data.repository.notes

import android.net.Uri

import okhttp3.MultipartBody
import caltarex.zi0.e
import app.account.AccountRepository
import app.attachment.NoteWithAttachment
import app.attachment.UploadResult
import app.entity.AccountEntity
import app.account.AccountEntityRepository as Repository
import app.errors.ApiException
import caltarex.network.NoteRepository as NoteInteractor
import app.note.NoteAttachmentData
import app.note.NoteEntity
import app.report.ReportEntity
import app.result.NoteEntityResult
import app.result.NoteResult
import android.text.TextUtils

import com.zalravo.prototype.data.mappers.note.NoteMapper
import com.zalravo.prototype.data.repository.notes.rest.NoteRestRepository
import com.zalravo.prototype.presentation.models.note.NoteModel
import com.zalravo.prototype.presentation.modules.leads.feed.view.model.FeedFlexibleItemTimelineViewModel
import com.zalravo.prototype.presentation.modules.timeline.data.params.GeoNoteModel

import java.io.File

class NoteInteractorImpl(private val accountCurrentInteractor: AccountRepository,
                         private val restRepository: NoteRestRepository,
                         noteMapper: NoteMapper) : NoteInteractor {
    private val noteMapper: NoteMapper = noteMapper

    /**
     * The lambda runs on the AccountEntity that getAccountCurrent passes through F0. The current
     * user, looked up by currentUserId, may be null and is handed to the mapper as it is.
     */
    override fun createNote(noteModel: NoteModel, leadId: String, elementType: Int): e<NoteResult> {
        return accountCurrentInteractor.getAccountCurrent().F0 { accountEntity: AccountEntity ->
            val repository: Repository? = accountEntity.getUserById(accountEntity.currentUserId)
            // noteType 4 uses createNote and 24 uses createGeoNote, which needs customObject to be
            // a GeoNoteModel or the cast throws ClassCastException; any other type throws
            // IllegalArgumentException before anything is sent.
            val noteEntity: NoteEntity? = when (noteModel.noteType) {
                4 ->
                    noteMapper.createNote(noteModel.text, leadId, repository, elementType)
                /*geo note*/
                24 ->
                    noteMapper.createGeoNote(noteModel.text, noteModel.customObject as GeoNoteModel, leadId, repository, elementType)
                else -> throw IllegalArgumentException("Attempting to save unsupported note type!")
            }
            // The !! throws NullPointerException if the mapper returned null.
            noteEntity!!.isEditable = noteModel.isEditable
            // NoteRestRepositoryImpl.createNote divides this same entity's dates by 1000 in place
            // while building the request, which is why updateNoteDate runs after the id comes
            // back.
            restRepository.createNote(noteEntity).K { id ->
                if (id == null) {
                    e.G<NoteResult>(ApiException("", "42", ""))
                } else {
                    noteEntity.id = id
                    updateNoteDate(noteEntity)
                    val result = NoteEntityResult()
                    result.entity = noteEntity
                    e.U<NoteResult>(result)
                }
            }
        }
    }

    /**
     * Multiplies non-null dateCreate and lastModified by 1000, undoing the division done while
     * sending; sub-second digits are lost, e.g. 5123 becomes 5 when sent and 5000 here.
     */
    private fun updateNoteDate(noteEntity: NoteEntity) {
        if (noteEntity.dateCreate != null) noteEntity.dateCreate = noteEntity.dateCreate!! * 1000
        if (noteEntity.lastModified != null) noteEntity.lastModified = noteEntity.lastModified!! * 1000
    }

    /**
     * Shared by both attachment paths. The lambda passed to K builds a note for elementId from
     * response.attachment (its text, file link and id), and the one passed to X wraps that note in
     * a NoteEntityResult.
     */
    private fun mapSetAttachmentResponse(setAttachmentResponse: e<NoteWithAttachment>,
                                         elementId: String,
                                         fileUri: String?,
                                         fileDateCreate: Long, fileElementType: Int, queryUri: String): e<NoteResult> =
            setAttachmentResponse.K { response ->
                val localUri = fileUri ?: ""
                // getEntity is read when the response arrives, and the !! throws
                // NullPointerException if no account entity is present at that time.
                val accountEntity: AccountEntity = accountCurrentInteractor.getEntity()!!
                val repository: Repository? = accountEntity.getUserById(accountEntity.currentUserId)
                val localFileUri: String = Uri.fromFile(File(localUri)).toString()
                Uri.decode(localFileUri)
                val link: String = response.attachment.file.link
                val noteEntity: NoteEntity? = noteMapper.createNote(response.attachment.text, elementId, repository, fileElementType)
                noteEntity!!.link = link
                // fileDateCreate is stored as given, without the scaling that updateNoteDate
                // applies.
                noteEntity.dateCreate = fileDateCreate
                noteEntity.noteType = if (TextUtils.isEmpty(localUri) || !localUri.isBlank()) 5 else 4
                noteEntity.id = response.attachment.id
                val attachmentData = NoteAttachmentData()
                attachmentData.link = link
                attachmentData.text = noteEntity.text
                attachmentData.queryUri = queryUri
                // customObject carries the link, the mapped text and the caller's queryUri along
                // with the note.
                noteEntity.customObject = attachmentData
                e.U(noteEntity)
            }.X { result ->
                val noteResult = NoteEntityResult()
                noteResult.entity = result
                noteResult
            }

    /**
     * Sends the request with the file's uuids and creation time, then maps the attachment
     * response; fileUri, fileDateCreate, fileElementType and queryUri are used only in that
     * mapping.
     */
    override fun setNoteWithAttachment(fileName: String,
                                       fileUuid: String,
                                       versionUuid: String,
                                       dateCreate: Long,
                                       elementType: Int,
                                       elementId: String,
                                       fileUri: String?,
                                       fileDateCreate: Long,
                                       fileElementType: Int,
                                       queryUri: String): e<NoteResult> {
        val r = restRepository.setNoteWithAttachment(fileName, fileUuid, versionUuid, dateCreate, elementType, elementId)
        return mapSetAttachmentResponse(r, elementId, fileUri, fileDateCreate, fileElementType, queryUri)
    }

    /**
     * Uses the same mapping as setNoteWithAttachment, but the request carries an existing link in
     * place of the file and version uuids.
     */
    override fun setNoteWithAttachmentDriveOff(fileName: String,
                                               link: String,
                                               elementType: Int,
                                               elementId: String,
                                               fileUri: String?,
                                               fileDateCreate: Long,
                                               fileElementType: Int,
                                               queryUri: String): e<NoteResult>
            = mapSetAttachmentResponse(restRepository.setNoteWithAttachmentDriveOff(fileName, link, elementType, elementId), elementId, fileUri, fileDateCreate, fileElementType, queryUri)

    /**
     * NoteMapper builds the entity from the feed view model, and the repository's result, the
     * updated note's id in NoteRestRepositoryImpl, is returned unchanged.
     */
    override fun updateNote(model: FeedFlexibleItemTimelineViewModel<*>): e<String> {
        val entity: NoteEntity = noteMapper.updateNote(model)
        return restRepository.updateNote(entity)
    }

    override fun cancelMerge(hash: String): e<ReportEntity.Result> {
        return restRepository.cancelMerge(hash)
    }

    /**
     * The entities go to the REST repository as they are. NoteRestRepositoryImpl divides their
     * dates by 1000 in place, and nothing here converts them back.
     */
    fun createNotes(noteEntityList: MutableList<out NoteEntity>): e<MutableList<NoteEntity>> {
        return restRepository.createNotes(noteEntityList)
    }

    override fun uploadFile(elementId: String, elementType: String, file: MultipartBody.Part): e<UploadResult> = restRepository.uploadFile(elementId, elementType, file)
}
