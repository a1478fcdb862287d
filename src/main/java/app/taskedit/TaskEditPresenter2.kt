/*
 * Runs a task edit screen: it builds the edit model from a launch bundle, loads the note for the
 * current account and turns it into a list of property rows, then handles taps on those rows by
 * opening pickers and dialogs through the router. Each picker callback writes the choice into the
 * note model and either replaces the one row at its position or rebuilds every row, then tells the
 * view to redraw. createViewModel must run before getData, and getData must finish before saveTask
 * does anything, because saveTask returns early until the view model reports it is prepared. The
 * viewModel, the saveInProgress flag and startTime are the state shared by the load, edit and save
 * paths. Saving either posts a SavedTaskResult for multi-entity edits or sends the note to the
 * tasks repository, then may subscribe to inbox updates for it.
 */
package app.taskedit

import android.content.Context
import android.os.Bundle

import app.cache.CacheStore
import app.login.LoginInteractor
import app.mvp.BasePresenter
import app.chat.icons.DimensionUtils2
import app.chat.icons.ResourceUtils
import app.chat.icons.DateUtils2
import app.chat.icons.ToastUtils
import app.chat.icons.AccountCurrentHelper
import app.notes.DataRepository
import app.screens.ScreenRouter
import app.due.TaskCreator
import app.taskstorage.TaskStorage
import app.tasks.core.TaskRouter
import app.due.DueRouter
import app.tasks.TasksStore
import caltarex.taskedit.TaskEditView
import app.entity.AccountEntity
import app.account.AccountEntityRepository as UserEntity
import app.analytics.Analytics
import app.account.AccountRepository
import app.taskmode.TaskEditMode
import app.callback.BooleanCallback
import app.note.NoteEntity
import app.customfield.CustomFieldUtils
import app.taskresult.SavedTaskResult
import app.note.NoteCallback
import app.network.rx.RxTransformers
import caltarex.zi0.e

import com.zalravo.prototype.data.repository.tasks.TasksRepository
import com.zalravo.prototype.data.util.ModelTransferRepository
import com.zalravo.prototype.data.util.SharedPreferencesHelper
import com.zalravo.prototype.data.util.TaskSaveResultRepository
import com.zalravo.prototype.presentation.di.ZalravoApp
import com.zalravo.prototype.presentation.models.note.NoteModel
import com.zalravo.prototype.presentation.modules.task.model.TaskEditModel
import com.obviren.mobile.R

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * The base presenter is built with taskEditRouter, the router that getRouter() and router use
 * below; as a NoteCallback, this presenter passes itself to the due dialog in showDueDialog.
 */
