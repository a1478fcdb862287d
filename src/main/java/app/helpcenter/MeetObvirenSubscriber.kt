package app.helpcenter

import android.content.Context
import androidx.fragment.app.Fragment
import app.navigation.BaseRouter
import app.navigation.FragmentRouter

/**
 * The help-center screen among the main activity's fragments. Its pages, and the screens that
 * links in its content open (ScreenNavigator), go through hCRouter, which works in the activity
 * the screen is attached to.
 */
open class MeetObvirenSubscriber : Fragment() {

    private val router = BaseRouter()

    val hCRouter: FragmentRouter
        get() = router

    override fun onAttach(context: Context) {
        super.onAttach(context)
        router.attach(requireActivity())
    }

    override fun onDetach() {
        router.detach()
        super.onDetach()
    }
}
