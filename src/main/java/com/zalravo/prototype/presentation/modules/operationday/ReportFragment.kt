/*
 * Shows one operation day's report: a paged list of time entries, a summary of start, sum, rest
 * and end times, and a button that closes the day. Arguments carry the day date and end time in
 * epoch seconds; onViewCreated hands them to the view model, wires listeners, observes the summary
 * and the paged items, and only then starts the load. End and rest are tied by start + sum + rest
 * = end, and two view model flags record which of the two the user last set so onSummaryChanged
 * can derive the other. Entry edits change adapter items in place and refresh their rows, and
 * every request is held in subscriptions until the view is destroyed.
 */
package com.zalravo.prototype.presentation.modules.operationday

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.paging.CombinedLoadStates
import androidx.paging.PagingData
import androidx.paging.LoadState
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog
import androidx.lifecycle.ViewModelProvider
import app.entity.EntityType
import app.multiedit.MultiEditAction
import app.operationday.AccountInfo
import app.restrictions.AccountRestrictions
import app.operationday.OpenDayRestriction as DayState
import app.operationday.EntityItem
import app.operationday.ExpandState
import app.operationday.MultiSelectable
import app.operationday.OperationDayViewModel
import app.viewmodels.ViewModelsFactory
import caltarex.timer.Report
import caltarex.timer.ReportItem
import app.report.ReportItemDetail
import caltarex.report.paging.ReportLoadStateAdapter
import app.network.rx.RxTransformers
import app.chat.icons.ColorResolver
import app.chat.icons.DateUtils2
import app.chat.icons.ResourceUtils
import app.chat.icons.ToastUtils
import butterknife.BindView
import butterknife.ButterKnife
import com.zalravo.prototype.presentation.di.ZalravoApp
import com.zalravo.prototype.presentation.modules.operationday.bottom_sheet.SimpleEditBottomSheet
import com.zalravo.prototype.presentation.modules.operationday.search.AddOperationDayInfoFragment
import com.zalravo.prototype.presentation.navigator.MainNavigator
import com.zalravo.prototype.presentation.view.activity.MainActivity
import com.zalravo.prototype.presentation.view.customviews.TextView
import com.obviren.mobile.R
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import javax.inject.Inject
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * Passed to ReportAdapter as itself, so the adapter can ask isMultiSelectMode while binding rows.
 */
class ReportFragment : Fragment(), MultiSelectable {

    @Inject
    lateinit var viewModelsFactory: ViewModelsFactory

    @Inject
    lateinit var mainNavigator: MainNavigator

    @BindView(R.id.bottom_bar_back)
    lateinit var bottomBarBack: RelativeLayout

    @BindView(R.id.bottom_bar_edit)
    lateinit var bottomBarEdit: RelativeLayout

    @BindView(R.id.bottom_bar_save)
    lateinit var bottomBarSave: RelativeLayout

    @Inject
    lateinit var operationDayStateController: AccountRestrictions

    /**
     * Flipped by the edit button and reset to false whenever new page data arrives or a delete is
     * confirmed.
     */
    private var multiSelectMode: Boolean = false

    /** The requests in flight, dropped with the view so that no answer reaches a detached screen. */
    private val subscriptions = rx.subscriptions.CompositeSubscription()

    @BindView(R.id.header_scroll_baseline_limit)
    lateinit var headerScrollBaselineLimit: View

    @BindView(R.id.main_container)
    lateinit var mainContainer: ViewGroup

    @BindView(R.id.multi_edit_bottom_sheet)
    lateinit var multiEditBottomSheet: SimpleEditBottomSheet

    @BindView(R.id.progress)
    lateinit var progress: ProgressBar

    @BindView(R.id.report_add_row)
    lateinit var reportAddRow: View

    @BindView(R.id.report_date)
    lateinit var reportDate: TextView

    @BindView(R.id.report_items_list)
    lateinit var reportItemsList: RecyclerView

    @BindView(R.id.rest_label)
    lateinit var restLabel: TextView

    @BindView(R.id.rest_time)
    lateinit var restTime: TextView

    @BindView(R.id.summary_end_time)
    lateinit var summaryEndTime: TextView

    @BindView(R.id.summary_end_time_input)
    lateinit var summaryEndTimeInput: TextView

