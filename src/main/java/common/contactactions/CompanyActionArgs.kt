package common.contactactions

import app.chatquery.ChatFilter
import app.inbox.presentation.ClientSource
import com.zalravo.prototype.presentation.models.contact.CompanyModel

/**
 * What the contact action dialog offers for a company or contact: its phones ("PHONE"), its
 * e-mails ("EMAIL") or the chat sources to write to it through ("CHAT_SOURCES"), the chosen chat
 * going to onClientChatClickListener.
 */
data class CompanyActionArgs(
    val title: String?,
    val model: CompanyModel,
    val action: String,
    val clientSources: List<ClientSource> = emptyList(),
    val onClientChatClickListener: ((ChatFilter) -> Unit)? = null
)
