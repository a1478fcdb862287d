package app.analytics

/**
 * Stands in for the app's analytics service (no outside service is reached here): every event
 * tracked is kept, in order, in this process, with its properties and the time it was tracked.
 */
object Analytics {

    /** One tracked event. */
    data class Event(val name: String, val properties: Map<String, Any?>, val time: Long)

    private val events = ArrayList<Event>()

    /** The events tracked so far, oldest first. */
    @JvmStatic
    val trackedEvents: List<Event>
        get() = synchronized(events) { ArrayList(events) }

    /** Tracks a named event (e.g. a screen opened or data shown). */
    @JvmStatic
    fun track(name: String) {
        track(name, emptyMap())
    }

    /** Tracks an event with its properties. */
    @JvmStatic
    fun track(name: String, properties: Map<String, Any?>) {
        synchronized(events) { events.add(Event(name, LinkedHashMap(properties), System.currentTimeMillis())) }
    }

    /** Tracks an event of this category with one value (e.g. "ACTIVITY" and the screen's name). */
    @JvmStatic
    fun logEvent(category: String, value: String?) {
        track(category, mapOf("value" to value))
    }

    /** What the tasks list's filters offer: the account's users. */
    fun getTaskFilterData(account: app.entity.AccountEntity): app.filters.FilterData = app.filters.FilterData.of(account)

    /** The notes of merged tasks. */
    fun transformList(tasks: List<app.task.TaskViewModel>): List<com.zalravo.prototype.presentation.models.note.NoteModel> =
        tasks.map { it.noteModel }

    /** A note as a task to save. */
    fun transform(note: com.zalravo.prototype.presentation.models.note.NoteModel): app.task.TaskViewModel =
        app.task.TaskViewModel(note)

    /** A note as a task to save (the tasks calendar's edited event). */
    fun toTask(note: com.zalravo.prototype.presentation.models.note.NoteModel): app.task.TaskViewModel = app.task.TaskViewModel(note)

    /** The note of a loaded task. */
    fun toNoteModel(task: app.task.TaskViewModel): com.zalravo.prototype.presentation.models.note.NoteModel = task.noteModel

    /** A note as an event of the tasks calendar's day. */
    fun toTaskEvent(note: com.zalravo.prototype.presentation.models.note.NoteModel): caltarex.dayview.TaskEvent = caltarex.dayview.TaskEvent(note)

    /** A loaded task (of the task editor) as its note; status 1 marks a completed task. */
    fun toModel(entity: app.note.NoteEntity): com.zalravo.prototype.presentation.models.note.NoteModel {
        val note = com.zalravo.prototype.presentation.models.note.NoteModel()
        note.id = entity.id
        note.text = entity.text
        note.completeTill = entity.completeTill
        note.duration = entity.duration
        note.elementId = entity.elementId
        note.elementType = entity.elementType ?: 0
        note.elementName = entity.elementName
        note.isCompleted = entity.status == 1
        note.taskResult = entity.result
        note.responsibleUser = entity.responsibleUser
        note.taskType = entity.taskType?.let { type -> app.entities.TaskType().also { it.id = type.id } }
        return note
    }
}
