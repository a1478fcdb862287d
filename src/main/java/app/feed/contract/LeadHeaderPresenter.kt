/*
 * Presents a lead's header card: it restores or creates the lead model, builds the header view
 * model with its sections, and keeps that model current from three streams. getData subscribes to
 * the activity presenter's card data and to the task socket, and a linked-leads load starts once
 * the card names an "other_leads" link; every subscription goes into compositeSubscription. Loaded
 * card data is copied into the shared viewModel before the view is given it. The section with id 3
 * has its status date refreshed from the lead's closest task.
 */
package app.feed.contract

import android.os.Bundle
import app.card.presenter2.CardBasePresenter
import app.card.presenter2.CardDependencies
import app.card.presenter2.SectionHeaderFactory
import app.feed.FeedItemModel
import app.mvp.LeadActivityPresenter
import app.leads.LeadEntity
import app.lead.list.LinkedLeadsLoader
import caltarex.providers.CardEvent
import app.cardnav.CardRouter
import app.network.rx.RxTransformers
import app.tags.TagsInteractor
import app.chat.icons.DimensionUtils2
import com.zalravo.prototype.presentation.core.view.view_model.HeaderSection
import com.zalravo.prototype.presentation.models.BaseModel
import com.zalravo.prototype.presentation.models.lead.BaseLeadModel
import com.zalravo.prototype.presentation.models.lead.FullLeadModel
import com.zalravo.prototype.presentation.modules.card.model.CardModel
import com.zalravo.prototype.presentation.modules.card.sections.CardSectionHeader
import com.zalravo.prototype.presentation.modules.leads.main.submodules.section.model.LeadHeaderModel
import rx.Subscription

