/*
 * Drives the card screen for one catalog list element: it builds the edit model from a model
 * handed over through ModelTransferRepository, shows it, and saves it back through
 * CatalogsInteractor. createViewModel must run before getData, since it sets isFromLinked and
 * savedModel, which getData and saving read. A linked element is reloaded from the server together
 * with the account, while any other element is shown as it was passed in. Saving first passes the
 * picked files to FileUploader.checkFiles. Its callback SaveElementFunction builds a
 * CatalogElementRequest, creates or updates the element, uploads chosen files into file fields and
 * closes the screen.
 */
package app.catalog.card

import android.os.Bundle
import android.util.Log
import app.network.rx.RxTransformers
import app.router.CatalogListElementRouter
import app.catalog.edit.CatalogListElementEditView
import app.card.presenter.FileInfoHandler
import app.mvp.BasePresenter
import app.catalogs.CatalogsInteractor
import app.chat.icons.AccountCurrentHelper
import app.chat.icons.CustomFieldMapper
import app.chat.icons.DateUtils2
import app.chat.icons.ObjectUtils
import app.chat.icons.ToastUtils
import app.files.FileUploader
import app.fileupload.PickedFilesSource
import app.fileupload.UploadFileToCustomFieldsHelper
import app.cardlist.ListItemsUpdateInteractor
import app.api.ApiResult
import app.attachments.FileAttachmentItem
import app.result.StatusChangeResult
import app.legalentity.LegalEntitySuggestion
import app.legalentity.NetworkRequest
import app.request.CatalogElementRequest
import app.request.CustomFieldRequest
import app.entity.AccountEntity
import app.picker.ChosenFileSourceType
import rx.Observable
import com.zalravo.prototype.data.repository.catalogs.CatalogRepository
import com.zalravo.prototype.data.util.ModelTransferRepository
import com.zalravo.prototype.data.util.SerialUtils
import com.zalravo.prototype.presentation.di.ZalravoApp
import com.zalravo.prototype.presentation.models.customfields.BaseCustomFieldModel
import com.zalravo.prototype.presentation.models.customfields.BaseCustomFieldValueModel
import com.zalravo.prototype.presentation.modules.catalogs.card.model.CatalogListElementEditModel
import com.zalravo.prototype.presentation.modules.catalogs.presentation.model.CatalogListElementModel
import com.zalravo.prototype.presentation.modules.catalogs.presentation.model.CatalogListElementViewModel
import com.obviren.mobile.R

