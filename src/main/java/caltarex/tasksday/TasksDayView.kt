/*
 * Declares what TasksDayPresenter implements for the task day screen: filter reset, day requests,
 * saving an edited event, the auto-load flag, visible-month changes and navigating back.
 */
package caltarex.tasksday

import caltarex.calendar.DayRequest
import caltarex.dayview.TaskEvent
import app.mvp.BaseContract
import caltarex.routing.TasksDayRouter
import caltarex.taskscalendar.TasksDayContract

interface TasksDayView : BaseContract<TasksDayRouter, TasksDayContract> {
    fun resetFilters()
    fun submitRequest(dayRequest: DayRequest)
    fun saveEditEvent(dayViewEvent: TaskEvent)
    fun isAutoLoadEnabled(): Boolean
    fun setAutoLoadEnabled(isAutoLoadEnabled: Boolean)
    fun onVisibleMonthChanged(year: Int, month: Int)
    fun goBack()
}
