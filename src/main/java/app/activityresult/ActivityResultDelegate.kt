package app.activityresult

import android.app.Activity
import android.content.Intent

/**
 * Hands the results of the activities a screen started to whoever asked for them (a section of a
 * card, a dialog), by request code. The screen attaches itself while it is started and releases the
 * delegate when it is destroyed.
 */
class ActivityResultDelegate {

    fun interface ResultListener {
        fun onActivityResult(resultCode: Int, data: Intent?)
    }

    var activity: Activity? = null
        private set

    private val listeners = HashMap<Int, ResultListener>()

    fun attach(activity: Activity) {
        this.activity = activity
    }

    /**
     * The listener gets the result of the activity started with this request code.
     */
    fun register(requestCode: Int, listener: ResultListener) {
        listeners[requestCode] = listener
    }

    /**
     * Hands the result to the listener of its request code; a result nobody asked for is dropped.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        listeners.remove(requestCode)?.onActivityResult(resultCode, data)
    }

    fun release() {
        listeners.clear()
        activity = null
    }
}
