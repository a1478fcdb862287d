package caltarex.card

import app.presenter.BasePresenter2
import app.view.BaseView
import com.zalravo.prototype.presentation.models.contact.CompanyModel
import com.zalravo.prototype.presentation.modules.card.di.info.model.CardInfoModel
import com.zalravo.prototype.presentation.modules.card.model.CardModel

/**
 * The card's information section: each time the card's data comes (the card's own load, no request
 * of its own), the entity's fields that have a value are shown; an entity without any shows the
 * section's no-data view.
 */
class CardInfoPresenter(private val cardData: caltarex.zi0.e<*>) : BasePresenter2<CardInfoContract> {
    private var view: CardInfoContract? = null
    private var subscription: caltarex.zi0.m? = null

    override fun attachView(view: CardInfoContract) {
        this.view = view
        subscription = cardData.e0(rx.android.schedulers.AndroidSchedulers.mainThread())
            .z0({ card -> showFields((card as CardModel<*>).baseModel as? CompanyModel) }, { view.showError(BaseView.ErrorType.GENERAL) })
    }

    private fun showFields(entity: CompanyModel?) {
        val model = CardInfoModel()
        model.fields = entity?.customFields?.values?.filter { !it.baseCustomFieldValueModels.isNullOrEmpty() }.orEmpty()
        model.isPrepared = true
        view?.setData(model)
        if (model.fields.isEmpty()) view?.showError(BaseView.ErrorType.NO_DATA) else view?.showContent()
    }

    override fun detachView() {
        subscription?.unsubscribe()
        view = null
    }

    override fun onDestroy() {
    }
}
