/*
 * Shows a full-screen task editor as a dialog and wires its list and controls to a
 * TaskEditPresenter taken from a DI component. createComponent builds and injects the component,
 * and loadData asks the presenter for data. onContentLoaded then puts the view model's models into
 * a FlexibleAdapter and sets the complete button and tab row from the task's note model. Item
 * clicks go to presenter actions chosen by item kind, a tab-row tap triggers setRefreshing, and a
 * listener on the host activity shows the row again. A flag written on save makes a restored
 * instance reload its data.
 */
package caltarex.taskedit

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.RelativeLayout

import androidx.activity.ComponentActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import app.view.BaseView
import app.handler.AuthErrorHandler
import com.zalravo.prototype.presentation.di.inject.InjectableActivity
import app.presenter.BasePresenter2
import caltarex.taskeditdi.DaggerTaskComponentFactory
import app.tasks.factory.TaskEditComponent
import app.taskedit.TaskEditPresenter
import app.taskmode.TaskEditMode
import caltarex.taskproperties.TaskTwoPropertiesType
import app.chat.icons.ActivityUtils
import app.chat.icons.KeyboardUtils
import app.chat.icons.ResourceUtils

import butterknife.ButterKnife

import com.zalravo.prototype.presentation.R
import com.zalravo.prototype.presentation.adapter.viewholder.task.flexible.TaskChooseEntityFlexible
import com.zalravo.prototype.presentation.adapter.viewholder.task.flexible.TaskLinkFlexible
import com.zalravo.prototype.presentation.adapter.viewholder.task.flexible.TaskTwoPropertiesFlexible
import com.zalravo.prototype.presentation.core.view.fragment.dialog.AbsLceDialogFragment
import com.zalravo.prototype.presentation.models.note.NoteModel
import com.zalravo.prototype.presentation.modules.task.model.TaskEditModel
import com.zalravo.prototype.presentation.view.customviews.TextView

class TaskEditDialogFragment : AbsLceDialogFragment<TaskEditComponent, TaskEditModel, BaseView<TaskEditModel>>(), TaskEditView {
    override fun hideTabRow() {
        // Does nothing once the fragment has no view; INVISIBLE keeps the row's layout space, and
        // removing the listener stops the hidden row from reacting to taps until showTabRow sets
        // it again.
        view?.let {
            it.findViewById<View?>(R.id.tab_row_center).apply {
                this?.visibility = View.INVISIBLE
                this?.setOnClickListener(null)
            }
        }
    }

