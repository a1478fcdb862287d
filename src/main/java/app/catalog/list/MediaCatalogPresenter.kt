/*
 * Drives a paged, searchable list of catalog files in a FlexibleAdapter and reports each change to
 * the view as a ListState on updateSubject. reload builds a fresh adapter, emits Loading and
 * AdapterReady, then loads page 1, and the adapter's endless-scroll listener loads later pages
 * with the same query. Picker actions, upload starts and final upload states from UploadRepository
 * are merged into the same adapter, with new uploads placed at position 0. setRootViewModel must
 * be called before reload, because loading reads the query from it. unsubscribe drops the page
 * load and all event subscriptions.
 */
package app.catalog.list

import android.os.Handler
import android.os.Looper
import android.text.format.Formatter

import caltarex.cardfiles.CardFileAction
import app.catalog.media.MediaCatalogElementModel
import app.chat.icons.AccountCurrentHelper
import app.chat.icons.DateUtils2
import app.chat.icons.ResourceUtils
import app.chat.icons.SearchHighlighter
import app.chat.icons.ToastUtils
import app.download.NoFreeSpaceException
import app.errors.EmptyResultException
import app.api.ApiResult
import app.attachments.FileAttachmentItem
import app.files.FileItem
import app.files.UploadParams
import app.fileupload.FileHelper
import app.fileupload.NoAppException
import app.filepick.PickerCallback
import app.fileupload.PickerController
import app.routing.ActivityRouter
import app.main.PlusMainTabActionListener
import app.picker.ChosenFileSourceType as SourceStream
import app.network.rx.RxTransformers
import app.storage.Navigator

import com.zalravo.prototype.data.pojo.restresponse.hal.Files
import com.zalravo.prototype.data.repository.upload.FileState
import com.zalravo.prototype.data.repository.upload.UploadRepository
import com.zalravo.prototype.data.repository.upload.UploadService
import com.zalravo.prototype.data.util.NetworkConnectionCheckUtils
import com.zalravo.prototype.domain.exceptions.NoMoreContentException
import com.zalravo.prototype.domain.upload.UploadRealmEntity
import com.zalravo.prototype.presentation.core.adapter.viewmodel.AbstractFlexibleItemViewModel
import com.zalravo.prototype.presentation.di.ZalravoApp
import com.zalravo.prototype.presentation.modules.catalogs.presentation.model.CatalogListContainerViewModel
import com.zalravo.prototype.presentation.modules.catalogs.presentation.model.MediaListElementViewModel
import com.zalravo.prototype.presentation.modules.inbox.model.view_model.ProgressFlexibleItem
import com.kbeanie.multipicker.api.entity.ChosenFile
import com.obviren.mobile.R

import eu.davidea.flexibleadapter.FlexibleAdapter

import retrofit2.HttpException

import caltarex.zi0.Observable
import rx.Subscription
import rx.subscriptions.CompositeSubscription

import java.util.regex.Pattern

