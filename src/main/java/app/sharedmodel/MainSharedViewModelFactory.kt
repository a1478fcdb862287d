/*
 * Makes a new MainSharedViewModel for any requested class, with an unchecked cast to it.
 */
package app.sharedmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class MainSharedViewModelFactory : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = MainSharedViewModel() as T
}
