package app.base

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.viewbinding.ViewBinding
import app.di.HelpComponent
import app.navigation.BaseRouter
import com.zalravo.prototype.presentation.di.ZalravoApp

/**
 * A help center screen shown from its view binding. Its router works in the activity the screen is
 * attached to and puts the pages it opens in the view hostId.
 */
abstract class UiFragment<VB : ViewBinding>(
    bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> VB,
    @IdRes private val hostId: Int
) : BaseFragment<VB, HelpComponent>(bindingInflater) {

    val router: BaseRouter = object : BaseRouter() {
        override val containerId: Int
            get() = hostId
    }

    override fun createComponent(): HelpComponent = ZalravoApp.appComponent

    override fun onAttach(context: Context) {
        super.onAttach(context)
        router.attach(requireActivity())
    }

    override fun onDetach() {
        router.detach()
        super.onDetach()
    }
}