class CatalogListElementCardPresenter constructor(
  private val mRouter: CatalogListElementRouter,
  val interactor: CatalogsInteractor,
  private val accountCurrentHelper: AccountCurrentHelper,
  private val modelTransferRepository: ModelTransferRepository,
  private val catalogRepository: CatalogRepository,
  val listItemsUpdateInteractor: ListItemsUpdateInteractor,
  val uploadFileToCustomFieldsHelper: UploadFileToCustomFieldsHelper,
  private val fileFieldsHolder: PickedFilesSource,
  private val fileInfoHandler: FileInfoHandler
) : BasePresenter<CatalogListElementRouter, CatalogListElementEditModel, CatalogListElementEditView>(mRouter),
  CatalogListElementCardContract {

  private val TAG = "CatalogListElementCardP"

  /**
   * Set from the bundle's is_from_linked flag. When true, the element is loaded in getData and the
   * card list is not updated after a save.
   */
  private var isFromLinked: Boolean = false

  private val fileUploader = FileUploader()

  // Run when a save or an upload starts and after it ends: they show and hide the progress.
  val onErrorRunnable = Runnable { view?.showLoading() }
  val onSuccessRunnable = Runnable { view?.hideLoading() }

  // Copy of the view model taken when the data was set up
  private lateinit var savedModel: CatalogListElementEditModel

  override fun getAccountCurrentHelper(): AccountCurrentHelper {
    return accountCurrentHelper
  }

  /**
   * When bundle is null, viewModel is returned as it is, and savedModel is not set here.
   */
  override fun createViewModel(bundle: Bundle?): CatalogListElementEditModel {
    bundle?.let {

      val id = it.getString("id")
      isFromLinked = it.getBoolean("is_from_linked")
      // The model is fetched and removed under the bundle id, and the edit works on the result of
      // SerialUtils.cloneObject rather than on the stored instance.
      val model = SerialUtils.cloneObject(modelTransferRepository.getModelAndRemove(id) as CatalogListElementModel) as CatalogListElementModel

      if (!isFromLinked) {
        // A new element starts with an empty linked field map, filled from the cached account
        // custom fields registered under its catalogId; with no cache entry the map stays empty.
        if (model.isNewModel) {
          model.linkedFields = LinkedHashMap()
          val linkedFields = accountCurrentHelper.cache?.customFields?.other?.get(model.catalogId)
          if (linkedFields != null) {
            CustomFieldMapper.mergeFields(model.linkedFields, linkedFields, false)
          }
        }
        viewModel = CatalogListElementEditModel(model)
      } else {
        // Linked element: the full element is loaded in getData()
        val elementModel = CatalogListElementEditModel()
        elementModel.name = model.name
        elementModel.elementModel = model
        viewModel = elementModel
      }

      savedModel = SerialUtils.cloneObject(viewModel) as CatalogListElementEditModel
    }

    return viewModel
  }

  override fun getData() {
    // Binding comes first in both branches, so later refreshFileInfo calls update a handler
    // already tied to this view and its subscriptions.
    view?.let { fileInfoHandler.bind(subscriptions, viewModel.elementModel, it) }

    if (!isFromLinked) {
      view?.run {
        setData(viewModel)
        refreshFileInfo()
        showContent()
      }
    } else {
      // zipWith builds the model only after both the element and the account have emitted; an
      // error in either goes to handleError.
      val elementObservable = interactor.loadElement(viewModel.elementModel.catalogId, viewModel.elementModel.id, "")
      val accountObservable = accountCurrentHelper.accountEntity
      elementObservable.zipWith(accountObservable) { model, account -> createModelWithRights(model, account) }
        .compose(RxTransformers.applySchedulers())
        .subscribe({ model ->
          run {
            onModelLoaded(model)
          }
        }, { this.handleError(it) })
    }
  }

  /**
   * Uses the loaded element when the response carries one. Otherwise it returns an empty model
   * whose only data is the current user's rights for this catalogId, so a null response yields a
   * blank model with those rights.
   */
  private fun createModelWithRights(model: CatalogListElementViewModel?, account: AccountEntity?) = model?.catalogListElementModel ?: CatalogListElementModel().apply {
    this.catalogRights = account?.currentUser?.catalogRights?.get(viewModel.elementModel.catalogId)
  }

  private fun onModelLoaded(model: CatalogListElementModel?) {
    view?.showCatalogRights(model?.catalogRights)
    model?.let {
      // The loaded element's linkedFields become the editable fields. savedModel is taken again
      // afterwards, so a later save merges against the loaded state and not the placeholder built
      // in createViewModel.
      viewModel.elementModel = it
      viewModel.fields = it.linkedFields
    }
    savedModel = SerialUtils.cloneObject(viewModel) as CatalogListElementEditModel
    view?.run {
      setData(viewModel)
      refreshFileInfo()
      showContent()
    }
  }

  private fun refreshFileInfo() {
    // Passes the current values of every custom field to the file info handler.
    fileInfoHandler.update(viewModel.customFields.values.toList())
  }

  override fun searchLegalEntities(elementModel: NetworkRequest): caltarex.zi0.i<List<LegalEntitySuggestion>>? {
    TODO("Not yet implemented")
  }

  override fun onSave(model: CatalogListElementEditModel) {
    // The boolean given to the loading lambda shows progress when true and hides it when false;
    // the lambda returns null because its type is Function1<Boolean, Void?>.
    val submitChosenFilesWithFieldsFunction = SaveElementFunction(model, this)

    submitChosenFiles(submitChosenFilesWithFieldsFunction) {
      if (it) {
        view?.showLoading()
      } else {
        view?.hideLoading()
      }
      null
    }
  }


  /**
   * Only each picked file's display name and size reach the check; the save function is handed
   * over as the callback that receives canSave.
   */
  private fun submitChosenFiles(submitChosenFilesWithFieldsFunction: Function1<Boolean, Void?>, loadingFunction: Function1<Boolean, Void?>) {
    val fileItems = mutableListOf<FileAttachmentItem>()
    fileFieldsHolder.getPickedFiles().entries.forEach {
      fileItems.add(FileAttachmentItem(it.value.displayName, it.value.size))
    }
    fileUploader.checkFiles("", "", fileItems, submitChosenFilesWithFieldsFunction, loadingFunction)
  }

  class SaveElementFunction(private val model: CatalogListElementEditModel, private val presenter: CatalogListElementCardPresenter) : Function1<Boolean, Void?> {

    /**
     * Nothing is sent when canSave is false. Otherwise the chain runs makeModelAsObservable and
     * then onModelSaved, with progress shown around it.
     */
    override operator fun invoke(canSave: Boolean): Void? {
      if (canSave) {
        Observable.just(model).subscribeOn(rx.schedulers.Schedulers.io())
          .flatMap { makeModelAsObservable(it) }
          .compose(RxTransformers.applySchedulers())
          .compose(RxTransformers.applyOpBeforeAndAfter(presenter.onErrorRunnable, presenter.onSuccessRunnable))
          .doOnNext { onModelSaved(model, it) }
          .subscribe({ onSaveSuccess(it) }, { presenter.handleError(it) })
      }
      return null
    }

    private fun makeModelAsObservable(model: CatalogListElementEditModel): Observable<StatusChangeResult?> {
      //Clone
      val newModel = SerialUtils.cloneObject(model) as CatalogListElementEditModel
      // Merge with the model saved when the data was set up
      ObjectUtils.copyFields(newModel, presenter.savedModel)
      //Validation
      if (newModel.name.isNullOrEmpty() && newModel.customFields.isEmpty()) {
        return Observable.just(null)
      }
      //Convert to request
      val catalogElementRequest = presenter.buildRequest(newModel, model)

      // Create or update is chosen from the presenter's current element, not from the clone.
      return if (presenter.viewModel.elementModel.isNewModel) {
        // Create new model
        presenter.interactor.create(catalogElementRequest.catalogId, catalogElementRequest)
      } else {
        // Update
        presenter.interactor.update(catalogElementRequest.catalogId, catalogElementRequest.id, catalogElementRequest)
      }
    }

    private fun onModelSaved(model: CatalogListElementEditModel, catalogElementModel: StatusChangeResult?) {
      catalogElementModel?.let {
        // Copying the returned id gives a newly created element its server id before it is pushed
        // to the list update below.
        presenter.viewModel.elementModel.id = it.id

        presenter.viewModel.customFields.forEach { keyValue ->
          // 25: file field
          if (keyValue.value.type == 25 &&
            keyValue.value.chosenFile != null
          ) {
            val filePath = if (keyValue.value.chosenFile.sourceStreamEnum == ChosenFileSourceType.FROM_RESOLVER) {
              keyValue.value.chosenFile.resolverUri
            } else {
              keyValue.value.chosenFile.originalPath
            }

            // Each chosen file is uploaded into its field on the saved element, keyed by the field
            // key, with its own progress show and hide; a failed upload only shows a toast.
            presenter.uploadFileToCustomFieldsHelper
              .uploadFile(
                keyValue.value.chosenFile,
                model.elementModel.catalogId,
                catalogElementModel.id,
                keyValue.key,
                "action_upload_in_catalog"
              )
              .compose(RxTransformers.applyOpBeforeAndAfter(presenter.onErrorRunnable, presenter.onSuccessRunnable))
              .subscribe(
                {
                  onUploadSuccess(it)
                },
                {
                  onUploadError(it)
                }
              )
          }
        }

        if (!presenter.isFromLinked) {
          presenter.listItemsUpdateInteractor.update(presenter.viewModel.elementModel)
        }
      }
      // finish runs right after the uploads are subscribed, and also when the result is null, so
      // the screen closes without waiting for the uploads to end.
      presenter.view?.finish()
    }

    private fun onUploadSuccess(it: ApiResult?) {
    }

    /**
     * Uses the application instance as context, so the toast does not depend on the view, which is
     * finished at the end of onModelSaved.
     */
    private fun onUploadError(it: Throwable) {
      ToastUtils.showToast(
        R.string.action_with_file_field_failed,
        ZalravoApp.instance
      )
    }

    private fun onSaveSuccess(catalogElementModel: StatusChangeResult?) {

    }
  }

  /**
   * Each custom field becomes one CustomFieldRequest with its id converted to Int. A field with no
   * values still gets one empty value request, so every field in model is sent.
   */
  private fun buildRequest(model: CatalogListElementEditModel, newModel: CatalogListElementEditModel): CatalogElementRequest {
    val customFields = ArrayList<CustomFieldRequest<Any>>()
    model.customFields.values.forEach {
      val customField = CustomFieldRequest<Any>()
      customField.id = it.id.toInt()
      customField.values = mapCustomFieldValues(it, it.baseCustomFieldValueModels)

      if (customField.values.size == 0) {
        customField.values.add(CustomFieldRequest.CustomFieldValueRequest<Any>())
      }
      customFields.add(customField)
    }

    val catalogElementRequest = CatalogElementRequest()
    catalogElementRequest.fields = customFields
    catalogElementRequest.catalogId = newModel.elementModel.catalogId
    catalogElementRequest.id = newModel.elementModel.id
    catalogElementRequest.name = newModel.name

    return catalogElementRequest
  }

  /**
   * Converts each value by the field's type code; codes not listed are sent as their raw string
   * value.
   */
  private fun mapCustomFieldValues(baseCustomFieldModel: BaseCustomFieldModel, baseCustomFieldValueModels: MutableList<BaseCustomFieldValueModel>): List<CustomFieldRequest.CustomFieldValueRequest<Any>> {
    val customFieldValueRequests = ArrayList<CustomFieldRequest.CustomFieldValueRequest<Any>>(
      baseCustomFieldValueModels.size
    )

    fun mapToValueConvertDate(value: String?): Long {
      // Dividing millis by 1000 gives seconds, e.g. 90000 ms becomes 90. Plain dates go through
      // parseDateOrNow and date-times through parseDateTime.
      return DateUtils2.parseDateOrNow(value).millis / 1000
    }

    fun mapToValueConvertDateTime(value: String?): Long {
      return DateUtils2.parseDateTime(value).millis / 1000
    }

    fun mapToValueConvertBoolean(value: String): Boolean {
      // Only "1" gives true and any other integer gives false; a non-numeric string throws
      // NumberFormatException.
      return Integer.parseInt(value) == 1
    }

    fun mapToValueConvertUrl(value: String): String {
      if (value.trim().isEmpty()) {
        return ""
      }
      return if (!value.startsWith("https://")) {
        if (!value.startsWith("http://")) {
          "https://$value"
        } else {
          value
        }
      } else {
        value
      }
    }

    baseCustomFieldValueModels.forEach {
      val customFieldValueRequest = CustomFieldRequest.CustomFieldValueRequest<Any>()
      val customFieldValue = it
      val type = baseCustomFieldModel.type
      Log.d(TAG, "mapCustomFieldValues: type -> $type")
      // Field type codes
      customFieldValueRequest.value = when (type) {
        19 -> mapToValueConvertDateTime(it.value)
        6, 14 -> mapToValueConvertDate(it.value)
        3 -> mapToValueConvertBoolean(it.value)
        7 -> {
          val value = mapToValueConvertUrl(it.value)
          // The normalized URL is also written back into the value model, so the caller's value
          // changes too.
          customFieldValue.value = value
          value
        }
        2, 23, 24 -> {
          // Blank text is sent as null rather than as an empty string.
          if (it.value.trim().isNotEmpty()) it.value else null
        }
        25 -> {
          // A file field sends the field's chosen file when one is set, and otherwise the value's
          // values list.
          if (baseCustomFieldModel.chosenFile != null) baseCustomFieldModel.chosenFile else it.values
        }
        else -> it.value
      }
      customFieldValueRequests.add(customFieldValueRequest)
    }
    return customFieldValueRequests
  }
}
