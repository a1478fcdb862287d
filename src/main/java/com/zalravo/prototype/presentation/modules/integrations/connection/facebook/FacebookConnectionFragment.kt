/*
 * Shows a dialog for connecting the business pages of a Facebook or Instagram account, driven by
 * an IntegrationViewModel. onCreate builds a dependency component for the chosen integration,
 * stores it in the app under a random key and injects the fragment; the list dialog later fetches
 * the same component by that key. Once the views are bound, two LiveData observers feed the
 * screen: the page list goes through onBusinessPagesLoaded into the adapter, and ConnectionState
 * changes drive visibility, the profile header, error alerts and closing. Row actions come back
 * through actionCallback, which either opens the add-pages dialog or asks the view model to
 * disconnect a page.
 */
package com.zalravo.prototype.presentation.modules.integrations.connection.facebook

import android.content.DialogInterface
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.engine.DiskCacheStrategy
import androidx.lifecycle.ViewModelProvider
import app.dialog.DismissibleDialog
import integration.facebook.FacebookPagesAdapter
import integration.facebook.FacebookPagesAdapter.PageAction
import integration.facebook.IntegrationFactoryProvider
import integration.facebook.IntegrationType
import integration.facebook.IntegrationViewModel
import integration.facebook.IntegrationViewModel.ConnectionState
import integration.facebook.IntegrationViewModelFactory
import integration.facebook.PageItem
import app.chat.icons.ChatDrawables
import app.chat.icons.ResourceUtils
import butterknife.BindView
import butterknife.ButterKnife
import com.zalravo.prototype.presentation.di.ZalravoApp
import com.zalravo.prototype.presentation.view.customviews.TextView
import com.bumptech.glide.Glide
import com.google.android.material.appbar.MaterialToolbar
import com.obviren.mobile.R
import java.util.UUID
import javax.inject.Inject

class FacebookConnectionFragment : DismissibleDialog() {

    companion object Factory {
        /**
         * Puts the integration key in the arguments; onCreate reads it back under the same
         * "integration_key" name to pick the integration type.
         */
        fun newInstance(integrationKey: String): FacebookConnectionFragment =
            FacebookConnectionFragment().apply {
                arguments = Bundle().also { bundle ->
                    bundle.putString("integration_key", integrationKey)
                }
            }
    }

    private val layoutRes: Int
        get() = R.layout.facebook_integration_connection_page

    /**
     * Random for each fragment instance, so each open screen registers its own component in
     * ZalravoApp without overwriting another's; the key is handed to the list dialog and removed
     * again in onDestroy.
     */
    private val componentKey: String = UUID.randomUUID().toString()

    @Inject
    internal lateinit var viewModelFactory: IntegrationViewModelFactory

    @BindView
    internal lateinit var toolbar: MaterialToolbar

    @BindView
    internal lateinit var progressBar: View

    @BindView
    internal lateinit var contentView: View

    @BindView
    internal lateinit var logoutBtn: View

    @BindView
    internal lateinit var logoutProgressBar: View

    @BindView
    internal lateinit var profileName: TextView

    @BindView
    internal lateinit var profileAvatarImg: AppCompatImageView

    @BindView
    internal lateinit var recyclerView: RecyclerView

    @BindView
    internal lateinit var errorGroup: Group

    @BindView
    internal lateinit var errorDesc: TextView

    @BindView
    internal lateinit var connectDesc: TextView

    @BindView
    internal lateinit var connectHelp: TextView

    /**
     * Handles row actions from the adapter: CancelAction, sent by the add-page row, opens
     * FacebookListPagesDialog as a child so it can share this fragment's view model, and
     * DeletePage disconnects that page; other actions are ignored.
     */
    private val actionCallback: (PageAction) -> Unit = { action ->
        when (action) {
            PageAction.CancelAction -> {
                FacebookListPagesDialog().apply {
                    arguments = Bundle().apply {
                        putString("component_key", componentKey)
                    }
                }.show(childFragmentManager, "FacebookListPagesDialog")
            }
            is PageAction.DeletePage -> {
                viewModel.disconnectPage(action.pageId)
            }
            else -> {
            }
        }
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    /**
     * Swaps the logout button for a spinner while the view model finishes the integration, and
     * restores both in the completion callback.
     */
    private fun onLogoutClicked(view: View) {
        logoutProgressBar.visibility = View.VISIBLE
        logoutBtn.visibility = View.GONE
        viewModel.finishIntegration {
            logoutProgressBar.visibility = View.GONE
            logoutBtn.visibility = View.VISIBLE
        }
    }

    /**
     * Created on first use, which must come after injection in onCreate because it needs
     * viewModelFactory; it is scoped to this fragment, so the list dialog, asking with this
     * fragment as owner, gets the same instance.
     */
    private val viewModel: IntegrationViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(IntegrationViewModel::class.java)
    }

