package com.zalravo.prototype.presentation.modules.leads.feed;

/**
 * The reply composer's voice recorder. Its state tells whether a voice message is being recorded
 * or is recorded and ready to send.
 */
public class VoiceViewContainerController {

    public enum AudioVoiceState {
        NOOP,
        RECORDING,
        RECORDED;

        /** A voice message is in the composer, so the chat origin must allow voice. */
        public boolean isVoiceEnabled() {
            return this != NOOP;
        }

        /** A finished recording is checked against the origin's size limit before it is sent. */
        public boolean requiresFileSizeCheck() {
            return this == RECORDED;
        }
    }
}
