/*
 * A dialog that lists the account's users and sends the one tapped to its presenter.
 * createComponent builds the presenter on the account repository, loadData asks it for the users,
 * and setData fills the list once they arrive, with each row showing a user's label and handing
 * back its id.
 */
package com.zalravo.prototype.presentation.modules.multiedit.change_responsible

import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import app.changeresponsible.ChangeResponsiblePresenter
import app.changeresponsible.ChangeResponsibleView
import app.changeresponsible.ResponsibleUsersModel
import app.mvp.PresenterView
import butterknife.ButterKnife
import com.obviren.mobile.R
import com.zalravo.prototype.presentation.core.view.fragment.dialog.AbsLceDialogFragment
import com.zalravo.prototype.presentation.di.ZalravoApp

/**
 * The multi-edit dialog that picks the new responsible user of the selected items: the account's
 * users in a list; a tap picks one and closes the dialog.
 */
class ChangeResponsibleDialogFragment :
    AbsLceDialogFragment<ChangeResponsibleDialogFragment.Component, ResponsibleUsersModel, ChangeResponsibleView>(),
    ChangeResponsibleView {

    /** Holds the dialog's presenter. */
    class Component(private val presenter: ChangeResponsiblePresenter) : PresenterView<ChangeResponsiblePresenter> {
        override fun getPresenter(): ChangeResponsiblePresenter = presenter
    }

    private var usersList: ListView? = null

    override fun getLayoutRes(): Int = R.layout.dialog_change_responsible

    override fun createComponent(): Component =
        Component(ChangeResponsiblePresenter(ZalravoApp.appComponent.accountRepository()))

    override fun bindViews(view: View) {
        ButterKnife.bind(this, view)
        usersList = view.findViewById(R.id.responsible_list)
    }

    override fun loadData() {
        component.presenter.loadUsers()
    }

    override fun setData(data: ResponsibleUsersModel) {
        super.setData(data)
        // If bindViews has not found the list view, only the base handling of the data runs.
        val list = usersList ?: return
        // Rows follow data.users in order, so position i maps back to data.users[i]. Its first
        // value is the id passed to onUserChosen, and its second is the text shown.
        list.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, data.users.map { it.second })
        list.setOnItemClickListener { _, _, position, _ -> component.presenter.onUserChosen(data.users[position].first) }
    }

    override fun onDestroy() {
        // The presenter is told before the fragment's own teardown runs.
        component.presenter.onDestroy()
        super.onDestroy()
    }
}