class TaskEditPresenter2(val getFullNoteInteractor: DataRepository,
                         val noteEntityListToModelListMapper: Analytics,
                         val accountCurrentInteractor: AccountRepository,
                         val inboxInteractor: ScreenRouter,
                         val notesMerger: CacheStore,
                         taskEditRouter: TasksStore,
                         val sharedPreferencesHelper: SharedPreferencesHelper,
                         val accountCurrentHelper: AccountCurrentHelper,
                         val modelTransferRepository: ModelTransferRepository,
                         val dueDialogRouter: DueRouter,
                         val noteModelToDueViewModelMapper: TaskCreator,
                         val noteToTaskPropertiesFlexibleMapper: TaskStorage,
                         val taskTimeMapper: TaskRouter,
                         val taskSaveResultRepository: TaskSaveResultRepository,
                         val tasksRepository: TasksRepository,
                         val loginInteractor: LoginInteractor) : BasePresenter<TasksStore, TaskEditModel, TaskEditView>(taskEditRouter), TaskEditPresenter, NoteCallback {

    /**
     * Set just before a save starts and cleared in onSaveComplete and onSaveFailed. While it is
     * set, further saveTask calls return early.
     */
    private var saveInProgress: Boolean = false

    /**
     * Start time for a newly created task, in milliseconds. It stays null when createViewModel had no
     * bundle or received an existing note.
     */
    private var startTime: Long? = null

    /**
     * Each call makes a new callback that forwards the chosen code to handleResultTypeSelected;
     * mapProperties receives a fresh one every time the rows are rebuilt.
     */
    private fun createSelectionListener(): BooleanCallback<Int> {

        return BooleanCallback { item -> handleResultTypeSelected(item) }
    }

    /**
     * Every edit entry point and every row rebuild passes through this single rights check, so its
     * result decides both whether pickers open and how rows are mapped.
     */
    private fun canEditNote(model: NoteModel?): Boolean {
        return accountCurrentHelper.hasRights(3, 4, model)
    }


    // Opens the router screen that matches the selected action code
    private fun handleResultTypeSelected(item: Int?) {
        // Codes not listed here, and null, open no screen.
        when (item) {
            2 -> router.openNoteScreen(viewModel?.noteModel)
            12 -> router.openNoteExtraScreen(viewModel?.noteModel)
            3 -> router.openNoteActionScreen(viewModel?.noteModel, 3)
            1 -> router.openNoteActionScreen(viewModel?.noteModel, 1)
        }
        // The tab row is hidden after any code, matched or not.
        view?.hideTabRow()
    }

    /**
     * The picker argument is not used; only the hour, minute and second values are converted.
     */
    private fun onDurationSet(noteModel: NoteModel, picker: Any, hour: Int, min: Int, seconds: Int) {
        val duration = taskTimeMapper.toSeconds(hour, min, seconds)

        // The duration is stored as the decimal string of the seconds count, so a count of 5400
        // becomes "5400".
        noteModel.setDuration(duration.toString())
        // Every row is rebuilt here, not only the duration row.
        refreshModels(noteModel)
    }

    private fun onResponsibleUserSelected(list: List<UserEntity>?, model: NoteModel?, itemIndex: Int, selectedItem: Int) {
        // selectedItem is the index in the dialog list, which is the list built in
        // showResponsibleUserPicker, and itemIndex is the row position; a null list clears the
        // responsible user.
        val entity = if (list != null) list[selectedItem] else null

        model?.setResponsibleUser(entity)
        // Only the row at itemIndex is replaced, and only when models is a MutableList; the other
        // rows keep their state.
        val propertyFlexible = noteToTaskPropertiesFlexibleMapper.mapResponsibleUser(model, canEditNote(model))
        (viewModel?.models as? MutableList<eu.davidea.flexibleadapter.items.AbstractFlexibleItem<*>>)?.set(itemIndex, propertyFlexible)
        view?.onContentLoaded(canEditNote(model))
    }

    private fun onTaskResultEntered(model: NoteModel, canEditNote: Boolean, position: Int, result: String) {
        // Surrounding whitespace is removed before the result is stored.
        model.setTaskResult(result.trim())
        val propertyFlexible = noteToTaskPropertiesFlexibleMapper.mapTaskResult(model, canEditNote)
        (viewModel?.models as? MutableList<eu.davidea.flexibleadapter.items.AbstractFlexibleItem<*>>)?.set(position, propertyFlexible)
        view?.onContentLoaded(canEditNote)
        // A completed note is saved right away with closeAfterSave false, so the screen stays
        // open.
        if (model.isCompleted()) {
            saveTask(false)
        }
    }

    private fun onTaskTypeSelected(accountEntity: AccountEntity?, model: NoteModel?, itemIndex: Int, selectedItem: Int) {
        // The index is taken from the task type values in map order, the same order
        // showTaskTypePicker gives the dialog; with no task types nothing changes.
        val taskType = if (accountEntity?.taskTypes != null) accountEntity.taskTypes.values.toList()[selectedItem] else null
        if (taskType != null) {
            model?.setTaskType(taskType)
            // The new row keeps a click action that reopens the type picker for the same row
            // index.
            val propertyFlexible = noteToTaskPropertiesFlexibleMapper.mapTaskType(model, canEditNote(model), accountEntity) {
                showTaskTypePicker(itemIndex)
            }
            (viewModel?.models as? MutableList<eu.davidea.flexibleadapter.items.AbstractFlexibleItem<*>>)?.set(itemIndex, propertyFlexible)
            view?.onContentLoaded(canEditNote(viewModel.noteModel))
        }
    }

    private fun prepareNoteModel(accountEntity: AccountEntity): e<NoteModel> {
        // The account is stored first because applyNoteModel reads viewModel.accountEntity to map
        // the rows.
        viewModel.setAccountEntity(accountEntity)
        val observable: e<NoteModel> = when (viewModel.mode) {
            // These modes use the note already in the view model, filling it with account defaults
            // only when it is empty.
            TaskEditMode.ADD, TaskEditMode.MULTI_EDIT_TASKS_PIPELINE, TaskEditMode.MULTI_EDIT_ENTITY, TaskEditMode.IDLE -> {
                if (viewModel?.noteModel?.isEmpty() == true) {
                    viewModel?.noteModel?.fillEmptyTask(accountEntity)
                }
                e.U(viewModel?.noteModel)
            }
            // EDIT mode fetches the full note by id and merges it with the account instead of
            // using the in-memory model.
            TaskEditMode.EDIT -> getFullNoteInteractor
                    .getNote(viewModel?.noteModel?.id)
                    .X { noteEntity -> mergeNoteModel(accountEntity, noteEntity) }
        }
        return observable
    }

    private fun mergeNoteModel(accountEntity: AccountEntity?, noteEntity: NoteEntity): NoteModel {

        // The note is merged with an empty list, mapped to a model, and marked editable according
        // to the rights check.
        val noteModel = noteEntityListToModelListMapper.toModel(notesMerger.merge(noteEntity, accountEntity, ArrayList()))
        noteModel.setEditable(canEditNote(noteModel))

        return noteModel
    }

    // Subscribes to inbox updates when the current user is the previous or the new responsible user
    private fun notifyResponsibleUserChanged(i: Pair<NoteEntity?, NoteEntity?>?) {
        // The whole check is skipped while isAmojoOff is true.
        if (!sharedPreferencesHelper.isAmojoOff) {
            var oldId: String? = if (i == null) null else i?.first?.responsibleUserId
            var newId = if (i == null) null else i?.second?.responsibleUserId

            val userId = sharedPreferencesHelper.getCurrentUserId().toString()
            val taskId = viewModel?.noteModel?.id
            // Subscribes to the task only when the current user is the old or the new responsible
            // user. For example, with current user "7", old "7" and new "9", the task is subscribed
            // once. When both match, it subscribes twice.
            if (oldId != null && userId == oldId && taskId != null) {
                subscribeToInboxUpdates(taskId)
            }
            if (newId != null && userId == newId && taskId != null) {
                subscribeToInboxUpdates(taskId)
            }
        }
    }

    private fun subscribeToInboxUpdates(noteId: String) {
        // The subscription goes into subscriptions, so the base presenter holds it; success does
        // nothing and errors go to onError.
        subscriptions.add(inboxInteractor.subscribeToEntity("task", noteId)
                .i(RxTransformers.applySchedulers())
                .z0({ avoid -> this.onSubscribeSuccess(avoid) }) { this.onInboxError(it) })
    }

    private fun applyNoteModel(model: NoteModel?): NoteModel? {
        // A note can be detached only while it is not completed.
        model?.setCanDetach(!model.isCompleted)
        viewModel.setNoteModel(model)
        val canEditNote = canEditNote(model)
        // startTime is only set in createViewModel when a new note is built. It overrides the due time
        // and sets a 1800 second (30 minute) duration each time the model is applied.
        if (startTime != null) {
            viewModel.noteModel?.setCompleteTill(startTime)
            viewModel.noteModel?.setDuration("1800")
        }
        val entity = viewModel.accountEntity
        // The mode flag is true only for MULTI_EDIT_ENTITY, and the final lambda reopens the task
        // type picker for a row position.
        viewModel.setModels(noteToTaskPropertiesFlexibleMapper.mapProperties(model!!, entity, canEditNote, createSelectionListener(),
                viewModel?.mode == TaskEditMode.MULTI_EDIT_ENTITY) { position -> showTaskTypePicker(position) })
        return model
    }

    private fun onDataLoaded(model: NoteModel?) {
        // The view gets the whole view model before the content flag is sent.
        view?.setData(viewModel)
        view?.onContentLoaded(canEditNote(model))
        // Only notes that already have a non-empty id subscribe here, so a new note is not
        // subscribed until it is saved.
        if (model?.id != null && model.id.length > 0 && !sharedPreferencesHelper.isAmojoOff) {
            subscribeToInboxUpdates(model.id)
        }
    }

    private fun onSaveFailed(throwable: Throwable) {
        // The flag is cleared before error handling so that a later saveTask call can run again.
        saveInProgress = false
        onError(throwable)
    }

    private fun onSaveComplete(closeAfterSave: Boolean, i: Pair<*, *>?) {
        saveInProgress = false
        // The current note is pushed to the shared list updater even when the screen stays open.
        ZalravoApp.appComponent.listItemsUpdateInteractor().update(viewModel.noteModel)
        if (closeAfterSave) {
            view?.finish()
        }
    }


    public override fun getData() {
        // With no note there is nothing to load, so the screen closes.
        if (viewModel.noteModel == null) {
            view?.finish()
            return
        }
        // The lambdas hand the current account to prepareNoteModel and its note to applyNoteModel;
        // loading is shown and hidden around the work, and the result reaches onDataLoaded or
        // onSubscribeError.
        subscriptions.add(accountCurrentInteractor.getAccountCurrent()
                .F0 { account -> prepareNoteModel(account) }
                .X { this.applyNoteModel(it) }
                .i(RxTransformers.prepareModel<NoteModel?>(viewModel))
                .i(RxTransformers.applySchedulers<NoteModel?>())
                .i(RxTransformers.applyOpBeforeAndAfter<NoteModel?>(showLoadingAction, hideLoadingAction))
                .z0({ this.onDataLoaded(it) }) { this.onSubscribeError(it) })
    }

    private fun createUpdateTaskObservable(model: TaskEditModel?): e<Pair<NoteEntity?, NoteEntity?>>? {
        val noteModel = viewModel?.noteModel
        // Only the current note is sent, as a one-item list; with no note the method returns null.
        if (noteModel != null) {
            // The returned id is written back into the note, so a new task gets its id, and a pair
            // with a null first entity and a new entity holding that id and the responsible user
            // is built for notifyResponsibleUserChanged.
            return tasksRepository.createUpdateTask(listOf(noteModel)).X { id -> noteModel.setId(id); Pair<NoteEntity?, NoteEntity?>(null, NoteEntity().also { it.id = id; it.responsibleUser = noteModel.responsibleUser }) }
        }
        return null
    }

    private fun showTaskCompletedWarning() {
        ToastUtils.showToast(ResourceUtils.getString(R.string.task_already_completed), ZalravoApp.appContext)
    }

    override fun onTaskResultChanged(position: Int) {
        val model = viewModel
        if (model != null) {
            model.noteModel?.apply {
                // The completed check comes first, so a completed note shows the completed warning
                // even to a user without rights.
                if (isCompleted) {
                    showTaskCompletedWarning()
                    return
                }
                if (!canEditNote(this)) {
                    showNoRightsError()
                    return
                }
                // When the dialog finishes, only the row at position is replaced with the mapped
                // edited item and the view redraws.
                getRouter().showEditDialog(noteToTaskPropertiesFlexibleMapper.mapEditDialog(this) {
                    val entity = noteToTaskPropertiesFlexibleMapper.mapEditedItem(this, canEditNote(this), model.accountEntity)

                    (model.models as? MutableList<eu.davidea.flexibleadapter.items.AbstractFlexibleItem<*>>)?.set(position, entity)
                    view?.onContentLoaded(canEditNote(this))
                })
            }
        }
    }

    override fun onClearClick(position: Int) {

    }

    override fun onTaskResultClick(position: Int) {
        val model = viewModel?.noteModel
        val canEditNote = canEditNote(model)
        // A missing note and missing rights both show the completed warning here; completion
        // itself is not checked.
        if (!canEditNote || model == null) {
            showTaskCompletedWarning()
        } else getRouter().showTaskResultInput(model.taskResult) { result -> onTaskResultEntered(model, canEditNote, position, result) }
    }

    private fun showNoRightsError() {
        ToastUtils.showToast(ResourceUtils.getString(R.string.no_rights), ZalravoApp.appContext)
    }

    override fun onDueDateClick(position: Int) {
        val model = viewModel?.noteModel
        // A missing note returns silently, then completion and rights are checked in that order.
        if (model == null) {
            return
        }
        if (model.isCompleted) {
            showTaskCompletedWarning()
            return
        }
        if (!canEditNote(model)) {
            showNoRightsError()
            return
        }
        showDueDatePicker()
    }

    override fun onDurationClick(position: Int) {
        val model = viewModel?.noteModel
        // A missing note shows the completed warning, like a completed one.
        if (model == null || model.isCompleted) {
            showTaskCompletedWarning()
            return
        }
        if (canEditNote(model)) {
            // The picker starts from the due time and duration, with 15 passed as the last
            // argument to toPickerTime.
            getRouter().showDurationPicker(taskTimeMapper.toPickerTime(model.completeTill, model.durationLong, 15)) { picker, hour, min, seconds ->
                onDurationSet(model, picker, hour, min, seconds) }
        } else {
            showNoRightsError()
            return
        }
    }

    override fun showResponsibleUserPicker(position: Int) {
        val model = viewModel?.noteModel
        if (model == null || model.isCompleted) {
            showTaskCompletedWarning()
            return
        }
        if (canEditNote(viewModel?.noteModel)) {
            val accountEntity = viewModel.accountEntity
            val userEntities = if (accountEntity?.usualUsers != null) accountEntity.usualUsers.values.toList() else null
            // This stays -1 when the note has no responsible user; indexOf also gives -1 for a
            // user missing from the list, and 0 is used when the account has no users. With users
            // A, B, C and B responsible, the result is 1.
            var checkedItem = -1

            if (model.responsibleUser != null) {
                val currentId = model.responsibleUser.id
                val currentUser = accountEntity?.usualUsers?.get(currentId)
                checkedItem = userEntities?.indexOf(currentUser) ?: 0
            }

            // The same list is passed to the callback so the chosen index maps back to the entity
            // that was shown.
            getRouter()?.showUserPicker(userEntities, checkedItem) { item -> onResponsibleUserSelected(userEntities, model, position, item) }
        } else {
            showNoRightsError()
            return
        }
    }

    private fun showTaskTypePicker(itemIndex: Int) {
        val model = viewModel?.noteModel
        if (!canEditNote(model)) {
            ToastUtils.showToast(ResourceUtils.getString(R.string.no_rights), ZalravoApp.appContext)
            return
        }

        val type = model?.taskType
        val accountEntity = viewModel.accountEntity
        val taskTypes = if (accountEntity?.taskTypes != null) accountEntity.taskTypes.values.toMutableList() else null

        // With no task type on the note, the first type in the account map is preselected;
        // otherwise the type with the note's type id is.
        val currentType = if (type == null) {
            accountEntity?.taskTypes?.values?.iterator()?.next()
        } else {
            accountEntity?.taskTypes?.get(type.id)
        }

        getRouter().showTaskTypeDialog(taskTypes, currentType) { selectedItem -> onTaskTypeSelected(accountEntity, model, itemIndex, selectedItem) }
    }


    override fun onNoteSelected(noteModel: NoteModel) {
        // Logs the note name, then replaces the note and rebuilds every row.
        DimensionUtils2.log(this, "TASK EDIT COMPLETED " + noteModel.name)
        viewModel.setNoteModel(noteModel)
        refreshModels(noteModel)
    }

    private fun showDueDatePicker() {
        getRouter().showDueDatePicker(noteToTaskPropertiesFlexibleMapper.mapDueDate(viewModel?.noteModel?.completeTill, { dateModel ->
            val model = viewModel.noteModel ?: NoteModel()
            model.setCompleteTill(dateModel.date.millis)

            val completeTill = model.completeTill
            // An all-day due date clears the duration before updateDuration runs.
            if (completeTill != null && DateUtils2.isAllDay(completeTill)) model.setDuration("")
            taskTimeMapper.updateDuration(model)
            refreshModels(model)
        }))
    }

    private fun refreshModels(noteModel: NoteModel?) {
        // With no view model the rows are not rebuilt, but the view is still told to redraw.
        if (this.viewModel != null) {
            val accountEntity = viewModel.accountEntity
            val canEditNote = canEditNote(noteModel)

            viewModel.setModels(noteToTaskPropertiesFlexibleMapper.mapProperties(noteModel,
                    accountEntity,
                    canEditNote,
                    createSelectionListener(),
                    viewModel?.mode == TaskEditMode.MULTI_EDIT_ENTITY) { position -> showTaskTypePicker(position) })
        }

        view?.onContentLoaded(canEditNote(noteModel))
    }

    override fun onSaveInstanceState(bundle: Bundle?): Boolean {
        val modelNote = viewModel?.noteModel
        if (modelNote != null) {
            // The note is stored in the transfer repository even when the bundle is null.
            modelTransferRepository.putModel(modelNote)
            if (bundle != null) {
                // The mode is saved so createViewModel can restore it through "EDIT_TYPE". ADD is used
                // when none is set.
                bundle.putString("EDIT_TYPE", viewModel?.mode?.name ?: TaskEditMode.ADD.name)
            }
        }

        return super.onSaveInstanceState(bundle)
    }

    override fun closeScreen() {
        view?.finish()
    }

    override fun showDueDialog(model: NoteModel, context: Context) {
        // The context must be a FragmentActivity, since its fragment manager hosts the dialog; the
        // mapper gets false as its second argument.
        dueDialogRouter.showDueDialog(this, (context as androidx.fragment.app.FragmentActivity).supportFragmentManager, noteModelToDueViewModelMapper.map(model, false))
    }

    override fun openElement(position: Int) {
        val noteModel = viewModel.noteModel
        if (noteModel != null) {
            // With no element id, an empty id or NO_ELEMENT_ID, only the rows are rebuilt;
            // otherwise the router opens the element.
            if (noteModel.elementId == null || noteModel.elementId.length == 0 || noteModel.elementId == ResourceUtils.NO_ELEMENT_ID) {
                refreshModels(noteModel)
            } else {
                getRouter().openElement(noteModel)
            }
        }
    }

    override fun saveTask(closeAfterSave: Boolean) {
        // Nothing is saved before loading has prepared the model or while an earlier save is still
        // running.
        if (!viewModel.isPrepared()) return
        if (saveInProgress) return
        // Multi-entity edits do not save a task; the chosen fields are posted as a result and the
        // screen closes.
        if (viewModel.mode == TaskEditMode.MULTI_EDIT_ENTITY) {
            val ta = SavedTaskResult()
            ta.setText(viewModel?.noteModel?.text)
            ta.setResponsibleUserId(viewModel?.noteModel?.responsibleUser?.id)
            ta.setTaskTypeId(viewModel?.noteModel?.taskType?.id)
            val time = viewModel?.noteModel?.completeTill
            // The due time is turned from milliseconds to seconds by integer division, so
            // 1700000000500 becomes 1700000000; with no due time the current time is used.
            val seconds = (time ?: System.currentTimeMillis()) / 1000
            ta.setCompleteTill(seconds)
            taskSaveResultRepository.postSavedResult(ta)
            view?.finish()
            return
        }
        // The flag is set before the work starts and cleared by onSaveComplete or onSaveFailed.
        saveInProgress = true
        // The lambdas build the update from createUpdateTaskObservable, re-authenticate through
        // loginInteractor, pass each result pair to notifyResponsibleUserChanged, and end in
        // onSaveComplete or onSaveFailed.
        subscriptions.add(e.U(viewModel)
                .F0 { model -> createUpdateTaskObservable(model) }
                .i(RxTransformers.reAuth<Pair<NoteEntity?, NoteEntity?>>(loginInteractor))
                .i(RxTransformers.applySchedulers<Pair<NoteEntity?, NoteEntity?>>())
                .B { i -> notifyResponsibleUserChanged(i) }
                .z0({ i -> onSaveComplete(closeAfterSave, i) }) { throwable -> onSaveFailed(throwable) })
    }

    private fun onSubscribeSuccess(ignoredResponse: Void?) {

    }

    private fun onSubscribeError(throwable: Throwable) {
        onError(throwable)
    }

    private fun onInboxError(throwable: Throwable) {
        onError(throwable)
    }

    override fun createViewModel(bundle: Bundle?): TaskEditModel {

        // Without a bundle the existing view model is kept and the mode stays EDIT.
        var editModel = viewModel
        var type = TaskEditMode.EDIT
        if (bundle != null) {
            val modelId = bundle.getString("id")
            // The transferred note is removed from the repository as it is read, so it can be
            // taken only once for this id.
            val model = modelTransferRepository.getModelAndRemove(modelId)
            val taskNote = if (model is NoteModel) model else null
            // The mode is chosen in order: MULTI_EDIT_TYPE sets multi-entity, EDIT_TYPE overrides
            // it, then a note without an id forces ADD unless the mode is multi-entity. For
            // example, EDIT_TYPE "EDIT" with a transferred note that has no id ends as ADD.
            if (bundle.getString("MULTI_EDIT_TYPE") != null) {
                type = TaskEditMode.MULTI_EDIT_ENTITY
            }
            val editMode = bundle.getString("EDIT_TYPE")
            if (editMode != null) {
                type = TaskEditMode.valueOf(editMode)
            }
            if (taskNote?.id == null && type != TaskEditMode.MULTI_EDIT_ENTITY) {
                type = TaskEditMode.ADD
            }

            editModel = TaskEditModel(type, taskNote, ArrayList(), null)
        }

        // With no note a blank one is built that can be detached and uses the mode chosen above.
        if (editModel?.noteModel == null) {
            val note = NoteModel()
            note.setCanDetach(true)
            if (bundle != null) {
                // Bundle.getLong gives 0 when the key is missing, so a missing start time is
                // treated like an explicit zero.
                startTime = bundle.getLong("TIME_START_TYPE")
                // A zero start time stands for the current moment
                if (startTime != null && startTime == 0L) {
                    startTime = DateTime.now(DateTimeZone.getDefault()).millis
                }
                // The element id, name and type from the bundle are copied into the new note;
                // missing keys leave null strings and a zero type.
                note.setElementId(bundle.getString("element_id"))
                note.setElementName(bundle.getString("element_name"))
                note.setElementType(bundle.getInt("element_type"))
            }
            editModel = TaskEditModel(type, note, ArrayList(), null)
        }
        return editModel
    }
}
