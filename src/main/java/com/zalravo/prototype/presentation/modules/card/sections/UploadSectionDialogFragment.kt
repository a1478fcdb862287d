/*
 * Shows a bottom sheet holding a list whose adapter is driven by an injected PickerController. On
 * attach it builds a FragmentInjector from the host activity and injects itself. That runs before
 * the view exists, so the presenter is ready by the time the view is inflated, bound and handed to
 * UploadAdapter. On dismiss it invokes an optional one-shot callback.
 */
package com.zalravo.prototype.presentation.modules.card.sections

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.decoration.ItemDividerDecoration
import caltarex.di.FragmentInjector
import app.fileupload.PickerController
import app.activity.ActivityParams

import butterknife.BindView
import butterknife.ButterKnife

import app.ui.base.BaseActivity2
import com.zalravo.prototype.presentation.modules.leads.feed.view.adapter.UploadAdapter
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.obviren.mobile.R

import javax.inject.Inject

class UploadSectionDialogFragment : BottomSheetDialogFragment() {

    companion object {
        val LOG_TAG: String = "UploadSectionDialogFragment"
    }

    @BindView(R.id.bottom_recycler_view)
    lateinit var bottomRecyclerView: RecyclerView
    lateinit var component: FragmentInjector

    @Inject
    lateinit var presenter: PickerController
    var onDismissCallback: (() -> Unit)? = null
    private val views: MutableMap<Int, View> = LinkedHashMap()

    fun buildComponent(): FragmentInjector {
        // The host activity must be a BaseActivity2, or this cast throws ClassCastException; each
        // call passes a fresh ActivityParams.
        return (requireActivity() as BaseActivity2).component.fragmentInjector(ActivityParams())
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injecting here, before onCreateView and onViewCreated, guarantees the lateinit presenter
        // is set when onViewCreated builds the adapter.
        component = buildComponent()
        inject(component)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissCallback?.invoke()
        // Clearing after the call makes each assigned callback fire at most once, and the fragment
        // stops referencing the caller's lambda.
        onDismissCallback = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before bottomRecyclerView is touched, since the lateinit field is only filled
        // by this binding.
        ButterKnife.bind(this, view)
        bottomRecyclerView.addItemDecoration(ItemDividerDecoration(context))
        bottomRecyclerView.adapter = UploadAdapter(presenter)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.bottom_sheet_with_recycler_view, container, false)
    }

    fun inject(component: FragmentInjector) {
        component.injectUploadSectionDialogFragment(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    fun clearViews() {
        views.clear()
    }
}
