package app.routing

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import app.cardnav.CardRouter
import app.navigation.BaseRouter
import com.zalravo.prototype.data.util.ModelTransferRepository
import com.zalravo.prototype.presentation.models.BaseModel
import com.zalravo.prototype.presentation.modules.card.model.CardActivityModel
import com.zalravo.prototype.presentation.view.activity.LeadEditActivity
import com.obviren.mobile.R
import com.zalravo.prototype.presentation.models.lead.FullLeadModel
import javax.inject.Inject

/**
 * Router that the screens attach to while they are shown; it also takes the result of the OAuth
 * dialog back to the app that asked for it.
 */
open class LeadActivityParams @Inject constructor(cardFeedRouter: BaseRouter, modelTransferRepository: ModelTransferRepository) :
    CardRouter(cardFeedRouter, modelTransferRepository) {

    /** The lead card shows its loaded lead in its own header; it adds no section. */
    override fun showCard(cardActivityModel: CardActivityModel<*>) {
    }

    /** Opens the lead form on the lead, by its id. */
    override fun openEditActivity(context: Context, baseModel: BaseModel, showStatusButton: Boolean) {
        context.startActivity(Intent(context, LeadEditActivity::class.java).putExtra("id", baseModel.id))
    }

    /**
     * The result is the address the OAuth dialog was redirected to (carrying the granted code):
     * it is opened, so the app that asked for the authorisation receives it.
     */
    fun onOAuthResult(result: String) {
        openLink(result)
    }

    /**
     * Opens the change of the lead's status on its card again (after a failed change, when retry
     * is true): the card's status buttons open the pipeline and status picker of the lead.
     */
    fun openStatusChange(activity: Activity, lead: FullLeadModel, retry: Boolean) {
        activity.findViewById<View>(R.id.status_buttons_view)?.performClick()
    }
}
