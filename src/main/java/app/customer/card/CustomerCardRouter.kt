/*
 * Routes a customer card: it finds the router for a tab tag, shows the customer card fragment and
 * opens the customer edit screen. Both showCard and openEditActivity put a model into
 * modelTransferRepository before the fragment or activity starts. The bundle or intent itself
 * carries only plain values such as the id, the tab and the period list. The customer tab tag
 * resolves to the injected header router, and every other tag goes to the parent's lookup.
 */
package app.customer.card

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import app.navigation.BaseRouter
import app.cardnav.CardRouter
import app.header.CustomerHeaderRouter
import app.tabs.CardTabs
import com.zalravo.prototype.data.util.ModelTransferRepository
import com.zalravo.prototype.presentation.models.BaseModel
import com.zalravo.prototype.presentation.models.BaseModelImpl
import com.zalravo.prototype.presentation.modules.card.model.CardActivityModel
import com.zalravo.prototype.presentation.modules.customers.card.model.CustomerActivityModel
import com.zalravo.prototype.presentation.modules.customers.card.model.CustomerFullModel
import com.zalravo.prototype.presentation.modules.customers.edit.view.CustomerEditActivity
import com.obviren.mobile.R
import note.actions.BaseNoteActivity
import java.util.ArrayList

@SuppressLint("CommitTransaction")
class CustomerCardRouter(
    private val customerHeaderRouter: CustomerHeaderRouter,
    cardFeedRouter: BaseNoteActivity,
    modelTransferRepository: ModelTransferRepository
) : CardRouter(cardFeedRouter, modelTransferRepository) {

    /**
     * Only the customer tab tag is answered here, with customerHeaderRouter; any other tag falls
     * through to CardRouter's own lookup.
     */
    override fun findRouter(tag: String): BaseRouter =
        when (tag) {
            CardTabs.CUSTOMER.tag ->
                customerHeaderRouter
            else ->
                super.findRouter(tag)
        }

    override fun showCard(cardActivityModel: CardActivityModel<*>) {
        // These casts are unchecked: a model of any other type throws ClassCastException here or
        // on the full-model cast below.
        val customerModel = cardActivityModel as CustomerActivityModel

        val fullModel = customerModel.cardModel.baseModel as CustomerFullModel
        val bundle = createBundle(fullModel)
        // The full model goes into the shared repository rather than the bundle; the bundle gets
        // the period models and the current tab as keys.
        modelTransferRepository.putModel(fullModel)
        bundle.putParcelableArrayList("CustomersPeriodModel", ArrayList(customerModel.periodModels))
        bundle.putInt("TAB_KEY", cardActivityModel.currentTab)

        // With no fragment manager nothing is shown, though the model has already been stored in
        // the repository.
        fragmentManager?.let {
            addFragment(it, it.beginTransaction(), CardTabs.CUSTOMER.tag, bundle, R.id.fragment_container)
        }
    }

    override fun openEditActivity(context: Context, baseModel: BaseModel, showStatusButton: Boolean) {
        val intent = Intent(context, CustomerEditActivity::class.java)
        // Only the id of the given model is carried into a new CustomerFullModel, so the rest of
        // baseModel's fields are not passed on by this path.
        val customerFullModel: BaseModelImpl = CustomerFullModel(baseModel.id)

        intent.putExtra("id", customerFullModel.getId())
        intent.putExtra("showStatusButtonKey", showStatusButton)

        modelTransferRepository.putModel(customerFullModel)

        context.startActivity(intent)
    }

}
