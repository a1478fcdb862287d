/*
 * Base router with note-related navigation. It can open a location in a map app, start the
 * multi-action status service with a job id and type, and open the task screen for a note.
 * Subclasses must supply showFragment.
 */
package note.actions

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentManager
import app.navigation.BaseRouter
import com.zalravo.prototype.presentation.di.ZalravoApp
import com.zalravo.prototype.presentation.models.note.NoteModel
import com.zalravo.prototype.presentation.modules.multiedit.service.MultiactionsStatusService
import com.zalravo.prototype.presentation.view.activity.TaskActivity
import java.util.Locale

abstract class BaseNoteActivity : BaseRouter() {
    override fun openMap(address: String?, latitude: Double, longitude: Double) {
        // Locale.ENGLISH keeps "." as the decimal separator. For example, latitude 1.5 and
        // longitude 2.25 give geo:1.500000,2.250000?q=1.500000,2.250000(...) with the address
        // inside the parentheses; a null address prints as "null".
        val sb = String.format(Locale.ENGLISH, "geo:%1\$f,%2\$f?q=%1\$f,%2\$f(%3\$s)", latitude, longitude, address)
        activity?.startActivity(Intent("android.intent.action.VIEW", Uri.parse(sb)))
    }

    fun startMultiactionService(jobId: Int, type: Int) {
        val instance = ZalravoApp
        // Built on the application context, so starting the service does not depend on activity
        // being set.
        val intent = Intent(instance.appContext, MultiactionsStatusService::class.java)
        intent.putExtra("jobId", jobId)
        intent.putExtra("multiactionType", type)
        instance.appContext.startService(intent)
    }

    abstract fun showFragment(fragmentManager: FragmentManager)

    open fun openTask(noteModel: NoteModel) {
        val intent = Intent(activity, TaskActivity::class.java)
        intent.putExtra("id", noteModel.id)
        // The model is put into the model transfer repository before the activity starts, alongside the id extra.
        modelTransferRepository?.putModel(noteModel)
        activity?.startActivity(intent)
    }
}
