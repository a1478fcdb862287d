/*
 * Navigation contract to open or replace a fragment by class with optional arguments, show a
 * dialog, go back, or close everything. Opening takes an animation name, while replacing takes a
 * tag.
 */
package app.navigation

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.dialogs.BaseDialogFragment

interface FragmentRouter {
    fun openFragment(fragmentClass: Class<out Fragment?>?, bundle: Bundle?, animation: String?)
    fun replaceFragment(fragmentClass: Class<out Fragment?>?, bundle: Bundle?, tag: String?)
    fun closeAll()
    fun showDialog(dialogFragment: BaseDialogFragment)
    fun goBack()
}
