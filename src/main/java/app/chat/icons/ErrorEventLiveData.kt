package app.chat.icons

import androidx.lifecycle.MutableLiveData

/**
 * Live data of one-off events (errors and results of a request) that a screen shows once.
 */
class ErrorEventLiveData<T> : MutableLiveData<T>()
