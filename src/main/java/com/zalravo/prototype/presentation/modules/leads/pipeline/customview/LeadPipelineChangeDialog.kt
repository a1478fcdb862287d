package com.zalravo.prototype.presentation.modules.leads.pipeline.customview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.chat.icons.ColorResolver
import caltarex.fieldmodel.NamedColorItem
import caltarex.fieldmodel.SectionState
import com.obviren.mobile.R

/**
 * The status change dialog of a pipeline: one row per status of the view model (its items, or all
 * its items when none are picked out), each on its status colour, the current status (the view
 * model's value) marked. Picking a row hands the status id and the pipeline (the view model's key)
 * to the listener and closes the dialog.
 */
class LeadPipelineChangeDialog : DialogFragment() {

    companion object {
        const val TAG = "LeadPipelineChangeDialog"

        @JvmStatic
        fun newInstance(): LeadPipelineChangeDialog = LeadPipelineChangeDialog()
    }

    /** Not kept across re-creation: a re-created dialog closes itself. */
    private var viewModel: SectionState<*>? = null
    private var onStatusSelectedListener: ((statusId: String, pipelineId: String) -> Unit)? = null

    fun setViewModel(viewModel: SectionState<*>): LeadPipelineChangeDialog {
        this.viewModel = viewModel
        return this
    }

    fun setOnStatusSelectedListener(listener: (statusId: String, pipelineId: String) -> Unit): LeadPipelineChangeDialog {
        onStatusSelectedListener = listener
        return this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_pipeline_change, container, false)
        val model = viewModel
        if (model == null) {
            dismissAllowingStateLoss()
            return view
        }
        view.findViewById<TextView>(R.id.pipeline_change_title)!!.text = model.label
        val statuses = view.findViewById<LinearLayout>(R.id.pipeline_change_statuses)!!
        val items: List<NamedColorItem> = model.items ?: model.allItems ?: emptyList()
        for (item in items) {
            val row = TextView(requireContext())
            row.text = item.name
            row.setPadding(32, 24, 32, 24)
            if (!item.color.isNullOrBlank()) {
                row.setBackgroundColor(ColorResolver.parseColor(item.color))
            }
            row.isSelected = item.id == model.value
            row.setOnClickListener {
                onStatusSelectedListener?.invoke(item.id, model.key ?: "")
                dismiss()
            }
            statuses.addView(row)
        }
        return view
    }
}