    @BindView(R.id.summary_start_time)
    lateinit var summaryStartTime: TextView

    @BindView(R.id.summary_sum_time)
    lateinit var summarySumTime: TextView

    @BindView(R.id.tab_bar_save_text)
    lateinit var tabBarSaveText: TextView

    /**
     * Handed to the adapter, which calls it when selection changes; it recounts selected entries
     * over the current snapshot, so three selected rows show the sheet with a count of 3 and none
     * hides it with 0.
     */
    private val selectionUpdater: () -> Unit = {
        val selectedIds = adapter.snapshot().items.filterIsInstance<ReportItem.Entry>()
            .filter { it.isSelected }
            .map {
                it
            }

        if (selectedIds.isNotEmpty()) {
            multiEditBottomSheet.show()
        } else {
            multiEditBottomSheet.hide()
        }
        multiEditBottomSheet.setCount(selectedIds.size)
    }

    /**
     * Lazy because viewModelsFactory is only injected in onCreate; touching this before injection
     * would fail on the uninitialized lateinit.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, viewModelsFactory).get(OperationDayViewModel::class.java)
    }

    /**
     * One adapter per fragment instance, so it outlives the view; load state listeners are
     * therefore removed in onDestroyView.
     */
    private val adapter by lazy {
        ReportAdapter(this, selectionUpdater)
    }

    companion object {
        private const val OPERATION_DAY_DATE = "operation_day_date"
        private const val OPERATION_DAY_DATE_END = "operation_day_date_end"
        private const val CHANGE_ENDED_TIME_DIALOG = "ChangeEndedTimeDialog"
        private const val CHANGE_REST_TIME_DIALOG = "ChangeRestTimeDialog"
        private const val CHANGE_REPORT_ITEM_TIME_DIALOG = "ChangeReportItemTimeDialog"

        /**
         * Both values are epoch seconds, since later code multiplies them by 1000 before
         * formatting.
         */
        fun newInstance(dayDate: Long, dayDateEnd: Long): ReportFragment {
            val fragment = ReportFragment()
            val args = Bundle()
            args.putLong(OPERATION_DAY_DATE, dayDate)
            args.putLong(OPERATION_DAY_DATE_END, dayDateEnd)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before any view model access, which all happens from onViewCreated onwards.
        injectDependencies()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.report_fragment_layout, null)

        // Binds every @BindView field; onViewCreated relies on them being set.
        ButterKnife.bind(this, view)

        val mainActivity = activity
        if (mainActivity is MainActivity) {
            // The tab bar stays hidden for the whole screen and is shown again only on back or
            // after a successful save.
            mainActivity.hideTabBar()
        }

        return view

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mainContainer.setOnClickListener(::onContainerClick)
        tabBarSaveText.text = ResourceUtils.getString(R.string.operation_day_report_save)
        // Stays visible until the first load state that is not a refresh in progress.
        progress.visibility = View.VISIBLE
        bottomBarEdit.visibility = View.VISIBLE
        // The sheet has a single delete action; it gathers the record ids of selected entries,
        // dropping entries without one, and asks for confirmation.
        multiEditBottomSheet.setButtons(
            listOf(
                MultiEditAction.Button {
                    val ids = adapter.snapshot().items.filterIsInstance<ReportItem.Entry>()
                        .filter { it.isSelected }
                        .mapNotNull { it.recordId }

                    onDeleteRequested(ids)
                },
            )
        )

        // Missing arguments fall back to 0; the end time set here holds until a summary supplies
        // its own end.
        val endTime = arguments?.getLong(OPERATION_DAY_DATE_END) ?: 0L
        viewModel.setEndTime(endTime)
        viewModel.setDayDate(arguments?.getLong(OPERATION_DAY_DATE) ?: 0L)

        setupClickListeners()

        setupReportList()

        observeViewModel()

        // Called last so both observers are registered before any result arrives.
        viewModel.loadReport()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        adapter.removeLoadStateListener(::onLoadingStateChanged)
        // Clearing unsubscribes pending requests, so no callback touches the destroyed view.
        subscriptions.clear()
    }


    override fun isMultiSelectMode(): Boolean {
        return multiSelectMode
    }

    private fun injectDependencies() {
        ZalravoApp.appComponent
            .operationDayComponent()
            .inject(this)
    }

