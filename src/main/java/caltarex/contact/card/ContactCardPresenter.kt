/*
 * Builds the contact card header view model and keeps it updated from the activity presenter's
 * data stream. The base contact is looked up in the model transfer repository by the "id" extra,
 * and buildViewModel wraps it with rebuilt sections. getData subscribes to the activity
 * presenter's data. Each card model is first merged into the view model by mapCardModel (tags,
 * name, id, task status, leads and contacts), then onCardLoaded pushes it to the view and shows
 * the content. Card events such as BackPressed go to the render store.
 */
package caltarex.contact.card

import android.os.Bundle
import app.card.presenter2.CardDependencies
import app.card.presenter2.CardBasePresenter
import app.network.rx.RxTransformers
import app.card.presenter.CardActivityContract as CardActivityPresenter
import contact.card.presenter.ContactCardContract as ContactCardActivityPresenter
import caltarex.entity.getEntityName
import caltarex.providers.CardEvent
import app.tags.TagsInteractor
import com.zalravo.prototype.data.util.SharedPreferencesHelper
import com.zalravo.prototype.presentation.models.contact.FullContactModel
import com.zalravo.prototype.presentation.modules.card.model.CardModel
import com.zalravo.prototype.presentation.modules.card.sections.CardSectionHeader
import com.zalravo.prototype.presentation.modules.contact.card.header.ContactCardHeaderModel
import com.zalravo.prototype.presentation.models.BaseModel
import com.zalravo.prototype.presentation.models.contact.ContactModel

class ContactCardPresenter(router: ContactCardRouter, dependencies: CardDependencies, private val tagsInteractor: TagsInteractor) : CardBasePresenter<ContactCardRouter, ContactCardHeaderModel, ContactCardView, FullContactModel>(router, dependencies), ContactCardPresenterContract {
    override fun createBaseModel(extras: Bundle?): FullContactModel {
        // The "id" extra picks the source model. A stored FullContactModel is reused, and a plain
        // ContactModel is wrapped. Anything else, including no stored model, gives an empty model
        // carrying only that id, which may be null.
        val contactModel = if (extras != null) {
            val modelId: String? = extras.getString("id")
            val model: BaseModel? = modelTransferRepository.getModel(modelId)
            when (model) {
                is FullContactModel -> model
                is ContactModel -> FullContactModel(model)
                else -> FullContactModel().apply { id = modelId }
            }
        } else {
            FullContactModel()
        }
        return contactModel
    }

    override fun buildViewModel(tabId: Int, model: FullContactModel, bundle: Bundle?): ContactCardHeaderModel {
        // An existing view model is reused, so each call updates the same instance rather than
        // creating a new one.
        val viewModel = if (this.viewModel == null) ContactCardHeaderModel()
                                                else this.viewModel as ContactCardHeaderModel?

        viewModel!!.setFreeUser(preferences.isFreeUser())
        viewModel.currentSectionId = tabId
        viewModel.baseModel = model
        // The sections are rebuilt on every call from the current model and the feature flags.
        val updateResultModel = sectionUpdater.buildContactSections(viewModel, featureFlags)
        viewModel.sections = updateResultModel
        val section = viewModel.getSectionById(3)
        // Section 3 is treated as the task section. If it is not a CardSectionHeader, null is
        // passed on together with the closest task.
        val taskSection = if (section is CardSectionHeader) section else null
        updateStatusDate(taskSection, viewModel.baseModel.closestTask)
        this.viewModel = viewModel
        // The view model is stored before the section for tabId is selected. The lookup result is
        // used without a null check, so tabId must match an existing section.
        viewModel.getSectionById(viewModel.currentSectionId).select(true)
        return viewModel
    }

    override fun getData() {
        super.getData()

        // The subscription is kept in compositeSubscription. mapCardModel runs on each card model
        // before onCardLoaded, and any error goes to onLoadError.
        compositeSubscription.add((mvpActivityPresenter as ContactCardActivityPresenter).dataObservable
                .i(RxTransformers.prepareModel<CardModel<FullContactModel>>(viewModel))
                .X { this.mapCardModel(it) }
                .i(RxTransformers.applySchedulers<CardModel<FullContactModel>>())
                .z0({ onCardLoaded(it) }, { onLoadError(it) }))
    }

    private fun mapCardModel(cardModel: CardModel<FullContactModel>): CardModel<FullContactModel> {
        val contactModel: FullContactModel = cardModel.getBaseModel()
        val viewModel: ContactCardHeaderModel = viewModel as ContactCardHeaderModel
        viewModel.baseModel = (contactModel)
        viewModel.setFreeUser(preferences.isFreeUser())
        viewModel.tags = (contactModel.getTags())
        val tagEntity = getEntityName(contactModel.getEntityType(), true, null)
        tagsInteractor.updateTags(tagEntity, contactModel.tags)
        viewModel.name = (contactModel.name)
        viewModel.id = (contactModel.id)
        // With chats enabled, only the base model, tags, name and id are refreshed. Task status,
        // the section 3 change and the leads and contacts marks are skipped.
        if (!isAmoChatsEnabled) {
            val section = viewModel.getSectionById(3)
            val taskSection = if (section is CardSectionHeader) section else null
            // A null closest task counts as 0. For example, null becomes 0, so the status is
            // updated with 0 and no change for section 3 is emitted.
            val closestTask: Long = viewModel.baseModel.closestTask ?: 0L
            updateStatusDate(taskSection, closestTask)

            if (closestTask != 0L) {
                getSectionChanges().onNext(3)
            }
            updateLeadsSection(cardModel)
            updateContactsSection(cardModel)
        }
        return cardModel
    }

    private fun onCardLoaded(cardModel: CardModel<FullContactModel>) {
        (viewModel as ContactCardHeaderModel).cardModel = (cardModel)
        // Catalog sections are added before setData so the view receives them in the same update.
        addCatalogSections(cardModel)
        view?.setData(viewModel)
        updateSectionVisibility(cardModel, 4)
        updateSectionVisibility(cardModel, 5)

        view?.showContent()
    }

    fun updateLeadsSection(cardModel: CardModel<FullContactModel>) {
        val leadsHeader = viewModel.getSectionById(4)

        // A null lead list counts as 0 leads.
        val leadsCount = if (cardModel.leadModels != null) cardModel.leadModels.size else 0
        sectionUpdater.setLeadsMark(leadsHeader, leadsCount)
    }

    override fun updateSectionVisibility(cardModel: CardModel<out BaseModel>, sectionId: Int) {
        val section = (viewModel as ContactCardHeaderModel).sections[sectionId]

        // If the activity presenter allows action 3 for this entity, the section is always shown.
        // Otherwise it is shown only when leadModels is non-null and non-empty. This rule holds
        // for both section 4 and section 5. For example, with the action denied and an empty lead
        // list, the section is hidden.
        if ((mvpActivityPresenter as CardActivityPresenter<*, *, *, *, *>).isActionAllowed(3, cardModel.entityType, cardModel.baseModel)) {
            section?.setVisible(true)
        } else {
            section?.setVisible(cardModel.leadModels != null && !cardModel.leadModels.isEmpty())
        }
    }

    private fun onLoadError(throwable: Throwable) {
        handleError(throwable)
    }

    override fun executeAction(cardEvent: CardEvent?) {
        // Null events are ignored; all other events are dispatched to the render store.
        if(cardEvent != null) renderStore.dispatch(cardEvent)
    }

}
