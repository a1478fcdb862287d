/*
 * Renders one page-level integration error as text in a list row. bindError first picks a platform
 * label from the integration type. It then maps the error type string to a message, adding the
 * page name or the label where the message takes one. Two cases insert the page name into styled
 * resource text in place of its "%s" marker. The direct-disabled case appends a clickable phrase
 * that opens an explanatory dialog. Links in the result respond to taps because the text view is
 * given a link movement method.
 */
package integration.facebook

import android.content.DialogInterface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.qa.ErrorItemBinding
import integration.facebook.PageItem.PageError
import app.chat.icons.ResourceUtils
import com.obviren.mobile.R

class ErrorViewHolder(view: View) : BaseViewHolder(view) {
    private val binding = ErrorItemBinding.bind(view)
    fun bindError(errorModel: PageError) {
        errorModel.run {
            val integrationType = errorModel.integrationType
            val pageName = errorModel.pageName
            // Any integration type other than FACEBOOK gets the Instagram label.
            val integration = ResourceUtils.getString(
                if (integrationType == IntegrationType.FACEBOOK) R.string.facebook else R.string.instagram
            )
            with(binding) {
                // Matching is exact and case-sensitive. Any unrecognised error type falls back to
                // the general description.
                errorText.text = when (errorModel.errorType) {
                        "USER_NOT_CONFIRMED" -> ResourceUtils.getString(R.string.user_not_confirmed_error)
                        "FOLLOW_INSTRUCTIONS" -> ResourceUtils.getString(R.string.follow_instructions_error, integration)
                        "PAGE_DELETED" -> {
                            // Put the page name in place of the "%s" placeholder, keeping the text's spans
                            val pageDeletedText = ResourceUtils.rText(R.string.page_deleted_error)
                            // The resource text must contain "%s". Its index is the start of a
                            // two-character replacement. For example, a text with "%s" at index 5
                            // has characters 5 to 7 replaced by the page name.
                            val placeholderIndex = pageDeletedText.indexOf("%s")
                            SpannableStringBuilder(pageDeletedText).replace(
                                placeholderIndex,
                                placeholderIndex + 2,
                                pageName
                            )
                        }
                        "NOT_CONNECTED_TO_FB" -> {
                            // Same page-name insertion as the page-deleted case, applied to the
                            // not-connected text.
                            val notConnectedText = ResourceUtils.rText(R.string.no_connect_to_fb_error)
                            val placeholderIndex = notConnectedText.indexOf("%s")
                            SpannableStringBuilder(
                                notConnectedText
                            ).replace(
                                placeholderIndex,
                                placeholderIndex + 2,
                                pageName
                            )
                        }
                        "PASSWORD_CHANGED" -> ResourceUtils.getString(R.string.password_changed_error, integration)
                        "DIRECT_DISABLED" -> {
                            // The span runs from 0 to the phrase's full length, so a tap anywhere
                            // on the phrase opens the dialog.
                            val clickedText = SpannableString.valueOf(ResourceUtils.getString(R.string.direct_disable_clickable_text))
                            clickedText.setSpan(object : ClickableSpan() {
                                override fun onClick(view: View) {
                                    // The dialog is built from the row's own context with a
                                    // dedicated alert style. Both the dismiss listener and the OK
                                    // button only close it.
                                    val dialog = AlertDialog.Builder(itemView.context, R.style.IntegrationConnectionAlert)
                                        .setMessage(R.string.instagram_direct_error_desc)
                                        .setTitle(R.string.instagram_direct_error_title)
                                        .setOnDismissListener(::dismissDialog)
                                        .setPositiveButton(ResourceUtils.getString(R.string.ok), ::dismissDialogOnClick)
                                        .create()
                                    dialog.show()
                                    // The message view is looked up after show(), once the dialog
                                    // content is in place, so that links in the description become
                                    // tappable. The safe call skips this step if the view is not
                                    // found.
                                    dialog.findViewById<TextView>(android.R.id.message)?.movementMethod = LinkMovementMethod.getInstance()
                                }

                                private fun dismissDialog(di: DialogInterface) {
                                    di.dismiss()
                                }

                                // Button listener signature; the button index is ignored.
                                private fun dismissDialogOnClick(di: DialogInterface, i: Int) {
                                    di.dismiss()
                                }
                            }, 0, clickedText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            // The formatted message with the page name comes first, followed by a
                            // space and then the clickable phrase, which keeps its span.
                            val boldName = SpannableStringBuilder(
                                ResourceUtils.getString(
                                    R.string.direct_disabled_error,
                                    pageName
                                )
                            )
                                .append(" ")
                                .append(clickedText)
                            // Copies the builder into a SpannableString that keeps the click span.
                            SpannableString.valueOf(boldName)
                        }
                        "APP_NOT_INSTALLED" -> ResourceUtils.getString(R.string.app_not_installed_error, integration)
                        "INSUFFICIENT_PERMISSIONS" -> ResourceUtils.getString(R.string.insufficient_permission_error, pageName)
                        "SESSION_EXPIRED" -> ResourceUtils.getString(R.string.session_expired_error)
                        "USER_LOGGED_OUT" -> ResourceUtils.getString(R.string.user_logged_out_error)
                        "MISSING_MESSAGING_PERMISSION" -> ResourceUtils.getString(R.string.missing_messaging_permission_error, pageName)
                        else -> ResourceUtils.getString(R.string.error_general_description)
                    }
                // Without a link movement method, the ClickableSpan in the direct-disabled message
                // would not receive taps. It is set for every error type, not only that one.
                errorText.movementMethod = LinkMovementMethod.getInstance()
            }
        }
    }
}