    private fun observeViewModel() {
        // Summary changes drive the time fields; paging data goes to the adapter.
        viewModel.getSummary().observe(this, ::onSummaryChanged)
        viewModel.getReportItems().observe(this, ::onReportItemsChanged)
    }

    private fun setupReportList() {
        adapter.setOnTimeClickListener(::showItemTimePicker)
        adapter.setOnExpandClickListener(::onItemExpanded)
        adapter.setOnItemClickListener(::onItemClicked)
        // The footer shows paging load state; the list gets the combined adapter while listeners
        // stay on the inner one.
        reportItemsList.adapter = adapter.withLoadStateFooter(ReportLoadStateAdapter())
        adapter.addLoadStateListener(::onLoadingStateChanged)
        adapter.setOnAddClickListener {
            val addInfoDialog = AddOperationDayInfoFragment()
            addInfoDialog.show(
                requireActivity().supportFragmentManager,
                "AddOperationDayInfoFragment"
            )
        }
    }

    private fun setupClickListeners() {
        bottomBarBack.setOnClickListener(::onBackButtonClick)
        bottomBarEdit.setOnClickListener(::onSelectAllClick)
        bottomBarSave.setOnClickListener(::onSaveDayClick)
        summaryEndTimeInput.setOnClickListener(::showEndTimePicker)
        restTime.setOnClickListener(::showRestTimePicker)
    }

    private fun showEndTime(endTime: Long) {
        // Converts seconds to milliseconds and writes the same UTC text to both the label and the
        // editable field.
        val endTimeText = DateUtils2.formatTimeUtc(endTime * 1000)
        summaryEndTime.text = endTimeText
        summaryEndTimeInput.text = endTimeText
    }

    /**
     * Example with start S and sum 28800: if rest was edited to 3600, end becomes S + 32400;
     * otherwise with a stored end of S + 30600, rest is derived as 1800.
     */
    private fun onSummaryChanged(summary: Report) {
        summarySumTime.text = DateUtils2.formatDuration(summary.sumTime)
        summaryStartTime.text = DateUtils2.formatTimeUtc(summary.startTime * 1000L)

        // A summary end of -1 never replaces the stored end, and neither does any summary end once
        // the user has picked one.
        if (!viewModel.isEndTimeEdited() && summary.endTime != -1L) {
            viewModel.setEndTime(summary.endTime)
        }
        if (viewModel.isRestTimeEdited()) {
            val restTimeValue = viewModel.getRestTime()
            val endTime = summary.startTime + summary.sumTime + restTimeValue
            viewModel.setEndTime(endTime)
            showEndTime(endTime)
            restTime.text = DateUtils2.formatDuration(restTimeValue)
        } else {
            val endTime = viewModel.getEndTime()
            showEndTime(endTime)

            val restTimeValue = endTime - (summary.startTime + summary.sumTime)
            viewModel.setRestTime(restTimeValue)
            restTime.text = DateUtils2.formatDuration(restTimeValue)
        }
    }

    /**
     * New data drops any selection mode, because selected flags live on the replaced items.
     */
    private fun onReportItemsChanged(items: PagingData<ReportItem>) {
        multiSelectMode = false
        multiEditBottomSheet.hide()
        adapter.submitData(lifecycle, items)
        adapter.notifyDataSetChanged()
    }

    /**
     * An empty selection opens no dialog.
     */
    private fun confirmDeleteItems(ids: List<String>) {
        if (ids.isEmpty()) {
            return
        }

        MaterialDialog.Builder(requireContext())
            .title(R.string.multiaction_delete_dialog_title)
            .titleGravity(GravityEnum.CENTER)
            .content(R.string.delete_elements_content)
            .contentColorRes(R.color.textColorPrimary)
            .positiveText(R.string.positive_transaction)
            .positiveColorRes(R.color.colorAccent)
            .onPositive { dialog, action -> confirmDelete(ids, dialog, action) }
            .negativeText(R.string.status_change_failed_cancel)
            .negativeColorRes(R.color.textColorPrimaryDisabled)
            .build()
            .show()
    }

