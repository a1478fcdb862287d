package app.chat.icons

import caltarex.t1.t

/**
 * Live data of one-off events (errors and results of a request) that a screen shows once.
 */
class ErrorEventLiveData<T> : t<T>()
