package app.navigation

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * Router of one card section: the card's router finds it by the section's tag, and it makes the
 * section's fragment from the card's arguments, to be shown under that tag.
 */
abstract class BaseActivity2 : BaseRouter() {

    abstract fun createFragment(arguments: Bundle?): Fragment?

    abstract fun getSectionTag(): String
}
