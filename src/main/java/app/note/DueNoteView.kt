/*
 * Declares the view contract for due notes. It joins BaseContract over DueNoteData and
 * DueNoteState, item binding of DueNoteState and note selection from NoteCallback, and adds
 * pickers, refresh, due-item binding and edited-note handling.
 */
package app.note

import androidx.fragment.app.FragmentActivity as f
import app.mvp.BaseContract
import app.base.ItemBindingView
import app.mvp.LeadActivityPresenter
import app.duedata.DueNoteData
import app.duestate.DueNoteState
import com.zalravo.prototype.presentation.models.note.NoteModel
import com.zalravo.prototype.presentation.modules.leads.due.model.DueFlexibleItemViewModel

interface DueNoteView : BaseContract<DueNoteData, DueNoteState>, ItemBindingView<DueNoteState>,
    NoteCallback {

    fun showDatePicker()
    fun showTimePicker()

    fun onRefresh()
    override fun bindItem(presenter: LeadActivityPresenter<*, *>)
    fun bindDueItem(activity: f, item: DueFlexibleItemViewModel)
    fun onNoteEdited(noteModel: NoteModel)
}
