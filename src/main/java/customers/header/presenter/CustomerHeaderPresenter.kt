/*
 * Drives a customer card's header, building a CustomerHeaderModel from the bundle and a cached or
 * fresh CustomerFullModel, then keeping it in sync with the data provider's stream. The stream
 * callbacks cast viewModel to CustomerHeaderModel, so they depend on createHeaderModel having
 * stored it first. Each emission goes through onCardModelChanged, which refreshes periods, base
 * model, segments, tags and the header section. It then goes through the model and scheduler
 * transformers and reaches onCardModelLoaded, which hands the model to the view.
 */
package customers.header.presenter

import android.os.Bundle
import app.card.presenter2.CardBasePresenter
import app.card.presenter2.CardDependencies
import app.header.CustomerHeaderRouter
import app.customerview.CustomerHeaderView
import caltarex.providers.CardEvent
import app.network.rx.RxTransformers
import app.tags.TagsInteractor
import app.utils.DateFormatter
import com.zalravo.prototype.data.util.SharedPreferencesHelper
import com.zalravo.prototype.presentation.interfaces.ObservableProvider
import com.zalravo.prototype.presentation.modules.card.model.CardModel
import com.zalravo.prototype.presentation.modules.card.sections.CardSectionHeader
import com.zalravo.prototype.presentation.modules.customers.card.model.CustomerFullModel
import com.zalravo.prototype.presentation.modules.customers.card.submodules.section.model.CustomerHeaderModel
import com.zalravo.prototype.presentation.modules.customers.viewpager.presenter.CustomerPeriodsPresenter

class CustomerHeaderPresenter(
    router: CustomerHeaderRouter,
    dependencies: CardDependencies,
    private val tagsInteractor: TagsInteractor
) :
    CardBasePresenter<CustomerHeaderRouter, CustomerHeaderModel, CustomerHeaderView, CustomerFullModel>(router, dependencies),
    CustomerHeaderContract {
    /**
     * Also supplies customerMode and the free-user flag read in createHeaderModel.
     */
    private val sharedPreferencesHelper: SharedPreferencesHelper = dependencies.sharedPreferences

    override val customerMode: String
        get() = sharedPreferencesHelper.customerMode

    override fun createBaseModel(bundle: Bundle?): CustomerFullModel {
        return if (bundle != null) {
            val id = bundle.getString("id")
            val entity = modelTransferRepository.getModel(id)
            // A model cached under the bundle's id is reused only when it is a CustomerFullModel;
            // otherwise a new one carries just that id, and with no bundle an empty model is made.
            if (entity is CustomerFullModel) {
                entity
            } else {
                CustomerFullModel(id)
            }
        } else {
            CustomerFullModel()
        }
    }

    override fun createHeaderModel(
        currentSection: Int,
        baseModel: CustomerFullModel,
        bundle: Bundle?
    ): CustomerHeaderModel {
        // Reusing the existing viewModel lets repeated calls update one instance rather than
        // replace it.
        val headerModel = (viewModel ?: CustomerHeaderModel()).apply {
            isFreeUser = sharedPreferencesHelper.isFreeUser
            currentSectionId = currentSection
            setBaseModel(baseModel)
            id = baseModel.id
            // Periods from the bundle replace the current ones only when present
            customersPeriodModels = bundle?.getParcelableArrayList(CUSTOMERS_PERIOD_MODEL_ARRAY) ?: return@apply
        }

        fillHeaderModel(headerModel)

        // Sections are rebuilt from the filled model on every call, before the header status date
        // and the selection are applied to them.
        headerModel.setSections(sectionUpdater.buildSections(headerModel, featureFlags))

        updateStatusDate(headerModel.getSectionById(SECTION_HEADER) as? CardSectionHeader, headerModel.getBaseModel().closeTaskDate)

        headerModel.getSectionById(headerModel.currentSectionId).select(true)

        viewModel = headerModel

        return headerModel
    }

    override fun getData() {
        super.getData()
        // The provider has to be an ObservableProvider here and a CustomerPeriodsPresenter in
        // onCardModelChanged, since both casts are unchecked.
        subscriptions.add((dataProvider as ObservableProvider<CardModel<CustomerFullModel>>).getDataObservable()
            .doOnNext {
                onCardModelChanged(it)
            }
            .compose(RxTransformers.prepareModel(viewModel))
            .compose(RxTransformers.applySchedulers())
            .subscribe(
                ::onCardModelLoaded,
                ::logError
            ))
        // Links are loaded after the stream subscription is registered.
        loadLinks()
    }

    /**
     * Non-null events go to renderStore, and a null event is ignored.
     */
    override fun addSubscription(event: CardEvent?) {
        event?.let {
            renderStore.publish(it)
        }
    }

    private fun onCardModelChanged(model: CardModel<CustomerFullModel>) {
        (viewModel as CustomerHeaderModel).setCustomersPeriodModels(ArrayList((dataProvider as CustomerPeriodsPresenter).periods))
        (viewModel as CustomerHeaderModel).setBaseModel(model.baseModel)
        (viewModel as CustomerHeaderModel).setSegmentModels(model.segments)
        fillHeaderModel(viewModel as CustomerHeaderModel)
        if ((viewModel as CustomerHeaderModel).getBaseModel() != null) {
            tagsInteractor.updateTags("customers", viewModel.baseModel.tags)
        }
        // The header status date, users count and contacts section are only updated when
        // isAmoChatsEnabled is false.
        if (!isAmoChatsEnabled) {
            val section = viewModel.getSectionById(SECTION_HEADER) as CardSectionHeader
            val closeTaskDate = viewModel.baseModel.closeTaskDate
            updateStatusDate(section, closeTaskDate)
            // A closeTaskDate of 0 counts as no date, so usersCountSubject only gets the header
            // section id when a real date exists.
            if (closeTaskDate != 0L) {
                usersCountSubject.onNext(SECTION_HEADER)
            }
            updateContactsSection(model)
        }
    }

    private fun onCardModelLoaded(model: CardModel<CustomerFullModel>) {
        (viewModel as CustomerHeaderModel).cardModel = model
        // Catalog sections are added before setData so the view receives them in the same update.
        addCatalogSections(model)
        view?.setData(viewModel)
        updateSectionVisibility(model, SECTION_CONTACTS_COUNTERS)

        view?.showContent()
    }

    private fun fillHeaderModel(headerModel: CustomerHeaderModel) {
        headerModel.getBaseModel()?.let {
            headerModel.setSegmentModels(headerModel.getSegmentModels())
            headerModel.tags = it.tags
            headerModel.name = it.name
            headerModel.tags = headerModel.tags
            // A dateCreate of 0 yields an empty string; any other value goes through
            // DateFormatter.formatRelativeDate.
            headerModel.date = if (it.dateCreate == 0L) "" else DateFormatter.formatRelativeDate(it.dateCreate)
        }
    }

    /**
     * Errors are only printed, and RxJava ends the subscription after an error.
     */
    private fun logError(throwable: Throwable) {
        throwable.printStackTrace()
    }

    companion object {
        /**
         * Section ids compared against the ids passed to getSectionById.
         */
        private const val SECTION_HEADER = 3

        private const val SECTION_CONTACTS_COUNTERS = 5
        /**
         * Bundle key for the parcelable list of period models.
         */
        private const val CUSTOMERS_PERIOD_MODEL_ARRAY = "CustomersPeriodModel"
    }
}
