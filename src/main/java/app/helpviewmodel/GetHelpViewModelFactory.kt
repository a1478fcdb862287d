/*
 * Makes a GetHelpViewModel over the given preferences, whatever ViewModel class is requested.
 */
package app.helpviewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zalravo.prototype.data.util.SharedPreferencesHelper

class GetHelpViewModelFactory(private val preferences: SharedPreferencesHelper) : ViewModelProvider.Factory {
    /**
     * The cast is not checked against modelClass.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = GetHelpViewModel(preferences) as T
}
