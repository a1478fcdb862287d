/*
 * Shows the catalog list element editor as a full-screen dialog fragment whose form lives in a
 * RecyclerView adapter built from the loaded CatalogListElementEditModel. Data is requested from
 * the presenter through loadData and arrives in showContent, which creates the adapter once and
 * later only updates it. The save button's visibility depends on the element's catalog rights and
 * is recomputed when views are set up, when rights arrive and when content is shown. Saving hands
 * the model to the presenter only when the name is not blank; otherwise the title field at the top
 * of the list is cleared and highlighted.
 */
package com.zalravo.prototype.presentation.modules.catalogs.card.view

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.catalog.edit.CatalogListElementEditAdapter
import app.catalog.edit.CatalogListElementEditView
import app.chat.icons.ActivityUtils
import app.chat.icons.FieldErrorUtils
import app.chat.icons.KeyboardUtils
import app.chat.icons.ResourceUtils
import app.chat.icons.ToastUtils
import app.component.CatalogListElementEditComponent
import app.component.DaggerCatalogListElementEditComponent
import app.presenter.BasePresenter2
import app.rights.RightsChecker
import app.search.LegalEntitySearchFlag
import app.view.BaseView
import butterknife.BindColor
import butterknife.BindView
import butterknife.ButterKnife
import com.zalravo.prototype.data.pojo.restresponse.account.CatalogRights
import com.zalravo.prototype.data.util.NetworkConnectionCheckUtils
import com.zalravo.prototype.presentation.core.view.fragment.dialog.AbsLceDialogFragment
import com.zalravo.prototype.presentation.di.ZalravoApp
import com.zalravo.prototype.presentation.di.inject.InjectableActivity
import com.zalravo.prototype.presentation.modules.catalogs.card.model.CatalogListElementEditModel
import com.obviren.mobile.R