    /**
     * Deletion is requested before the dialog closes; multi-select ends right away rather than
     * waiting for a reload.
     */
    private fun confirmDelete(ids: List<String>, dialog: MaterialDialog, action: DialogAction) {
        viewModel.deleteItems(ids)
        multiSelectMode = false
        multiEditBottomSheet.hide()
        adapter.notifyDataSetChanged()
        dialog.dismiss()
    }

    private fun onDeleteRequested(ids: List<String>) {
        confirmDeleteItems(ids)
    }

    private fun onContainerClick(view: View) {
    }

    /**
     * Opens at 00:00 with seconds turned off, so the picked second is always 0 and 23:59 is the
     * latest choice.
     */
    private fun showEndTimePicker(view: View) {

        val dialog = TimePickerDialog.newInstance(
            { dialog2, hourOfDay, minute, second ->
                onEndTimePicked(
                    dialog2,
                    hourOfDay,
                    minute,
                    second
                )
            },
            0,
            0,
            DateUtils2.is24HourFormat()
        )
        dialog.setMaxTime(23, 59, 0)
        dialog.enableSeconds(false)
        dialog.show(requireActivity().supportFragmentManager, CHANGE_ENDED_TIME_DIALOG)
    }

    /**
     * The picked clock time is placed on the UTC date of the day date. With a day date of 22:00
     * and a pick of 01:30, 01:30 on that date is earlier, so it moves to the next day.
     */
    private fun onEndTimePicked(dialog: TimePickerDialog, hour: Int, minute: Int, second: Int) {
        val startTime = DateTime(
            viewModel.getDayDate() * 1000L,
            DateTimeZone.UTC
        )

        var endTime = startTime.withTimeAtStartOfDay().withHourOfDay(hour).withMinuteOfHour(minute)

        // An end time before the start of the day belongs to the next day
        if (startTime.getMillis() > endTime.getMillis()) {
            endTime = endTime.plusDays(1)
        }
        // Marks the end as user-set so summary updates keep it and derive rest from it.
        viewModel.setEndTimeEdited(true)
        viewModel.setRestTimeEdited(false)
        viewModel.setEndTime(endTime.getMillis() / 1000)

        // With no summary yet only the flags and end time change; otherwise the edited field is
        // highlighted, the derived one dimmed, and the summary passed back.
        viewModel.getSummary().value?.let { summary ->
            summaryEndTimeInput.setTextColor(
                ColorResolver.getColor(R.color.textColorPrimary)
            )
            restTime.setTextColor(
                ColorResolver.getColor(R.color.textColorPrimaryDisabled)
            )
            viewModel.updateSummary(summary)
        }
    }

    private fun showRestTimePicker(view: View) {

        val dialog = TimePickerDialog.newInstance(
            { dialog2, hourOfDay, minute, second ->
                onRestTimePicked(
                    dialog2,
                    hourOfDay,
                    minute,
                    second
                )
            },
            0,
            0,
            DateUtils2.is24HourFormat()
        )
        dialog.setMaxTime(23, 59, 0)
        dialog.enableSeconds(false)
        dialog.show(requireActivity().supportFragmentManager, CHANGE_REST_TIME_DIALOG)
    }

    private fun onRestTimePicked(dialog: TimePickerDialog, hour: Int, minute: Int, second: Int) {
        // A pick of 1:30 gives 5400 seconds; second is always 0 here.
        val restInSeconds = hour * 60L * 60L + minute * 60L + second

        // Marks rest as user-set so summary updates derive the end from it.
        viewModel.setRestTimeEdited(true)
        viewModel.setEndTimeEdited(false)

        viewModel.setRestTime(restInSeconds)

        viewModel.getSummary().value?.let { summary ->
            restTime.setTextColor(
                ColorResolver.getColor(R.color.textColorPrimary)
            )
            summaryEndTimeInput.setTextColor(
                ColorResolver.getColor(R.color.textColorPrimaryDisabled)
            )
            viewModel.updateSummary(summary)
        }

        // Set even when no summary has arrived yet.
        restTime.text = DateUtils2.formatDuration(restInSeconds)
    }

    /**
     * Restores the tab bar before leaving, since onCreateView hid it.
     */
    private fun onBackButtonClick(view: View) {
        val mainActivity = activity
        if (mainActivity is MainActivity) {
            mainActivity.showTabBar()
        }
        requireActivity().onBackPressed()
    }

