/*
 * Builds the help-center resource list from the repository and publishes copies of it through a
 * state flow. updateResourceModel rebuilds the cached list when it is empty or when the user's
 * admin status differs from the one recorded at the last build, then emits a copy. onFaqExpand
 * swaps one FAQ row for a toggled copy and emits again. Both change the shared resourceItems list
 * inside viewModelScope coroutines, and a rebuild adds sections in a fixed order: articles, FAQ,
 * then more.
 */
package app.helpcenter.resources.model

import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.chat.icons.AccountCurrentHelper
import app.chat.icons.ResourceUtils
import app.helpcenter.listener.LinkActionListener
import app.helpcenter.resources.data.ResourceModel
import app.helpcenter.resources.data.ResourcesRepository
import com.obviren.mobile.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class ResourcesViewModel(
    private val resourcesRepository: ResourcesRepository,
    private val accountCurrentHelper: AccountCurrentHelper,
) : BaseViewModel(),
    LinkActionListener {
    /**
     * Holds the published snapshot and stays empty until the first emission.
     */
    private val items: MutableStateFlow<List<TitleItem>> =
        MutableStateFlow(emptyList())

    /**
     * Working list changed in place; only copies made with toList are emitted.
     */
    private val resourceItems: MutableList<TitleItem> = mutableListOf()
    /**
     * Admin status read at construction or recorded at the last rebuild; null when no current user
     * is cached.
     */
    private var isAdmin: Boolean? = null


    init {
        isAdmin = accountCurrentHelper.cache?.currentUser?.isAdmin()
    }

    fun getItems(): Flow<List<TitleItem>> = items

    override fun onFaqExpand(question: String) {
        // Matches by title. If nothing matches, indexOfFirst returns -1 and the indexed read below
        // throws.
        val positionFaq = resourceItems.indexOfFirst { it.titleCopy == question }

        (resourceItems[positionFaq] as? FaqItem)?.also {
            viewModelScope.launch {
                // Reads the slot again inside the coroutine and replaces it with a toggled copy.
                resourceItems[positionFaq] = (resourceItems[positionFaq] as FaqItem).toggled()
                items.emit(resourceItems.toList())
            }
        }
    }

    fun updateResourceModel() {
        viewModelScope.launch {
            // Null takes part in the comparison. For example, a status recorded as null and now
            // read as false counts as a change and forces a rebuild.
            val updateListItems = isAdmin != getCurrentIsAdmin()

            if (resourceItems.isEmpty() || updateListItems) {
                val resourceModel = resourcesRepository.getResourceModel()
                resourceItems.clear()
                addArticlesSection(resourceModel, ResourceUtils.getString(R.string.article_title))
                addFaqSection(resourceModel, ResourceUtils.getString(R.string.faq_title))
                addMoreSection(resourceModel, ResourceUtils.getString(R.string.more_title))
                // Recorded after building, so later calls skip the rebuild until the status
                // changes again.
                isAdmin = getCurrentIsAdmin()
            }
            // Emits even when nothing was rebuilt, so every call republishes the current list.
            items.emit(resourceItems.toList())
        }
    }

    /**
     * Adds a heading and then the article items. Entries with id 0 are dropped only when the
     * status is known to be false; a null status keeps them.
     */
    private fun addArticlesSection(resourceModel: ResourceModel, title: String) {
        resourceItems.add(HeaderItem(title))
        resourceItems.addAll(
            resourceModel.articles
                .filter { !(getCurrentIsAdmin() == false && it.id == 0) } // hidden from non-admin users
                .map { it.item }
        )
    }

    /**
     * Same filtering rule as the articles section, applied to FAQ entries with id 6.
     */
    private fun addFaqSection(resourceModel: ResourceModel, title: String) {
        resourceItems.add(HeaderItem(title))
        resourceItems.addAll(
            resourceModel.faqs
                .filter { !(getCurrentIsAdmin() == false && it.id == 6) } // hidden from non-admin users
                .map { it.item }
        )
    }

    /**
     * Adds exactly two rows: a heading and one HelpLinksItem built from the model's links.
     */
    private fun addMoreSection(resourceModel: ResourceModel, title: String) {
        resourceItems.add(HeaderItem(title))
        resourceItems.add(
            HelpLinksItem(
                resourceModel.links.knowledgeBase, resourceModel.links.blog, resourceModel.links.youtube
            )
        )
    }

    /**
     * Null when there is no cache or no current user.
     */
    private fun getCurrentIsAdmin() =
        accountCurrentHelper.cache?.currentUser?.isAdmin()
}