class MediaCatalogPresenter(
    private val cardFilesStorageInteractor: Navigator,
    private val accountCurrentHelper: AccountCurrentHelper,
    private val plusMainTabActionListener: PlusMainTabActionListener,
    private val pickFileDelegate: PickerController,
    private val mainActivityRouter: ActivityRouter,
    private val uploadRepository: UploadRepository,
) : CatalogListController {

    /**
     * Holds the picker, upload-start and upload-state subscriptions plus upload-creation calls.
     * unsubscribe clears it, and it can still take new subscriptions afterwards.
     */
    private val disposables: CompositeSubscription = CompositeSubscription()
    /**
     * Carries every ListState to the view; observeUpdates hands it out and both file loads and
     * upload events write to it.
     */
    private val updateSubject: caltarex.rj0.b<CatalogListController.ListState> = caltarex.rj0.b.i1()
    /**
     * Holds only the current page load. loadPage cancels the previous one before starting another,
     * so a late response for an older page or query cannot reach the adapter.
     */
    private var subscription: Subscription? = null
    /**
     * Page numbers start at 1. reload resets the page to 1, and each endless-scroll callback
     * increments it before loading; loadPage treats page 1 as a refresh.
     */
    var page = 0
    private lateinit var adapter: FlexibleAdapter<AbstractFlexibleItemViewModel<*>>
    private lateinit var _rootViewModel: CatalogListContainerViewModel
    private var state: ListSource = ListSource.Media

    val rootViewModel: CatalogListContainerViewModel
        get() = _rootViewModel

    /**
     * Builds the highlight patterns once per page rather than once per file. An empty query gives
     * null patterns, so names are shown without highlighting.
     */
    private fun Files.mapFilesToElements(query: String): List<MediaListElementViewModel> {
        val patterns = query
            .takeIf { it.isNotEmpty() }
            ?.let { SearchHighlighter.buildPatterns(it) }
        return files.map { it.toElementModel(patterns) }
    }

    /**
     * On a refresh the whole page is also announced as Loaded. In every case the items go to the
     * adapter through onLoadMoreComplete.
     */
    private fun onFilesLoaded(isRefresh: Boolean, files: List<MediaListElementViewModel>) {
        if (isRefresh) updateSubject.onNext(CatalogListController.ListState.Loaded(files))
        adapter.onLoadMoreComplete(files)
    }

    /**
     * Completes the load with no items so the adapter stops waiting, and on a refresh reports an
     * empty list. EmptyResultException and NoMoreContentException count as the end of the data;
     * any other error is also emitted as Failed.
     */
    private fun onFilesLoadError(isRefresh: Boolean, error: Throwable) {
        adapter.onLoadMoreComplete(emptyList())
        if (isRefresh) updateSubject.onNext(CatalogListController.ListState.Loaded(emptyList()))
        when (error) {
            is EmptyResultException, is NoMoreContentException -> Unit
            else -> updateSubject.onNext(CatalogListController.ListState.Failed(error))
        }
    }

    private fun subscribeToEvents() {
        disposables.addAll(
            plusMainTabActionListener.observeActions().subscribe(this::onPickerAction),
            uploadRepository.observeFinalUploadState()
                .X { Pair(it.first, it.second.toElementModel()) }
                .e0(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::applyUploadProgress),
            uploadRepository.observeStartUpload()
                .X(this::createUploadItem)
                .e0(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::prependItem, this::ignoreError),
        )
    }

    /**
     * Only PickFile is handled. The callback is registered under CALLBACK_TAG before the dialog is
     * shown with the same tag, so a chosen file reaches checkAndUploadFile.
     */
    private fun onPickerAction(action: PlusMainTabActionListener.Action) {
        if (action is PlusMainTabActionListener.Action.PickFile) {
            pickFileDelegate.registerCallback(PickerCallback.CameraCallback(::checkAndUploadFile), CALLBACK_TAG)
            pickFileDelegate.showDialog(CALLBACK_TAG)
        }
    }

    /**
     * Looks for the upload among the current items by model id. A match is replaced in place;
     * otherwise the item is inserted at the top and Selected(0) points the view at it.
     */
    private fun applyUploadProgress(progress: Pair<String, MediaListElementViewModel>) {
        val index = adapter.getCurrentItems().indexOfFirst { (it as? MediaListElementViewModel)?.mediaCatalogElementModel?.id == progress.first }
        if (index != -1) {
            adapter.updateItem(index, progress.second, null)
        } else {
            adapter.addItem(0, progress.second)
            updateSubject.onNext(CatalogListController.ListState.Selected(0))
        }
    }

    /**
     * Builds the row for an upload that has just started. The type is the file extension, or the
     * MIME type when the name has none (e.g. "report" with "application/pdf" gives type
     * "application/pdf"). The author is the current user, the date is now, the URL is empty, and
     * progress starts at 0 of 100.
     */
    private fun createUploadItem(data: UploadRealmEntity): MediaListElementViewModel {
        val uploadId = data.id
        val fileName = data.fileName
        val mimeType = data.mimeType
        val fileLength = data.fileLength
        var type = FileHelper.getFileExtensionFromName(fileName)
        if (type.isEmpty()) type = mimeType
        val fileSize = Formatter.formatFileSize(ZalravoApp.appContext, fileLength)
        val userFullName = accountCurrentHelper.currentUser.name
        val uploadDate = DateUtils2.getShortDate(System.currentTimeMillis())
        val element =
            MediaListElementViewModel(MediaCatalogElementModel(uploadId, fileName, type, fileSize, userFullName, uploadDate, ""))
        element.progressFileState = FileState.Progress(uploadId, 0, 100)
        return element
    }

    private fun prependItem(item: MediaListElementViewModel) {
        adapter.addItem(0, item)
        updateSubject.onNext(CatalogListController.ListState.Selected(0))
    }

    private fun ignoreError(throwable: Throwable) = Unit

    /**
     * Maps a server file to a row. With a non-empty extension, the display name gets the extension
     * appended and the extension becomes the type: name "photo" with extension "jpg" gives
     * "photo.jpg" and type "jpg". Otherwise the bare name and the file's own type are used, and
     * highlighting covers the full display name.
     */
    private fun FileItem.toElementModel(patterns: List<Pattern>? = null): MediaListElementViewModel {
        val extension = metadata?.fileExtension ?: ""
        val type = if (extension.isEmpty()) this.type else extension
        val fileName = if (extension.isEmpty()) name else "$name.$extension"
        val displayName: CharSequence = if (patterns != null) {
            SearchHighlighter.highlight(fileName, patterns)
        } else {
            fileName
        }
        val fileSize = Formatter.formatFileSize(ZalravoApp.appContext, size)
        // A creator of type "external" is shown with the generic contact string instead of a
        // looked-up user name.
        val authorName = if (createdBy.userType != "external") {
            accountCurrentHelper.getUserById(createdBy.userId.toString()).name
        } else {
            ResourceUtils.getString(R.string.contact)
        }
        // createdAt is multiplied by 1000, so it is read as seconds and converted to milliseconds.
        val createDate = DateUtils2.getShortDate((createdAt * 1000L))
        // A missing download link becomes an empty URL.
        val downloadUrl = links.download ?: ""
        val element =
            MediaListElementViewModel(MediaCatalogElementModel(uuid, displayName, type, fileSize, authorName, createDate, downloadUrl))
        return element
    }

    /**
     * Sets page 1 and a new adapter. The view receives Loading and then the new adapter through
     * AdapterReady before the first page request starts.
     */
    override fun reload() {
        page = 1
        updateSubject.onNext(CatalogListController.ListState.Loading)
        setupAdapter()
        updateSubject.onNext(CatalogListController.ListState.AdapterReady(adapter))
        loadPage(rootViewModel.query)
    }

    private fun setupAdapter() {
        adapter = FlexibleAdapter(ArrayList())
        // Pages hold 25 items, and a ProgressFlexibleItem marks the end of the list while the next
        // page loads.
        adapter.setEndlessPageSize(25)
        adapter.setAnimationOnForwardScrolling(true)
        adapter.setEndlessScrollListener(object : eu.davidea.flexibleadapter.FlexibleAdapter.EndlessScrollListener {
            override fun onLoadMore(lastPosition: Int, currentPage: Int) {
                page++
                loadPage(rootViewModel.query)
            }

            override fun noMoreLoad(newItemsSize: Int) = Unit
        }, ProgressFlexibleItem())
        // Clicks act on the row's actionClick. FULL_ITEM opens the file through the router and
        // shows download progress on the row; DELETE removes the row at once and then calls the
        // server.
        adapter.mItemClickListener = FlexibleAdapter.OnItemClickListener { _, position ->
            val item = adapter.getItem(position) as MediaListElementViewModel
            val fileModel = item.mediaCatalogElementModel
            when (item.actionClick) {
                CardFileAction.FULL_ITEM ->
                    mainActivityRouter.openFile(
                        fileModel.id,
                        fileModel.name,
                        fileModel.url.toString(),
                        ::showFileError
                    ) { progress, total ->
                        Handler(Looper.getMainLooper()).post {
                            // Posted to the main looper so the adapter update runs on the main
                            // thread, whichever thread reports the progress.
                            updateItemProgress(item, fileModel, progress, total)
                        }
                    }

                CardFileAction.DELETE -> {
                    // The row is removed before the server answers. If the delete fails,
                    // onDeleteError puts the same item back at this position and shows a toast; on
                    // success nothing more happens.
                    adapter.removeItem(position)
                    adapter.isEmpty()
                    cardFilesStorageInteractor.deleteFile(item.mediaCatalogElementModel.id, "", "")
                        .i(RxTransformers.applySchedulers())
                        .subscribe(this::onDeleteSuccess) { onDeleteError(position, item, it) }
                }

                else -> {}
            }
            false
        }
    }

    /**
     * The first matching case wins, so the network check comes before the 404 check. An unmatched
     * error shows its own message.
     */
    private fun showFileError(throwable: Throwable) {
        when {
            throwable is NoAppException -> ToastUtils.showToast(R.string.no_application_for_type)
            throwable is NoFreeSpaceException -> ToastUtils.showToast(R.string.no_free_space)
            NetworkConnectionCheckUtils.isThrowableNetwork(throwable) -> {
                ToastUtils.showToast(R.string.error_network_connection_lost)
            }

            throwable is HttpException && throwable.code() == 404 -> {
                ToastUtils.showToast(R.string.file_not_found)
            }

            else -> ToastUtils.showToast(throwable.message)
        }
    }

    private fun updateItemProgress(
        item: MediaListElementViewModel,
        fileModel: MediaCatalogElementModel,
        progress: Long,
        total: Long
    ) {
        // Both Long values are divided by the same scale so they fit in Int. With a total below
        // Int.MAX_VALUE the scale is 1 and the values pass unchanged. With a total of
        // 5,000,000,000 the scale is 3, giving a total of 1,666,666,666, and the progress ratio is
        // kept.
        val scale = total / Int.MAX_VALUE + 1
        item.progressFileState = FileState.Progress(fileModel.id, (progress / scale).toInt(), (total / scale).toInt())
        adapter.updateItem(item)
    }

    private fun onDeleteSuccess(body: okhttp3.ResponseBody?) = Unit

    private fun onDeleteError(position: Int, item: MediaListElementViewModel, throwable: Throwable) {
        adapter.addItem(position, item)
        ToastUtils.showToast(ResourceUtils.getString(R.string.delete_file_error))
    }

    /**
     * Page 1 is a refresh and also replaces the list through Loaded; later pages only add to the
     * adapter. The query is captured so mapping and highlighting use the same query as the
     * request.
     */
    private fun loadPage(query: String) {
        val refresh = page == 1
        subscription?.unsubscribe()
        subscription = cardFilesStorageInteractor.loadFiles(page, query)
            .X { fileList: Files -> fileList.mapFilesToElements(query) }
            .i(RxTransformers.applySchedulers())
            .subscribe({ files -> onFilesLoaded(refresh, files) }) { error -> onFilesLoadError(refresh, error) }
    }

    /**
     * Asks for confirmation of a single attachment with the chosen name and size. Only a true
     * status starts the upload, and NoOpBooleanAction ignores its call.
     */
    private fun checkAndUploadFile(chosenFile: ChosenFile) {
        cardFilesStorageInteractor.confirmAttachments(
            "",
            "",
            listOf(FileAttachmentItem(chosenFile.displayName, chosenFile.size)),
            { status ->
                if (status) uploadFile(chosenFile)
                null
            },
            NoOpBooleanAction,
        )
    }

    /**
     * Creates the upload session on the server first. Its result feeds saveUploadEntity, and a
     * failure is shown as a toast through showFileError.
     */
    private fun uploadFile(chosenFile: ChosenFile) {
        disposables.add(
            cardFilesStorageInteractor.createUpload(
                chosenFile.displayName,
                chosenFile.size,
                chosenFile.mimeType,
                null, null, null,
            )
                .i(RxTransformers.applySchedulers())
                .subscribe(
                    { data -> saveUploadEntity(chosenFile, data) },
                    this::onUploadError,
                )
        )
    }

    /**
     * Files picked through the content resolver are read from resolverUri, and files from other
     * sources from originalPath. The server's part size, first-part URL and session id are set on
     * the params before FileHelper.startUpload runs.
     */
    private fun saveUploadEntity(chosenFile: ChosenFile, data: ApiResult) {
        val params = UploadParams(
            chosenFile.id,
            chosenFile.displayName,
            if (chosenFile.sourceStreamEnum == SourceStream.FROM_RESOLVER) chosenFile.resolverUri else chosenFile.originalPath,
            chosenFile.mimeType,
            chosenFile.type,
            chosenFile.size,
            chosenFile.id,
            chosenFile.id,
            UploadService.ActionUpload.IN_CATALOG.name,
            false,
            "",
            "",
            null,
            null,
            false
        ).also {
            it.maxPartSize = data.maxPartSize
            it.fileFirstPartUrl = data.fileFirstPartUrl
            it.uploadSessionId = data.uploadSessionId
        }
        FileHelper.startUpload(params)
    }

    private fun onUploadError(throwable: Throwable) = showFileError(throwable)

    override fun setRootViewModel(rootViewModel: CatalogListContainerViewModel) {
        this._rootViewModel = rootViewModel
    }

    override fun setNavigation(state: ListSource) {
        this.state = state
    }

    /**
     * Drops the current page load and every event and upload subscription; updateSubject itself
     * receives no terminal event.
     */
    override fun unsubscribe() {
        subscription?.unsubscribe()
        disposables.clear()
    }

    override fun observeUpdates(): Observable<CatalogListController.ListState> {
        return updateSubject.C { subscribeToEvents() }
    }

    companion object {
        /**
         * The same tag goes to registerCallback and showDialog, so the picker dialog is paired
         * with this presenter's callback.
         */
        private const val CALLBACK_TAG: String = "CatalogListContainerPresenterImpl"

        /**
         * Callback for confirmAttachments that ignores its Boolean and returns null.
         */
        private object NoOpBooleanAction : (Boolean) -> Void? {
            override fun invoke(p1: Boolean): Void? = null
        }
    }
}
