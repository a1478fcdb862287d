/*
 * Shows a user form in a RecyclerView whose rows come from the view model's formData, passes row
 * actions and the save tap to AddUserViewModel, and reacts to its eventLiveData. onCreate must
 * inject before it asks ViewModelProvider for the view model, because the factory field is set by
 * the injection. onViewCreated then wires the views and observers and, on a first creation, starts
 * the load.
 */
package app.users

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adduser.AddUserViewModel
import app.adduser.UsersError
import app.adduser.UsersViewModelFactory
import app.chat.icons.ToastUtils
import app.forms.FormAction
import app.forms.RoleSelected
import app.forms.ToggleAction
import app.userinfo.rows.FormRowsAdapter
import com.obviren.mobile.R
import com.zalravo.prototype.presentation.di.ZalravoApp
import javax.inject.Inject

/**
 * The user form: a new user (no id; e-mail, name, password and rights, saved with the save button)
 * or an account user's info (by id, read only).
 */
class UsersAddFragment : Fragment() {

    @Inject
    lateinit var usersViewModelFactory: UsersViewModelFactory

    private lateinit var viewModel: AddUserViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection comes first because the next line reads usersViewModelFactory, which is
        // lateinit and would throw if it were unset.
        ZalravoApp.appComponent.usersComponent().inject(this)
        viewModel = ViewModelProvider(this, usersViewModelFactory).get(AddUserViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.users_add_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null or empty id means a new user: for example, newInstance("") shows the save button,
        // and loadUser gets true as its second argument.
        val userId = requireArguments().getString(USER_ID)
        val adapter = FormRowsAdapter { action -> onFormAction(action) }
        val form = view.requireViewById<RecyclerView>(R.id.form_recycler_view)
        form.layoutManager = LinearLayoutManager(requireContext())
        form.adapter = adapter
        val title = view.requireViewById<TextView>(R.id.title)
        val save = view.requireViewById<View>(R.id.save_button)
        view.requireViewById<View>(R.id.back_button).setOnClickListener { requireActivity().onBackPressed() }
        // A user opened by id has no save button at all, rather than a disabled one.
        save.visibility = if (userId.isNullOrEmpty()) View.VISIBLE else View.GONE
        // A row keeps its typed text once it loses focus, so the focus leaves the form first.
        save.setOnClickListener {
            view.findFocus()?.clearFocus()
            viewModel.addUser()
        }
        viewModel.formData.observe(viewLifecycleOwner) { state ->
            title.text = state.title.ifEmpty { getString(R.string.add_user) }
            // A state without items clears the list rather than keeping the old rows.
            adapter.setItems(state.items ?: emptyList())
        }
        viewModel.eventLiveData.observe(viewLifecycleOwner) { event -> onEvent(event) }
        // After a configuration change the fragment-scoped view model still holds its form, so the
        // load runs only on a first creation.
        if (savedInstanceState == null) {
            viewModel.loadUser(userId, userId.isNullOrEmpty())
        }
    }

    /**
     * Maps row callbacks from FormRowsAdapter onto the view model; a toggle reads the current
     * rights visibility and sets its opposite.
     */
    private fun onFormAction(action: FormAction) {
        when (action) {
            is RoleSelected -> viewModel.selectRole(action.item)
            is ToggleAction -> viewModel.setRightsVisible(!viewModel.isRightsVisible())
        }
    }

    /**
     * A success shows a toast and closes the screen. A failure shows its message, and a messageId
     * of 0 means there is no message, so nothing is shown.
     */
    private fun onEvent(event: UsersError) {
        if (event.isSuccess) {
            ToastUtils.showToast(R.string.user_added)
            requireActivity().onBackPressed()
        } else if (event.messageId != 0) {
            ToastUtils.showToast(event.messageId)
        }
    }

    companion object {
        private const val USER_ID = "user_id"

        /**
         * Returns the fragment paired with its tag. The id goes into the arguments so that it
         * outlives the fragment being recreated.
         */
        fun newInstance(userId: String): Pair<Fragment, String> {
            val fragment = UsersAddFragment()
            fragment.arguments = Bundle().apply { putString(USER_ID, userId) }
            return Pair(fragment, "UsersAddFragment")
        }
    }
}

/** A user's info is the user form opened with the user's id. */
typealias UserDetailsFragment = UsersAddFragment
