/*
 * A dialog that lists statuses and sends the one tapped to ChangeStatusFragmentPresenter. It
 * shares the users dialog's view interface, model and layout, reading each pair in
 * ResponsibleUsersModel.users as a status id and the text shown. createComponent, loadData,
 * setData and onDestroy run in the same order as in the users dialog.
 */
package com.zalravo.prototype.presentation.modules.multiedit.change_status

import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import app.changeresponsible.ChangeResponsibleView
import app.changeresponsible.ResponsibleUsersModel
import app.mvp.PresenterView
import caltarex.wt.ChangeStatusFragmentPresenter
import com.obviren.mobile.R
import com.zalravo.prototype.presentation.core.view.fragment.dialog.AbsLceDialogFragment
import com.zalravo.prototype.presentation.di.ZalravoApp

/**
 * The multi-edit dialog that picks the new stage of the selected items: the stages in a list; a
 * tap picks one and closes the dialog.
 */
class ChangeStatusDialogFragment :
    AbsLceDialogFragment<ChangeStatusDialogFragment.Component, ResponsibleUsersModel, ChangeResponsibleView>(),
    ChangeResponsibleView {

    /** Holds the dialog's presenter. */
    class Component(private val presenter: ChangeStatusFragmentPresenter) : PresenterView<ChangeStatusFragmentPresenter> {
        override fun getPresenter(): ChangeStatusFragmentPresenter = presenter
    }

    private var statusList: ListView? = null

    override fun getLayoutRes(): Int = R.layout.dialog_change_responsible

    override fun createComponent(): Component =
        Component(ChangeStatusFragmentPresenter(ZalravoApp.appComponent.accountRepository()))

    override fun bindViews(view: View) {
        // Unlike the users dialog, no ButterKnife binding is done here; the list is found by the
        // same id in the shared layout.
        statusList = view.findViewById(R.id.responsible_list)
    }

    override fun loadData() {
        component.presenter.loadStatuses()
    }

    override fun setData(data: ResponsibleUsersModel) {
        super.setData(data)
        val list = statusList ?: return
        // Position i maps to data.users[i], whose first value goes to onStatusChosen.
        list.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, data.users.map { it.second })
        list.setOnItemClickListener { _, _, position, _ -> component.presenter.onStatusChosen(data.users[position].first) }
    }

    override fun onDestroy() {
        // The presenter is told before the fragment's own teardown runs.
        component.presenter.onDestroy()
        super.onDestroy()
    }
}
