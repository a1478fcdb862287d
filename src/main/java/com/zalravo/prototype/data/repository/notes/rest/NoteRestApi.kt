/*
 * Declares the note calls as Retrofit methods, each returning e of the parsed answer. Paths begin
 * with a slash, so Retrofit resolves them from the host root, not below any path of the base URL.
 * The JSON batch calls carry a NotePostPack, whose notes object holds an add or an update list.
 * The PHP calls send form or multipart fields instead.
 */
package com.zalravo.prototype.data.repository.notes.rest

import caltarex.zi0.e
import app.attachment.NoteWithAttachment
import app.attachment.UploadResult
import app.report.ReportResponse

import com.zalravo.prototype.data.pojo.ResponseEntity
import com.zalravo.prototype.data.repository.notes.rest.model.NotePostBody
import com.zalravo.prototype.data.repository.notes.rest.model.NotePostMergeModel
import com.zalravo.prototype.data.repository.notes.rest.model.NotePostPack

import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path

/**
 * The timeline notes endpoints, built through RetrofitApiFactory: notes added or changed in a
 * batch (under "add" or "update"), a catalog element's notes, a note made from an uploaded file or
 * a drive link, and the cancel of a merge.
 */
interface NoteRestApi {

    @POST("/private/api/v2/json/{type}/set")
    fun setNotes(@Path("type") type: String, @Body pack: NotePostPack): e<ResponseEntity<NotePostBody>>

    /**
     * Same path and body type as setNotes. Only whether the pack's notes hold an update list
     * rather than an add list tells the server which call it is.
     */
    @POST("/private/api/v2/json/{type}/set")
    fun updateNotes(@Path("type") type: String, @Body pack: NotePostPack): e<ResponseEntity<NotePostBody>>

    /**
     * A null elementId cannot fill the path, so Retrofit fails the call instead of sending it.
     */
    @POST("/private/api/v2/json/{type}/{id}/notes/set")
    fun setInvoiceNotes(@Path("type") type: String, @Path("id") elementId: String?, @Body pack: NotePostPack): e<ResponseEntity<NotePostBody>>

    @FormUrlEncoded
    @POST("/private/notes/edit2.php")
    fun setNoteWithAttachment(@Field("ACTION") action: String, @Field("BODY") fileName: String,
                              @Field("FILE_UUID") fileUuid: String, @Field("VERSION_UUID") versionUuid: String,
                              @Field("DATE_CREATE") dateCreate: Long, @Field("ELEMENT_TYPE") elementType: Int,
                              @Field("ELEMENT_ID") elementId: String): e<NoteWithAttachment>

    /**
     * Same form as setNoteWithAttachment, but the file is named by LINK instead of by FILE_UUID
     * and VERSION_UUID.
     */
    @FormUrlEncoded
    @POST("/private/notes/edit2.php")
    fun setNoteWithAttachmentDriveOff(@Field("ACTION") action: String, @Field("BODY") fileName: String,
                                      @Field("LINK") link: String, @Field("ELEMENT_TYPE") elementType: Int,
                                      @Field("ELEMENT_ID") elementId: String): e<NoteWithAttachment>

    @POST("/ajax/merge/cancel")
    fun cancelMerge(@Body body: NotePostMergeModel): e<ResponseEntity<ReportResponse>>

    @Multipart
    @POST("/private/notes/upload.php")
    fun uploadFile(@Part("ACTION") action: String, @Part("ELEMENT_ID") elementId: String,
                   @Part("ELEMENT_TYPE") elementType: String, @Part file: MultipartBody.Part): e<UploadResult>
}
