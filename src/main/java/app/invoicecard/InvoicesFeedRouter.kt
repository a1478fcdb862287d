/*
 * Fragment routing for the invoice feed. It adds the reply panel, opens the timeline-filter and
 * message-template dialogs with their argument bundles, and creates feed fragments through
 * FragmentFactory. Contact picker callbacks are accepted but lead nowhere:
 * onPickerContactsSelected passes its arguments to onContactsPicked, whose body is empty, and
 * onPickerContactsReady is empty too.
 */
package app.invoicecard

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import app.feedactions.ContactPickerListener
import app.feedactions.FragmentHost
import app.contactpicker.ContactPickerRouter
import caltarex.entityaction.EntityActionListener
import chat.reply.NoteRequest
import note.actions.BaseNoteActivity
import app.reports.ReportEntry
import app.feedmodel.FeedContacts
import app.invoicefeed.FragmentFactory
import com.zalravo.prototype.presentation.modules.leads.feed.submodules.reply.view.FeedReplyFragment
import com.zalravo.prototype.presentation.modules.leads.feed.view.FeedFragment
import com.zalravo.prototype.presentation.modules.pickers.message_templates.presentation.FeedMessageTemplateDialogFragment
import com.zalravo.prototype.presentation.modules.timeline.filter.TimelineFilterDialogFragment
import com.obviren.mobile.R

class InvoicesFeedRouter(
    val contactPickerRouter: ContactPickerRouter
) : BaseNoteActivity(), FragmentHost, ContactPickerListener, EntityActionListener {

    override fun getFeedTag(): String {
        return FeedFragment.TAG
    }

    override fun showFragment(childFragmentManager: FragmentManager) {
        val feedReplyTag = FeedReplyFragment.TAG
        // The reply fragment is added only when no fragment with its tag exists, so repeated calls
        // do not stack copies in feed_reply_container.
        if (childFragmentManager.findFragmentByTag(feedReplyTag) == null) {
            childFragmentManager.beginTransaction().setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
                .v(
                    R.id.feed_reply_container,
                    FeedReplyFragment.newChatInstance(),
                    feedReplyTag
                ).j()
        }
    }

    override fun showTimelineFilter(type: Int, id: String) {
        // The dialog reads the entity type and the id, stored under COMPONENT_BOUNDED_KEY, from
        // its arguments.
        val args = Bundle()
        args.putInt("entity_type", type)
        args.putString("COMPONENT_BOUNDED_KEY", id)
        val fragment = TimelineFilterDialogFragment()
        fragment.arguments = args
        fragment.show(fragmentManager, "42")
    }

    override fun onItemAction(
        id: String,
        entityId: String,
        integer: Int,
        firstToOpen: ReportEntry
    ) {
        // The arguments carry the component id, the entity id, the type integer, and the name of
        // the ReportEntry section to open first, each under its own key.
        val dialogFragment = FeedMessageTemplateDialogFragment()

        val args = Bundle()
        args.putString("COMPONENT_BOUNDED_KEY", id)
        args.putString(
            "key_feed_message_template_dialog_fragment_entity_id",
            entityId
        )
        args.putInt(
            "key_feed_message_template_dialog_fragment_type",
            integer
        )
        args.putString(
            "first_to_open_section_key",
            firstToOpen.name
        )
        dialogFragment.arguments = args
        dialogFragment.show(fragmentManager, FeedMessageTemplateDialogFragment.Companion.getTag())
    }

    override fun createFragment(bundle: Bundle): Fragment {
        // Every bundle gets a feed fragment from the shared feedFragmentProvider, which receives
        // the bundle as it is.
        return FragmentFactory.feedFragmentProvider.newInstance(bundle)
    }

    fun onContactsPicked(
        presenter: NoteRequest,
        fragmentManager: FragmentManager,
        feedContacts: FeedContacts,
        entityId: String,
        entityType: Int,
        fromCard: Boolean
    ) {
    }

    override fun onPickerContactsSelected(
        presenter: NoteRequest?,
        fragmentManager: FragmentManager?,
        contacts: FeedContacts?,
        pickerId: String?,
        entityType: Int?,
        fromCard: Boolean
    ) {
        // Each nullable argument is forced non-null, so a null presenter, manager, contacts,
        // pickerId or entityType throws NullPointerException before onContactsPicked runs.
        // pickerId is passed on as the entityId parameter.
        onContactsPicked(presenter!!, fragmentManager!!, contacts!!, pickerId!!, entityType!!, fromCard)
    }

    override fun onPickerContactsReady(
        presenter: NoteRequest,
        fragmentManager: FragmentManager,
        feedContacts: FeedContacts
    ) {
    }
}
