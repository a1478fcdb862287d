package app.filepick

import android.content.Context

/**
 * Receives the picked path, with a Context for acting on it.
 */
interface PickerCallback {

    fun onPicked(path: String, context: Context)
}
