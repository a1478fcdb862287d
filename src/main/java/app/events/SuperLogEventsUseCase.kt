/*
 * Turns server event-log pages and pushed notifications into display-ready SuperLogDetailViewModel
 * objects. loadEvents pages through the log: the first page is requested with the current filter,
 * and later pages follow the stored next link. Each page is zipped with the event types and the
 * current account, and every event then passes through fillModel. fillModel resolves the author,
 * date and type, and then bindValueChange fills the before/after texts for that type. Clickable
 * spans built here route taps through the router lambdas, and a side subject refreshes the
 * statistic count whenever a first page is requested.
 */
package app.events

import android.graphics.Color
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import app.entity.AccountEntity
import app.account.AccountEntityRepository
import app.account.Pipeline
import app.account.AccountRepository
import app.login.LoginInteractor
import app.cache.AuthRetryCache
import app.calls.CallStatus
import app.chat.icons.ColorResolver
import app.chat.icons.DateUtils2
import app.chat.icons.EntityTerms
import app.chat.icons.PresentationTextFormatter
import app.chat.icons.PriceFormatter
import app.chat.icons.ResourceUtils
import app.entity.EntityTypes
import app.superlog.SuperLogRestRepository
import app.events.model.AddressClick
import app.events.model.DeletedEntity
import app.events.model.EventType
import app.events.model.EventValue
import app.events.model.EventValueField
import app.events.model.EventValueLink
import app.events.model.ModelValue
import app.events.model.StatusRef
import app.fileupload.ErrorCallback
import app.fileupload.ProgressCallback
import app.fileupload.ProgressOrError
import app.filtering.date.ModelUpdate
import app.filtering.multiselect.MultiSelectFilter
import app.lead.model.LeadsQuery
import app.network.rx.RxTransformers
import app.notifications.NotificationEvent
import app.navigation.BaseRouter
import app.ui.span.StatusSpan
import com.zalravo.prototype.data.pojo.restresponse.hal.EmbdedWihLinks
import com.zalravo.prototype.data.pojo.restresponse.hal.Events
import com.zalravo.prototype.data.repository.notification.EntryManager
import com.zalravo.prototype.data.repository.notification.EventNotificationObservable
import com.zalravo.prototype.data.repository.notification.managers.InboxSocketManager
import com.zalravo.prototype.domain.exceptions.NoMoreContentException
import com.zalravo.prototype.presentation.di.ZalravoApp
import com.zalravo.prototype.presentation.modules.superlog.detail.presentation.viewmodel.SuperLogDetailViewModel
import caltarex.zi0.e
import rx.Observable
import rx.subjects.BehaviorSubject
import rx.subjects.PublishSubject

/**
 * Uses the scheduler and loginInteractor through AuthRetryCache. getUsecase delegates to
 * loadEvents, so the cached loads always continue from the paging state stored in nextLink.
 */
