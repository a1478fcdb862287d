package app.changefield

import app.account.AccountRepository
import app.changefield.view.ChangeFieldView
import app.entity.AccountEntity
import app.fields.FieldModel
import app.fields.FieldsListViewModel
import app.network.NetworkDataSource
import app.network.rx.RxTransformers
import app.presenter.BasePresenter2
import app.view.BaseView
import caltarex.customfields.CustomFieldsRepository
import app.search.LegalEntitySearchFlag
import com.zalravo.prototype.presentation.models.customfields.BaseCustomFieldModel
import com.zalravo.prototype.presentation.models.customfields.BaseCustomFieldValueModel
import com.zalravo.prototype.presentation.modules.multiedit.change_field.view_model.ChangeFieldFragmentViewModel

/**
 * Presenter of the change-fields dialog: lists the account's custom fields of the selected items'
 * type ("leads" or customers), filters them by the search text, and sends the filled-in fields to
 * all selected items; then the host is told the ids of the changed items. Legal entity fields
 * search their entities through the network data source (callbacks).
 */
class ChangeFieldPresenter(
    private val customFieldsRepository: CustomFieldsRepository,
    private val accountRepository: AccountRepository,
    private val networkDataSource: NetworkDataSource
) : BasePresenter2<ChangeFieldView> {

    fun interface OnFieldsChangedListener {
        fun onFieldsChanged(selectedIds: List<String>)
    }

    private var view: ChangeFieldView? = null
    private var onFieldsChangedListener: OnFieldsChangedListener? = null
    private val subscriptions = rx.subscriptions.CompositeSubscription()
    private val model = ChangeFieldFragmentViewModel()
    private var type = ""
    private var selectedIds: List<String> = emptyList()

    /** The legal entity search of the dialog's legal entity fields; answers on the main thread. */
    val callbacks = LegalEntitySearchFlag { request ->
        networkDataSource.load(request).q(rx.schedulers.Schedulers.io()).l(rx.android.schedulers.AndroidSchedulers.mainThread())
    }

    override fun attachView(view: ChangeFieldView) {
        this.view = view
    }

    override fun detachView() {
        view = null
    }

    override fun onDestroy() {
        subscriptions.clear()
    }

    fun setOnFieldsChangedListener(listener: OnFieldsChangedListener?) {
        onFieldsChangedListener = listener
    }

    /** Loads the fields of the given type for the entityCount selected items with selectedIds. */
    fun loadFields(type: String, entityCount: Int, selectedIds: List<String>) {
        this.type = type
        this.selectedIds = selectedIds
        view?.showLoading()
        subscriptions.add(accountRepository.accountCurrent
            .X { account -> fieldsOf(account) }
            .i(RxTransformers.applySchedulers())
            .z0({ fields ->
                model.setFieldsListViewModel(FieldsListViewModel(fields))
                model.defaultFieldsListViewModel = FieldsListViewModel(fields)
                view?.setData(model)
                view?.showContent()
            }, { view?.showError(BaseView.ErrorType.GENERAL) }))
    }

    /** The fields whose name holds the query (any case); all fields for an empty query. */
    fun search(query: String) {
        model.query = query
        model.filteredFieldsList = model.fields.filter { query.isEmpty() || it.name?.contains(query, true) == true }
        view?.showFilteredFields()
    }

    /** Sends the filled-in fields to the selected items; the host hears of it once they are saved. */
    fun acceptChanges() {
        val fields = model.modifiedList
        if (fields.isEmpty()) return
        view?.showChangeStatusToast()
        val ids = selectedIds
        subscriptions.add(customFieldsRepository.saveCustomFields(entity(), ids, fields.map(::toParams))
            .i(RxTransformers.applySchedulers())
            .z0({ onFieldsChangedListener?.onFieldsChanged(ids) }, { view?.showError(BaseView.ErrorType.GENERAL) }))
    }

    private fun entity(): String = if (type == TYPE_LEADS) TYPE_LEADS else TYPE_CUSTOMERS

    /** Each field starts with one empty value, which its row fills in. */
    private fun fieldsOf(account: AccountEntity): List<FieldModel> {
        val accountFields = if (type == TYPE_LEADS) account.customFields.leads else account.customFields.customers
        return accountFields.values
            .filter { it.typeId in EDITABLE_TYPES }
            .map { FieldModel(it, BaseCustomFieldModel(it.id, it.name, arrayListOf(BaseCustomFieldValueModel()), it.typeId, it.code)) }
    }

    private fun toParams(field: BaseCustomFieldModel): Map<String, Any?> =
        mapOf("id" to field.id, "values" to field.baseCustomFieldValueModels)

    companion object {
        private const val TYPE_LEADS = "leads"
        private const val TYPE_CUSTOMERS = "customers"

        /** The field types CustomFieldsAdapter has a row for. */
        private val EDITABLE_TYPES = setOf(1, 2, 3, 4, 5, 6, 7, 9, 10, 11, 13, 14, 15, 19, 23, 24)
    }
}
