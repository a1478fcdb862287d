/*
 * Lead card screen built on CardActivity. It draws the loaded FullLeadModel (status colour, name,
 * and the accept/decline header for unsorted leads) and turns user actions into presenter calls
 * through dialogs for a failed status change, a pipeline choice and loss reasons. onCreate starts
 * performance traces before the base setup and then registers on the default EventBus, so that a
 * closed lead form reloads the card. The two MaterialDialog fields keep the dialog on screen so a
 * later call can dismiss it first.
 */
package com.zalravo.prototype.presentation.modules.leads.main.view

import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager

import caltarex.di.AppComponent
import caltarex.fieldmodel.NamedColorItem
import caltarex.fieldmodel.SectionState
import caltarex.lead.LeadActivityView
import app.routing.LeadActivityParams
import caltarex.activitylist.ActivityListState
import app.lossreason.CloseReason
import app.performance.YaLensMetricCollector
import app.rights.RightsChecker
import app.statusbuttons.StatusButtonState
import app.chat.icons.ColorResolver
import app.chat.icons.DimensionUtils2
import app.chat.icons.LeadViewConfig
import app.utils.MetricTracer
import app.chat.icons.ResourceUtils
import app.chat.icons.ToastUtils
import app.events.LeadEditClosedEvent
import org.greenrobot.eventbus.Subscribe
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.GravityEnum
import com.afollestad.materialdialogs.MaterialDialog

import com.zalravo.prototype.presentation.models.BaseModel
import com.zalravo.prototype.presentation.models.lead.FullLeadModel
import com.zalravo.prototype.presentation.modules.card.model.CardModel
import com.zalravo.prototype.presentation.modules.card.view.CardActivity
import com.zalravo.prototype.presentation.modules.leads.main.model.LeadActivityModel
import com.zalravo.prototype.presentation.modules.leads.pipeline.customview.LeadPipelineChangeDialog
import com.obviren.mobile.R

class LeadActivityRefactored : CardActivity<LeadActivityView, LeadActivityModel, ActivityListState, FullLeadModel, LeadActivityParams, CardModel<FullLeadModel>>(), ActivityListState {
    /**
     * Set when the failure dialog is shown and cleared by either of its buttons; a non-null value
     * means the dialog may still be on screen.
     */
    private var statusFailedDialog: MaterialDialog? = null

    private var lossReasonsDialog : MaterialDialog? = null

    /**
     * Status and name are drawn whenever data is present, but the unsorted header and
     * onContentReady wait until the card model reports isPrepared.
     */
    override fun showContent() {
        super.showContent()
        val cardModel = data
        if (cardModel != null) {
            val lead = cardModel.cardModel.baseModel as FullLeadModel

            updateStatus(lead)
            showName(lead)
            if (cardModel.isPrepared) {
                val unsortedLead = findViewById<View>(R.id.unsorted_header)
                if (unsortedLead != null) {
                    if (lead.isUnsorted) {
                        // An unsorted lead whose user lacks the rights RightsChecker tests for
                        // code 3 gets no header, so its accept and decline buttons cannot be
                        // reached.
                        if (!RightsChecker.hasRights(presenter.accountEntity, 3, lead.entityType, lead)) {
                            unsortedLead.visibility = View.GONE
                        } else {
                            unsortedLead.findViewById<View>(R.id.decline)!!.setOnClickListener {
                                presenter.onResume2()
                            }
                            unsortedLead.findViewById<View>(R.id.accept)!!.setOnClickListener { presenter.onRefresh() }

                            unsortedLead.visibility = View.VISIBLE
                        }
                    } else {
                        unsortedLead.visibility = View.GONE
                    }
                }
                presenter.onContentReady()
            }
        }
    }

    override fun showNoData() {
        val message = getString(
                LeadViewConfig.getGenderStringRes(R.string.no_rights_m_lead_card, R.string.no_rights_f_lead_card),
                LeadViewConfig.getEntityName("genitive"),
                LeadViewConfig.getEntityName("default"))
        // The toast is posted to the UI thread while finish() is called at once, so the message
        // appears as the screen closes.
        runOnUiThread { ToastUtils.showToast(message, this) }
        finish()
    }

    /**
     * Leaves the status bar unchanged when the status id is null or empty, or when the colour is
     * null or blank. Otherwise the colour comes from the status hex, except in an archived
     * pipeline: there the button, its text and the delimiter are all white. A pipeline id missing
     * from the map counts as not archived.
     */
    override fun updateStatus(cardModel: FullLeadModel) {
        val statusId = cardModel.statusId
        if (statusId == null || statusId.isEmpty()) {
            return
        }
        val statusColor = cardModel.statusHexColor ?: return
        if (statusColor.isBlank()) {
            return
        }
        val pipe = cardModel.pipelines[cardModel.pipelineId]
        val isPipeArchive = pipe != null && pipe.isArchive
        val color = if (isPipeArchive) Color.WHITE else Color.parseColor(ColorResolver.toColorHex(statusColor))
        statusButtonsView.bind(StatusButtonState(cardModel.pipelineName, cardModel.statusName, color, Color.WHITE))
        delimiterView.setBackgroundColor(color)
    }

    override fun showLoadedContent() {
        super.showLoadedContent()
        statusButtonsView.setOnClickListener {
            presenter.cardUserActionInterceptor.intercept(presenter::showDialog)
        }
        // 8 dp converted for this screen's density, applied only as top padding to the back and
        // more buttons.
        val offset = DimensionUtils2.dpToPx(this, 8)
        back.setPadding(0, offset, 0, 0)
        more.setPadding(0, offset, 0, 0)
    }

