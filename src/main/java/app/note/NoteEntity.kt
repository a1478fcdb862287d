package app.note

import app.account.AccountEntityRepository
import app.account.TaskTypeEntity
import java.io.Serializable

/**
 * One timeline entry of a card (a note, task, call, message, status change ...) as the server
 * gives it: dates in milliseconds, the card it belongs to, its users, and the type-specific data in
 * customObject. Notes of special kinds extend it.
 */
open class NoteEntity : Serializable {

    var id: String? = null
    var accountId: String? = null
    var groupId: String? = null
    /** The server's note type code; -1 marks a note merged into another. */
    var noteType: Int? = null
    /** The kind of entry ("task", "note" ...). */
    var type: String? = null
    var text: String? = null
    var link: String? = null
    /** The result text a completed task was closed with. */
    var result: String? = null
    var duration: String? = null
    var status: Int? = null
    var dateCreate: Long? = null
    var lastModified: Long? = null
    var completeTill: Long? = null
    var elementId: String? = null
    var elementType: Int? = null
    var elementName: String? = null
    /** The entity type of the card whose timeline holds the entry. */
    var entityType: Int = 0
    var createdUser: AccountEntityRepository? = null
    var responsibleUser: AccountEntityRepository? = null
    val responsibleUserId: String?
        get() = responsibleUser?.id
    var taskType: TaskTypeEntity? = null
    var customObject: Any? = null
    var isCompletable: Boolean = false
    var isEditable: Boolean = false
    var isSupported: Boolean = true
    var hasLinkedEntity: Boolean = false
    @set:JvmName("setIsForDelete")
    var isForDelete: Boolean = false
}
