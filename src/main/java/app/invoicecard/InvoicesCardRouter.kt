/*
 * Routes the invoice card. It resolves the invoice section router by tag, shows the card as a
 * fragment with its current tab stored in the arguments, and opens the contact editor for contact
 * models. The editor's model goes through modelTransferRepository, while the intent itself carries
 * only the id and type.
 */
package app.invoicecard

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import app.cardnav.CardRouter
import app.navigation.BaseRouter
import caltarex.invoices2.InvoicesSectionProvider
import app.invoices.InvoicesTags
import com.zalravo.prototype.data.util.ModelTransferRepository
import com.zalravo.prototype.presentation.models.BaseModel
import com.zalravo.prototype.presentation.models.contact.CompanyModel
import com.zalravo.prototype.presentation.models.contact.ContactModel
import com.zalravo.prototype.presentation.models.contact.FullContactModel
import com.zalravo.prototype.presentation.modules.card.model.CardActivityModel
import com.zalravo.prototype.presentation.view.activity.ContactEditActivity
import com.obviren.mobile.R
import note.actions.BaseNoteActivity

@SuppressLint("CommitTransaction")
class InvoicesCardRouter(
    val invoicesSectionRouter: InvoicesSectionProvider,
    cardFeedRouter: BaseNoteActivity,
    modelTransferRepository: ModelTransferRepository
) :
    CardRouter(cardFeedRouter, modelTransferRepository) {

    override fun findRouter(tag: String): BaseRouter {
        // Only the invoices tag is answered here; every other tag falls back to CardRouter.
        return if (tag == InvoicesTags.invoicesTag.getTag()) {
            invoicesSectionRouter
        } else super.findRouter(tag)
    }

    override fun showCard(cardActivityModel: CardActivityModel<*>) {
        val baseModel: BaseModel = cardActivityModel.cardModel.baseModel
        val bundle = createBundle(baseModel)
        bundle.putInt("TAB_KEY", cardActivityModel.currentTab)
        bundle.putInt("type", 996)
        // If there is no fragment manager, the method returns and nothing is shown, even though
        // the bundle is already built.
        val manager = fragmentManager ?: return
        addFragment(
            manager,
            manager.beginTransaction(),
            InvoicesTags.invoicesTag.getTag(),
            bundle,
            R.id.fragment_container
        )
    }

    override fun openEditActivity(context: Context, baseModel: BaseModel, isPrimary: Boolean) {
        // Other model types are ignored, so no activity starts for them.
        if (baseModel is ContactModel) {
            // The contact is wrapped as a FullContactModel and used through its CompanyModel type
            // to read the id and type.
            val fullContactModel: CompanyModel = FullContactModel(baseModel)
            val intent = Intent(context, ContactEditActivity::class.java)
            intent.putExtra("id", fullContactModel.id)
            intent.putExtra("type", fullContactModel.type)
            // The model is put into the shared repository before the activity starts.
            modelTransferRepository.putModel(fullContactModel)
            context.startActivity(intent)
        }
    }
}