    /**
     * Clears every entry's selection, hides the sheet when leaving multi-select mode, then toggles
     * the mode and rebinds all rows.
     */
    private fun onSelectAllClick(view: View) {
        adapter.snapshot().items.forEach {
            if (it is ReportItem.Entry) {
                it.isSelected = false
            }
        }
        if (multiSelectMode) {
            multiEditBottomSheet.hide()
        }
        multiSelectMode = !multiSelectMode
        adapter.notifyDataSetChanged()
    }

    /**
     * Closes the day with the stored end time; the spinner stays until one of the two callbacks
     * runs.
     */
    private fun onSaveDayClick(view: View) {
        progress.visibility = View.VISIBLE
        subscriptions.add(viewModel
            .closeDay(viewModel.getEndTime())
            .i(RxTransformers.applySchedulers())
            .z0(this::onDaySaved, this::onDaySaveError))
    }

    /**
     * On success leaves the screen the same way as the back button.
     */
    private fun onDaySaved(accountInfo: AccountInfo) {
        progress.visibility = View.GONE
        val mainActivity = activity
        if (mainActivity is MainActivity) {
            mainActivity.showTabBar()
        }
        requireActivity().onBackPressed()
    }

    /**
     * The spinner is hidden and the screen stays open so the user can retry.
     */
    private fun onDaySaveError(err: Throwable) {
        progress.visibility = View.GONE
        ToastUtils.showToast("Cant close day err=$err", requireContext())
    }

    /**
     * Collapses at most one other expanded entry, then loads the clicked entry's detail once. peek
     * reads rows without triggering page loads.
     */
    private fun onItemExpanded(position: Int) {
        val clickedItem = adapter.peek(position) as? ReportItem.Entry

        // Collapse the first other expanded item
        for (i in 0 until adapter.getItemCount()) {
            val item = adapter.peek(i) as? ReportItem.Entry
            if (item == null || item == clickedItem || item.expandState != ExpandState.EXPANDED) {
                continue
            }

            item.expandState = ExpandState.COLLAPSED
            adapter.notifyItemChanged(i)
            break
        }

        // A record id that is not numeric gives null and stops before any request.
        val id = clickedItem?.recordId?.toLongOrNull()

        if (clickedItem == null) return
        if (id == null) return
        // isLoading blocks a second request while one is running; isDetailLoaded skips entries
        // already filled.
        if (clickedItem.isLoading) return
        if (clickedItem.isDetailLoaded) return

        clickedItem.isLoading = true

        subscriptions.add(viewModel
            .loadItemDetail(id)
            .i(RxTransformers.applySchedulers())
            .z0(
                { detail -> onItemDetailLoaded(clickedItem, position, detail) },
                { error -> onItemDetailError(clickedItem, error) }))
    }

    /**
     * Position is the one captured when the request was made.
     */
    private fun onItemDetailLoaded(item: ReportItem.Entry, position: Int, detail: ReportItemDetail) {
        item.isLoading = false
        item.detail = detail
        item.isDetailLoaded = true
        adapter.notifyItemChanged(position)
    }

    /**
     * isDetailLoaded stays false, so expanding again retries the request.
     */
    private fun onItemDetailError(item: ReportItem.Entry, err: Throwable) {
        item.isLoading = false
        ToastUtils.showToast("Cant get detail item err=$err", requireContext())
    }

    /**
     * While the restriction is OPEN_UP_24_H navigation is blocked with a toast; otherwise an entry
     * row opens its entity with an empty name, and other rows do nothing.
     */
    private fun onItemClicked(position: Int) {
        when (operationDayStateController.restriction) {
            DayState.OPEN_UP_24_H -> {
                ToastUtils.showToast("Please close previous day for unlock app", requireContext())
            }
            else -> {
                val itemClicked = adapter.peek(position) as? ReportItem.Entry
                itemClicked?.let {
                    val entityId = it.entityId
                    val entityTypeName = it.entityTypeName
                    val entityName = ""
                    mainNavigator.navigateToEntity(
                        requireContext(),
                        EntityType.from(entityTypeName),
                        entityId,
                        entityName
                    )
                }
            }
        }
    }

