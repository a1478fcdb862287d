package app.navigation

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.dialogs.BaseDialogFragment
import app.fileupload.DownloadFileRestRepository
import app.fileupload.ErrorCallback
import app.fileupload.ProgressCallback
import com.zalravo.prototype.data.util.ModelTransferRepository
import com.obviren.mobile.R
import java.lang.ref.WeakReference
import java.util.Locale

/**
 * Router of a screen that works through the activity it is attached to: fragments go into that
 * activity's fragment container, links and addresses open in outside apps. While detached every
 * call does nothing, so a late callback never touches a dead activity.
 */
open class BaseRouter : Router, FragmentRouter {

    private var activityRef: WeakReference<Activity>? = null

    val activity: Activity?
        get() = activityRef?.get()

    val fragmentManager: FragmentManager?
        get() = (activity as? FragmentActivity)?.supportFragmentManager

    /**
     * The view of the attached activity that holds the screen's fragments.
     */
    open val containerId: Int
        get() = R.id.fragment_container

    override fun attach(activity: Activity) {
        activityRef = WeakReference(activity)
    }

    override fun detach() {
        activityRef = null
    }

    /**
     * Adds the fragment over the current one; back returns to the previous fragment.
     */
    override fun openFragment(fragmentClass: Class<out Fragment?>?, bundle: Bundle?, animation: String?) {
        val manager = fragmentManager ?: return
        val fragment = newFragment(manager, fragmentClass ?: return, bundle)
        manager.beginTransaction()
            .setTransition(androidx.fragment.app.FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            .add(containerId, fragment, animation)
            .addToBackStack(animation)
            .commitAllowingStateLoss()
    }

    /**
     * Puts the fragment in place of the current one, without a back stack entry.
     */
    override fun replaceFragment(fragmentClass: Class<out Fragment?>?, bundle: Bundle?, tag: String?) {
        val manager = fragmentManager ?: return
        val fragment = newFragment(manager, fragmentClass ?: return, bundle)
        manager.beginTransaction()
            .replace(containerId, fragment, tag)
            .commitAllowingStateLoss()
    }

    /**
     * Pops every fragment opened with openFragment.
     */
    override fun closeAll() {
        val manager = fragmentManager ?: return
        if (manager.backStackEntryCount > 0 && !manager.isStateSaved) {
            manager.popBackStack(manager.getBackStackEntryAt(0).id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }

    override fun showDialog(dialogFragment: BaseDialogFragment) {
        val manager = fragmentManager ?: return
        dialogFragment.show(manager, dialogFragment.javaClass.simpleName)
    }

    override fun goBack() {
        activity?.onBackPressed()
    }

    /**
     * Opens the link in an outside app; a link no app can open is dropped.
     */
    open fun openLink(link: String?) {
        val activity = activity ?: return
        if (link.isNullOrEmpty()) return
        val uri = Uri.parse(if (Uri.parse(link).scheme == null) "http://$link" else link)
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: ActivityNotFoundException) {
        }
    }

    /**
     * Shows the point in a maps app, captioned with the address. Locale.ENGLISH keeps '.' as the
     * decimal separator that the geo URI needs.
     */
    open fun openMap(address: String?, latitude: Double, longitude: Double) {
        val activity = activity ?: return
        val geo = String.format(Locale.ENGLISH, "geo:%1\$f,%2\$f?q=%1\$f,%2\$f(%3\$s)", latitude, longitude, address)
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(geo)))
        } catch (e: ActivityNotFoundException) {
        }
    }

    private fun newFragment(manager: FragmentManager, fragmentClass: Class<out Fragment?>, bundle: Bundle?): Fragment {
        val fragment = manager.fragmentFactory.instantiate(fragmentClass.classLoader!!, fragmentClass.name)
        fragment.arguments = bundle
        return fragment
    }

    /**
     * Where the router leaves the models that the screens it opens pick up; set by the routers
     * that pass models on.
     */
    var modelTransferRepository: ModelTransferRepository? = null

    /**
     * Opens the card of an entity by its EntityTypes code and id (text is its caption) in the
     * attached activity, through the opener the component gives the router (the activity
     * navigator's card openers); without one nothing opens.
     */
    var entityCardOpener: ((Activity, Int, String) -> Unit)? = null

    open fun openEntity(type: Int, id: String, text: String?) {
        val activity = activity ?: return
        entityCardOpener?.invoke(activity, type, id)
    }

    /**
     * Downloads the file at url as name (with format appended when not empty) through the
     * downloader the component gives the router, reporting progress and failure.
     */
    var downloadFileRestRepository: DownloadFileRestRepository? = null

    open fun downloadFile(url: String, name: String, format: String, errorCallback: ErrorCallback, progressCallback: ProgressCallback) {
        downloadFileRestRepository?.download(url, name, format, errorCallback, progressCallback)
    }
}
