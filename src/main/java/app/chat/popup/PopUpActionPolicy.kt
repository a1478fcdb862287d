/*
 * Contract that decides whether a pop-up action applies to an item, and gives its label.
 */
package app.chat.popup

import com.zalravo.prototype.presentation.modules.leads.feed.submodules.reply.view.model.ReplyToContactViewModel

interface PopUpActionPolicy {
    fun checkAction(actionType: Int, item: Any?, model: ReplyToContactViewModel?): Pair<Boolean, String>
}
