/*
 * Shows a bottom-anchored dialog for completing a due item and recording its result. loadData
 * hands the fragment to the presenter, and showContent, an override from the base class, binds the
 * title, the author line, the date buttons and the start and duration rows. The follow-up checkbox
 * and the three date buttons all write viewModel.isFollowUp and viewModel.date, and
 * updateFollowUpState keeps button colors and the start/duration container in step with that flag.
 * Views are looked up through findViewCached, whose viewsById map is emptied in onDestroyView so a
 * retained instance does not reuse views from a destroyed layout.
 */
package caltarex.duedialog

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import caltarex.dueauthor.DueAuthorTextModel
import caltarex.up.DaggerDueDialogComponent
import caltarex.up.DueDialogComponent
import app.chat.icons.ColorResolver
import app.chat.icons.DateUtils2 as DateUtils
import app.chat.icons.KeyboardUtils
import app.chat.icons.ResourceUtils
import app.chat.icons.ToastUtils

import butterknife.ButterKnife

import com.zalravo.prototype.presentation.R as PresentationR
import com.zalravo.prototype.presentation.adapter.viewholder.task.flexible.TaskTwoPropertiesFlexible
import com.zalravo.prototype.presentation.core.view.fragment.dialog.AbsLceDialogFragment
import com.zalravo.prototype.presentation.di.inject.InjectableActivity
import com.zalravo.prototype.presentation.modules.leads.due.submodules.duesubmodule.view.model.DueDialogViewModel
import com.zalravo.prototype.presentation.modules.leads.due.view.customviews.DueAuthorTextLayout
import com.zalravo.prototype.presentation.view.customviews.Button
import com.zalravo.prototype.presentation.view.customviews.EditText
import com.obviren.mobile.R

import org.joda.time.DateTime

class DueDialogFragment : AbsLceDialogFragment<DueDialogComponent, DueDialogViewModel, DueDialogData>(), DueDialogData {
    /**
     * Cache of views by id. Its entries point into the current view hierarchy, so onDestroyView
     * clears it; otherwise the retained fragment would keep returning views from the old layout.
     */
    val viewsById: MutableMap<Int, View?> = mutableMapOf()