    /**
     * The picker starts at the entry's current duration split into hours and minutes; a row that
     * is not an entry starts at 00:00.
     */
    private fun showItemTimePicker(position: Int) {
        val item = adapter.peek(position) as? ReportItem.Entry
        val time = item?.duration ?: 0L
        val splitTime = DateUtils2.splitDuration(time)

        val dialog = TimePickerDialog.newInstance(
            { dialog2, hourOfDay, minute, second ->
                applyItemTime(
                    item,
                    position,
                    time,
                    dialog2,
                    hourOfDay,
                    minute,
                    second
                )
            },
            splitTime.first.toInt(),
            splitTime.second.toInt(),
            DateUtils2.is24HourFormat()
        )
        dialog.setMaxTime(23, 59, 0)
        dialog.enableSeconds(false)
        dialog.show(requireActivity().supportFragmentManager, CHANGE_REPORT_ITEM_TIME_DIALOG)
    }

    private fun applyItemTime(
        item: ReportItem.Entry?,
        position: Int,
        oldDuration: Long,
        dialog: TimePickerDialog,
        hour: Int,
        minute: Int,
        second: Int
    ) {
        // Shown as zero-padded "HH:mm", or empty for no time
        item?.durationText =
            if (hour == 0 && minute == 0) "" else
                "${if (hour > 9) "$hour" else "0$hour"}" +
                        ":${if (minute > 9) "$minute" else "0$minute"}"

        // Duration in seconds, so 1:05 gives 3900.
        val duration = hour * 60L * 60L + minute * 60L + second

        val entityId = item?.entityId
        val entityTypeName = item?.entityTypeName
        val recordId = item?.recordId

        // Without ids, or with a non-numeric record id, only the text changes and no request is
        // made.
        if (entityId == null || entityTypeName == null || recordId == null) {
            return
        }
        val recordIdValue = recordId.toLongOrNull() ?: return

        // The old duration is carried through so the summary sum can be adjusted by the
        // difference.
        subscriptions.add(viewModel
            .changeItemTime(entityId, entityTypeName, duration, recordIdValue)
            .i(RxTransformers.applySchedulers())
            .z0(
                { result -> onItemTimeSaved(item, position, oldDuration, result) },
                { error -> onItemTimeError(error) }
            ))
    }

    private fun onItemTimeSaved(
        item: ReportItem.Entry?,
        position: Int,
        oldDuration: Long,
        result: EntityItem
    ) {
        // The stored duration comes from the response, not from the picked value.
        val duration = result.duration
        item?.duration = duration
        item?.durationText = if (duration == 0L) "" else DateUtils2.formatDuration(duration)

        item?.timerData = result.timerData
        // The rest flag is cleared and the end flag is kept set, so the stored end time stays
        // fixed and rest is recomputed from the new sum.
        viewModel.setEndTimeEdited(viewModel.isEndTimeEdited() || viewModel.isRestTimeEdited())
        viewModel.setRestTimeEdited(false)

        // Rest is dimmed because it is now derived from the kept end time.
        restTime.setTextColor(ColorResolver.getColor(R.color.textColorPrimaryDisabled))

        viewModel.getSummary().value?.let { summary ->
            viewModel.updateSummary(
                summary.apply {
                    // Mutates the current summary in place: sum 28800, old 1800 and new 3900 give
                    // 30900.
                    sumTime = sumTime - oldDuration + duration
                }
            )
        }
        // Rebinds the row to show the new text and timer data.
        adapter.notifyItemChanged(position)
    }

    private fun onItemTimeError(err: Throwable) {
        ToastUtils.showToast("Cant change timer err=$err", requireContext())
    }

    private fun onLoadingStateChanged(loadingStates: CombinedLoadStates) {
        // Logs every combined load state change.
        Log.d("MyLog", "ReportFragment: setupReportList: loadingStates: $loadingStates")

        // Progress stays visible only while the list refreshes (loading). Any other state hides it and fills in the
        // day date.
        if (loadingStates.refresh is LoadState.Loading) {
            progress.visibility = View.VISIBLE
        } else {
            progress.visibility = View.GONE
            // Read from arguments on every non-loading update and formatted as a UTC date.
            val date = arguments?.getLong(OPERATION_DAY_DATE) ?: 0L
            val dateText = DateUtils2.formatDateUtc(date * 1000)
            reportDate.text = dateText
        }
    }
}