class LeadHeaderPresenter constructor(
    router: CardRouter,
    dependencies: CardDependencies,
    private val otherLeadsCardInteractor: LinkedLeadsLoader,
    private val tagsInteractor: TagsInteractor
) : CardBasePresenter<CardRouter, LeadHeaderModel, FeedItemModel, FullLeadModel>(router, dependencies),
    FeedContract {

    private val sharedPreferencesHelper = dependencies.sharedPreferencesHelper

    /**
     * Forwards each socket value to onTaskSocketUpdate and any error to onTaskSocketError; getData
     * adds the returned subscription to compositeSubscription next to the card data one.
     */
    private fun observeTaskSocket(): Subscription {
        return modelTransferRepository.taskSocketObservable
            .subscribe({ aLong -> this@LeadHeaderPresenter.onTaskSocketUpdate(aLong) }) { throwable -> this@LeadHeaderPresenter.onTaskSocketError(throwable) }
    }

    /**
     * Restores the lead by the "id" saved in the bundle. A FullLeadModel held by
     * modelTransferRepository is returned as is, and a BaseLeadModel is wrapped in a new
     * FullLeadModel. Anything else, including no stored model, yields a FullLeadModel built from
     * the id alone. Without a bundle an empty FullLeadModel is made.
     */
    override fun createBaseModel(instanceState: Bundle?): FullLeadModel {
        if (instanceState != null) {
            val id: String? = instanceState.getString("id")
            val model: BaseModel? = modelTransferRepository.getModel(id)
            if (model is FullLeadModel) {
                return model
            } else if (model is BaseLeadModel) {
                return FullLeadModel(model)
            } else {
                return FullLeadModel(id)
            }
        } else {
            return FullLeadModel()
        }
    }

    override fun buildViewModel(
        selectedSectionId: Int,
        fullLeadModel: FullLeadModel,
        fabConfig: Bundle?
    ): LeadHeaderModel {
        // Reuses the current viewModel when it is a LeadHeaderModel, so fields not set below keep
        // their values; otherwise a fresh one is started.
        val leadModel: LeadHeaderModel = viewModel as? LeadHeaderModel ?: LeadHeaderModel()
        leadModel.isFreeUser = sharedPreferencesHelper.isFreeUser
        leadModel.currentSectionId = selectedSectionId
        leadModel.baseModel = fullLeadModel
        val cardSectionUpdater: SectionHeaderFactory = sectionUpdater
        leadModel.sections =
            cardSectionUpdater.buildLeadSections(leadModel, featureFlags)
        // The section with id 3 gets its status date from the lead's closest task; a section of
        // another type is passed on as null.
        val sectionById: HeaderSection? = leadModel.getSectionById(3)
        updateStatusDate(
            sectionById as? CardSectionHeader,
            leadModel.baseModel.closestTask
        )
        viewModel = leadModel
        // Selects the current section only after the sections are rebuilt; an id with no matching
        // section selects nothing.
        val baseSection: HeaderSection? = leadModel.getSectionById(leadModel.currentSectionId)
        baseSection?.select(true)
        return leadModel
    }

    private fun bindOtherLeads(cardModel: CardModel<*>) {
        // Starts at most one linked-leads load: the first linked type named "other_leads" supplies
        // the section name and the loop stops; with none, nothing is loaded.
        for (entity in cardModel.linkedTypes) {
            if (entity.type == "other_leads") {
                loadOtherLeads(entity.name)
                break
            }
        }
    }

    /**
     * Runs the base load, then subscribes to the activity presenter's data stream;
     * leadActivityPresenter must be a LeadActivityPresenter or the cast throws ClassCastException.
     * onCardModelLoaded runs as a map step composed before applySchedulers, and onCardModelReady
     * runs in the subscriber after it. Both subscriptions join compositeSubscription before
     * loadLinks is called.
     */
    override fun getData() {
        super.getData()
        val requestLoadSubscription: Subscription =
            (leadActivityPresenter as LeadActivityPresenter).dataObservable
                .compose(RxTransformers.prepareModel(viewModel))
                .map { cardModel -> this@LeadHeaderPresenter.onCardModelLoaded(cardModel) }
                .compose(RxTransformers.applySchedulers())
                .subscribe(
                    { cardModel -> this@LeadHeaderPresenter.onCardModelReady(cardModel) }
                ) { throwable -> this@LeadHeaderPresenter.onCardModelError(throwable) }
        compositeSubscription.addAll(requestLoadSubscription, observeTaskSocket())
        loadLinks()
    }

    /**
     * Loads the other leads of the current lead by its id and passes cardName through to the
     * result handler. Nothing happens unless viewModel is a LeadHeaderModel, and a null baseModel
     * throws at !!.
     */
    private fun loadOtherLeads(cardName: String) {
        val leadHeaderModel: LeadHeaderModel? = viewModel as? LeadHeaderModel
        if (leadHeaderModel != null) {
            val subscription: Subscription =
                otherLeadsCardInteractor
                    .loadLeads(leadHeaderModel.baseModel!!.id)
                    .compose(RxTransformers.applySchedulers())
                    .subscribe(
                        { t -> this@LeadHeaderPresenter.onOtherLeadsLoaded(cardName, t) }
                    ) { throwable -> this@LeadHeaderPresenter.onOtherLeadsError(throwable) }
            compositeSubscription.add(subscription)
        }
    }

    /**
     * An empty list changes nothing. Otherwise addSection is called with cardName and 10, and the
     * leads are stored on the full model. The model is put back into modelTransferRepository so
     * the repository holds the linked leads, and the view is moved to position 10 and redrawn.
     */
    private fun onOtherLeadsLoaded(cardName: String, leadsList: MutableList<LeadEntity?>) {
        if (!leadsList.isEmpty()) {
            addSection(cardName, 10)
            (((viewModel as LeadHeaderModel).baseModel) as FullLeadModel).setLinkedLeads(leadsList);
            modelTransferRepository.putModel((viewModel as LeadHeaderModel).baseModel)
            (view as? FeedItemModel)?.onPositionChanged(10)
            (view as? FeedItemModel)?.refreshView()
        }
    }

    /**
     * Hands the error to handleError, as the socket and card-data error handlers also do; a null
     * throwable throws NullPointerException at !!.
     */
    private fun onOtherLeadsError(throwable: Throwable?) {
        handleError(throwable!!)
    }

    private fun onTaskSocketUpdate(taskData: Long) {
        DimensionUtils2.log(this, "Observable called. Boolean:" + taskData)
        // Socket values are ignored while viewModel is not a LeadHeaderModel.
        val baseModel: LeadHeaderModel = viewModel as? LeadHeaderModel ?: return
        val sectionById: HeaderSection? = baseModel.getSectionById(3)
        val leadHeader: CardSectionHeader? = sectionById as? CardSectionHeader
        val fullLeadModel: FullLeadModel = baseModel.baseModel as FullLeadModel
        // Read before setClosestTask overwrites the value, so the fallback branch below still sees
        // the old task. For example, a socket value of 0 with a previous task of 42 passes "0" to
        // setClosestTask but gives 42 to updateStatusDate, while 57 gives 57 to both.
        val previousClosestTask: Long? = fullLeadModel.closestTask
        fullLeadModel.setClosestTask(taskData.toString())
        // A positive value is used directly. Otherwise the model's previous closest task is used, or
        // 0 when it is null.
        if (taskData > 0L) {
            updateStatusDate(leadHeader, taskData)
        } else {
            updateStatusDate(leadHeader, previousClosestTask ?: 0L)
        }
        (view as? FeedItemModel)?.refreshView()
    }

    private fun onTaskSocketError(throwable: Throwable?) {
        handleError(throwable!!)
    }

    /**
     * Runs inside the stream's map step. It copies the lead, name, tags, date, id and the
     * free-user flag from the card into viewModel, and sends the tags to tagsInteractor under
     * "leads". The card must carry a FullLeadModel or the cast throws.
     */
    private fun onCardModelLoaded(cardModel: CardModel<*>): CardModel<*> {
        val fullLeadModel: FullLeadModel = cardModel.baseModel as FullLeadModel
        (viewModel as LeadHeaderModel).baseModel = fullLeadModel
        viewModel.isFreeUser = sharedPreferencesHelper.isFreeUser
        viewModel.name = fullLeadModel.name
        (viewModel as LeadHeaderModel).tags = fullLeadModel.tags
        tagsInteractor.updateTags("leads", fullLeadModel.tags)
        viewModel.date = fullLeadModel.date
        viewModel.id = fullLeadModel.getId()
        // The status date, the count emission and the contacts section are updated only when
        // isAmoChatsEnabled is false.
        if (!isAmoChatsEnabled) {
            val sectionById: HeaderSection? =
                viewModel.getSectionById(3)
            val leadHeader: CardSectionHeader? = sectionById as? CardSectionHeader
            // A null closest task counts as 0: null gives 0 and no emission, while 42 updates the
            // date and sends 3 to usersCountSubject.
            val closestTask: Long =
                if ((viewModel.baseModel.closestTask != null)) (viewModel.baseModel.closestTask
                    ?: 0L) else 0L
            updateStatusDate(leadHeader, closestTask)
            if (closestTask != 0L) {
                usersCountSubject.onNext(3)
            }
            updateContactsSection(cardModel)
        }
        return cardModel
    }

    /**
     * Stores the card on viewModel, adds the catalog sections and starts the other-leads load
     * before the view is handed viewModel. It then calls updateSectionVisibility with 5 and shows
     * the content.
     */
    private fun onCardModelReady(cardModel: CardModel<*>) {
        (viewModel as LeadHeaderModel).cardModel = cardModel
        addCatalogSections(cardModel)
        bindOtherLeads(cardModel)
        (view as? FeedItemModel)?.setData(viewModel)
        updateSectionVisibility(cardModel, 5)
        (view as? FeedItemModel)?.showContent()
    }

    private fun onCardModelError(throwable: Throwable?) {
        handleError(throwable!!)
    }

    /**
     * A null event is dropped; any other is dispatched to renderStore.
     */
    override fun showResult(event: CardEvent?) {
        if (event == null) return
        renderStore.dispatch(event)
    }
}
