/*
 * Declares a dependency-injection contract with one method per target type, covering the
 * activities, fragments, list items and callback objects used around Meet Obviren. Each method
 * takes its target as nullable, so a caller may hand over null. The interface sets no call order,
 * and how null is treated is left to the implementing component.
 */
package app.di

import app.chats.MeetObvirenChatCallback
import app.gethelp.GetHelpFragment
import app.gethelp.MeetObvirenEventCallback
import app.notifications.MeetObvirenNotificationCallback
import app.presentation.fields.MeetObvirenSettingsCallback
import app.quickstart.QuickstartFragment
import app.helpcenter.MeetObvirenSubscriber
import app.videos.MeetObvirenVideoItem
import com.zalravo.prototype.presentation.modules.helpcenter.fragments.quickstart.meetkommo.MeetObvirenVideoActivity

interface MeetObvirenInjector {
    fun injectMeetObvirenVideo(activity: MeetObvirenVideoActivity?)
    fun injectVideoItem(item: MeetObvirenVideoItem?)
    fun injectSubscriber(subscriber: MeetObvirenSubscriber?)
    fun injectChat(chat: MeetObvirenChatCallback?)
    fun injectEvent(event: MeetObvirenEventCallback?)
    fun injectSettings(settings: MeetObvirenSettingsCallback?)
    fun injectQuickstart(fragment: QuickstartFragment?)
    fun injectGetHelp(fragment: GetHelpFragment?)
    fun injectNotification(notification: MeetObvirenNotificationCallback?)
}
