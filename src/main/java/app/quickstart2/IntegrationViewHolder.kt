/*
 * Binds a quickstart row that lists messenger, Facebook and Instagram integrations. Each connected
 * integration shows the "connected" string and has no click listener. Each unconnected one shows a
 * link-coloured, underlined span, and a tap calls the matching IntegrationsListener method. One
 * span built per bind is shared by all three text views.
 */
package app.quickstart2

import android.text.SpannableStringBuilder
import android.view.View
import app.items.IntegrationModel
import app.chat.icons.ClickableTextSpan
import app.chat.icons.ColorResolver
import app.chat.icons.ResourceUtils
import app.quickstart.IntegrationsListener
import app.databinding.IntegrationItemBinding
import com.obviren.mobile.R

class IntegrationViewHolder(
    binding: IntegrationItemBinding,
    clickListener: QuickstartItemClickListener,
    integrationsListeners: IntegrationsListener
) : BaseQuickstartViewHolder<IntegrationModel, IntegrationItemBinding>(binding, clickListener) {

    private val integrationsListeners: IntegrationsListener = integrationsListeners

    override fun bindItem(model: IntegrationModel, position: Int) {
        super.bindItem(model, position)
        // Both strings are read once per bind and reused for all three integration rows.
        val connectionString = ResourceUtils.getString(R.string.connect_chat_source)
        val connectedString = ResourceUtils.getString(R.string.connected_chat_source)

        val span = SpannableStringBuilder(connectionString)
        span.setSpan(
            ClickableTextSpan(ColorResolver.getColor(R.color.linkColor), 0, underline = true, text = connectionString, onClick = IntegrationTextClickAction),
            0,
            connectionString.length,
            256
        )

        // Only the container's visibility changes; the texts and listeners below are still bound
        // when it is hidden.
        binding.container.visibility = if (model.isVisible) View.VISIBLE else View.GONE

        // Holders are recycled, so clearing the listener in the connected branch stops a view that
        // was bound earlier as unconnected from keeping its old tap handler.
        binding.messengersText.text = if (model.state.isMessengersConnected) {
            binding.messengersText.setOnClickListener(null)
            connectedString
        } else {
            // The listener is attached only in the unconnected branch and cleared in the
            // connected branch.
            binding.messengersText.setOnClickListener { onChatSupportClick(it) }
            span
        }

        binding.facebookText.text = if (model.state.isFacebookConnected) {
            binding.facebookText.setOnClickListener(null)
            connectedString
        } else {
            binding.facebookText.setOnClickListener { onChatLinkClick(it) }
            span
        }

        binding.instagramText.text = if (model.state.isInstagramConnected) {
            binding.instagramText.setOnClickListener(null)
            connectedString
        } else {
            binding.instagramText.setOnClickListener { onChatHelpClick(it) }
            span
        }
    }

    /**
     * The messengers row opens the messengers dialog, the Facebook row calls connectFacebook and
     * the Instagram row calls connectInstagram.
     */
    private fun onChatSupportClick(view: View) {
        integrationsListeners.showMessengersDialog()
    }

    private fun onChatLinkClick(view: View) {
        integrationsListeners.connectFacebook()
    }

    private fun onChatHelpClick(view: View) {
        integrationsListeners.connectInstagram()
    }

}
