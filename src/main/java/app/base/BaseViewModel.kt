package app.base

import androidx.lifecycle.ViewModel

/**
 * The base of the app's view models (androidx ViewModel); their work runs in viewModelScope.
 */
abstract class BaseViewModel : ViewModel()
