package app.navigation

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.auth.mfa.MfaCodeFragment
import app.registration2.RegistrationFragment
import com.obviren.mobile.R
import com.zalravo.prototype.presentation.view.activity.MainActivity
import javax.inject.Inject

/**
 * The sign-in screens' navigator inside LoginActivity: registration and the confirmation-code
 * screen take the login form's place in its container (back returns to the form), and an open
 * session goes on to the main screen in a fresh task.
 */
class LoginNavigatorImpl @Inject constructor() : LoginNavigator {

    override fun navigate(activity: FragmentActivity) {
        show(activity, RegistrationFragment.newInstance(), RegistrationFragment.tag)
    }

    override fun navigateToChallenge(activity: FragmentActivity, login: String, challenge: String) {
        show(activity, MfaCodeFragment.newInstance(login, challenge), MfaCodeFragment::class.java.simpleName)
    }

    override fun navigateToMain(context: Context) {
        val intent = Intent(context, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        context.startActivity(intent)
    }

    override fun openFragment(activity: FragmentActivity) {
        navigateToMain(activity)
    }

    override fun closeFragment(activity: FragmentActivity) {
        activity.supportFragmentManager.popBackStack()
    }

    private fun show(activity: FragmentActivity, fragment: Fragment, tag: String) {
        activity.supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment, tag)
            .addToBackStack(tag)
            .commit()
    }
}
