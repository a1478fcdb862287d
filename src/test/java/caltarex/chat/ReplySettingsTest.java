/*
 * Checks that ReplyToContactViewModel, while holding a recorded voice message, changes its
 * recipient on setReplyTo only when the new contact's origin allows voice and its size limit
 * admits the recording. getLastSender shows which contact the composer kept. The helpers build a
 * contact with an origin key, and an origin's MessageStatus with a voice flag and a size limit.
 */
package caltarex.chat;

import static org.junit.Assert.assertSame;

import caltarex.x6.ChatMessage;

import com.zalravo.prototype.data.repository.voice.RecordingInfo;
import com.zalravo.prototype.presentation.modules.leads.feed.VoiceViewContainerController.AudioVoiceState;
import com.zalravo.prototype.presentation.modules.leads.feed.submodules.reply.view.model.ReplyToContactViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/**
 * A recorded voice message goes only to a contact whose chat origin takes voice within its size
 * limit (MessageStatus's reply settings); otherwise the composer keeps its recipient.
 */
@RunWith(RobolectricTestRunner.class)
public class ReplySettingsTest {

    private static ChatMessage contact(String id, String origin) {
        // The id is used for both of the first two constructor arguments.
        ChatMessage contact = new ChatMessage(id, id, ChatMessage.Type.CONTACT);
        contact.setOrigin(origin);
        return contact;
    }

    private static MessageStatus origin(boolean voiceAllowed, long sizeLimit) {
        MessageStatus status = new MessageStatus();
        status.setVoiceAllowed(voiceAllowed);
        MessageStatus.VoiceSettings voice = new MessageStatus.VoiceSettings();
        voice.setFileSizeLimit(sizeLimit);
        status.setVoiceSettings(voice);
        return status;
    }

    @Test
    public void aRecordedVoiceSwitchesOnlyToAnOriginThatTakesIt() {
        ReplyToContactViewModel composer = new ReplyToContactViewModel();
        HashMap<String, MessageStatus> origins = new HashMap<>();
        // The first origin refuses voice. The second allows it, but its limit of 1000 is below the
        // recording's 1500. The third allows it with a limit of 0.
        origins.put("whatsapp", origin(false, 0));
        origins.put("telegram", origin(true, 1000));
        origins.put("viber", origin(true, 0));
        composer.setMapOriginSettings(origins);
        RecordingInfo recording = new RecordingInfo();
        recording.setVoiceFileSizeLimit(1500);
        composer.setRecordingInfo(recording);
        composer.setAudioVoiceState(AudioVoiceState.RECORDED);
        // With a recording made and voice on, each later setReplyTo is checked against the origin
        // settings.
        composer.setVoiceIsOn(true);
        ChatMessage first = contact("anna", "viber");
        // This contact's origin accepts the recording, so it becomes the last sender.
        composer.setReplyTo(first);

        composer.setReplyTo(contact("bob", "whatsapp"));
        // Refused because its origin disallows voice, so the first contact stays.
        assertSame(first, composer.getLastSender());
        composer.setReplyTo(contact("carl", "telegram"));
        // Refused on size, since 1500 exceeds 1000.
        assertSame(first, composer.getLastSender());

        ChatMessage unlimited = contact("dora", "viber");
        composer.setReplyTo(unlimited);
        // A limit of 0 is expected to accept the 1500 recording, so the switch happens.
        assertSame(unlimited, composer.getLastSender());
    }
}