    override fun showStatusChangeFailed(cardModel: FullLeadModel) {
        if (statusFailedDialog != null) {
            statusFailedDialog!!.dismiss()
        }

        statusFailedDialog = MaterialDialog.Builder(this)
                .content(ResourceUtils.getString(R.string.status_change_failed, LeadViewConfig.getEntityName("genitive")))
                .contentColorRes(R.color.textColorPrimary)
                .positiveText(R.string.status_change_failed_ok)
                .positiveColorRes(R.color.colorAccent)
                .onPositive { dialog1: MaterialDialog, which1: DialogAction ->
                    (presenter.router as LeadActivityParams)
                            .openStatusChange(this, cardModel, true)
                    // Positive reopens the status change for the same lead with the flag set to
                    // true. Both buttons clear the field after dismissing.
                    dialog1.dismiss()
                    statusFailedDialog = null
                }
                .negativeText(R.string.status_change_failed_cancel)
                .negativeColorRes(R.color.textColorPrimaryDisabled)
                .onNegative { dialog1: MaterialDialog, which1: DialogAction ->
                    presenter.onBackPressed()
                    dialog1.dismiss()
                    statusFailedDialog = null
                }
                .show()
    }

    @LayoutRes
    override fun getContentLayoutId(): Int {
        return R.layout.lead_activity
    }

    override fun getTitleText(baseModel: BaseModel?): String {
        // Builds the capitalized default entity name followed by " #" and the model id; for
        // example, id 42 gives the name followed by " #42".
        return LeadViewConfig.getEntityName("default", capitalize = true) + " #" + baseModel?.getId()
    }

    override fun showPipelineChangeDialog(viewModel: SectionState<NamedColorItem>) {
        // The dialog's listener delivers statusId and then pipelineId, while presenter.showNotice
        // takes them in the reverse order.
        val dialog = LeadPipelineChangeDialog.newInstance()
                .setViewModel(viewModel)
                .setOnStatusSelectedListener { statusId, pipelineId ->
                    presenter.showNotice(pipelineId, statusId)
                }
        dialog.show(dialogFragmentManager, LeadPipelineChangeDialog.TAG)
    }

    fun openMainScreen(defaultScreen: Int) {
        YaLensMetricCollector.clearMetricsByType("CARD")
        // Old CARD metrics are cleared first. The screen value 2 starts the feed trace, and any
        // other value starts the lead info trace, each with its first stage.
        if (defaultScreen == 2) {
            MetricTracer.startTrace("OPEN_LEAD_FEED")
            MetricTracer.startStage("OPEN_LEAD_FEED", "OPEN_LEAD_FEED_BEFORE_FEED_DATA")
        } else {
            MetricTracer.startTrace("OPEN_LEAD_INFO")
            MetricTracer.startStage("OPEN_LEAD_INFO", "OPEN_LEAD_BEFORE_CARD_DATA")
        }
    }

    override fun showLossReasons(leadLossReasons: List<CloseReason>, statusId: String, pipelineId: String) {
        lossReasonsDialog?.dismiss()

        // After any previous dialog is dismissed, nothing is shown for an empty reason list, or
        // when a previous dialog exists that isCancelled() does not report as cancelled.
        if (leadLossReasons.isEmpty() || (lossReasonsDialog != null && lossReasonsDialog?.isCancelled()?.not() == true)) {
            return
        }

        lossReasonsDialog = MaterialDialog.Builder(this)
                .titleGravity(GravityEnum.CENTER)
                .title(ResourceUtils.getString(R.string.loss_resons_title, LeadViewConfig.getEntityName("genitive")))
                .adapter(LossReasonsAdapter(leadLossReasons) { item  ->
                    presenter.showConfirmation(statusId, pipelineId, item.id)
                    // Choosing a reason asks the presenter for confirmation with the status,
                    // pipeline and reason id, then closes the list.
                    lossReasonsDialog?.dismiss()
                }, LinearLayoutManager(this))
                .show()
    }

    override fun onBackPressed() {
        // any stops at the first listener that consumes the press, so later listeners are not
        // asked and the activity stays open.
        if (onBackPressedListeners.any { it.consumeBackPress() }) {
            return
        }
        super.onBackPressed()
    }

    override fun onSectionSelected(position: Int) {

    }

    override fun newComponentBuilder(): AppComponent.Builder {
        // The root component serves injectLeadActivity and the lead card's objects itself, so the
        // base builder needs no lead module.
        return super.newComponentBuilder()
    }

    override fun injectDependencies(component: AppComponent) {
        component.injectLeadActivity(this)
    }

    override fun onEditClicked() {
        presenter.openEdit(this, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // With no intent, no extras or no key the value falls back to 2, so the feed trace is the
        // default. Traces start before super.onCreate, so the base setup falls inside them.
        val defaultScreen = intent?.extras?.getInt("card_main_screen_key", 2) ?: 2
        openMainScreen(defaultScreen)
        super.onCreate(savedInstanceState)
        // Registered after the base onCreate and unregistered before the base onDestroy, so
        // onLeadEditClosed is delivered only between those two points.
        org.greenrobot.eventbus.EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /** The lead form closed (opened by the card's edit): the card loads the lead again. */
    @Subscribe
    fun onLeadEditClosed(event: LeadEditClosedEvent) = loadData()
}
