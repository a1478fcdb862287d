/*
 * Shows a bottom sheet listing the business pages that can be added, on top of the connection
 * fragment. It takes its dependencies from the component the parent registered under the
 * "component_key" argument and shares the parent's IntegrationViewModel. A page chosen here
 * through PageAction.AddPage therefore goes to connectPage on the same model the parent observes.
 * The list is refreshed from the businessPages LiveData and redrawn when the state becomes
 * Dismissed.
 */
package com.zalravo.prototype.presentation.modules.integrations.connection.facebook

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.ViewModelProvider
import integration.facebook.FacebookPagesAdapter
import integration.facebook.FacebookPagesAdapter.PageAction
import integration.facebook.IntegrationViewModel
import integration.facebook.IntegrationViewModel.ConnectionState
import integration.facebook.IntegrationViewModelFactory
import integration.facebook.PageItem
import butterknife.BindView
import butterknife.ButterKnife
import com.zalravo.prototype.presentation.di.ZalravoApp
import com.zalravo.prototype.presentation.view.customviews.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.obviren.mobile.R
import javax.inject.Inject

class FacebookListPagesDialog : BottomSheetDialogFragment() {

    companion object Factory

    @Inject
    internal lateinit var viewModelFactory: IntegrationViewModelFactory

    @BindView
    internal lateinit var closeBtn: View

    @BindView
    internal lateinit var title: TextView

    @BindView
    internal lateinit var recyclerView: RecyclerView

    protected val layoutRes: Int
        get() = R.layout.simple_dialog_list_layout

    // Shares the view model of the parent connection fragment
    private val viewModel: IntegrationViewModel by lazy {
        // requireParentFragment throws unless this dialog was shown through a parent fragment's
        // child fragment manager, as the connection fragment does.
        ViewModelProvider(requireParentFragment(), viewModelFactory)
            .get(IntegrationViewModel::class.java)
    }

    private val adapter: FacebookPagesAdapter by lazy {
        // Starts empty and receives the full page list, without the parent's filtering.
        FacebookPagesAdapter(
            emptyList(),
            false,
            actionCallback = actionCallback
        )
    }

    /**
     * Only AddPage is handled; other actions are ignored.
     */
    private val actionCallback: (PageAction) -> Unit = { action ->
        when (action) {
            is PageAction.AddPage -> viewModel.connectPage(
                action.pageId,
                action.pageName
            )
            else -> {
            }
        }
    }

    fun observeViewModel() {
        viewModel.businessPages.observe(this) { businessPages ->
            onPagesLoaded(businessPages)
        }

        viewModel.state.observe(this) { state ->
            state?.run(::onPagesStateChanged)
        }
    }

    private fun onPagesStateChanged(state: ConnectionState) {
        when (state) {
            is ConnectionState.Dismissed -> {
                adapter.notifyDataSetChanged()
            }
            else -> {
            }
        }
    }

    private fun onPagesLoaded(businessPages: List<PageItem.PageModel>) {
        adapter.updateItems(businessPages)
    }

    /**
     * Injection happens only when the arguments carry a component key; without it viewModelFactory
     * stays unset and the first viewModel read throws. The lookup casts to
     * FacebookConnectionComponent, so the stored component must be of that type.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments
            ?.let { it.getString("component_key") }
            ?.let { ZalravoApp.getComponent(it) as FacebookConnectionComponent }
            ?.injectListPagesDialog(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(layoutRes, container, false)
        ButterKnife.bind(this, view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Makes the sheet content at least as tall as the display in pixels.
        view.minimumHeight = requireContext().resources.displayMetrics.heightPixels
        title.setText(R.string.add_pages)
        closeBtn.setOnClickListener(::onCloseClicked)
        recyclerView.layoutManager = LinearLayoutManager(view.context)
        recyclerView.adapter = adapter
        // Observing starts after the adapter is attached, so the first delivered list lands in it.
        observeViewModel()
    }

    override fun getTheme(): Int {
        return R.style.BottomSheetDialogTheme
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }
}
