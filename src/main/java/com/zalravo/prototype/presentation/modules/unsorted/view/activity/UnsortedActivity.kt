/*
 * Shows an unsorted lead as a card with accept and decline buttons, built on CardActivity. When
 * content is shown, showContent wires the buttons to the presenter, keeps rightContainer aligned
 * after the divider on every pre-draw, fills the header from the first contact or the model's own
 * name, and may open a one-time prompt dialog. Errors end the screen with a toast, except a 403
 * RESPONSE, which shows the no-data state. Declining and opening lead details both close the
 * screen.
 */
package com.zalravo.prototype.presentation.modules.unsorted.view.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import caltarex.di.AppComponent
import caltarex.di.DaggerAppComponent
import app.dialog.PromptDialog
import app.avatar.AvatarLoader
import app.view.BaseView.ErrorType
import app.presenter.UnsortedPresenter
import app.unsorted.UnsortedRouter
import app.chat.icons.LeadViewConfig
import app.chat.icons.ResourceUtils
import app.chat.icons.ToastUtils
import app.view.UnsortedView
import butterknife.BindView
import com.zalravo.prototype.presentation.di.ZalravoApp
import com.zalravo.prototype.presentation.models.BaseModel
import com.zalravo.prototype.presentation.models.lead.BaseLeadModel
import com.zalravo.prototype.presentation.models.lead.FullLeadModel
import com.zalravo.prototype.presentation.modules.card.model.CardModel
import com.zalravo.prototype.presentation.modules.card.view.CardActivity
import com.zalravo.prototype.presentation.modules.leads.main.view.LeadActivityRefactored
import com.zalravo.prototype.presentation.modules.unsorted.model.UnsortedViewModel
import com.obviren.mobile.R

