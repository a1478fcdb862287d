/*
 * Drives the reply composer of a feed. It keeps a ReplyToContactViewModel holding the reply
 * target, reply state, quote, template, location and processing entity, and pushes it to a
 * ReplyView, while sending, uploads and suggestion UI go through the optional FeedView. Contacts
 * arrive through bindContacts and are either resolved at once on the main thread or queued into
 * contactsSubject, whose pipeline is only subscribed in onViewCreated. AI rewrites go through
 * AiInteractor, which returns a result directly or as a job to poll, and each applied rewrite
 * pushes the previous text onto a bounded undo stack. Chat and file messages are built here with
 * client ids, CRM ids and quote or forward data, then handed to the feed view.
 */
package chat.reply

import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.FragmentManager
import app.ai.AiInteractor
import app.ai.rewrite.RewriteType
import app.airewrite.RewriteRequest
import app.mvp.BasePresenter
import caltarex.x6.ChatMessage as ChatParticipant
import app.chats.contacts.ContactsContainer
import app.chats.interactor.ChatAttributeInteractor
import app.chats.model.ChatAttribute
import app.chats.model.ChatMessage
import app.chats.model.FileMessage
import app.chats.model.ForwardEntity
import caltarex.chat.ReplyHelper
import caltarex.chat.ReplyMarkup
import caltarex.chat.ReplyToEntity
import caltarex.chat.ReplyType
import app.dialogs.FilesPresenter
import app.feed.FeedView
import app.attachments.FileAttachmentItem
import app.files.UploadResult
import app.filesource.SourceStream
import app.filters.FeedFilter
import app.geo.GeoLocationPresenter
import app.pickers.group.GroupContactPickerListener
import app.pickers.group.model.GroupContactPickerResult
import app.processing.ProcessingEntity
import app.network.rx.RxTransformers
import app.config.StorageVersion
import app.templates.TemplateListener
import app.reports.ReportEntry as TemplateSection
import app.templates.mapper.TemplateEntityMapper
import caltarex.typing.TypingEvent
import app.upload.Attachment
import app.upload.ContentType
import app.upload.UploadOptions
import app.users.OnlineUserTempObserver
import app.chat.icons.AccountCurrentHelper
import app.util.ClientIdGenerator
import app.chat.icons.ResourceUtils
import chat.reply.router.ReplyToContactRouter
import chat.reply.view.ReplyView
import com.zalravo.prototype.data.repository.upload.UploadService
import com.zalravo.prototype.data.repository.voice.AudioVoiceRepository
import com.zalravo.prototype.data.repository.voice.RecordingInfo
import com.zalravo.prototype.data.util.SharedPreferencesHelper
import com.zalravo.prototype.presentation.models.note.NoteModel
import com.zalravo.prototype.presentation.modules.ai.data.AIRewriteAttemptLimitException
import com.zalravo.prototype.presentation.modules.geo.model.data.GeoLocationResponse
import com.zalravo.prototype.presentation.modules.leads.feed.submodules.reply.view.model.ReplyToContactViewModel
import com.zalravo.prototype.presentation.modules.leads.feed.view.model.FeedFlexibleItemChatViewModel
import com.zalravo.prototype.presentation.modules.pickers.core.model.ContactPickerHeaderFlexibleItem
import com.zalravo.prototype.presentation.modules.pickers.core.model.ContactPickerItemViewModel
import com.zalravo.prototype.presentation.modules.pickers.message_templates.data.TemplateEntity
import com.kbeanie.multipicker.api.entity.ChosenFile
import com.obviren.mobile.R
import rx.Observable
import java.io.File
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * feedView and filesPresenter are nullable, so every feed call here is null-safe and simply does
 * nothing without a feed; the presenter registers itself with the feed in onViewCreated and
 * unregisters in onDestroy.
 */
