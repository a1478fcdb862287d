package caltarex.chat

/**
 * Why a reply may or may not be sent to the chosen participant: allowed, the quoted message can't
 * be replied to, voice is not allowed by the chat origin, or the voice recording is over the
 * origin's size limit.
 */
enum class ReplyCheckState {
    Allowed,
    ReplyNotAllowed,
    VoiceNotAllowed,
    FileSizeExceeded
}