class UnsortedActivity : CardActivity<UnsortedPresenter, UnsortedViewModel, UnsortedView, FullLeadModel, UnsortedRouter, CardModel<FullLeadModel>>(),
    UnsortedView {

    @BindView(R.id.decline_tv)
    lateinit var leftContainer: View

    /**
     * Its x is overwritten by alignRightContainer before every draw of the decline view's tree.
     */
    @BindView(R.id.accept_container)
    lateinit var rightContainer: View

    @BindView(R.id.accept)
    lateinit var accept: View

    @BindView(R.id.decline)
    lateinit var decline: View

    @BindView(R.id.divider)
    lateinit var divider: View

    override fun onPageChanged(position: Int) {}

    /**
     * Base-class injection runs first, then injectUnsortedActivity fills this activity's own
     * injected members.
     */
    override fun injectDependencies(appComponent: AppComponent) {
        super.injectDependencies(appComponent)
        appComponent.injectUnsortedActivity(this)
    }

    override fun newComponentBuilder(): AppComponent.Builder {
        // The root component serves injectUnsortedActivity and the unsorted card's objects itself,
        // so the base builder needs no unsorted module.
        val builder: AppComponent.Builder =
            super.newComponentBuilder()
        return builder
    }

    override fun initToolbarActions() {

    }

    @SuppressLint("WrongViewCast")
    override fun getContainerView(): View? {
        return findViewById<View>(R.id.unsorted_activity_container);
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_unsorted
    }

    override fun onContentReset() {

    }

    /**
     * The throwable itself is not shown: every error gives the same error_unsorted toast and then
     * finishes the activity.
     */
    override fun showErrorMessage(error: Throwable) {
        val template: String =
            ResourceUtils.getString(R.string.error_unsorted)
        ToastUtils.showToast(template, this)
        finish()
    }

    override fun showUnsortedDenied() {
        val template: String =
            ResourceUtils.getString(R.string.error_unsorted_denied)
        ToastUtils.showToast(template, this)
        finish()
    }

    override fun showContent() {
        super.showContent()
        // The listener goes on decline's view tree, so alignment runs before each frame that tree
        // draws, when the divider's measured width is already known.
        registerPreDrawListener(decline)
        accept.setOnClickListener { this.onAcceptClicked(it) }
        decline.setOnClickListener { this.onDeclineClicked(it) }
        // Tab item 1 is hidden with INVISIBLE rather than GONE, so it still keeps its place in the
        // tab bar.
        mainTabBar.setItemVisibility(1, View.INVISIBLE)
        // With an empty contact list the model's own name is used and the avatar is left
        // untouched; otherwise the first contact gives both, so contacts [A, B] show A's name and
        // avatar.
        data?.cardModel?.baseModel?.let { baseModel ->
            baseModel.contactModels.let { contactList ->
                if (contactList.none()) {
                    tvName.text = baseModel.name
                } else {
                    val first = contactList.first()
                    tvName.text = first.name

                    AvatarLoader.loadAvatar(circleAvatar, first.avatarLink, first.id)
                }
            }
        }

        // The dialog opens only while the view model asks for it, and setPromptDialogVisible(true)
        // records it as shown right after show is called.
        data?.let { unsortedVewModel ->
            if (unsortedVewModel.isNeedToShowPromptDialog()) {
                val promptDialog: PromptDialog = PromptDialog.newInstance()
                // Confirm reaches the repository by casting component to DaggerAppComponent, so
                // any other component type throws ClassCastException here.
                promptDialog.setOnConfirmListener { v ->
                    promptDialog.dismiss()
                    (component as DaggerAppComponent).unsortedRepository.confirmPrompt()
                }
                promptDialog.show(supportFragmentManager, PromptDialog.TAG)
                unsortedVewModel.setPromptDialogVisible(true)
            }
        }
    }

    /**
     * After the base step, the circle avatar variant is forced; the three lookups are null-safe,
     * so a layout lacking one of these ids just skips that view.
     */
    override fun showLoadedContent() {
        super.showLoadedContent()
        circleAvatar.visibility = View.VISIBLE
        findViewById<View>(R.id.square_avatar)?.visibility = View.GONE
        findViewById<View>(R.id.subtitle)?.visibility = View.GONE
        findViewById<View>(R.id.avatar_container)?.visibility = View.VISIBLE
    }

    /**
     * Clicks go straight to the presenter; the clicked view is ignored.
     */
    private fun onAcceptClicked(view: View?) {
        presenter.acceptLead()
    }

    private fun onDeclineClicked(view: View?) {
        presenter.declineLead()
    }

    // Shifts the right container so that it starts right after the divider
    private fun alignRightContainer(): Boolean {
        // The right container's x is set to the divider's right edge, whatever it was before.
        rightContainer.x = divider.x + divider.measuredWidth
        // Returning true lets the pending draw proceed after the move.
        return true
    }

    override fun showError(errorType: ErrorType) {
        when (errorType) {
            ErrorType.RESPONSE -> {
                // A 403 response shows the no-data state. Other RESPONSE codes go to
                // super.showError.
                if (errorType.code == 403) {
                    showNoData()
                } else {
                    super.showError(errorType)
                }
            }
            else -> super.showError(errorType)
        }
    }

    fun registerPreDrawListener(view: View) {
        view.viewTreeObserver.addOnPreDrawListener { alignRightContainer() }
    }

    /**
     * Capitalized entity name for the "default" key, then # and the id, e.g. id 42 gives "<name>
     * #42"; a null model gives "#null".
     */
    override fun getTitleText(model: BaseModel?): String {
        return "${LeadViewConfig.getEntityName("default", capitalize = true)} #${model?.id}"
    }

    override fun onDeclined() {
        ToastUtils.showToast(R.string.declined, this)
        hideLoading()
        closeScreen()
    }

    override fun openLeadDetails(model: BaseLeadModel) {
        val intent = Intent(ZalravoApp.appContext, LeadActivityRefactored::class.java)
        intent.putExtra("id", model.id)
        // The lead is put in the model transfer repository before the activity starts, and the
        // intent carries only the id. This screen then closes.
        component.modelTransferRepository().putModel(model)
        startActivity(intent)
        closeScreen()
    }
}
