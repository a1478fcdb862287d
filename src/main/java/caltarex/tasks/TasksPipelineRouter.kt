package caltarex.tasks

import androidx.fragment.app.FragmentActivity

/**
 * Navigation out of the tasks pipeline, from the activity the screen is in.
 */
class TasksPipelineRouter {

    var activity: FragmentActivity? = null
        private set

    fun attachActivity(activity: FragmentActivity?) {
        this.activity = activity
    }

    /** The tasks of a chosen day. */
    fun openTasksCalendar() {
        val activity = activity ?: return
        caltarex.tasksday.TasksDayFragment.show(activity)
    }
}
