package common.contactactions

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.chatquery.ChatFilter
import app.contact.actions.DialPhoneClickListener
import app.contact.actions.EmailClickListener
import com.zalravo.prototype.presentation.models.contact.CompanyModel

/**
 * Lists what the args offer for a company or contact and acts on the one tapped: a phone is
 * dialled, an e-mail is written to, a chat source opens the chat with the contact through it.
 */
class ChatSourceDialog : DialogFragment() {

    companion object {
        val tag: String = ChatSourceDialog::class.java.simpleName

        fun create(): ChatSourceDialog = ChatSourceDialog()
    }

    private var args: CompanyActionArgs? = null

    fun setArgs(args: CompanyActionArgs) {
        this.args = args
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext()).setTitle(args?.title)
        // The args are not kept across recreation (the chat listener can't be), so a recreated
        // dialog shows nothing and closes.
        val args = args ?: return builder.create().also { dismissAllowingStateLoss() }
        val model = args.model
        when (args.action) {
            "PHONE" -> {
                val phones = values(model, CompanyModel.CODE_PHONE)
                builder.setItems(phones.toTypedArray()) { _, which ->
                    DialPhoneClickListener(requireContext(), phones[which]).onClick(null)
                }
            }
            "EMAIL" -> {
                val emails = values(model, CompanyModel.CODE_EMAIL)
                builder.setItems(emails.toTypedArray()) { _, which ->
                    EmailClickListener(requireContext(), emails[which], model, null).onClick(null)
                }
            }
            "CHAT_SOURCES" -> {
                val sources = args.clientSources
                val phone = values(model, CompanyModel.CODE_PHONE).firstOrNull()
                builder.setItems(sources.map { it.name }.toTypedArray()) { _, which ->
                    val source = sources[which]
                    args.onClientChatClickListener?.invoke(
                        ChatFilter(model.id, model.name, phone, source.origin, source.originTitle, source.id, source.name)
                    )
                }
            }
        }
        return builder.create()
    }

    /**
     * The non-empty values of the model's fields of one code, in field order.
     */
    private fun values(model: CompanyModel, code: String): List<String> {
        val fields = if (code == CompanyModel.CODE_PHONE) model.customFieldsTypeCall else model.customFieldsTypeMessage
        return fields.values.flatMap { field -> field.baseCustomFieldValueModels.orEmpty() }
            .mapNotNull { it.value }
            .filter { it.isNotBlank() }
    }
}
