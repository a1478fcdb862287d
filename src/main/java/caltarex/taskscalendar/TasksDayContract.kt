package caltarex.taskscalendar

import app.view.BaseView
import caltarex.dayview.TaskEvent
import com.zalravo.prototype.presentation.modules.tasknew.model.TasksDayViewModel

/**
 * The tasks-by-day screen: a month calendar marking the days that have tasks, and the day's tasks
 * as events.
 */
interface TasksDayContract : BaseView<TasksDayViewModel> {
    /**
     * Takes a newly built model (after the task filters changed).
     */
    fun setViewModel(viewModel: TasksDayViewModel)

    /**
     * The model's events changed; the day view redraws them.
     */
    fun notifyDataChanged()

    /**
     * The model's days-with-tasks cache changed; the calendar redraws its marks.
     */
    fun onCalendarUpdated()

    /**
     * One task changed elsewhere; its event is redrawn.
     */
    fun updateEvent(event: TaskEvent)

    fun refreshView()
}
