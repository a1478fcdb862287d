package app.card.presenter2

import app.events.CardEventBus
import app.links.LinksRepository
import app.preferences.AccountPreferenceUtils
import app.render.RenderStore
import app.restrictions.AccountRestrictions
import app.task.status.TaskStatusFormatter
import app.timer.TimerPresenter
import app.chat.icons.AccountCurrentHelper
import com.zalravo.prototype.data.util.ModelTransferRepository
import com.zalravo.prototype.data.util.SharedPreferencesHelper

/**
 * What the section presenters of a card share, handed to each by the card's component: the header
 * builder, the card's events and render store, its widget links and operation-day timer, and the
 * account's settings.
 */
class CardDependencies(
    val sectionHeaderFactory: SectionHeaderFactory,
    val taskStatusFormatter: TaskStatusFormatter,
    val modelTransferRepository: ModelTransferRepository,
    val renderStore: RenderStore,
    val linksRepository: LinksRepository,
    val eventBus: CardEventBus,
    val accountCacheProvider: AccountCurrentHelper,
    val preferences: SharedPreferencesHelper,
    val featureFlags: AccountPreferenceUtils,
    val cardSettings: AccountRestrictions,
    val rightsChecker: TimerPresenter
)