class SuperLogEventsUseCase(
    scheduler: e.c<*, *>,
    private val loginInteractor: LoginInteractor,
    private val accountCurrentInteractor: AccountRepository,
    private val superLogRestRepository: SuperLogRestRepository,
    private val superLogTypesRepository: MessageTypesUseCase,
    private val superLogMessagesRepository: EventMessageLoader,
    private val notificationsListener: EventNotificationObservable,
    val router: BaseRouter,
    private val entryManager: EntryManager,
    private val connection: InboxSocketManager,
) : AuthRetryCache<List<SuperLogDetailViewModel?>>(scheduler, loginInteractor) {

    var currentModel: SuperLogDetailViewModel? = null

    /**
     * Fixed author assigned to events whose createdUserId is "0", so those events skip the account
     * user lookup.
     */
    private val emptyUser: AccountEntityRepository = AccountEntityRepository().apply { id = "0" }

    /**
     * Used only for the first page; pages after it come from the server's next link, which carries
     * its own paging.
     */
    private val pageSize: Int = 25

    /**
     * An empty string means "fetch the first page with the current filter". Otherwise it holds the
     * server's next link, which is replaced after every page that arrives; null once the last page
     * (one without a next link) has come, when a further load ends the list.
     */
    private var nextLink: String? = ""

    private var filterEntity = LeadsQuery()

    /**
     * A BehaviorSubject, so a subscriber to statisticObservable receives the latest count at once
     * and not only counts that arrive later.
     */
    private val statisticSubject = BehaviorSubject.create<Long>()

    /**
     * Receives the filter map each time a first page is requested; the init pipeline turns each
     * map into a statistic request.
     */
    private val filterSubject = PublishSubject.create<Map<String, String>>()

    /**
     * Shared paint passed to the tag and status text formatters, sized from the caption dimension.
     */
    private val captionPaint = TextPaint().apply {
            typeface = android.graphics.Typeface.DEFAULT
            textSize = ZalravoApp.appContext.resources
                .getDimension(com.obviren.mobile.R.dimen.caption_text_size)
            isAntiAlias = true
        }

    /**
     * Ignores links whose type is -1 or whose id is null or empty, so unresolved entities render
     * as spans that do nothing when tapped.
     */
    private val onLinkClick: (EventValueLink?) -> Unit = l@{ link ->
            if (link == null) return@l
            val text = link.text
            val type = link.type
            val id = link.id
            if (type != -1 && !id.isNullOrEmpty()) {
                router.openEntity(type, id, text)
            }
        }

    /**
     * Missing coordinates are passed as 0.0, so the router always receives a number even when only
     * an address is known.
     */
    private val onAddressClick: (AddressClick?) -> Unit = l@{ note ->
            if (note == null) return@l
            router.openMap(note.address?.value, note.latitude ?: 0.0, note.longitude ?: 0.0)
        }

    private val onTextClick: (String) -> Unit = l@{ text ->
            this.router.openLink(text)
        }

    /**
     * One subject shared by every message model that gets downloadProgressObservable, so all of
     * them see progress and errors from any download started here.
     */
    private val downloadProgressSubject = PublishSubject
        .create<ProgressOrError>()

    /**
     * The pair carries the download link first and the file name second, as packed by
     * buildMessageText.
     */
    private val onCallRequested: (Pair<String, String>?) -> Unit = l@{ file ->
            if (file == null) return@l
            router.downloadFile(file.first, file.second, "", object : ErrorCallback {
                override fun onError(error: Throwable) {
                    downloadProgressSubject.onNext(ProgressOrError.Error(error))
                }
            }, object : ProgressCallback {
                override fun onProgress(loaded: Long, total: Long) {
                    // Emits the loaded fraction until loaded equals total, then Empty. For
                    // example, 50 of 200 bytes gives Progress(0.25), and 200 of 200 gives Empty.
                    val progress = if (loaded != total) ProgressOrError.Progress(loaded.toFloat() /
                                            total) else ProgressOrError.Empty
                    downloadProgressSubject.onNext(progress)
                }
            })
        }

    init {
        // Asks the entry manager for events again each time the socket reports that it is
        // connected.
        connection.connectionObservable.subscribe { isConnected ->
            if (isConnected) {
                entryManager.onGetEvents()
            }
        }
        // switchMap drops a statistic request that is still pending when a newer filter arrives,
        // so only the latest filter's count reaches statisticSubject. A failed request publishes
        // -1, and the empty subscribe handlers ignore both values and errors.
        filterSubject.onBackpressureBuffer()
            .compose(RxTransformers.applySchedulers())
            .switchMap { filterMap ->
                entryManager.onGetEvents()
                superLogRestRepository.getStatistic(filterMap)
                    .onErrorReturn { -1L }
                    .map { statisticSubject.onNext(it) }
            }
            .subscribe({ }, { })
    }

    override fun getUsecase(): e<List<SuperLogDetailViewModel?>> = loadEvents()

    /**
     * Makes the next loadEvents request the first page again with the stored filter, for example
     * after the filter changes.
     */
    fun resetNextLink() {
        nextLink = ""
    }

    val statisticObservable: e<Long> get() = e.wrap(statisticSubject)

    fun refreshEvents() {
        entryManager.onGetEvents()
    }

    /**
     * withLatestFrom pairs each notification with the latest types and account, so notifications
     * that arrive before both have emitted are dropped. concatMap flattens the result of
     * buildEventModel in order, and a notification without a model yields nothing.
     */
    fun observeNewEvents(): e<SuperLogDetailViewModel?> = e.wrap(notificationsListener.
    eventsNotificationObservable.withLatestFrom(
            superLogTypesRepository.getTypes(),
            accountCurrentInteractor.accountCurrent
        ) { event, types, account -> buildEventModel(event, types, account) }
        .concatMap { it })

    /**
     * Passing a filter replaces the stored one for this and all later first-page loads; passing
     * null keeps the previous filter.
     */
    fun loadEvents(filter: LeadsQuery? = null): e<List<SuperLogDetailViewModel?>> {
        if (filter != null) {
            filterEntity = filter
        }
        val types = superLogTypesRepository.getTypes()
        val accountCurrent = accountCurrentInteractor.accountCurrent
        val page: Observable<EmbdedWihLinks<Events>>
        // Once the last page has set nextLink to null, no request is made and a
        // NoMoreContentException is handed to e.G.
        val link = nextLink ?: return e.G(NoMoreContentException())
        if (link.isEmpty()) {
            // Only the first page publishes the filter map, so paging further does not request the
            // statistic again.
            val map = buildFilterMap(filterEntity)
            filterSubject.onNext(map)
            page = superLogRestRepository.getEvents(pageSize, map)
        } else {
            page = superLogRestRepository.getEventsByLink(link)
        }
        // zip waits for the types, the account and the page, then maps them together. The reAuth
        // transformer wraps the whole chain with loginInteractor.
        return e.wrap(Observable.zip(types, accountCurrent, page, this::mapEventsPage)
            .compose(RxTransformers.reAuth(loginInteractor)))
    }

    private fun mapEventsPage(
        types: Map<String, EventType>,
        account: AccountEntity,
        links: EmbdedWihLinks<Events>,
    ): List<SuperLogDetailViewModel?> {
        // Stores the next link as a side effect of mapping. This is what advances paging, and a
        // page without a next link makes it null.
        nextLink = links.links.next
        val models =
            (links.embedded as Events).events.asSequence().map {
                fillModel(it, account, types)
            }.toList()
        return models
    }

    private fun buildEventModel(
        event: NotificationEvent,
        types: Map<String, EventType>, account: AccountEntity,
    ): Observable<SuperLogDetailViewModel?> {
        // Notifications that carry no model turn into an empty Observable and not into a null
        // item.
        return event.notification?.model?.let {
            Observable.just(fillModel(it, account, types))
        } ?: Observable.empty()
    }

    private fun fillModel(
        model: SuperLogDetailViewModel,
        account: AccountEntity,
        types: Map<String, EventType>,
    ): SuperLogDetailViewModel? {
        // Any exception thrown while filling the model, including from bindValueChange and its
        // span builders, makes this event null so the rest of the page still loads.
        try {
            model.createdUser =
                    if (model.createdUserId == "0") emptyUser else account.getUserById(model.createdUserId)
            // createdDate is in seconds and is multiplied by 1000 to give the milliseconds the
            // formatter receives.
            model.formattedDate = DateUtils2.formatDateSmartWithTime(model.createdDate * 1000L)
            val type = model.type
            if (type.isNullOrEmpty()) {
                // Without a type key, type 24 events are matched by notification code, the rest by numeric type
                model.formattedType = types.values.firstOrNull { eventType ->
                    if (model.intType == 24) {
                        eventType.code == model.notificationModel?.typeCode
                    } else {
                        eventType.typeId == model.intType
                    }
                }
            } else {
                model.formattedType = types[type]
            }
            // intType is overwritten with the resolved type's id, or with -1 when no type matched.
            // bindValueChange switches on this value, so -1 leaves the before/after texts unset.
            model.intType = model.formattedType?.typeId ?: -1
            // fillEntityText runs before bindValueChange; the two set separate fields on the
            // model.
            model.fillEntityText()
            bindValueChange(model, account)
        } catch (e: Exception) {
            return null
        }
        return model
    }

    /**
     * Sets invoice status data only for a catalog_element entity whose first after value has field
     * type "4" and non-empty status, enum id, field id and catalog id. It also needs a non-empty
     * color configured for that enum.
     */
    fun applyInvoiceStatus(
        model: SuperLogDetailViewModel,
        account: AccountEntity,
    ) {
        if (model.after.isNotEmpty()) {
            val value = model.after[0].field ?: return
            val status = value.value
            val type = value.fieldType
            val enumId = value.enumId
            val fieldId = value.fieldId
            val catalogId = model.entity?.catalogId
            if (!status.isNullOrEmpty() && !type.isNullOrEmpty() && !enumId.isNullOrEmpty() &&
                !fieldId.isNullOrEmpty() && !catalogId.isNullOrEmpty() && type == "4" &&
                model.entity?.type == "catalog_element"
            ) {
                // The color is looked up under customFields.other by catalog id, then field id,
                // then enum id. Any missing level ends the lookup with null.
                val customField = account.customFields.other[catalogId]
                    ?.get(fieldId)
                    ?.enumColors
                val fieldColor = customField?.get(enumId)

                if (!fieldColor.isNullOrEmpty()) {
                    model.invoiceStatus = true
                    val body = "${model.formattedType?.name}" +
                            " ${ResourceUtils.getString(com.obviren.mobile.R.string.on_rus_na)}  "

                    // A trailing space follows the status, and the span covers only the status.
                    // For example, with a 12-character body and status "Paid", the span covers
                    // positions 12 to 16.
                    val spannableText = SpannableString("$body$status ")
                    val statusSpan = StatusSpan(
                        color = Color.parseColor(fieldColor),
                        paddingV = 2f,
                        strokeColor = ColorResolver.getColor(com.obviren.mobile.R.color.bubble_stroke_color_note),
                        paddingH = 2f,
                        key = "INVOICE_STATUS",
                        width = Float.MAX_VALUE,
                        textColor = ColorResolver.getColor(com.obviren.mobile.R.color.textColorPrimary)
                    )

                    spannableText.setSpan(
                        statusSpan,
                        body.length,
                        body.length + status.length,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE
                    )

                    model.spannableStatusInvoice = spannableText
                }
            }
        }
    }

    /**
     * Only called after the emitted map has been checked for this model's id, which is what the
     * non-null assertion relies on.
     */
    private fun applyMessageState(
        model: SuperLogDetailViewModel,
        map: Map<String, EventMessageState>,
    ): EventMessageState {
        val state = map[model.id]!!
        // Only state 1 with a message changes the model; every state is returned unchanged either
        // way.
        if (state.state == 1) {
            val event = state.message
            if (event != null) {
                // The file name is the part of the media path after the last slash, so
                // "a/b/report.pdf" gives "report.pdf". The newline goes in only when there is
                // message text before the file link.
                val fileName = event.media?.substringAfterLast('/')
                val builder = SpannableStringBuilder(event.text)
                if (!fileName.isNullOrEmpty()) {
                    if (builder.isNotEmpty()) {
                        builder.append("\n")
                    }
                    builder.append(buildMessageText(event.media.orEmpty(), fileName))
                }
                model.afterValueModel = ModelValue(builder)
                model.downloadProgressObservable = e.wrap(downloadProgressSubject)
            }
        }
        return state
    }

    /**
     * Builds the entity label and link texts from the entity type, falling back to type-specific
     * defaults when the entity has no name. Nothing is set when the model has no entity.
     */
    fun SuperLogDetailViewModel.fillEntityText() {
        val entity = entity
        if (entity != null) {
            val code = entity.id
            val entityType = EntityTypes.typeOf(entity.type)
            // Type codes not listed here give an empty label; 999 uses the entity's own
            // customType.
            this.objectTypeText = when (entityType) {
                1 -> ResourceUtils.getString(com.obviren.mobile
                    .R.string.contact)

                2 -> EntityTerms.leadTerm("default", capitalized = true)

                3 -> ResourceUtils.getString(com.obviren.mobile
                    .R.string.company)

                4 -> ResourceUtils.getString(com.obviren.mobile
                    .R.string.todo)

                12 -> ResourceUtils.getString(com
                    .obviren.mobile.R.string.customer)

                999 -> entity.customType.toString()
                else -> ""
            }

            val linkedText = entity.name
            // Without a name, type 2 and type 12 fall back to their label plus "#" and the entity
            // id, for example "<label> #15". Type 4 uses the entity text instead.
            val objectLinkedText = if (linkedText.isNullOrEmpty()) {
                when (entityType) {
                    2 -> "${EntityTerms.leadTerm("default", capitalized = true)} #$code"
                    4 -> entity.text ?: ""
                    12 -> "${ResourceUtils.getString(com.obviren.mobile.R.string.customer)} #$code"
                    else -> ""
                }
            } else {
                linkedText.toString()
            }
            this.objectLinkedText = objectLinkedText

            // objectLinkedText is read back from the model here, not from the local value above.
            val objectSecondaryText = if (this.objectLinkedText.isNotEmpty()) {
                ": ${this.objectLinkedText}"
            } else {
                ""
            }

            // With label "L" and linked text "X", the combined text is "L: X"; with no linked text
            // it is just "L".
            val text = "${this.objectTypeText}$objectSecondaryText"
            // Both texts are rebuilt as clickable spans carrying the type and id, so tapping
            // either opens the entity through onLinkClick.
            if (text.isNotEmpty()) {
                this.linkedText = buildLinkedSpan(entityType, code, text)
                this.objectLinkedText = buildLinkedSpan(entityType, code, this.objectLinkedText.toString())
            }
        }
    }

    /**
     * Fills beforeText and afterValueModel according to the resolved intType. Most branches read
     * only the first before and after value, and unlisted types leave the model untouched.
     */
    fun bindValueChange(
        model: SuperLogDetailViewModel,
        account: AccountEntity,
    ) {
        val beforeEvent = model.before.firstOrNull()
        val afterEvent = model.after.firstOrNull()
        when (model.intType) {
            14 -> {
                model.showBigPadding = true
                model.valueTextSmall = true
                beforeEvent?.status?.let {
                    // The status is rendered with the pipeline found by the status's pipelineId; a
                    // missing pipeline still produces text through buildStatusText.
                    model.beforeText = buildStatusText(account.pipelines[it.pipelineId], it)
                }
                afterEvent?.status?.let {
                    model.afterValueModel = ModelValue(buildStatusText(account.pipelines[it.pipelineId], it))
                }
            }

            17, 30 -> {
                val afterText = afterEvent?.let { callStatusText(it) }
                model.beforeText = beforeEvent?.let { callStatusText(it) }
                model.afterValueModel = ModelValue(afterText)
            }

            18 -> {
                val text = beforeEvent?.let { buildTextChange(it) }
                val textChange = afterEvent?.let { buildTextChange(it) }
                model.beforeText = text
                model.afterValueModel = ModelValue(textChange)
            }

            24 -> {
                // Unlike most branches, this one joins every value with ", " and then may add the
                // invoice status span from the first after value.
                val beforeText = model.before.joinToString(", ") { customFieldValue(it.field, account) }
                val afterText = model.after.joinToString(", ") { customFieldValue(it.field, account) }
                model.beforeText = beforeText
                model.afterValueModel = ModelValue(afterText)
                applyInvoiceStatus(model, account)
            }

            25 -> {
                // A missing userRef passes a null id to getUserById.
                val beforeName = beforeEvent?.let { account.getUserById(it.userRef?.userId).name }
                val afterName = afterEvent?.let { account.getUserById(it.userRef?.userId).name }
                model.beforeText = beforeName
                model.afterValueModel = ModelValue(afterName)
            }

            26 -> {
                val payment = afterEvent?.paymentValue
                val text = if (payment != null) {
                    // A missing amount is formatted as 0 in the account currency, and a non-empty
                    // comment goes on a new line.
                    var text = PriceFormatter.format(payment.amount ?: 0L, account.currency)
                    if (payment.comment.isNullOrEmpty().not()) {
                        text += "\n${payment.comment}"
                    }
                    text
                } else {
                    null
                }
                model.afterValueModel = ModelValue(text)
            }

            27, 28, 31, 32, 39, 41, 42, 59, 60, 62 -> {
                model.beforeText = beforeEvent?.note?.text
                model.afterValueModel = ModelValue(afterEvent?.note?.text)
            }

            33, 49, 51, 77 -> {
                model.beforeText = beforeEvent?.textValue?.text
                model.afterValueModel = ModelValue(afterEvent?.textValue?.text)
            }

            38 -> {
                val text = beforeEvent?.let { buildNoteText(it) }
                val noteText = afterEvent?.let { buildNoteText(it) }
                model.beforeText = text
                model.afterValueModel = ModelValue(noteText)
            }

            57 -> {
                model.showBigPadding = true
                model.valueTextSmall = true
                model.beforeText = beforeEvent?.coloredValue?.let { buildTagText(it) }
                model.afterValueModel = ModelValue(afterEvent?.coloredValue?.let { buildTagText(it) })
            }

            63 -> {
                val tags = mutableListOf<String>()
                // Collects every after value's tag name and skips values without one; type 64 does
                // the same with the before values.
                model.after.forEach { item ->
                        val tag = item.tag?.name
                        if (tag != null) {
                            tags.add(tag)
                        }
                    }
                model.tagsAfter = tags
            }

            64 -> {
                val tags = mutableListOf<String>()
                model.before.forEach { item ->
                        val tag = item.tag?.name
                        if (tag != null) {
                            tags.add(tag)
                        }
                    }
                model.tagsBefore = tags
            }

            69 -> {
                // A present value without a price is shown as 0 formatted in the account currency,
                // and not as an empty text.
                model.beforeText = beforeEvent?.let { PriceFormatter.format(it.priceValue?.price ?: 0L, account.currency) }
                model.afterValueModel = ModelValue(
                    afterEvent?.let { PriceFormatter.format(it.priceValue?.price ?: 0L, account.currency) })
            }

            70 -> {
                model.beforeText = beforeEvent?.labelValue?.value
                model.afterValueModel = ModelValue(afterEvent?.labelValue?.value)
            }

            74, 75 -> model.afterValueModel = ModelValue(afterEvent?.linkValue?.value)

            76 -> {
                model.beforeText = beforeEvent?.nameValue?.name
                model.afterValueModel = ModelValue(afterEvent?.nameValue?.name)
            }

            78 -> {
                val afterDate = afterEvent?.dateValue?.let { DateUtils2.formatDate(it.date) }
                val beforeDate = beforeEvent?.dateValue?.let { DateUtils2.formatDate(it.date) }
                model.beforeText = beforeDate
                model.afterValueModel = ModelValue(afterDate)
            }

            80, 81, 82, 83, 84, 85, 86, 87 -> {
                val text = beforeEvent?.let { buildLinkedText(it) }
                val linkedText = afterEvent?.let { buildLinkedText(it) }
                model.beforeText = text
                model.afterValueModel = ModelValue(linkedText)
            }

            88 -> {
                model.beforeText = beforeEvent?.let { PriceFormatter.format(it.sumValue?.sum ?: 0L, account.currency) }
                model.afterValueModel = ModelValue(
                    afterEvent?.let { PriceFormatter.format(it.sumValue?.sum ?: 0L, account.currency) })
            }

            89, 90 -> {
                // The message state stream is built from the loader's subject: H gets a check that
                // the emitted map contains this model's id, and X gets applyMessageState. The id
                // is then queued on the loader.
                model.messageStateObservable = superLogMessagesRepository.eventStatesSubject
                    .H { items -> items.containsKey(model.id) }
                    .X { applyMessageState(model, it) }
                superLogMessagesRepository.enqueueId(model.id)
            }

            91 -> model.afterValueModel = ModelValue(
                        afterEvent?.let { it.countValue?.count?.toString() })

            else -> {}
        }
    }

    /**
     * Returns the display text of a custom field value, or an empty string when the value is null.
     */
    private fun customFieldValue(
        value: EventValueField?,
        account: AccountEntity,
    ): CharSequence {
        if (value != null) {
            val field = account.customFields.all[value.fieldId]
            val text: String? = if (field != null) {
                // Field types 6, 14 and 19 are shown as a formatted date. Other fields with enums
                // show the enum text, plus ": " and the raw value when that is not empty, for
                // example "Red: note".
                if (field.typeId != 6 &&
                    field.typeId != 14 &&
                    field.typeId != 19
                ) {
                    val enums = field.enums
                    if (!enums.isNullOrEmpty()) {
                        ResourceUtils.enumText(field.code, enums[value.enumId])
                            .let {
                                if (value.value.isNotEmpty()) {
                                    "$it: ${value.value}"
                                } else {
                                    it
                                }
                            }
                    } else {
                        value.value
                    }
                } else {
                    DateUtils2.formatDate(value.date)
                } ?: value.value
            } else {
                value.value
            }
            if (text != null) {
                return text
            }
        }
        return ""
    }

    fun buildTagText(value: DeletedEntity): SpannableStringBuilder {
        // A missing name or color falls back to the deleted label and the deleted status color.
        val text = value.name ?: ResourceUtils.getString(com.obviren.mobile.R.string.deleted)
        val color = value.color ?: ColorResolver.getColorHex(com.obviren.mobile.R.color.status_deleted_color)
        return PresentationTextFormatter.coloredText(text, color, paint = captionPaint)
    }

    /**
     * Turns the filter fields into query parameters in field order. A field that writes a key
     * already present overwrites the earlier value.
     */
    fun buildFilterMap(query: LeadsQuery): Map<String, String> {
        val map = LinkedHashMap<String, String>()
        query.filter.filterFields.forEach { field ->
            when (field) {
                is MultiSelectFilter ->
                    if (field.useStringValue()) {
                        val text = field.asString
                        // Empty string values are skipped, so the parameter is left out rather
                        // than sent empty.
                        if (text.isEmpty()) {} else {
                            map[field.urlCode] = text
                        }
                    } else {
                        map.putAll(field.map)
                    }

                is ModelUpdate -> {
                    val mask = field.asString
                    if (!mask.isNullOrEmpty()) {
                        map[field.urlCode] = mask
                    }
                }

                else -> map.putAll(field.map)
            }
        }

        return map
    }

    /**
     * The note text comes first, then a clickable line with the address or, if there is none, the
     * coordinates. For example, latitude 1.5 and longitude 2.5 give "\n1.5, 2.5". The address
     * takes priority when both exist.
     */
    fun buildNoteText(value: EventValue): CharSequence {
        val builder = SpannableStringBuilder(value.note?.text)
        val note = value.note
        val address = note?.address?.value
        val textAddress = if (address != null) {
            "\n$address"
        } else if (note?.latitude != null) {
            "\n${note.latitude}, ${note.longitude}"
        } else {
            ""
        }
        if (textAddress.isNotEmpty()) {
            // The whole note is the click payload, so onAddressClick can read the address and
            // coordinates from it.
            builder.append(ResourceUtils.clickableSpan(textAddress, value.note, onAddressClick))
        }
        return builder
    }

    /**
     * The whole note text becomes one clickable span whose tap opens it as a link through
     * onTextClick; an empty note gives an empty builder.
     */
    fun buildTextChange(value: EventValue): CharSequence {
        val text = value.note?.text
        val spanned = SpannableStringBuilder()
        if (!text.isNullOrEmpty()) {
            spanned.append(ResourceUtils.clickableSpan(text, text, onTextClick))
        }

        return spanned
    }

    /**
     * Known call status codes are replaced by their localized strings, any other text is returned
     * as is, and a missing note gives "".
     */
    fun callStatusText(value: EventValue): String =
        value.note?.text
            ?.run {
                when (this) {
                    CallStatus.leaveMessage() -> ResourceUtils.getString(com.obviren.mobile.R.string.event_call_status_leave_message)
                    CallStatus.successRecall() -> ResourceUtils.getString(com.obviren.mobile.R.string.event_call_status_success_recall)
                    CallStatus.notInStock() -> ResourceUtils.getString(com.obviren.mobile.R.string.event_call_status_not_in_stock)
                    CallStatus.successConversation() -> ResourceUtils.getString(com.obviren.mobile.R.string.event_call_status_success_conversation)
                    CallStatus.wrongNumber() -> ResourceUtils.getString(com.obviren.mobile.R.string.event_call_status_wrong_number)
                    CallStatus.notPhoned() -> ResourceUtils.getString(com.obviren.mobile.R.string.event_call_status_not_phoned)
                    CallStatus.failBusy() -> ResourceUtils.getString(com.obviren.mobile.R.string.event_call_status_fail_busy)
                    else -> this
                }
            } ?: ""

    fun buildStatusText(
        pipeline: Pipeline?,
        statusRef: StatusRef,
    ): SpannableStringBuilder {
        // A status missing from the pipeline is shown with the deleted label and the deleted
        // color. An archived pipeline passes a null color regardless.
        val status = pipeline?.statuses?.get(statusRef.statusId)
        return PresentationTextFormatter.statusText(
                status?.name ?: ResourceUtils.getString(com.obviren.mobile.R.string.deleted),
                // Archived pipelines show the status without its color
                if (pipeline?.isArchive == true) null else status?.hexColor ?: ColorResolver.getColorHex(com.obviren.mobile.R.color.status_deleted_color),
                pipeline?.name ?: "",
                captionPaint
            )
    }

    /**
     * Returns null when there is no entity link or its type resolves to -1 or 999.
     */
    fun buildLinkedText(value: EventValue): CharSequence? {
        val entityLink = value.entityLink
        var text: CharSequence? = null
        if (entityLink != null) {
            val entity = entityLink.entity
            val spanType = EntityTypes.typeOf(entity.type)
            if (spanType != -1 && spanType != 999) {
                // Id and name are asserted non-null here, so a link without them throws, and
                // fillModel turns that into a null model.
                text = buildLinkedSpan(spanType, entity.id!!, entity.name!!)
            }
        }
        return text
    }

    fun buildMessageText(
        link: String,
        fileName: String,
    ): CharSequence {
        // The click payload pairs the link with the file name, which onCallRequested hands to the
        // router's download.
        val builder = SpannableStringBuilder()
        builder.append(
            ResourceUtils.clickableSpan(fileName, link to fileName, onCallRequested)
        )
        return builder
    }

    /**
     * The displayed text, the type and the id all travel in the EventValueLink payload that
     * onLinkClick receives.
     */
    fun buildLinkedSpan(
        type: Int,
        id: String?,
        text: String,
    ): CharSequence = ResourceUtils.clickableSpan(text, EventValueLink(text, type, id), onLinkClick)

    companion object
}