    private val adapter: FacebookPagesAdapter by lazy {
        FacebookPagesAdapter(
            emptyList(),
            true,
            actionCallback = actionCallback
        )
    }

    /**
     * Maps each ConnectionState to the screen: Idle closes this fragment, Loading only shows the
     * spinner, Success and EmptyBusinessPages both reveal the content and profile but show either
     * the list or the empty-pages error, ConnectionError opens an alert, and Dismissed redraws the
     * list.
     */
    private fun handleViewState(state: ConnectionState) {
        when (state) {
            is ConnectionState.Idle -> {
                dismiss()
            }
            is ConnectionState.Loading -> {
                progressBar.visibility = View.VISIBLE
            }
            is ConnectionState.Success -> {
                contentView.visibility = View.VISIBLE
                progressBar.visibility = View.GONE
                // The profile header is refreshed only when the model carries an account;
                // showLogout decides whether the logout button appears.
                state.model.account?.let { account ->
                    bindProfile(
                        state.model.showLogout,
                        account.name,
                        account.avatarUrl
                    )
                }
                recyclerView.visibility = View.VISIBLE
                errorGroup.visibility = View.GONE
            }
            is ConnectionState.EmptyBusinessPages -> {
                contentView.visibility = View.VISIBLE
                progressBar.visibility = View.GONE
                state.model.account?.let { account ->
                    bindProfile(
                        state.model.showLogout,
                        account.name,
                        account.avatarUrl
                    )
                }
                recyclerView.visibility = View.GONE
                errorGroup.visibility = View.VISIBLE
            }
            is ConnectionState.ConnectionError -> {
                val builder = AlertDialog.Builder(requireActivity(), R.style.IntegrationConnectionAlert)

                // A positive errorResId is taken as a string resource; zero or less falls back to
                // errorText, e.g. errorResId 0 with errorText "Timeout" shows "Timeout".
                if (state.errorResId > 0) {
                    builder.setMessage(state.errorResId)
                } else {
                    builder.setMessage(state.errorText)
                }

                if (state.errorTitle.isNotEmpty()) {
                    builder.setTitle(state.errorTitle)
                }

                // Closing the alert and pressing OK both follow needDismiss: true closes this
                // whole fragment, false closes only the alert.
                builder.setOnDismissListener { handleErrorDismiss(state, it) }
                    .setPositiveButton(
                        ResourceUtils.getString(R.string.ok),
                        { dialog, which ->
                            handleErrorPositive(
                                state,
                                dialog,
                                which
                            )
                        }
                    )

                builder
                    .create()
                    .run {
                        show()
                        // Makes links in the error message clickable
                        findViewById<android.widget.TextView>(android.R.id.message)?.movementMethod =
                            LinkMovementMethod.getInstance()
                    }
            }
            is ConnectionState.Dismissed -> {
                contentView.visibility = View.VISIBLE
                progressBar.visibility = View.GONE

                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Called only from the ConnectionError branch, so the cast holds for the calls made here.
     */
    private fun handleErrorDismiss(state: ConnectionState, it: DialogInterface) {
        if ((state as ConnectionState.ConnectionError).needDismiss)
            dismiss() else it.dismiss()
    }

    private fun handleErrorPositive(state: ConnectionState, it: DialogInterface, which: Int) {
        if ((state as ConnectionState.ConnectionError).needDismiss)
            dismiss() else it.dismiss()
    }

    /**
     * Pages are kept when enabled, or when disabled but carrying a non-blank disconnectReason. For
     * example, pages A (enabled, no reason), B (disabled, reason "expired") and C (disabled, no
     * reason) give an error row for B, then A and B; C is dropped.
     */
    private fun onBusinessPagesLoaded(businessPages: List<PageItem.PageModel>) {
        val items: MutableList<PageItem> = mutableListOf()
        // Error rows for pages with a disconnect reason go before the pages themselves
        businessPages
            .filter { model ->
                model.isEnabled ||
                    (
                        !model.isEnabled &&
                            !model.disconnectReason.isNullOrBlank()
                        )
            }
            .filter { !it.disconnectReason.isNullOrEmpty() }
            .map { Pair(it.disconnectReason!!, it.name) }
            .takeIf { it.isNotEmpty() }
            ?.also { errors ->
                items.addAll(
                    buildPageItems(
                        viewModel.getIntegrationKey(),
                        errors
                    )
                )
            }
        // Each kept page is appended after the error rows, in its original order.
        businessPages
            .filter { model ->
                model.isEnabled ||
                    (
                        !model.isEnabled &&
                            !model.disconnectReason.isNullOrBlank()
                        )
            }
            .map { items.add(it) }
        adapter.updateItems(items)
    }

    /**
     * Turns each (reason, page name) pair into a PageError row tagged with the integration type.
     */
    private fun buildPageItems(
        integrationKey: IntegrationType,
        errors: List<Pair<String, String>>
    ): List<PageItem> =
        errors.map { PageItem.PageError(it.first, it.second, integrationKey) }

    /**
     * The first argument only controls the logout button; the avatar is loaded circle-cropped,
     * with the default avatar as placeholder and on failure, and cached on disk.
     */
    private fun bindProfile(loading: Boolean, userName: String, avatarUrl: String) {
        logoutBtn.visibility = if (loading) View.VISIBLE else View.GONE
        profileName.text = userName
        Glide.with(profileAvatarImg)
            .load(avatarUrl)
            .apply(RequestOptions.placeholderOf(ChatDrawables.defaultAvatar))
            .apply(RequestOptions.errorOf(ChatDrawables.defaultAvatar))
            .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
            .apply(RequestOptions.circleCropTransform())
            .into(profileAvatarImg)
    }

    /**
     * Both observers use the fragment itself as lifecycle owner, and a null state is skipped.
     */
    private fun observeViewModel() {
        viewModel.businessPages.observe(this) { businessPages ->
            onBusinessPagesLoaded(businessPages)
        }

        viewModel.state.observe(this) { state ->
            state?.run(::handleViewState)
        }
    }

    /**
     * Reads the integration type from the arguments, then builds a component with an
     * IntegrationFactoryProvider for that type and injects this fragment, which must happen before
     * viewModel is first read.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Theme_Design_Light_NoActionBar)
        val integrationKey =
            IntegrationType.fromKey(arguments?.getString("integration_key"))
        // The component is registered under componentKey so the pages dialog can inject from it
        ZalravoApp.appComponent
            .facebookConnectionBuilder()
            .integrationFactoryProvider(IntegrationFactoryProvider(integrationKey))
            .build()
            .also { ZalravoApp.putComponent(componentKey, it) }
            .injectConnectionFragment(this)
    }

    /**
     * Removes the registered component so the key no longer resolves, and cancels any
     * authentication still running in the view model.
     */
    override fun onDestroy() {
        super.onDestroy()
        ZalravoApp.removeComponent(componentKey)
        viewModel.cancelAuth()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(layoutRes, container, false)

    /**
     * The logout button starts hidden until a state with an account shows it. The integration type
     * chooses the description, help and empty-pages texts, and other types keep the layout's
     * texts. The help text gets LinkMovementMethod so its links respond to taps, and observing
     * starts last, once every view it touches is set up.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ButterKnife.bind(this, view)
        toolbar.setNavigationOnClickListener(::onCloseClicked)
        logoutBtn.setOnClickListener(::onLogoutClicked)
        recyclerView.layoutManager = LinearLayoutManager(view.context)
        recyclerView.adapter = adapter

        logoutBtn.visibility = View.GONE
        when (viewModel.getIntegrationKey()) {
            IntegrationType.FACEBOOK -> {
                connectDesc.setText(R.string.facebook_connect_description)
                connectHelp.setText(R.string.facebook_connect_help)
                errorDesc.setText(R.string.error_facebook_empty_business_pages)
            }
            IntegrationType.INSTAGRAM -> {
                connectDesc.setText(R.string.instagram_connect_description)
                connectHelp.setText(R.string.instagram_connect_help)
                errorDesc.setText(R.string.error_instagram_empty_business_pages)
            }
            else -> {
            }
        }
        connectHelp.movementMethod = LinkMovementMethod.getInstance()
        observeViewModel()
    }
}
