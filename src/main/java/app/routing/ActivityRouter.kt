package app.routing

import android.app.Activity
import android.content.Intent
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.navigation.BaseRouter
import com.zalravo.prototype.presentation.modules.catalogs.card.view.CatalogListElementEditActivity
import com.zalravo.prototype.presentation.models.contact.ContactModel
import com.zalravo.prototype.presentation.models.contact.FullContactModel
import com.zalravo.prototype.presentation.modules.contact.card.ContactCardActivity
import com.zalravo.prototype.presentation.di.ZalravoApp
import com.zalravo.prototype.presentation.modules.catalogs.presentation.model.CatalogListElementModel
import javax.inject.Inject

/**
 * Router of the main screen: shows whole-screen fragments in the attached activity's container.
 */
open class ActivityRouter @Inject constructor() : BaseRouter() {

    /**
     * Puts the fragment, with the given arguments, in place of the screen's content; the tag names
     * it in the fragment manager. Does nothing for another activity than the attached one.
     */
    fun showFragment(activity: Activity, fragmentClass: Class<out Fragment>, tag: String, vararg args: Pair<String, Any?>) {
        if (activity !== this.activity) return
        replaceFragment(fragmentClass, bundleOf(*args), tag)
    }

    /**
     * Closes the whole-screen fragment shown under the tag, with whatever was opened over it.
     * Does nothing for another activity than the attached one, or once its state is saved.
     */
    fun popBackStackTo(activity: Activity, tag: String) {
        if (activity !== this.activity) return
        val manager = fragmentManager ?: return
        if (manager.isStateSaved) return
        manager.popBackStackImmediate(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        manager.findFragmentByTag(tag)?.let { manager.beginTransaction().remove(it).commitNow() }
    }

    /**
     * Opens a catalog element in the element editor; the model goes to the screen through the
     * model transfer repository, as the navigator's catalog links do. The type is the catalog's.
     */
    fun openCatalogElement(model: CatalogListElementModel, type: String?) {
        val activity = activity ?: return
        modelTransferRepository?.putModel(model)
        activity.startActivity(Intent(activity, CatalogListElementEditActivity::class.java).putExtra("id", model.id))
    }

    /**
     * Downloads the file (its id names where it came from) and offers it to the apps that view
     * its type; the download's failure and progress go to the given callbacks.
     */
    fun openFile(id: String, name: CharSequence, url: String, onError: (Throwable) -> Unit, onProgress: (Long, Long) -> Unit) {
        ZalravoApp.appComponent.downloadFileRestRepository()
            .download(id, url, name.toString(), { onError(it) }, { loaded, total -> onProgress(loaded, total) }, true)
    }

    /**
     * Opens the contact's card; the model goes to the screen through the model transfer
     * repository, as the navigator's contact links do.
     */
    fun openContact(model: ContactModel) {
        val activity = activity ?: return
        modelTransferRepository?.putModel(FullContactModel(model))
        activity.startActivity(Intent(activity, ContactCardActivity::class.java).putExtra("id", model.id))
    }
}