    companion object {
        @JvmField
        val TAG = DueDialogFragment::class.java.simpleName
        // Each read builds a new fragment with an empty arguments bundle, so two reads give two
        // different instances.
        @JvmStatic
        val instance: DueDialogFragment
            get() {
                val args = Bundle()
                val fragment = DueDialogFragment()
                fragment.arguments = args
                return fragment
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Retaining the instance keeps viewModel and viewsById across configuration changes, which
        // is why the view cache must be cleared separately when the view is destroyed.
        retainInstance = true
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                // The dialog window exists only once super.onStart has run. It spans the full
                // width at the bottom, has no default background, and resizes its content when the
                // soft keyboard opens.
                window.setGravity(Gravity.BOTTOM)
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            }
        }
    }

    override fun showContent() {
        val todoItemViewModel = viewModel.dueItemViewModel
        if (todoItemViewModel.isOverdue) {
            resources.getColor(R.color.due_red)
        } else {
            resources.getColor(R.color.due_green)
        }
        val name = todoItemViewModel.responsible
        val recipient = todoItemViewModel.recipient
        // The recipient fills the first %s and the responsible name the second, so swapping the
        // arguments swaps who is shown as sender and receiver.
        val fromFor = String.format(ResourceUtils.getString(R.string.from) + " %s " +
                ResourceUtils.getString(R.string.for_string) + " %s", recipient, name)
        val taskColor = todoItemViewModel.taskColor
        val date = createColoredText(todoItemViewModel.date + " ", taskColor)
        val from = createColoredText(fromFor, ColorResolver.getColor(R.color.due_author_text_color))
        val sIsEditable = false

        val span = DueAuthorTextModel(date, from, sIsEditable)
        findViewCached<DueAuthorTextLayout>(PresentationR.id.due_sender_recipient_text_view)!!.bind(span)

        findViewCached<com.zalravo.prototype.presentation.view.customviews.TextView>(PresentationR.id.due_title_text_view)!!.text = todoItemViewModel.title
        findViewCached<com.zalravo.prototype.presentation.view.customviews.TextView>(PresentationR.id.text_follow_up)!!.text = todoItemViewModel.type

        // One listener serves all three date buttons and tells them apart by comparing the clicked
        // view with the cached buttons.
        val clickListener = createDateClickListener()
        findViewCached<Button>(PresentationR.id.btn_date)!!.setOnClickListener(clickListener)
        findViewCached<Button>(PresentationR.id.btn_today)!!.setOnClickListener(clickListener)
        findViewCached<Button>(PresentationR.id.btn_tomorrow)!!.setOnClickListener(clickListener)
        findViewCached<ImageButton>(PresentationR.id.enable_follow_up)!!.setOnClickListener { view -> onFollowUpClick(view) }
        // Follow-up styling is applied only when the next-task container is shown; when it is
        // hidden, the flag and the button colors are left as they are.
        if (todoItemViewModel.isShowNextTaskView) {
            updateFollowUpState(viewModel.isFollowUp)
            findViewCached<RelativeLayout>(PresentationR.id.due_next_task_container)!!.visibility = View.VISIBLE
        } else {
            findViewCached<RelativeLayout>(PresentationR.id.due_next_task_container)!!.visibility = View.GONE
        }
        // inflate with a root attaches the start and duration rows directly to their containers.
        val layoutInflater = LayoutInflater.from(context)
        inflateStartItem(layoutInflater)
        inflateDurationItem(layoutInflater)
    }

    override fun loadData() {
        getComponent().presenter.apply(this)
        // The cast to a nullable EditText yields null if the field is not found, rather than
        // throwing.
        KeyboardUtils.showKeyboardSoon(findViewCached<View>(PresentationR.id.due_result_text_view) as EditText?)
    }

    private fun onFollowUpClick(view: View) {
        // Toggles the flag. Turning follow-up on clicks the today button, whose listener sets the
        // date from completeTill and highlights that button, so enabling follow-up always starts
        // from the today choice.
        viewModel.isFollowUp = !viewModel.isFollowUp
        updateFollowUpState(viewModel.isFollowUp)
        if (viewModel.isFollowUp) {
            findViewCached<Button>(PresentationR.id.btn_today)!!.performClick();
        }
    }

    /**
     * Only updates the views and the date; it does not change viewModel.isFollowUp, so callers set
     * that first. When the flag is off, the date falls back to the end of today and the date
     * button gets back its plain label.
     */
    fun updateFollowUpState(isFollowUp: Boolean) {
        findViewCached<ImageButton>(PresentationR.id.enable_follow_up)!!.setImageResource(
                if (isFollowUp) R.drawable.check_box_checked_color_accent else R.drawable.check_box_outline_color_accent)
        if (isFollowUp) {
            val color = androidx.core.content.ContextCompat.getColor(context!!, R.color.textColorPrimary)
            findViewCached<Button>(PresentationR.id.btn_today)!!.setTextColor(color)
            findViewCached<Button>(PresentationR.id.btn_tomorrow)!!.setTextColor(color)
            findViewCached<Button>(PresentationR.id.btn_date)!!.setTextColor(color)
            showStartAndDuration()
        } else {
            // resetButtonStyles runs before the dimmed color is set because it sets the primary
            // text color itself and would otherwise overwrite the dimmed one.
            resetButtonStyles()
            val color = androidx.core.content.ContextCompat.getColor(context!!, R.color.blackTransperent)
            findViewCached<Button>(PresentationR.id.btn_today)!!.setTextColor(color)
            findViewCached<Button>(PresentationR.id.btn_tomorrow)!!.setTextColor(color)
            findViewCached<Button>(PresentationR.id.btn_date)!!.setTextColor(color)
            viewModel.date = DateUtils.getEndOfToday()
            findViewCached<Button>(PresentationR.id.btn_date)!!.setText(R.string.date)
            hideStartAndDuration()
        }
    }

    fun hideStartAndDuration() {
        findViewCached<LinearLayout>(PresentationR.id.start_and_duration_container)!!.visibility = View.GONE
    }

    fun showStartAndDuration() {
        findViewCached<LinearLayout>(PresentationR.id.start_and_duration_container)!!.visibility = View.VISIBLE
    }

    fun createDateClickListener(): View.OnClickListener {
        return View.OnClickListener { view ->
            viewModel.isFollowUp = true
            // Any date button also switches follow-up on. Resetting all buttons before
            // highlighting leaves only the clicked one in accent bold.
            updateFollowUpState(true)
            resetButtonStyles()
            highlightButton(view as TextView)
            // Today and tomorrow derive the date from completeTill. Any other button, meaning
            // btn_date, opens a picker that starts at the current viewModel.date.
            if (view == findViewCached<Button>(PresentationR.id.btn_today)) {
                viewModel.date = DateUtils.getEndOfDayWithTime(viewModel.dueItemViewModel.noteModel.completeTill)
            } else if (view == findViewCached<Button>(PresentationR.id.btn_tomorrow)) {
                viewModel.date = DateUtils.getTomorrowEndWithTime(viewModel.dueItemViewModel.noteModel.completeTill)
            } else {
                val dateTime = viewModel.date
                // The picker takes a zero-based month while Joda's monthOfYear runs 1 to 12, so
                // March (3) is passed as 2.
                val datepicker = com.wdullaer.materialdatetimepicker.date.DatePickerDialog.newInstance(
                        { view1, year, monthOfYear, dayOfMonth -> onDateSet(view1, year, monthOfYear, dayOfMonth) },
                        dateTime.year, dateTime.monthOfYear - 1, dateTime.dayOfMonth)
                // Dismissing the picker brings the keyboard back for the result field.
                datepicker.setOnDismissListener { dialogInterface -> onDatePickerDismissed(dialogInterface) }
                datepicker.setVersion(com.wdullaer.materialdatetimepicker.date.DatePickerDialog.Version.VERSION_1)
                datepicker.show(requireActivity().supportFragmentManager, "DatePickerDialog")
            }
            viewModel.date
            // For the picker case this logs the date from before the user chooses, since the
            // picker reports back later through onDateSet.
            Log.v("DATE CHANGES PICK", DateUtils.formatDateFromSeconds(viewModel.date.millis / 1000))
        }
    }

    fun createColoredText(text: String, color: Int): SpannableString {
        val colorSpan = SpannableString(text)
        // The span covers the whole text, and INCLUSIVE_INCLUSIVE lets text inserted at either end
        // take the same color.
        colorSpan.setSpan(ForegroundColorSpan(color), 0, colorSpan.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        return colorSpan
    }

    override fun getLayoutRes(): Int {
        return R.layout.due_dialog_item
    }

    override fun onError() {
        ToastUtils.showToast(R.string.error_network_connection_lost, context);
    }

    override fun showLoading() {
        showProgress()
    }

    override fun createComponent(): DueDialogComponent {
        // The cast throws unless the hosting activity implements InjectableActivity, whose
        // component becomes the parent of this dialog's component.
        return DaggerDueDialogComponent.builder()
                .activityComponent((activity as InjectableActivity).component)
                .build()
    }

    private fun dismissDialog() {
        dismiss()
    }

    private fun onDatePickerDismissed(dialogInterface: DialogInterface) {
        KeyboardUtils.showKeyboardSoon(findViewCached<View>(PresentationR.id.due_result_text_view) as EditText?)
    }

    private fun onDateSet(view: com.wdullaer.materialdatetimepicker.date.DatePickerDialog, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        // Starts from the current date and time and replaces the year, month and day. The picker's
        // zero-based month is shifted back, so 2 becomes March.
        val date = DateTime()
                .withYear(year)
                .withMonthOfYear(monthOfYear + 1)
                .withDayOfMonth(dayOfMonth)
        val time = DateUtils.getEndOfDay(date)

        // The picked day, moved to its end of day, is combined with completeTill through
        // withTimeFrom, as the today and tomorrow buttons also use completeTill.
        viewModel.date = DateUtils.withTimeFrom(viewModel.dueItemViewModel.noteModel.completeTill, time)
        // The date button shows the picked date; turning follow-up off puts back its plain label.
        findViewCached<Button>(PresentationR.id.btn_date)!!.text = DateUtils.formatDateShortYearOf(time)

    }

    override fun bindViews(view: View) {
        super.bindViews(view)
        ButterKnife.bind(this, view)
    }

    override fun setupViews(view: View) {
        super.setupViews(view)
        // Close and complete handlers are set once per view creation here, while showContent sets
        // the date and follow-up handlers.
        findViewCached<AppCompatImageView>(PresentationR.id.close_container)!!.setOnClickListener { view1 -> closeDialog(view1) }
        findViewCached<View>(PresentationR.id.btn_complete_todo)!!.setOnClickListener { view2 -> onCompleteClick(view2) }
        findViewCached<com.zalravo.prototype.presentation.view.customviews.TextView>(PresentationR.id.complete_button_label)!!.visibility = View.VISIBLE;
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    fun clearViews() {
        viewsById.clear()
    }

    fun highlightButton(button: TextView) {
        val accent = androidx.core.content.ContextCompat.getColor(context!!, R.color.colorAccent)
        button.setTextColor(accent)
        // The bitwise or adds fake bold without touching the other paint flags; resetButtonStyle
        // clears the same bit with and/inv.
        button.paintFlags = button.paintFlags or Paint.FAKE_BOLD_TEXT_FLAG
    }

    private fun onCompleteClick(view: View) {
        val dueResultTextView = findViewCached<EditText>(PresentationR.id.due_result_text_view)!!
        val text = dueResultTextView.text.toString()
        KeyboardUtils.hideKeyboardFromView(findViewCached<EditText>(PresentationR.id.due_result_text_view) as EditText?, 0)
        // The typed result is stored on the note model before completeTask, so the presenter
        // receives it through viewModel.
        viewModel.dueItemViewModel.noteModel.setTaskResult(text)
        getComponent().presenter.completeTask(viewModel)
    }

    private fun closeDialog(view: View) {
        KeyboardUtils.hideKeyboardFromView(findViewCached<EditText>(PresentationR.id.due_result_text_view), 0);
        if (getView() != null) {
            // Dismissal is posted to the view's message queue, so it runs after the keyboard hide
            // call. Nothing happens if the view is already gone.
            getView()?.post { dismissDialog() }
        }
    }

    fun resetButtonStyle(button: TextView) {
        val color = androidx.core.content.ContextCompat.getColor(context!!, R.color.textColorPrimary)

        button.setTextColor(color)
        button.paintFlags = button.paintFlags and Paint.FAKE_BOLD_TEXT_FLAG.inv()
    }

    fun resetButtonStyles() {
        // These casts throw if a button is missing, because findViewCached then returns null and
        // the cast to Button is not nullable.
        resetButtonStyle(findViewCached<View>(PresentationR.id.btn_today) as Button)
        resetButtonStyle(findViewCached<View>(PresentationR.id.btn_tomorrow) as Button)
        resetButtonStyle(findViewCached<View>(PresentationR.id.btn_date) as Button)
    }

    fun inflateStartItem(inflater: LayoutInflater) {
        // The item must be a TaskTwoPropertiesFlexible or the cast throws. Its view holder is
        // created and bound by hand at position 0 with no adapter, outside any list.
        val startFlexibleItem = viewModel.startFlexibleItem as TaskTwoPropertiesFlexible
        val startView = inflater.inflate(startFlexibleItem.layoutRes, findViewCached<FrameLayout>(PresentationR.id.start_container))
        val viewHolder = startFlexibleItem.createViewHolder(startView, null)
        startView.setOnClickListener { view -> onStartClick(view) }
        startView.setOnLongClickListener { view -> onStartLongClick(view) }
        startFlexibleItem.bindViewHolder(null, viewHolder, 0, null)
    }

    private fun onStartClick(view: View) {
        getComponent().presenter.selectStart()
    }

    /**
     * Returning true consumes the long click, so nothing else reacts to it.
     */
    private fun onStartLongClick(view: View): Boolean {
        return true
    }

    fun inflateDurationItem(layoutInflater: LayoutInflater) {
        // Follows the same steps as inflateStartItem but for the duration container; a click asks
        // the presenter to select a duration.
        val durationFlexibleItem = viewModel.durationFlexibleItem as TaskTwoPropertiesFlexible
        val durationView = layoutInflater.inflate(durationFlexibleItem.layoutRes,
                findViewCached<FrameLayout>(PresentationR.id.duration_container))
        val viewHolder = durationFlexibleItem.createViewHolder(durationView, null)
        durationView.setOnClickListener { view -> onDurationClick(view) }
        durationView.setOnLongClickListener { view -> onDurationLongClick(view) }
        durationFlexibleItem.bindViewHolder(null, viewHolder, 0, null)
    }

    private fun onDurationClick(view: View) {
        getComponent().presenter.selectDuration()
    }

    private fun onDurationLongClick(view: View): Boolean {
        return true
    }

    // looks a view up once and keeps it by id until the view is destroyed
    fun <T : View?> findViewCached(id: Int): T? {
        // A miss is not cached, so a lookup made before the view exists, or for an id that is not
        // in the layout, is tried again on the next call.
        var view: View? = viewsById[id]
        if (view == null) {
            view = getView()?.findViewById(id)
            if (view != null) {
                viewsById[id] = view as View?
            }
        }
        // The cast to T is unchecked, so a wrong type parameter fails only where the caller uses
        // the result.
        return view as T?
    }

}
