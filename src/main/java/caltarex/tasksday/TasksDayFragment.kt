/*
 * Shows one day's tasks in a full-screen dialog with previous and next buttons, and leaves loading
 * to a TasksDayPresenter built from the app component. The presenter later hands over a model
 * through setViewModel, which starts the first request through showDay. Each showDay draws the
 * events already loaded and submits a DayRequest for that day. Every contract callback redraws on
 * the main thread from the model's events, filtered to the day.
 */
package caltarex.tasksday

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import app.analytics.Analytics
import app.chat.icons.DimensionUtils
import app.view.BaseView
import caltarex.calendar.DayRequest
import caltarex.dayview.TaskEvent
import caltarex.filters.FilterItemsBuilder
import caltarex.routing.TasksDayRouter
import caltarex.taskscalendar.TasksDayContract
import com.obviren.mobile.R
import com.zalravo.prototype.presentation.di.ZalravoApp
import com.zalravo.prototype.presentation.modules.tasknew.model.TasksDayViewModel
import org.joda.time.DateTime

/**
 * The tasks of one day (the tasks calendar's day view): the chosen day, its tasks by due time, and
 * the previous and next day; the day's tasks load once the task filters are there.
 */
class TasksDayFragment : DialogFragment(), TasksDayContract, TasksDayRouter {

    lateinit var presenter: TasksDayPresenter
    var viewModel: TasksDayViewModel? = null
        private set
    private var day: DateTime = DateTime.now()

    private var title: TextView? = null
    private var list: ListView? = null
    private var empty: TextView? = null
    private var progress: ProgressBar? = null
    private var rows: ArrayAdapter<String>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Material_Light_NoActionBar)
        // Without a day argument, the day stays at the moment the fragment was built.
        arguments?.let { args -> if (args.containsKey(ARG_DAY)) day = DateTime(args.getLong(ARG_DAY)) }
        val component = ZalravoApp.appComponent
        presenter = TasksDayPresenter(this, component.tasksPipelineContract(), component.filterDashboardController(),
            FilterItemsBuilder(), component.accountChangedHandler(), Analytics, component.sharedPreferencesHelper(),
            component.listItemsUpdateInteractor(), component.loginInteractor(), component.createAndUpdateNotesInteractor())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_tasks_day, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        title = view.findViewById(R.id.day_title)
        list = view.findViewById(R.id.day_tasks)
        empty = view.findViewById(R.id.day_empty)
        progress = view.findViewById(R.id.progress)
        rows = ArrayAdapter<String>(requireContext(), android.R.layout.simple_list_item_1, ArrayList())
        list?.adapter = rows
        // Each tap moves one calendar day from the day shown, for example from 10.03 to 09.03, and
        // reloads through showDay.
        view.findViewById<View>(R.id.day_previous)?.setOnClickListener { showDay(day.minusDays(1)) }
        view.findViewById<View>(R.id.day_next)?.setOnClickListener { showDay(day.plusDays(1)) }
        // The view is attached before onCreate so the presenter can call back into it as it
        // starts.
        presenter.attachView(this)
        presenter.onCreate(savedInstanceState, arguments)
        showLoading()
    }

    override fun onDestroyView() {
        presenter.detachView()
        super.onDestroyView()
    }

    override fun onDestroy() {
        presenter.onDestroy()
        super.onDestroy()
    }

    /** The tasks of another day: those already loaded show at once, the others once they come. */
    fun showDay(newDay: DateTime) {
        day = newDay
        // Before the first model arrives, only the day is kept; setViewModel later calls showDay
        // with it, so a day picked early is not lost.
        val model = viewModel ?: return
        model.currentDay.value = day
        showLoading()
        showEvents()
        // The request covers the start to the end of the chosen day under the model's current
        // filter.
        presenter.submitRequest(DayRequest(model.filter, DimensionUtils.getStartOfDay(day), DimensionUtils.getEndOfDay(day)))
    }

    /** The day's tasks among the loaded ones, by due time. */
    fun dayEvents(): List<TaskEvent> {
        val start = DimensionUtils.getStartOfDay(day).millis
        val end = DimensionUtils.getEndOfDay(day).millis
        // Events without a due time are dropped; the range is inclusive, so a task due exactly at
        // the end of the day is kept.
        return (viewModel?.events ?: emptyList<TaskEvent>())
            .filter { event -> event.note?.completeTill?.let { it in start..end } == true }
            .sortedBy { it.note?.completeTill }
    }

    override fun setViewModel(viewModel: TasksDayViewModel) {
        this.viewModel = viewModel
        showDay(day)
    }

    override fun setData(data: TasksDayViewModel) {
        // Only stores the model; unlike setViewModel, it neither redraws nor sends a request.
        viewModel = data
    }

    /** The presenter's loads end on a background thread; the views change on the main one. */
    override fun notifyDataChanged() {
        // With no activity, for example once the fragment is detached, the redraw is skipped.
        activity?.runOnUiThread { showEvents() }
    }

    private fun showEvents() {
        title?.text = day.toString("dd.MM.yyyy")
        val events = dayEvents()
        rows?.clear()
        // A row is the type and the text joined by ": "; a missing part is left out along with its
        // separator.
        rows?.addAll(events.map { listOfNotNull(it.note?.taskTypeAsString, it.note?.text).joinToString(": ") })
        // While the model's listDays is empty, nothing is known yet, so the empty text stays
        // hidden and the spinner keeps running.
        empty?.visibility = if (events.isEmpty() && viewModel?.listDays?.isNotEmpty() == true) View.VISIBLE else View.GONE
        if (viewModel?.listDays?.isNotEmpty() == true) hideLoading()
    }

    override fun onCalendarUpdated() {
        notifyDataChanged()
    }

    override fun updateEvent(event: TaskEvent) {
        notifyDataChanged()
    }

    override fun refreshView() {
        notifyDataChanged()
    }

    override fun loadData() {
        showDay(day)
    }

    override fun showLoading() {
        progress?.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        // Called from background callbacks such as showError, so the change is posted to the main
        // thread.
        activity?.runOnUiThread { progress?.visibility = View.GONE }
    }

    override fun showContent() {
        hideLoading()
    }

    override fun showPrefilledContent(data: TasksDayViewModel) {
    }

    override fun showError(error: BaseView.ErrorType) {
        hideLoading()
    }

    override fun showToastString(message: String) {
    }

    override fun goBack() {
        // Allowing state loss lets the dialog close even after the activity has saved its state.
        dismissAllowingStateLoss()
    }

    companion object {
        val TAG: String = TasksDayFragment::class.java.simpleName
        private const val ARG_DAY = "day"

        /** Shows the tasks of today over the activity. */
        fun show(activity: FragmentActivity) {
            TasksDayFragment().show(activity.supportFragmentManager, TAG)
        }
    }
}