class CatalogListElementEditFragment :
    AbsLceDialogFragment<CatalogListElementEditComponent, CatalogListElementEditModel, CatalogListElementEditView>(),
    CatalogListElementEditView {

    @BindView(R.id.rl_back)
    lateinit var rlBack: RelativeLayout

    @BindView(R.id.tab_row_center)
    lateinit var saveButton: RelativeLayout

    @BindView(R.id.recycler_view)
    lateinit var recyclerView: RecyclerView

    @BindView(R.id.progress)
    lateinit var progressBar: ProgressBar

    @BindColor(R.color.textTaskStatusOverdueColor)
    @JvmField
    var errorColor: Int = 0

    val logTag: String = "CatalogListElementEditF"
    lateinit var adapter: CatalogListElementEditAdapter
    var needsReload: Boolean = false

    /**
     * Assumes the title row is the recycler's first child; if no child is laid out yet nothing
     * happens, which is why the save handler scrolls to the top and delays this call.
     */
    private fun clearTitleError() {
        recyclerView.getChildAt(0)
            ?.let { it.findViewById<EditText>(butterknife.R.id.title) }
            ?.let { field ->
                field.text.clear()
                FieldErrorUtils.highlightError(field, errorColor, field.currentHintTextColor)
            }
    }

    override fun showCatalogRights(rights: CatalogRights?) {
        updateSaveButtonVisibility()
        if (rights != null) {
            // Lacking right 2 closes the screen after a no-permission toast; null rights only show
            // a general error and leave the screen open.
            if (!RightsChecker.hasRight(2, rights)) {
                ToastUtils.showToast(R.string.no_permission, ZalravoApp.appContext)
                finish()
            }
        } else {
            showToastString(ResourceUtils.getString(R.string.error_general_description))
        }
    }

    fun updateSaveButtonVisibility() {
        viewModel?.let {
            // New elements are checked against right 1 and existing ones against right 3; with no
            // model yet the button stays hidden.
            val type = when (it.elementModel.isNewModel()) {
                true -> 1
                false -> 3
            }
            saveButton.visibility = when (RightsChecker.hasRight(type, it.elementModel.getCatalogRights())) {
                true -> View.VISIBLE
                false -> View.GONE
            }
        } ?: run {
            saveButton.visibility = View.GONE
        }
    }

    override fun bindViews(view: View) {
        super.bindViews(view)
        ButterKnife.bind(this, view)
    }

    override fun setupViews(view: View?) {
        super.setupViews(view)
        setupScrollListener()
        updateSaveButtonVisibility()
        rlBack.setOnClickListener {
            activity?.onBackPressed()
        }
        saveButton.setOnClickListener {
            ActivityUtils.hideKeyboard(activity)
            val name = viewModel.name
            // Trimming makes a whitespace-only name such as "   " count as empty and take the
            // error path.
            if (name != null && name.trim().isNotEmpty()) {
                getComponent().getPresenter().onSave(viewModel)
            } else {
                recyclerView.scrollToPosition(0)
                // The 40 ms delay gives the list time to lay out position 0 before its title field
                // is looked up.
                recyclerView.postDelayed({ clearTitleError() }, 40)
            }
        }
    }

    override fun createComponent(): CatalogListElementEditComponent {
        // The cast requires the host activity to be an InjectableActivity, whose component becomes
        // the parent of this screen's component; the fragment is injected right after the build.
        return DaggerCatalogListElementEditComponent.builder().activityComponent((activity as InjectableActivity).component).build().apply {
            inject(this@CatalogListElementEditFragment)
        }
    }

    override fun onConnectionError() {
        needsReload = true
        showConnectionError()
    }

    /**
     * After a connection error, the next call reloads only when the network is back and keeps
     * needsReload set otherwise; a normal call asks the presenter for data.
     */
    override fun loadData() {
        if (needsReload) {
            if (NetworkConnectionCheckUtils.isThereInternetConnection()) {
                reload()
                needsReload = false
            }
        } else {
            getComponent().getPresenter().getData()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog from super is discarded and replaced by a title-less, full-screen white
        // dialog whose keyboard starts hidden and pans the window instead of resizing it.
        super.onCreateDialog(savedInstanceState)
        val mainLayout = RelativeLayout(context)
        mainLayout.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        val dialog = context?.let { Dialog(it) }
        dialog?.apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(mainLayout)

            window?.apply {
                setBackgroundDrawable(ColorDrawable(Color.WHITE))
                setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
            }
        }
        // Throws if the fragment has no context, since the dialog is only built from one.
        return dialog!!
    }

    override fun showContent() {
        super.showContent()
        updateSaveButtonVisibility()
        if (viewModel != null) {
            // The adapter is created on first content and reused afterwards, so later loads only
            // push the new model through updateData; the presenter must also implement
            // LegalEntitySearchFlag, or the cast throws.
            if (recyclerView.adapter == null) {
                adapter = CatalogListElementEditAdapter(getComponent()
                    .getPresenter() as LegalEntitySearchFlag,
                    viewModel, getComponent().getPresenter().getAccountCurrentHelper())
                recyclerView.adapter = adapter
            } else {
                adapter.updateData(viewModel)
            }
        }
    }

    override fun showError(errorType: BaseView.ErrorType?) {
        // Response errors show their message as a toast; other kinds fall through to the parent's
        // handling.
        if (errorType === BaseView.ErrorType.RESPONSE) {
            showToastString(errorType.getError())
        } else {
            super.showError(errorType)
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_catalog_list_edit_card
    }

    /**
     * Finishes the host activity, not just this fragment.
     */
    override fun finish() {
        activity?.apply {
            finish()
        }
    }

    override fun hideLoading() {
        progressBar.visibility = View.GONE
    }

    override fun getBackgroundColor(): Int {
        return Color.TRANSPARENT
    }

    override fun onUpdateSections(position: Int) {

    }

    fun setupScrollListener() {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Any scroll state change, including the start of a drag, closes the keyboard.
                KeyboardUtils.closeKeyboard(activity)
            }
        })
    }

    override fun onPresenterReady(presenter: BasePresenter2<*>?) {
        // Gives the presenter's router the host activity once the presenter is ready.
        getComponent().getPresenter().getRouter().setActivity(activity)
    }

    override fun showLoading() {
        progressBar.visibility = View.VISIBLE
    }

    override fun setData(data: CatalogListElementEditModel?) {
        super.setData(data)
    }

    /**
     * Re-requests the model from the presenter, the same call loadData makes on a normal load.
     */
    override fun updateModelData() {
        getComponent().getPresenter().getData()
    }

    companion object {

        fun newInstance(args: Bundle?): CatalogListElementEditFragment {
            val fragment = CatalogListElementEditFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