class ReplyToContactPresenter(
    private val feedView: FeedView?,
    private val preferences: SharedPreferencesHelper,
    private val geoLocationPresenter: GeoLocationPresenter,
    private val templateMapper: TemplateEntityMapper,
    private val accountHelper: AccountCurrentHelper,
    private val chatAttributeInteractor: ChatAttributeInteractor,
    private var onlineUserObserver: OnlineUserTempObserver,
    private var filesPresenter: FilesPresenter?,
    private val audioVoiceRepository: AudioVoiceRepository,
    private val aiInteractor: AiInteractor
) : BasePresenter<ReplyToContactRouter, ReplyToContactViewModel, ReplyView>(null),
    ReplyToContactContract, GroupContactPickerListener, TemplateListener {

    /**
     * Carries (lastSender, selectedReplyContact) pairs from bindContacts to the pipeline built at
     * the end of onViewCreated; pairs are only handled once that pipeline exists.
     */
    private val contactsSubject = caltarex.rj0.b.i1<Pair<ChatParticipant?, ChatParticipant?>>()
    /**
     * Undo stack of texts replaced by rewrites: newest at the end, popped from the end by
     * popUndoText, and capped at 10 by pushUndoText, which drops the oldest entry first.
     */
    private val preservedMessages = ArrayDeque<String>(10)

    /**
     * Almost every view-model access in this class goes through here, so calling those methods
     * before setViewModel, createViewModel or bindContacts throws IllegalStateException; only
     * onLocationResponse and sendFileMessage partly use null-safe access instead.
     */
    fun requireViewModel(): ReplyToContactViewModel =
        viewModel ?: throw IllegalStateException("View model it appeared to be null")

    override fun getReplyViewModel(): ReplyToContactViewModel = this.requireViewModel()

    override fun setViewModel(viewModel: ReplyToContactViewModel) {
        this.viewModel = viewModel
    }

    override fun getAudioVoiceRepository(): AudioVoiceRepository = audioVoiceRepository

    /**
     * The bundle is ignored; every call returns a fresh, empty view model.
     */
    override fun createViewModel(bundle: Bundle?): ReplyToContactViewModel = ReplyToContactViewModel()

    /**
     * Shows loading before branching. UNDO is handled locally with no request: it restores the
     * newest saved text, hides loading, and hides the suggestion once the stack is empty. Any
     * other type is sent as a style number equal to its enum ordinal, so reordering RewriteType
     * changes what is requested.
     */
    override fun onRewriteType(type: RewriteType) {
        this.view?.showLoading()
        val requestText = (this.view?.getMessageText() ?: "").toString()
        if (type === RewriteType.UNDO) {
            // With an empty stack the text is left as it is, but loading is still hidden below.
            val undoText = this.popUndoText()
            if (undoText != null) {
                this.view?.setMessageText(undoText)
            }
            this.view?.hideLoading()
            // Checked after the pop, so taking the last entry also hides the suggestion.
            if (preservedMessages.isEmpty()) {
                clearInput()
            }
        } else {
            // rewriteText only subscribes here, so the suggestion is hidden right away and the
            // result is applied later on the scheduler chosen by applySchedulers.
            this.rewriteText(type.ordinal, requestText)
            clearInput()
        }
    }

    override fun rewriteText(style: Int, oldText: String) {
        val request = RewriteRequest(listOf(style), oldText)
        // Any status other than "success" or "pending" throws inside the onNext callback, which
        // RxJava 1 passes to the error callback, so it ends in showError just like a network
        // failure.
        compositeSubscription.add(
            this.aiInteractor
                .rewrite(request)
                .compose(RxTransformers.applySchedulers())
                .subscribe(
                    { response ->
                        when (response.getStatus()) {
                            "success" -> {
                                // Loading is hidden even when the response lacks text or id; the
                                // text is replaced and the old text saved only when both are
                                // present.
                                this.view?.hideLoading()
                                val rewrittenText = response.getRewrittenText()
                                if (rewrittenText != null && response.getRewriteId() != null) {
                                    this.view?.setMessageText(rewrittenText)
                                    // Pushed after setting the new text, so a later UNDO brings
                                    // back the text from before this rewrite.
                                    pushUndoText(oldText)
                                }
                            }
                            "pending" -> {
                                // A pending response names a job; polling it takes over, and with
                                // no job uuid nothing more happens for this request.
                                val jobUuid = response.getJobUuid()
                                if (jobUuid != null) {
                                    pollRewriteJob(jobUuid, oldText)
                                }
                            }
                            else -> throw IllegalStateException("Illegal response status: " + response.getStatus())
                        }
                    },
                    { error -> showError(error) }
                )
        )
    }

    /**
     * Reads the feed's current suggestion mode. SHORTER clears the suggestion and asks for a fresh
     * one without a current type. Any other mode first checks that suggestion through
     * retryRewrite. With no mode, a plain suggestion is requested.
     */
    override fun onRewriteRequested(requestText: String) {
        val mode = feedView?.getCurrentSuggestion()
        if (mode != null) {
            if (mode === RewriteType.SHORTER) {
                clearInput()
                loadSuggestion(text = requestText)
                return
            }
            retryRewrite(mode, requestText)
        } else {
            loadSuggestion(text = requestText)
        }
    }

    /**
     * Returns the newest saved text, or null when nothing is saved.
     */
    override fun popUndoText(): String? =
        if (preservedMessages.isNotEmpty()) preservedMessages.removeLast() else null

    override fun getLastSender(): ChatParticipant? = this.requireViewModel().getLastSender()

    /**
     * With a current type the shown suggestion is hidden and the next one after it is requested;
     * without one a first suggestion is requested. Errors are swallowed, so a failed request
     * leaves the suggestion UI as it was.
     */
    private fun loadSuggestion(currentSuggestion: RewriteType? = null, text: String) {
        val request = if (currentSuggestion != null) {
            feedView?.hideAiSuggestion()
            this.aiInteractor.getNextSuggestion(currentSuggestion, text)
        } else {
            this.aiInteractor.getSuggestion(text)
        }
        compositeSubscription.add(
            request
                .compose(RxTransformers.applySchedulers())
                .subscribe(
                    { result -> feedView?.showRewriteSuggestion(result.getSuggestion()) },
                    { }
                )
        )
    }

    /**
     * Only a result code of exactly 200 leaves things alone. Any other code, for example 404, or
     * any error, loads the next suggestion after rewriteRef for the same text.
     */
    private fun retryRewrite(rewriteRef: RewriteType, inputText: String) {
        compositeSubscription.add(
            this.aiInteractor
                .checkSuggestion(rewriteRef, inputText)
                .compose(RxTransformers.applySchedulers())
                .subscribe(
                    { result ->
                        if (result.getCode() != 200) {
                            loadSuggestion(rewriteRef, inputText)
                        }
                    },
                    { loadSuggestion(rewriteRef, inputText) }
                )
        )
    }

    // Repeats the job request every 2 seconds, failing after 5 repeats.
    override fun pollRewriteJob(jobUuid: String, oldText: String) {
        // Captured by the repeatWhen lambda, so the count is shared by all repeats of this call
        // but starts at zero for every new call to pollRewriteJob.
        var attempts = 0
        compositeSubscription.add(
            this.aiInteractor
                .getRewriteJob(jobUuid)
                .compose(RxTransformers.applySchedulers())
                .repeatWhen { notifications ->
                    notifications.flatMap {
                        // Example: the first request plus five repeats makes six requests; when
                        // the sixth completes, attempts is already 5, so
                        // AIRewriteAttemptLimitException is raised and reaches showError.
                        if (attempts < 5) {
                            attempts++
                            Observable.R0(2L, TimeUnit.SECONDS)
                        } else {
                            Observable.error<Long>(AIRewriteAttemptLimitException("The limit of attempts for the Rewrite has been reached"))
                        }
                    }
                }
                .J0 { response -> response.getCode() != 201 }
                .subscribe(
                    { response ->
                        if (response.getCode() == 200) {
                            // Only code 200 is acted on; responses with other codes pass through
                            // without changing the text or hiding loading.
                            this.view?.hideLoading()
                            val rewrittenText = response.getRewrittenText()
                            val rewriteId = response.getRewriteId()
                            if (rewrittenText != null && rewriteId != null) {
                                pushUndoText(oldText)
                                this.view?.setMessageText(rewrittenText)
                            }
                        }
                    },
                    { error -> showError(error) }
                )
        )
    }

    /**
     * The shared failure path for rewrites: it hides loading first so the composer is not left
     * blocked, then lets the feed show the error.
     */
    override fun showError(error: Throwable) {
        this.view?.hideLoading()
        feedView?.showRewriteError(error)
    }

    /**
     * Empties the whole stack at once and tells the feed, unlike popUndoText, which removes one
     * entry and notifies no one.
     */
    override fun clearUndoHistory() {
        this.preservedMessages.clear()
        this.feedView?.onUndoHistoryCleared()
    }

    /**
     * Read from preferences on every call, so a changed setting applies without rebuilding the
     * presenter.
     */
    override fun isAiRewriterEnabled(): Boolean {
        val enabled: Boolean = preferences.getAiRewriterEnabled()
        return enabled
    }

    override fun isVoiceMessageAvailable(): Boolean = accountHelper.getFeatures().isVoiceMessagesEnabled()

    fun hasUndoHistory(): Boolean = preservedMessages.isNotEmpty()

    /**
     * Not called by pushUndoText or popUndoText here, so the interactor only learns about changes
     * to the stack when this is invoked.
     */
    override fun updateUndoAvailability() {
        aiInteractor.setUndoAvailable(hasUndoHistory())
    }

    override fun onShorterRequested() {
        feedView?.showRewriteSuggestion(RewriteType.SHORTER)
    }

    /**
     * Returns early without a contact or without an outer chat id. The chat counts as disabled
     * when the contact needs a dialog but has no talk selected, for example isDialogRequired true
     * and selectedTalksId 0. The result is written to the view model and stored as a ChatAttribute
     * keyed by the outer chat id, and the toast flag is set to true on every call that gets this
     * far.
     */
    fun updateChatDisableFor(contact: ChatParticipant?) {
        if (contact == null) return
        val outerChat = contact.getOuterChat()
        if (outerChat?.getId() == null) return
        val isChatDisabled = contact.isDialogRequired() && contact.getSelectedTalksId() == 0
        this.requireViewModel().setToastDisableChatShowing(true)
        this.requireViewModel().setChatDisable(isChatDisabled)
        val outerChatId = outerChat.getId()!!
        chatAttributeInteractor.putChatAttribute(ChatAttribute(outerChatId, isChatDisabled))
    }

    /**
     * Passed to applyOpBefore in requestLocation, so location state is reset through
     * onLocationCallback as part of the location request chain.
     */
    fun startLocationRequest(): Runnable =
        Runnable { onLocationCallback() }

    /**
     * Clears the previous response so an old address cannot be sent while a new location is
     * pending.
     */
    private fun onLocationCallback() {
        this.view?.showLocationProgress()
        this.requireViewModel().setLocationState(ReplyToContactViewModel.LocationState.GETTING_LOCATION)
        this.requireViewModel().setGeoLocationResponse(null)
        this.view?.setData(this.viewModel)
    }

    /**
     * Returns to full mode with the default state for the feed type, GROUP for type 5 and CHAT
     * otherwise, and drops the chosen reply target.
     */
    override fun onReplyCancelled() {
        this.requireViewModel().setFullMode(true)
        this.requireViewModel().setReplyState(if (this.requireViewModel().getType() == 5) ReplyToContactViewModel.ReplyState.GROUP else ReplyToContactViewModel.ReplyState.CHAT)
        this.requireViewModel().setReplyTo(null)
        hideChatPicker()
        this.view?.showContent()
    }

    /**
     * Focus is cleared before the picker is hidden.
     */
    fun hideChatPicker() {
        this.view?.let {
            it.clearFocus()
            it.setChatPickerVisible(false)
        }
    }

    /**
     * Called from the debounced selected-chat stream. Without a contacts container the lookup
     * yields null and the reply target is cleared; the state always becomes CHAT.
     */
    private fun selectChatById(chatId: String) {
        val replyTo = requireViewModel().getContactsContainer()?.findByChatId(chatId)
        requireViewModel().setReplyTo(replyTo)
        requireViewModel().setFullMode(true)
        onReplyStateChanged(ReplyToContactViewModel.ReplyState.CHAT)
    }

    override fun onReplyStateChanged(replyState: ReplyToContactViewModel.ReplyState) {
        requireViewModel().setReplyState(replyState)
        this.view?.showContent()
    }

    /**
     * Builds the label from the set size: one typer gives their name; two give both names joined
     * by the "and" string; three or more give the first name plus the "more" string. The plural
     * "typing" form for the count is then appended. HashSet order is unspecified, so which name
     * comes first can vary.
     */
    override fun showTypers(typers: HashSet<TypingEvent>) {
        if (typers.size > 0) {
            val iterator = typers.iterator()
            var typersText = iterator.next().getName()
            if (typers.size == 2) {
                typersText = typersText + " " + ResourceUtils.getString(R.string.and) + " " + iterator.next().getName()
            } else if (typers.size > 1) {
                typersText = typersText + " " + ResourceUtils.getString(R.string.more_typers)
            }
            typersText = typersText + " " + ResourceUtils.getQuantityString(R.plurals.typing, typers.size)
            this.view?.showTypers(typersText)
        } else {
            this.view?.hideTypers()
        }
    }

    /**
     * Does nothing, not even a view refresh, without a last sender that has an outer chat. A
     * stored attribute sets the flag from isDisabled, and a key that maps to null leaves it
     * unchanged; a chat with no stored attribute is treated as enabled.
     */
    fun refreshChatDisable() {
        val lastSender = this.requireViewModel().getLastSender()
        if (lastSender != null && lastSender.getOuterChat() != null) {
            val chatId = lastSender.getOuterChat().getId()
            val chatsMap = this.chatAttributeInteractor.getChatAttributes()
            if (chatsMap != null && chatsMap.containsKey(chatId)) {
                chatsMap[chatId]?.let {
                    this.requireViewModel().setChatDisable(it.isDisabled())
                }
            } else {
                this.requireViewModel().setChatDisable(false)
            }
            this.view?.setData(this.viewModel)
        }
    }

    /**
     * Shows the saved note in the feed, then collapses the composer through dismiss.
     */
    override fun onNoteSaved(note: NoteModel) {
        feedView?.showNote(note)
        this.dismiss()
    }

    /**
     * Undoes startSalesBot and attachTemplate and allows the reply contact to be changed again
     * after onSendMessage or onContactPicked locked it.
     */
    override fun finishProcessing() {
        this.requireViewModel().setChangeReplyToContactAvailable(true)
        this.requireViewModel().setProcessing(false)
        this.requireViewModel().setProcessingEntity(null)
        this.view?.let {
            it.setProcessingMode(false)
            it.hideProcessing()
            it.clearFocus()
        }
    }

    /**
     * Same lookup as refreshChatDisable but keyed by the given chat id; a missing key or a null
     * attribute both mean enabled, and the view is refreshed every time.
     */
    private fun updateChatDisable(chatId: String) {
        val chatsMap = this.chatAttributeInteractor.getChatAttributes()
        if (chatsMap != null && chatsMap.containsKey(chatId)) {
            this.requireViewModel().setChatDisable(chatsMap[chatId]?.isDisabled() == true)
        } else {
            this.requireViewModel().setChatDisable(false)
        }
        this.view?.setData(this.viewModel)
    }

    override fun onActionsAvailabilityChanged(available: Boolean) {
        this.view?.setActionsAvailable(available)
    }

    override fun dismiss() {
        this.requireViewModel().setFullMode(false)
        this.view?.showContent()
    }

    /**
     * Marks a selection and hides the picker. The id string "2147483647" clears the reply target.
     * Any other id builds a GROUP participant from the container's group, using an empty name and
     * a null messenger id when the group is not found.
     */
    override fun onGroupPicked(item: ContactPickerHeaderFlexibleItem) {
        val groupId = item.getGroupId()
        this.requireViewModel().setSelected(true)
        this.hideChatPicker()
        if ("2147483647" != groupId) {
            val container = this.requireViewModel().getContactsContainer()
            val groups = container?.getGroups()
            val group = groups?.get(groupId)
            val replyTo = ChatParticipant(groupId, if (group != null) group.getName() else "", ChatParticipant.Type.GROUP)
            replyTo.setMessengerId(group?.getMessengerId())
            this.requireViewModel().setReplyTo(replyTo)
        } else {
            this.requireViewModel().setReplyTo(null)
        }
        this.view?.showContent()
    }

    override fun onGroupContactsPicked(result: GroupContactPickerResult) {
        feedView?.onGroupContactsPicked(result)
    }

    /**
     * Besides answering, this has a side effect: preferences.isAmojoOff() or feed type 3 or 996
     * switches the view to note-only. For type 1 the answer depends only on outer chats. Example:
     * type 1 with amojo off and outer chats present shows the note-only UI yet returns false.
     */
    fun isNoteOnly(feedType: Int): Boolean {
        val noteOnly = this.preferences.isAmojoOff() || feedType == 3 || feedType == 996
        if (noteOnly) {
            this.showNoteOnly()
        }
        return if (feedType == 1) !this.requireViewModel().hasOuterChats() else noteOnly
    }

    /**
     * Subscribers are shown only with amojo on and for feed types other than 1, 3 and 4.
     */
    fun shouldShowSubscribers(currentType: Int): Boolean {
        return !this.preferences.isAmojoOff() &&
                currentType != 4 && currentType != 3 && currentType != 1
    }

    /**
     * Forces NOTE_ONLY and enables the composer, then renders the view model and content.
     */
    fun showNoteOnly() {
        this.requireViewModel().setReplyState(ReplyToContactViewModel.ReplyState.NOTE_ONLY)
        this.requireViewModel().setEnabled(true)
        this.view?.setData(this.viewModel)
        this.view?.showContent()
    }

    /**
     * A null filter is ignored, so the label that is shown is not cleared.
     */
    override fun onFilterChanged(filter: FeedFilter?) {
        if (filter != null) {
            this.view?.showFilterLabel(filter.getLabel())
        }
    }

    /**
     * Ignored without a view or in NOTE_ONLY. NOTE switches to CHAT first. In a non-direct feed,
     * positions 0 and 4 may change the reply target, while other positions keep it; the quote is
     * then stored and the composer expanded.
     */
    override fun onQuoteAction(message: FeedFlexibleItemChatViewModel, position: Int) {
        if (this.view == null) return
        val state = this.requireViewModel().getReplyState()
        if (state !== ReplyToContactViewModel.ReplyState.NOTE_ONLY) {
            if (state === ReplyToContactViewModel.ReplyState.NOTE) {
                this.requireViewModel().setReplyState(ReplyToContactViewModel.ReplyState.CHAT)
            }
            val external = message.isExternal()
            val lastSender = this.requireViewModel().getLastSender()
            val sender = message.getSender()
            val recipient = message.getRecipient()
            val isSenderContact = lastSender != null && lastSender.getType() === ChatParticipant.Type.CONTACT
            val isQuotedMessageSenderContact = sender != null && sender.getType() === ChatParticipant.Type.CONTACT
            val isOwn = sender?.isCurrentUser() ?: false
            if (!this.requireViewModel().isDirect()) {
                // Position 0: another person's message makes its sender the target; an own message
                // clears the target only when the current last sender is a contact.
                when (position) {
                    0 -> if (!isOwn) {
                        this.requireViewModel().setReplyTo(sender)
                    } else if (isSenderContact) {
                        this.requireViewModel().setReplyTo(null)
                    }
                    // Position 4: for an external message while the last sender is a contact, the
                    // quote's party is its sender if that is a contact, else its recipient. The
                    // target is cleared when the two amojo ids differ or the message cannot be
                    // replied to; a null participant counts as "", so two nulls match.
                    4 -> if (external && isSenderContact) {
                        val quoteSender = if (isQuotedMessageSenderContact) sender else recipient
                        val currentSenderAmojoId: String = if (lastSender != null) lastSender.getAmojoID() else ""
                        val quoteSenderAmojoId: String = if (quoteSender != null) quoteSender.getAmojoID() else ""
                        if (currentSenderAmojoId != quoteSenderAmojoId || !message.canReply) {
                            this.requireViewModel().setReplyTo(null)
                        }
                    } else if (isSenderContact) {
                        this.requireViewModel().setReplyTo(null)
                    }
                }
            }
            // The item and the model are stored together because buildMessage and sendFileMessage
            // read the item whenever the model is set.
            this.requireViewModel().setFullMode(true)
            this.requireViewModel().setQuoteMessageItem(message)
            this.requireViewModel().setQuoteModel(ReplyHelper.createQuoteModel(message))
            this.view?.showContent()
        }
    }

    /**
     * With amojo off no location is requested at all.
     */
    override fun requestLocation(isPermitted: Boolean) {
        if (this.preferences.isAmojoOff()) {
            this.view?.showLocationUnavailable()
        } else {
            compositeSubscription.add(
                this.geoLocationPresenter
                    .getLocation(isPermitted)
                    .compose(RxTransformers.applySchedulers())
                    .compose(RxTransformers.applyOpBefore(startLocationRequest()))
                    .subscribe(
                        { onLocationResponse(isPermitted, it) },
                        {
                            // On failure the state becomes NA and any earlier response is dropped,
                            // so none is sent with the message.
                            this.requireViewModel().setLocationState(ReplyToContactViewModel.LocationState.NA)
                            this.requireViewModel().setGeoLocationResponse(null)
                            this.view?.setData(this.viewModel)
                            this.view?.showLocationError()
                        }
                    )
            )
        }
    }

    /**
     * isExplicit is the isPermitted flag from requestLocation. Settings status 0 stores the
     * response and shows its address; status 6 waits for the view to resolve the settings; any
     * other status shows an error with state NA. A null response asks for permission, and an
     * explicit request also shows a hint.
     */
    private fun onLocationResponse(isExplicit: Boolean, response: GeoLocationResponse?) {
        if (response != null) {
            when (response.getLocationSettingsResult().getStatus().getStatusCode()) {
                0 -> {
                    this.viewModel?.setLocationState(ReplyToContactViewModel.LocationState.OK)
                    this.view?.showLocationAddress(response.getGeoNoteModel().getAddress())
                    this.requireViewModel().setGeoLocationResponse(response)
                    this.view?.setData(this.viewModel)
                }
                6 -> {
                    this.viewModel?.setLocationState(ReplyToContactViewModel.LocationState.PERMISSION_RESULT_PENDING)
                    this.view?.setData(this.viewModel)
                    this.view?.resolveLocationSettings(response.getLocationSettingsResult())
                }
                else -> {
                    this.view?.showLocationError()
                    this.viewModel?.setLocationState(ReplyToContactViewModel.LocationState.NA)
                    this.view?.setData(this.viewModel)
                }
            }
        } else {
            this.viewModel?.setLocationState(ReplyToContactViewModel.LocationState.PERMISSION_RESULT_PENDING)
            this.view?.setData(this.viewModel)
            this.view?.requestLocationPermission()
            if (isExplicit) {
                this.view?.showMessage(ResourceUtils.getString(R.string.message_geo_allow_location_services))
            }
        }
    }

    /**
     * In CHAT state sending locks the reply contact until finishProcessing unlocks it. The feed
     * receives the state, the stored location and the shortener flag along with the text.
     */
    override fun onSendMessage(messageText: String) {
        this.requireViewModel().setFullMode(false)
        if (this.requireViewModel().getReplyState() === ReplyToContactViewModel.ReplyState.CHAT) {
            this.requireViewModel().setChangeReplyToContactAvailable(false)
        }
        this.view?.showContent()
        feedView?.sendMessage(
            messageText,
            this.requireViewModel().getReplyState(),
            this.requireViewModel().getGeoLocationResponse(),
            this.requireViewModel().isShouldSkipLinkShortener()
        )
    }

    /**
     * A template with attachments yields one message per attachment, each attachment taking its
     * own message's client id; a template without them yields one message whose buttons become an
     * inline markup, one button per row; no template gives one plain message. Example: three
     * attachments give three messages with the typed text on the third. The quote is cleared only
     * after all messages are built, so every message carries it.
     */
    override fun sendMessages(contact: ChatParticipant?, text: String, skipShortener: Boolean) {
        val template = this.requireViewModel().getTemplateEntity()
        val messages = ArrayList<ChatMessage>()
        if (template != null) {
            val attachments = template.getMessageAttachments()
            if (template.getMessageAttachments().size > 0) {
                for (attachment in attachments) {
                    // The first buildMessage call clears the template from the view model, so
                    // later messages in this loop carry no template content and only the
                    // attachment set here.
                    val message = this.buildMessage(contact, skipShortener)
                    attachment.setClientId(message.getClientId())
                    message.setMessageAttachment(listOf(attachment))
                    messages.add(message)
                }
            } else {
                val message = this.buildMessage(contact, skipShortener)
                if (template.getButtons() != null) {
                    val buttons = template.getButtons() ?: emptyList()
                    val buttonMarkup = ReplyMarkup()
                    val buttonResults = ArrayList<Any?>()
                    for (button in buttons) {
                        buttonResults.add(listOf(button))
                    }
                    buttonMarkup.setButtons(buttonResults)
                    buttonMarkup.setType("inline")
                    message.setReplyMarkUp(buttonMarkup)
                }
                messages.add(message)
                // Buttons are removed from the template object after use, so resending the same
                // object has no markup.
                template.setButtons(null)
            }
        } else {
            messages.add(this.buildMessage(contact, skipShortener))
        }
        if (messages.isNotEmpty()) {
            // The typed text replaces the template content that buildMessage put on the last
            // message.
            messages[messages.size - 1].withText(text)
        }
        this.requireViewModel().setQuoteModel(null)
        for (message in messages) {
            feedView?.sendChatMessage(contact, message)
        }
    }

    /**
     * Fills in, in order: the template's content and single attachment, the shortener flag, CRM
     * ids, a fresh client id, and a quote. The template is cleared from the view model after use.
     * CRM ids are set only for a CONTACT with a non-empty id; Integer.parseInt throws
     * NumberFormatException when the account or contact id is not numeric. A dialog id is added
     * only when selectedTalksId is above 0.
     */
    fun buildMessage(contact: ChatParticipant?, skipShortener: Boolean): ChatMessage {
        val message = ChatMessage()
        val template = this.requireViewModel().getTemplateEntity()
        if (template != null) {
            message.setTemplate(template)
            message.withText(template.getContent())
            if (template.getAttachment() != null) {
                val templateAttachment = Attachment(null, template.getAttachment()?.getId(), null, null, template.getAttachment()?.getType(), null)
                message.setMessageAttachment(listOf(templateAttachment))
            }
            this.requireViewModel().setTemplateEntity(null)
        }
        message.setShouldSkipLinkShortener(skipShortener)
        if (contact != null && contact.getId() != null) {
            val contactId: CharSequence = contact.getId()
            if (contactId.isNotEmpty() && contact.getType() === ChatParticipant.Type.CONTACT) {
                val accountId: String = this.preferences.getAccountId()
                message.setCrmAccountId(Integer.parseInt(accountId))
                message.setCrmContactId(Integer.parseInt(contact.getId()))
                if (contact.getSelectedTalksId() > 0) {
                    message.setCrmDialogId(contact.getSelectedTalksId())
                }
            }
        }
        message.setClientId(ClientIdGenerator.generate())
        val quoteModel = this.requireViewModel().getQuoteModel()
        if (quoteModel != null) {
            // Declared non-null; it is assumed to be set whenever a quote model is, as
            // onQuoteAction does.
            val quoteItem: FeedFlexibleItemChatViewModel = this.requireViewModel().getQuoteMessageItem()
            // REPLY attaches a reply entity and FORWARD a forward entity of one id; any other type
            // leaves the quote off the message.
            val replyType = ReplyHelper.getQuoteType(contact, quoteItem)
            if (replyType === ReplyType.REPLY) {
                message.setReplyTo(ReplyToEntity(quoteModel.getMessageId(), null, quoteModel))
            } else if (replyType === ReplyType.FORWARD) {
                val ids = ArrayList<String>()
                ids.add(quoteModel.getMessageId())
                message.forwards = ForwardEntity(ids, null, quoteModel)
            }
        }
        return message
    }

    /**
     * Resolves the target by item type: a CONTACT by amojo id, a GROUP built from the container
     * unless there are no groups or the id is "2147483647", and anything else by id. A contact
     * also gets its dialog id, or 0, and the outer chat from the chats map. The disable flag is
     * refreshed for the item's chat id, and the state becomes GROUP for type 5, otherwise CHAT.
     */
    override fun onContactPicked(contact: ContactPickerItemViewModel) {
        if (this.viewModel == null) return
        val contactsContainer = this.requireViewModel().getContactsContainer() ?: return
        val replyTo: ChatParticipant? = when (contact.getType()) {
            ContactPickerItemViewModel.ItemType.CONTACT -> contactsContainer.findById(contact.getAmoJoId())
            ContactPickerItemViewModel.ItemType.GROUP -> {
                if (contactsContainer.getGroups() != null && "2147483647" != contact.getId()) {
                    val group = contactsContainer.getGroups()[contact.getId()]
                    ChatParticipant(contact.getId(), if (group != null) group.getName() else "", ChatParticipant.Type.GROUP)
                } else {
                    null
                }
            }
            else -> contactsContainer.findById(contact.getId())
        }
        when (contact.getType()) {
            ContactPickerItemViewModel.ItemType.CONTACT -> {
                val replyChat = contactsContainer.getChatsMap()[contact.getChatId()]
                if (contact.getDialogId() != null) {
                    replyTo?.setSelectedTalksId(contact.getDialogId().toInt())
                } else if (replyTo != null) {
                    replyTo.setSelectedTalksId(0)
                }
                this.updateChatDisable(contact.getChatId())
                this.view?.updateChatState()
                if (replyChat != null && replyTo != null) {
                    replyTo.setOuterChat(replyChat)
                }
            }
            else -> {
                this.updateChatDisable(contact.getChatId())
                this.view?.updateChatState()
            }
        }
        this.requireViewModel().setFullMode(true)
        if (this.requireViewModel().getType() == 5) {
            this.requireViewModel().setReplyState(ReplyToContactViewModel.ReplyState.GROUP)
        } else {
            this.requireViewModel().setReplyState(ReplyToContactViewModel.ReplyState.CHAT)
        }
        if (replyTo != null) {
            // Compared with equals; focus is cleared only when the target differs from the current
            // last sender.
            if (viewModel != null && view != null && replyTo != this.requireViewModel().getLastSender()) {
                this.view?.clearFocus()
            }
            this.requireViewModel().setSelected(true)
            this.requireViewModel().setReplyTo(replyTo)
            // Locks the target so the contacts pipeline no longer overwrites this manual choice.
            this.requireViewModel().setChangeReplyToContactAvailable(false)
            this.view?.let {
                it.restoreMessageText(it.getMessageText())
            }
            // A pending template is mapped again against the current card, last sender and account
            // cache and shown again.
            if (this.requireViewModel().getTemplateEntity() != null) {
                val template = this.requireViewModel().getTemplateEntity()
                val templateEntityWrapper = templateMapper.map(
                    template, feedView?.getCardModel(),
                    this.requireViewModel().getLastSender(),
                    accountHelper.getCache()
                )
                this.view?.showTemplate(templateEntityWrapper)
            }
        } else {
            this.requireViewModel().setReplyTo(replyTo)
        }
        this.view?.showContent()
    }

    /**
     * The local path is the resolver uri for resolver-sourced files, else the original path. Notes
     * go to sendNoteFile with their own upload flags. Chat files get an upload observable whose
     * seventh argument is true for IN_CHAT, which applies to every type except 5 and 6, and go
     * through sendFileMessage.
     */
    override fun onFileChosen(
        message: String,
        textMessageType: String,
        file: ChosenFile,
        isPreSended: Boolean
    ) {
        val replyState = requireViewModel().getReplyState()
        val displayName = file.getDisplayName()
        val mimeType = file.getMimeType()
        val size = file.getSize()
        val url: String = if (file.getSourceStreamEnum() === SourceStream.FROM_RESOLVER) {
            file.getResolverUri()
        } else {
            file.getOriginalPath()
        }
        val isNote =
            ReplyToContactViewModel.ReplyState.NOTE == replyState || ReplyToContactViewModel.ReplyState.NOTE_ONLY == replyState
        if (isNote) {
            feedView?.let {
                it.sendNoteFile(
                    url,
                    file,
                    it.uploadFile(displayName, mimeType, "", size, false, true, true, null)
                )
            }
        } else {
            val actionUpload = if (requireViewModel().getType() != 6 && requireViewModel().getType() != 5) {
                UploadService.ActionUpload.IN_CHAT
            } else {
                UploadService.ActionUpload.IN_DIRECT
            }
            sendFileMessage(
                message,
                isPreSended,
                url,
                file,
                textMessageType,
                feedView?.uploadFile(displayName, mimeType, "", size, true, false, UploadService.ActionUpload.IN_DIRECT !== actionUpload, null)
            )
        }
    }

    /**
     * Text and quote are added only when withText is true, and the quote type is judged against
     * the last sender. The shortener flag falls back to false without a view model. The
     * FileMessage uri is the resolver uri, or the query uri when that is empty. CRM ids are added
     * for a contact last sender, but no dialog id. One client id is shared by the message and its
     * upload. Processing is reset before the feed gets the prepared message, then the upload.
     */
    private fun sendFileMessage(
        text: String,
        withText: Boolean,
        path: String?,
        file: ChosenFile,
        fileType: String,
        upload: Observable<UploadResult>?
    ) {
        val fileId = file.getId()
        val message = ChatMessage()
        message.setFile(fileId)
        if (withText) {
            message.withText(text)
            val quoteModel = this.viewModel?.getQuoteModel()
            if (quoteModel != null) {
                val lastSender = this.getLastSender()
                val quoteItem: FeedFlexibleItemChatViewModel = this.requireViewModel().getQuoteMessageItem()
                val replyType = ReplyHelper.getQuoteType(lastSender, quoteItem)
                if (replyType === ReplyType.REPLY) {
                    message.setReplyTo(ReplyToEntity(quoteModel.getMessageId(), null, quoteModel))
                } else if (replyType === ReplyType.FORWARD) {
                    val ids = ArrayList<String>()
                    ids.add(quoteModel.getMessageId())
                    message.forwards = ForwardEntity(ids, null, quoteModel)
                }
                // Cleared here so the quote is not repeated on the next message.
                this.viewModel?.setQuoteModel(null)
            }
        }
        message.setShouldSkipLinkShortener(this.viewModel?.isShouldSkipLinkShortener() == true)
        val resolverUri = file.getResolverUri()
        val uri = if (TextUtils.isEmpty(resolverUri)) file.getQueryUri() else resolverUri
        val fileMessage = FileMessage(uri, fileType)
        fileMessage.setFileName(file.getDisplayName())
        fileMessage.setFileSize(file.getSize())
        message.setMessage(fileMessage)
        val replyTo = this.getLastSender()
        if (replyTo != null && replyTo.getId() != null && replyTo.getType() === ChatParticipant.Type.CONTACT) {
            val accountId: String = this.preferences.getAccountId()
            message.setCrmAccountId(Integer.parseInt(accountId))
            message.setCrmContactId(Integer.parseInt(replyTo.getId()))
        }
        val clientId = ClientIdGenerator.generate()
        message.setClientId(clientId)
        finishProcessing()
        feedView?.onMessagePrepared(replyTo, message)
        feedView?.uploadMessageFile(message, fileId, clientId, upload, file, path)
    }

    /**
     * CHAT state locks the reply contact, as a send does, before the feed opens the template
     * section.
     */
    override fun onChatOpened(url: String) {
        if (requireViewModel().getReplyState() === ReplyToContactViewModel.ReplyState.CHAT) {
            requireViewModel().setChangeReplyToContactAvailable(false)
        }
        feedView?.openTemplateSection(url, requireViewModel().getFirstToOpenSectionTemplate())
    }

    /**
     * Wraps the recording in a ChosenFile with a random uuid as its id. Under scoped storage the
     * path is stored as the resolver uri, so sendFileMessage uses it; otherwise it goes to the
     * original path and sendFileMessage falls back to getQueryUri. Sent with an empty text and
     * withText true, so any pending quote is attached and then cleared.
     */
    override fun onVoiceRecorded(recordingInfo: RecordingInfo) {
        val file = File(recordingInfo.getFilePath())
        val uuid = UUID.randomUUID().toString()
        val chosenFile = ChosenFile()
        chosenFile.setId(uuid)
        chosenFile.setDisplayName(file.getName())
        chosenFile.setSize(file.length())
        if (StorageVersion.isScopedStorage()) {
            chosenFile.setResolverUri(file.getAbsolutePath())
        } else {
            chosenFile.setOriginalPath(file.getAbsolutePath())
        }
        chosenFile.setType("voice")
        chosenFile.setMimeType("voice/ogg")
        val uri = file.getAbsolutePath()
        val name = chosenFile.getDisplayName()
        val size = chosenFile.getSize()
        val mimeType = chosenFile.getMimeType()
        val uploadOptions = UploadOptions(ContentType("audio/m4a"))
        sendFileMessage("", true, uri, chosenFile, "voice",
            feedView?.uploadFile(name, mimeType, "", size, true, false, false, uploadOptions))
    }

    /**
     * Without a view nothing changes, including full mode.
     */
    override fun onLocalFilesPicked(menuId: String, files: List<ChosenFile>) {
        if (this.view == null) return
        this.requireViewModel().setFullMode(true)
        this.view?.showLocalFiles(menuId, files)
        this.view?.showContent()
    }

    override fun onCurrentTextChanged(text: String) {
        aiInteractor.onTextChanged(text)
    }

    override fun typing() {
        feedView?.typing()
    }

    /**
     * Params go on a copy, so the caller's template is not changed, while mapping reads the
     * original. The copy is stored for buildMessage, the entity is marked as processing, and
     * MESSAGE_TEMPLATE becomes the first section to open.
     */
    override fun attachTemplate(template: TemplateEntity, presenter: ProcessingEntity) {
        val templateEntity = template.copy()
        this.requireViewModel().setFirstToOpenSectionTemplate(TemplateSection.MESSAGE_TEMPLATE)
        this.requireViewModel().setProcessing(true)
        this.requireViewModel().setProcessingEntity(presenter)
        val templateEntityWrapper = templateMapper.map(
            template, feedView?.getCardModel(), this.requireViewModel().getLastSender(),
            accountHelper.getCache()
        )
        templateEntity.setParams(templateEntityWrapper.getParams())
        this.requireViewModel().setTemplateEntity(templateEntity)
        this.view?.showTemplate(templateEntityWrapper)
    }

    override fun openTemplatePicker(arg: FragmentManager) {
        feedView?.showTemplatePicker(arg)
    }

    override fun openAttachmentPicker(fragmentManager: FragmentManager) {
        feedView?.showAttachmentPicker(fragmentManager)
    }

    /**
     * Clears any attached template so the next message does not carry one, and opens SALES_BOT
     * first.
     */
    override fun startSalesBot(botId: ProcessingEntity) {
        requireViewModel().setFirstToOpenSectionTemplate(TemplateSection.SALES_BOT)
        requireViewModel().setTemplateEntity(null)
        requireViewModel().setProcessing(true)
        requireViewModel().setProcessingEntity(botId)
        this.view?.let {
            it.setProcessingMode(true)
            it.showProcessingEntity(botId)
        }
    }

    override fun onProcessingEntity(botId: ProcessingEntity) {
        feedView?.onProcessingEntitySelected(botId)
    }

    override fun onChatSelected(id: String) {
        feedView?.selectChat(id)
    }

    /**
     * Shows the files only when the list and both callbacks are present; otherwise the call is
     * silently dropped.
     */
    override fun showAttachmentFiles(
        files: List<FileAttachmentItem>?,
        onAccept: ((Boolean) -> Void)?,
        onDecline: ((Boolean) -> Void)?
    ) {
        if (files != null && onAccept != null && onDecline != null) {
            filesPresenter!!.showFiles("", "", files, onAccept, onDecline)
        }
    }

    /**
     * Only hides the AI suggestion; the typed text is left untouched.
     */
    override fun clearInput() {
        feedView?.hideAiSuggestion()
    }

    /**
     * Creates a view model if none exists, then stores the container, editable flag and type. With
     * setPreselectedChatFromHistory the target is resolved at once on the main thread, outside
     * compositeSubscription and skipping the change lock, and its talk id comes from the outer
     * chat's last opened dialog, or 0. Otherwise the pair goes to the contactsSubject pipeline.
     */
    override fun bindContacts(container: ContactsContainer?, lastSender: ChatParticipant?, selectedReplyContact: ChatParticipant?, type: Int, isEditable: Boolean, setPreselectedChatFromHistory: Boolean) {
        if (viewModel == null) {
            viewModel = ReplyToContactViewModel()
        }
        this.requireViewModel().setContactsContainer(container)
        this.requireViewModel().setEditable(isEditable)
        this.requireViewModel().setType(type)
        if (setPreselectedChatFromHistory) {
            Observable.just(Pair(lastSender, selectedReplyContact))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                    { (sender, selectedContact) ->
                        val replyTo = resolveReplyTarget(sender, selectedContact)
                        if (replyTo?.getOuterChat() != null) {
                            replyTo.setSelectedTalksId(replyTo.getOuterChat().getLastOpenedDialog())
                        } else if (replyTo != null) {
                            replyTo.setSelectedTalksId(0)
                        }
                        if (this.requireViewModel().getType() == 5) {
                            this.requireViewModel().setReplyState(ReplyToContactViewModel.ReplyState.GROUP)
                        } else {
                            this.requireViewModel().setReplyState(ReplyToContactViewModel.ReplyState.CHAT)
                        }
                        this.requireViewModel().setReplyTo(replyTo)
                        updateChatDisableFor(replyTo)
                        this.requireViewModel().setFullMode(true)
                        this.view?.showContent()
                        this.view?.updateChatState()
                    },
                    { }
                )
        } else {
            contactsSubject.onNext(Pair(lastSender, selectedReplyContact))
        }
    }

    /**
     * A system last sender always yields the selected contact, as does a null last sender with a
     * selection. Without a selection the last sender is returned. The last sender is kept for
     * user→another user, contact→user and user→group. Example: last sender CONTACT and selected
     * GROUP returns the group.
     */
    fun resolveReplyTarget(lastSender: ChatParticipant?, selectedReplyContact: ChatParticipant?): ChatParticipant? {
        if (lastSender == null || !lastSender.isSystem()) {
            if (selectedReplyContact == null) {
                return lastSender
            }
            if (lastSender?.getType() == ChatParticipant.Type.USER && selectedReplyContact.getType() == ChatParticipant.Type.USER && !selectedReplyContact.isCurrentUser()
                || lastSender?.getType() == ChatParticipant.Type.CONTACT && selectedReplyContact.getType() == ChatParticipant.Type.USER
                || lastSender?.getType() == ChatParticipant.Type.USER && selectedReplyContact.getType() == ChatParticipant.Type.GROUP
            ) {
                return lastSender
            }
        }
        return selectedReplyContact
    }

    /**
     * Registers with the feed first, and reloads data only when restoring from saved state without
     * view state. It then subscribes to attribute changes, the selected chat debounced by 300 ms,
     * map origin settings, templates and the contacts pipeline, all held in compositeSubscription.
     */
    override fun onViewCreated(savedInstanceState: Bundle?, viewState: Bundle?) {
        super.onViewCreated(savedInstanceState, viewState)
        this.feedView?.attachReplyPresenter(this)
        if (viewState == null && savedInstanceState != null) {
            this.view?.loadData()
        }
        this.compositeSubscription.add(
            this.chatAttributeInteractor
                .observeChatAttributes()
                .compose(RxTransformers.applySchedulers())
                .subscribe(
                    {
                        this.refreshChatDisable()
                        this.view?.updateChatState()
                    },
                    { this.handleError(it) }
                )
        )
        this.compositeSubscription.add(
            this.onlineUserObserver
                .observeSelectedChat()
                .debounce(300L, TimeUnit.MILLISECONDS)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                    { this.selectChatById(it) },
                    { }
                )
        )
        this.compositeSubscription.add(
            this.chatAttributeInteractor
                .observeMapOriginSettings()
                .compose(RxTransformers.applySchedulers())
                .subscribe(
                    { map ->
                        if (this.viewModel != null) {
                            this.requireViewModel().setMapOriginSettings(map)
                        }
                    },
                    { this.handleError(it) }
                )
        )
        this.compositeSubscription.add(
            this.feedView
                ?.observeTemplates()
                ?.subscribe(
                    { list ->
                        if (!list.isNullOrEmpty()) {
                            // A non-empty template list enables actions; an empty one never
                            // disables them.
                            this.view?.setActionsAvailable(true)
                        }
                    },
                    { }
                )
        )
        // The map step merges the container's contacts and subscriber count, sets GROUP for type
        // 5, direct mode for type 6 and NOTE_ONLY for type 996, then marks the view model prepared
        // before the pair reaches the subscriber.
        this.compositeSubscription.add(this.contactsSubject
            .h0()
            .map { pair ->
                val contactsContainer = this.requireViewModel().getContactsContainer()
                if (contactsContainer != null) {
                    this.requireViewModel().addContacts(contactsContainer.getContacts())
                    this.requireViewModel().setSubscribersCount(contactsContainer.getSubscribersCount())
                }
                val first = pair.first
                when (this.requireViewModel().getType()) {
                    5 -> {
                        if (!this.requireViewModel().isPrepared() && contactsContainer != null) {
                            // Lookup of the contact of the inner chat; its result is not used
                            contactsContainer.getContactMap().values.firstOrNull {
                                !it.isSystem() && it.getOuterChat() != null && it.getOuterChat() == contactsContainer.getInnerChat()
                            }
                        }
                        this.requireViewModel().setReplyState(ReplyToContactViewModel.ReplyState.GROUP)
                    }
                    6 -> {
                        this.requireViewModel().setDirect(true)
                        if (first == null && contactsContainer != null) {
                            // Lookup of the contact of the inner chat; its result is not used
                            contactsContainer.getContactMap().values.firstOrNull {
                                !it.isSystem() && it.getOuterChat() != null && it.getOuterChat() == contactsContainer.getInnerChat()
                            }
                        }
                    }
                    996 -> this.requireViewModel().setReplyState(ReplyToContactViewModel.ReplyState.NOTE_ONLY)
                }
                this.requireViewModel().setPrepared(true)
                pair
            }
            .compose(RxTransformers.applySchedulers())
            .subscribe(
                { (lastSender, selectedReplyContact) ->
                    if (this.view != null) {
                        // The disable flag is refreshed only with a view attached, but subscriber
                        // visibility is set regardless.
                        this.refreshChatDisable()
                        this.view?.setData(this.viewModel)
                    }
                    val type = this.requireViewModel().getType()
                    this.requireViewModel().setShowSubscribers(this.shouldShowSubscribers(type))
                    if (lastSender != null) {
                        // isNoteOnly has a side effect, but here it runs only outside full mode
                        // because of the short-circuit.
                        if (!this.requireViewModel().isFullMode() && !this.isNoteOnly(type)) {
                            if (this.view?.isInputFocused() == true) {
                                this.requireViewModel().isSelected()
                            }
                        }
                        val replyTo = resolveReplyTarget(lastSender, selectedReplyContact)
                        // After onSendMessage or onContactPicked lock changes, the resolved target
                        // is not applied, yet updateChatDisableFor below still checks it.
                        if (this.requireViewModel().isChangeReplyToContactAvailable()) {
                            this.requireViewModel().setReplyTo(replyTo)
                        }
                        updateChatDisableFor(replyTo)
                        this.requireViewModel().setEnabled(true)
                    } else {
                        val contactsContainer = this.requireViewModel().getContactsContainer()
                        if (contactsContainer != null) {
                            val size = contactsContainer.getRecipients().size
                            // With two or more recipients and no note-only mode, the method
                            // returns before updating chat state or content.
                            if (!this.isNoteOnly(type) && size >= 2) {
                                return@subscribe
                            }
                        }
                        // Type 4 disables the composer; any other type switches to note-only.
                        if (type != 4) {
                            this.showNoteOnly()
                        } else {
                            this.requireViewModel().setEnabled(false)
                        }
                    }
                    this.view?.let {
                        it.updateChatState()
                        it.showContent()
                    }
                },
                { this.handleError(it) }
            ))
    }

    override fun onDestroy() {
        super.onDestroy()
        this.feedView?.detachReplyPresenter(this)
    }

    /**
     * Example: with 10 saved texts, an 11th push removes the oldest before appending, keeping the
     * size at 10. Each push also offers UNDO as a suggestion.
     */
    override fun pushUndoText(oldText: String) {
        if (preservedMessages.size >= 10) {
            preservedMessages.removeFirst()
        }
        preservedMessages.addLast(oldText)
        feedView?.showRewriteSuggestion(RewriteType.UNDO)
    }

    companion object
}
