/*
 * Sets an invoice's status by building a one-field catalog patch from a status id and sending it
 * through catalogRepository with the RxTransformers.reAuth transformer built from loginInteractor.
 * buildStatusUpdate resolves the id through the status field's enums, and updateStatus calls the
 * repository only when that lookup produced a field.
 */
package app.card.invoices

import app.account.AccountRepository
import app.auth.ReAuthHelper
import app.catalog.request.CatalogField
import app.catalog.request.CatalogPatch
import app.catalog.response.CatalogEditResponse
import app.data.ContactData
import app.interactor.BaseRepositoryInteractor
import app.invoice.InvoiceParams
import app.login.LoginInteractor
import app.network.rx.RxTransformers
import com.zalravo.prototype.data.repository.card.EntityRepository
import com.zalravo.prototype.data.repository.catalogs.CatalogRepository
import com.zalravo.prototype.data.util.ModelTransferRepository
import com.zalravo.prototype.presentation.modules.card.invoices.model.FullInvoicesModel

class InvoiceStatusInteractor(
        val catalogRepository: CatalogRepository,
        val modelTransferRepository: ModelTransferRepository,
        repository: EntityRepository<Any, ContactData, InvoiceParams>?,
        loginInteractor: LoginInteractor?,
        accountRepository: AccountRepository?,
        reAuthHelper: ReAuthHelper?
) : BaseRepositoryInteractor<ContactData, Any, InvoiceParams>(repository, loginInteractor, accountRepository, reAuthHelper) {

    fun updateStatus(cardModel: FullInvoicesModel, newStatusId: String): caltarex.zi0.e<CatalogEditResponse> {
        val catalogListElementEditEntity = buildStatusUpdate(cardModel, newStatusId)
        // An empty fields list means the id was not in the enums; then the repository is not
        // called, and caltarex.zi0.e.G is given a RuntimeException with no message instead.
        return if (catalogListElementEditEntity.fields.size > 0) catalogRepository.patchCatalogListElementEditEntity(
                cardModel.getCatalogId(),
                cardModel.getId(),
                catalogListElementEditEntity
        ).i(RxTransformers.reAuth(loginInteractor)) else caltarex.zi0.e.G(
                RuntimeException()
        )
    }

    fun buildStatusUpdate(model: FullInvoicesModel, s: String): CatalogPatch {
        val out = CatalogPatch()
        val catalogId = model.getCatalogId()
        val elementId = model.getId()
        var cfe = model.getFieldStatuses()
        // The enums map is keyed by the incoming id, and its value is what gets written. For
        // example, with enums {"5" to "Paid"}, s = "5" yields one field whose single value is
        // "Paid", while s = "9" leaves the patch empty and without id or catalogId.
        val status: String? =
            if (cfe?.getEnums() != null) cfe?.getEnums()?.get(s) else null
        if (status != null) {
            val update = CatalogField<Any>()
            val cfv = CatalogField.Value<Any>()
            cfv.value = status
            // A null status field id becomes 0; a non-numeric one makes toInt throw
            // NumberFormatException.
            update.fieldId = model.getStatusFieldId()?.toInt() ?: 0
            update.values = listOf(cfv)
            out.id = elementId
            out.catalogId = catalogId
            out.fields = listOf(update)
        }
        return out
    }
}