    companion object {
        val TAG: String = TaskEditDialogFragment::class.java.simpleName

        /**
         * The Bundle becomes the fragment's arguments, which Android keeps across recreation,
         * unlike constructor parameters.
         */
        fun newInstance(args: Bundle): TaskEditDialogFragment {
            val fragment = TaskEditDialogFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Null until setupViews; onItemLongClick and onContentLoaded use safe calls, so before that
     * they do nothing with it.
     */
    private var adapter: eu.davidea.flexibleadapter.FlexibleAdapter<@JvmSuppressWildcards eu.davidea.flexibleadapter.items.AbstractFlexibleItem<*>>? = null
    /**
     * A single instance, so showTabRow can reattach the same listener that setupViews installed
     * and hideTabRow removed.
     */
    private val tabRowClickListener: View.OnClickListener = View.OnClickListener { onTabRowClick(it) }
    /**
     * Kept as a field because onDestroy must remove the same instance that setupViews registered
     * on the activity.
     */
    private val activityBackListener: AuthErrorHandler = AuthErrorHandler { onShowTabRowTimeout() }

    private fun onShowTabRowTimeout(): Boolean {
        // The tab row is shown each time the handler fires, and the result is always false.
        showTabRow()
        return false
    }

    // Routes a list item to the presenter action matching its kind.
    private fun onItemLongClick(position: Int): Boolean {
        // Without a TaskEditPresenter nothing happens. Items of other classes, and two-properties
        // items of an unlisted type, get no action. The same position selects the item and is
        // passed on: a TaskTwoPropertiesFlexible of TYPE_TASK_DATE_CONTAINER at position 4 calls
        // onDateContainerClick(4). The result is always false.
        val taskEditPresenter = component?.presenter as? TaskEditPresenter ?: return false
        val item = adapter?.getItem(position) as? eu.davidea.flexibleadapter.items.AbstractFlexibleItem<*>
        when (item) {
            is TaskLinkFlexible -> taskEditPresenter.onLinkItemClick(position)
            is TaskChooseEntityFlexible -> taskEditPresenter.onChooseEntityClick(position)
            is TaskTwoPropertiesFlexible -> {
                when (item.type) {
                    TaskTwoPropertiesType.TYPE_TASK_RESULT -> taskEditPresenter.onResultClick(position)
                    TaskTwoPropertiesType.TYPE_TASK_TIME_CONTAINER -> taskEditPresenter.onTimeContainerClick(position)
                    TaskTwoPropertiesType.TYPE_TASK_DATE_CONTAINER -> taskEditPresenter.onDateContainerClick(position)
                    TaskTwoPropertiesType.TYPE_TASK_RESPONSIBLE -> taskEditPresenter.onResponsibleClick(position)
                    TaskTwoPropertiesType.TYPE_TASK_DURATION_CONTAINER -> taskEditPresenter.onDurationClick(position)
                }
            }
        }
        return false
    }

    private fun onTabRowClick(view: View) {
        // The keyboard is hidden first, and requestTabRowUpdate is posted to the row's message
        // queue, so it runs on the UI thread after the current click handling ends.
        activity?.let { ActivityUtils.hideKeyboard(it) }
        requireView().findViewById<RelativeLayout>(R.id.tab_row_center)!!.post { requestTabRowUpdate() }
    }

    private fun onBackButtonClick(view: View) {
        (activity as ComponentActivity?)?.onBackPressed()
    }

    private fun requestTabRowUpdate() {
        // Only marks the presenter as refreshing; nothing happens while component is null.
        component?.presenter?.setRefreshing(true)
    }

    override fun getLayoutRes(): Int = com.obviren.mobile.R.layout.fragment_task_edit

    override fun getMenuRes(): Int = 0

    override fun bindViews(view: View) {
        super.bindViews(view)
        // ButterKnife binding runs after the base class has bound its own views.
        ButterKnife.bind(this, view)
    }

    override fun setupViews(view: View) {
        super.setupViews(view)
        // Every lookup uses !!, so the layout must contain tab_row_center, button_back, rl_back
        // and recycler_view. The host activity must be an InjectableActivity, which
        // createComponent and onDestroy also assume.
        requireView().findViewById<RelativeLayout>(R.id.tab_row_center)!!.setOnClickListener(this.tabRowClickListener)
        requireView().findViewById<AppCompatImageView>(R.id.button_back)!!.setOnClickListener { onBackButtonClick(it) }
        requireView().findViewById<RelativeLayout>(R.id.rl_back)!!.setOnClickListener { onBackButtonClick(it) }

        requireView().findViewById<RecyclerView>(R.id.recycler_view)!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Any change of scroll state, including the start of a drag, schedules the
                // keyboard to hide.
                KeyboardUtils.hideKeyboardSoon(activity)
            }
        })
        // Created empty; items arrive in onContentLoaded through updateDataSet.
        this.adapter = eu.davidea.flexibleadapter.FlexibleAdapter(ArrayList())
        this.adapter!!.addListener(eu.davidea.flexibleadapter.FlexibleAdapter.OnItemClickListener { _, position -> onItemLongClick(position) })
        // The adapter is attached after its click listener is added, so taps reach onItemLongClick
        // from the first bind.
        requireView().findViewById<RecyclerView>(R.id.recycler_view)!!.adapter = adapter
        (activity as InjectableActivity).addOnBackPressedListener(activityBackListener)
    }

    override fun showLoading() {
        this.showProgress()
    }

    fun updateCompleteButton() {
        // Branch order decides the result. A note with a null id hides the whole button even when
        // completed. A completed note shows the gray disabled label even in MULTI_EDIT_ENTITY
        // mode. Only an open note outside that mode gets the green label with a click handler.
        // With no viewModel or noteModel, the label is only left enabled.
        if (view == null) return
        requireView().findViewById<TextView>(R.id.complete_button_label)!!.isEnabled = true
        viewModel?.let { viewModel ->
            viewModel.noteModel?.let { noteModel ->
                when {
                    noteModel.id == null -> {
                        requireView().findViewById<FrameLayout>(R.id.complete_button)!!.visibility = View.GONE
                    }
                    noteModel.isCompleted -> {
                        requireView().findViewById<TextView>(R.id.complete_button_label)!!.apply {
                            visibility = View.VISIBLE
                            isEnabled = false
                            text = ResourceUtils.getString(com.obviren.mobile.R.string.completed)
                            setBackgroundResource(com.obviren.mobile.R.drawable.shape_rounded_rect_gray)
                        }
                    }
                    viewModel?.mode == TaskEditMode.MULTI_EDIT_ENTITY -> {
                        requireView().findViewById<FrameLayout>(R.id.complete_button)!!.visibility = View.GONE
                    }
                    else -> {
                        requireView().findViewById<TextView>(R.id.complete_button_label)!!.apply {
                            visibility = View.VISIBLE
                            isEnabled = true
                            text = ResourceUtils.getString(com.obviren.mobile.R.string.complete)
                            setBackgroundResource(com.obviren.mobile.R.drawable.shape_rounded_rect_green)
                            setOnClickListener { view -> onCompleteClick(this, view) }
                        }
                    }
                }
            }
        }
    }

    private fun onCompleteClick(view: TextView, view1: android.view.View) {
        // Needs viewModel and noteModel to be non-null, which holds because the handler is set
        // only in the branch that read both; the label's context goes to the presenter.
        component.presenter.completeTask(viewModel!!.noteModel!!, view.context);
    }

    fun showTabRow() {
        // Reattaches tabRowClickListener after hideTabRow removed it.
        view?.let {
            it.findViewById<View?>(R.id.tab_row_center).apply {
                this?.visibility = View.VISIBLE
                this?.setOnClickListener(tabRowClickListener)
            }
        }
    }

    // The tab row stays visible while the task is open or has no result yet.
    fun updateTabRowVisibility(task: NoteModel, shouldShowTabRow: Boolean) {
        // A null result and an empty one both count as empty. With shouldShowTabRow true, a
        // completed task with an empty result shows the row and a completed task with a result
        // hides it; with shouldShowTabRow false the row is always hidden.
        val isListEmpty = task.taskResult == null || task.taskResult.isEmpty()
        val isNotCompleted = !task.isCompleted
        if (shouldShowTabRow && (isNotCompleted || isListEmpty)) {
            showTabRow()
        } else {
            hideTabRow()
        }
    }

    override fun onContentLoaded(shouldShowTabRow: Boolean) {
        // Content is shown even when viewModel is null, and then the list, button and tab row are
        // left as they were. Otherwise updateDataSet replaces the adapter's items before the
        // button and tab row are set from the note.
        super.showContent()
        viewModel?.let {
            val task: NoteModel? = it.noteModel
            adapter?.updateDataSet(it.models)
            updateCompleteButton()
            if (task != null) {
                updateTabRowVisibility(task, shouldShowTabRow)
            } else {
                hideTabRow()
            }
        }
    }

    override fun loadData() = component.presenter.getData()

    /**
     * The component is built on the activity's component and injects this fragment before it is
     * returned.
     */
    override fun createComponent(): TaskEditComponent = DaggerTaskComponentFactory.builder()
        .component((activity as InjectableActivity).component)
        .build()
        .apply { inject(this@TaskEditDialogFragment) }

    override fun onPresenterReady(presenter: BasePresenter2<*>) {
        // Attaches the presenter's router to the current activity.
        component.presenter.router.attach(activity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reload the data when the dialog is restored from a saved state.
        if (savedInstanceState != null && savedInstanceState.getBoolean("is_reload")) {
            // onSaveInstanceState always writes true, so every restore from saved state reloads
            // here.
            loadData()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val parentLayout = RelativeLayout(context)
        // The container fills the window.
        parentLayout.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Without a context, baseDialog is null and the !! on return throws, so the fragment must
        // be attached when the dialog is created.
        val baseDialog = context?.let { Dialog(it) }
        baseDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        baseDialog?.setContentView(parentLayout)
        baseDialog?.window?.apply {
            this.setBackgroundDrawable(ColorDrawable(Color.WHITE))
            // Full-screen in both directions.
            this.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // ADJUST_PAN pans the window to keep the focused field visible instead of resizing it,
            // and STATE_HIDDEN keeps the keyboard closed when the dialog opens.
            this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN or WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        }

        return baseDialog!!
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        (activity as InjectableActivity).removeOnBackPressedListener(activityBackListener)
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Always true; onCreate reads it back.
        outState.putBoolean("is_reload", true)
        super.onSaveInstanceState(outState)
    }

    override fun finish() {
        // Finishes the whole host activity, not only this dialog.
        this.activity?.finish()
    }
}
